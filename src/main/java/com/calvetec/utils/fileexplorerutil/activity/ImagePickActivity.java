/*
 * Shows the device's images in a grid and lets the user pick up to a set maximum, then returns the
 * picks to the caller. onCreate reads the options from the launching intent and builds the
 * toolbar, list, adapters and done button. Once permissionGranted runs, loadData fetches the
 * images through FileFilter, adds a date header before each day's group, and shows them with a
 * bottom-up animation. Taps change each image's selected flag and mSelectedList together. The done
 * button returns the list with RESULT_OK.
 */
package com.calvetec.utils.fileexplorerutil.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.utils.fileexplorerutil.R;
import com.calvetec.utils.fileexplorerutil.adapter.ImageDirectoryAdapter;
import com.calvetec.utils.fileexplorerutil.adapter.ImageDisplayAdapter;
import com.calvetec.utils.fileexplorerutil.calback.ImageFilterResultCallback;
import com.calvetec.utils.fileexplorerutil.calback.OnMediaClick;
import com.calvetec.utils.fileexplorerutil.entity.Directory;
import com.calvetec.utils.fileexplorerutil.entity.ImageFile;
import com.calvetec.utils.fileexplorerutil.entity.MediaFile;
import com.calvetec.utils.fileexplorerutil.utils.FileFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ImagePickActivity extends BaseActivity {
    /**
     * Keys for intent extras read in onCreate; IS_NEED_CAMERA defaults to false, and the other two
     * default to true.
     */
    public static final String IS_NEED_CAMERA = "IsNeedCamera";
    public static final String IS_TAKEN_AUTO_SELECTED = "IsTakenAutoSelected";
    public static final String IS_NEED_IMAGE_PAGER = "IsNeedImagePager";
    /**
     * Cap on picks used when the intent carries no "MaxNumber" extra.
     */
    public static final int DEFAULT_MAX_NUMBER = 5;

    private Toolbar myToolbar;
    private TextView textView;
    private TextView tvDone;
    private RecyclerView mRecyclerView;
    private ImageDisplayAdapter mAdapter;
    private ImageDirectoryAdapter directoryAdapter;

    private boolean darkMode;
    private int mMaxNumber = DEFAULT_MAX_NUMBER;
    private int mCurrentNumber = 0;

    private boolean isNeedCamera;
    private boolean isTakenAutoSelected;
    private boolean isNeedImagePager;

    private boolean isDirectory;

    /**
     * Holds the tapped images in tap order; its size limits new picks, and it becomes the activity
     * result.
     */
    public ArrayList<ImageFile> mSelectedList = new ArrayList<>();
    private Directory directory;

    private LinearLayoutManager layoutManagerLinear;
    /**
     * Starts at two columns and is set to three once the images load; the linear manager is used
     * for the directory list on back.
     */
    private GridLayoutManager layoutManager;


    @Override
    public void permissionGranted() {
        // Posting defers loadData to a later message on this thread's looper instead of running it
        // inside the callback.
        new Handler().post(this::loadData);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_activity_image_pick);
        // The extras are read before initView because initView colours the list from darkMode.
        darkMode = this.getIntent().getBooleanExtra("DARKMODE", false);
        RelativeLayout layout = findViewById(R.id.photo_picker);
        mMaxNumber = this.getIntent().getIntExtra("MaxNumber", DEFAULT_MAX_NUMBER);
        isNeedCamera = this.getIntent().getBooleanExtra(IS_NEED_CAMERA, false);
        isNeedImagePager = this.getIntent().getBooleanExtra(IS_NEED_IMAGE_PAGER, true);
        isTakenAutoSelected = this.getIntent().getBooleanExtra(IS_TAKEN_AUTO_SELECTED, true);
        initView();
    }

    private void initView() {
        myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        textView = myToolbar.findViewById(R.id.tv_toolbar_name);
        setToolbar(textView, getString(R.string.image_picker));
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_image_pick);
        if (darkMode){
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.dark_mode_color));
        }else {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        }
        layoutManagerLinear = new LinearLayoutManager(this);
        layoutManager = new GridLayoutManager(this, 2);

        // The grid first shows directoryAdapter; loadData later swaps in mAdapter.
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts empty and is filled by loadData, headers included.
        mAdapter = new ImageDisplayAdapter(this,
                new ArrayList<>(), mRecyclerView, new OnMediaClick() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder holder, MediaFile mediaFile) {
                        // A tap picks the image or puts it back; its check mark follows.
                        ImageFile image = mAdapter.getDirectoryList().get(holder.getAdapterPosition());
                        // Unpicking always works, but a new pick is ignored once the cap is hit:
                        // with a maximum of 5 and 5 picked, tapping a sixth does nothing until one
                        // is unpicked.
                        if (!image.isSelected() && mSelectedList.size() >= mMaxNumber) return;
                        image.setSelected(!image.isSelected());
                        // Flag and list change together, so the check mark and the result stay in
                        // step; remove matches by ImageFile equality.
                        if (image.isSelected()) mSelectedList.add(image); else mSelectedList.remove(image);
                        mAdapter.notifyItemChanged(holder.getAdapterPosition());
                    }

                    @Override
                    public void onLongClick(RecyclerView.ViewHolder holder, MediaFile mediaFile, int index) {

                    }
                });
        directoryAdapter = new ImageDirectoryAdapter(this);
        mRecyclerView.setAdapter(directoryAdapter);

        tvDone = findViewById(R.id.tv_done);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, a toast is shown and the activity stays open.
                if (mSelectedList.isEmpty()) {
                    Toast.makeText(ImagePickActivity.this, "Please select atleast one image to continue!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent data = new Intent();
                    // The result is sent under "ResultPickImage"; putParcelableArrayListExtra
                    // needs ImageFile to be Parcelable.
                    data.putParcelableArrayListExtra("ResultPickImage", mSelectedList);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadData() {
        FileFilter.getImages(this, new ImageFilterResultCallback<ImageFile>() {
            @Override
            public void onResult(List<ImageFile> mediaDirectories) {
                // Images are shown three per row, while the directory view used two.
                layoutManager.setSpanCount(3);
                mRecyclerView.setLayoutManager(layoutManager);
                ArrayList<ImageFile> files = new ArrayList<>();

                // Insert a date header item before each new day's images
                for (int i = 0; i < mediaDirectories.size(); i++) {
                    // A header of type 1 carrying only the date string goes before an image whose
                    // day differs from the previous one, and before the first image. For days A,
                    // A, B this gives header A, image, image, header B, image. A day that comes
                    // back after another day gets a second header. An empty result gives an empty
                    // list.
                    if (i>0 && !getDate(mediaDirectories.get(i).getDate()).equals(getDate(mediaDirectories.get(i-1).getDate()))){
                        ImageFile file = new ImageFile();
                        file.setDateTime(getDate(mediaDirectories.get(i).getDate()));
                        file.setType(1);
                        files.add(file);
                    }else if (i==0){
                        ImageFile file = new ImageFile();
                        file.setDateTime(getDate(mediaDirectories.get(i).getDate()));
                        file.setType(1);
                        files.add(file);
                    }
                    files.add(mediaDirectories.get(i));
                }
                // The data is refreshed before the adapter is attached, so the animation below
                // runs over the full list.
                mAdapter.refresh(files);
                mRecyclerView.setAdapter(mAdapter);
                runLayoutAnimation(mRecyclerView);
            }
        });
    }

    private String getDate(long milliSeconds) {
        // The timestamp is in seconds; format it as dd-MM-yyyy.
        final Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // Calendar uses the device's default time zone, so a timestamp of 0 gives "01-01-1970"
        // only where that zone's offset is zero or positive.
        cal.setTimeInMillis(milliSeconds * 1000L);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }

    private void refreshData(List<Directory<ImageFile>> mediaDirectories) {
    }

    @Override
    public void onBackPressed() {
        // Leaves the directory view by restoring the title and the linear directory list;
        // otherwise back closes the activity with no result set.
        if (isDirectory) {
            isDirectory = false;
            textView.setText(getString(R.string.image_picker));
            // The grid is reset to two columns for its next use, though the linear manager is the
            // one attached here.
            layoutManager.setSpanCount(2);
            mRecyclerView.setLayoutManager(layoutManagerLinear);
            mRecyclerView.setAdapter(directoryAdapter);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The action bar's own title is blanked and the heading goes into the toolbar's TextView. If
     * there is no support action bar, nothing is styled and null is returned.
     */
    public ActionBar setToolbar(TextView textView, String heading) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.picker_primary_color)));
            actionBar.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back);
            actionBar.setTitle("");
            textView.setText(heading);
            textView.setTextColor(getResources().getColor(R.color.tb_text_color));

        }
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so it follows the same directory-or-close
        // logic; the event is still passed on to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plays a bottom-up entry animation over the list's current items.
     */
    private void runLayoutAnimation(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.hippo_layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        // The full rebind makes every visible child lay out again, so the layout animation covers
        // them all. requireNonNull throws if no adapter is set; loadData sets one just before
        // calling this.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
