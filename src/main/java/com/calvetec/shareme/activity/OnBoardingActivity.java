/*
 * Profile screen where the user sets a display name and chooses an avatar from a paged list. On
 * open, inflateData fills the fields from Prefs, falling back to the first avatar and the device
 * model name. The adapter reports picks through changeAvatar, which changes only the in-memory
 * choice. The enter button validates and saves name, avatar and a combined device nickname. It
 * then opens ChangeLanguageActivity while the "firstRun" flag in "MyPrefsFile" is unset or true,
 * and otherwise just closes.
 */
package com.calvetec.shareme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.calvetec.shareme.R;
import com.calvetec.shareme.adapter.AvatarsAdapter;
import com.calvetec.shareme.listeners.AvatarListener;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.Prefs;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

public class OnBoardingActivity extends BasicActivity implements AvatarListener {

    private Button btnEnterShareKaro;
    private EditText etName;
    private CircleImageView ivSelectedAvatar;

    /**
     * Drawable resource id of the current pick; set by inflateData and changeAvatar, saved by
     * saveAvatar.
     */
    private Integer selectedAvatar = R.drawable.ic_myavatar;
    /**
     * The adapter gets this activity as its AvatarListener, so a tap on an avatar in the pager
     * comes back through changeAvatar.
     */
    private AvatarsAdapter avatarsAdapter = new AvatarsAdapter(this);
    private Prefs prefs;
    private boolean isFirstTime = false;
    private ViewPager viewPager2;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.my_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etName = findViewById(R.id.etName);
        ivSelectedAvatar = findViewById(R.id.ivSelectedAvatar);
        viewPager2 = findViewById(R.id.rvAvatars);
        btnEnterShareKaro = findViewById(R.id.btnEnterShareKaro);

        viewPager2.setAdapter(avatarsAdapter);

        viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        btnEnterShareKaro.setOnClickListener(view -> {
            // validate() saves as a side effect, so the profile is stored before either navigation
            // path runs.
            if (validate()) {
                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("Enter_Share_Karo_Click", null);
                // An absent "firstRun" key reads as true, so a fresh install goes on to the
                // language screen. This class only reads the flag.
                if (prefs.getBoolean("firstRun", true)) {
                    startActivity(new Intent(this, ChangeLanguageActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Prefs must exist before inflateData, which reads from it immediately.
        prefs = new Prefs(this);
        inflateData();

    }

    public void inflateData() {
        // A stored avatar of -1 counts as unset and falls back to ic_myavatar. Any other stored
        // value is used as a drawable id directly.
        Integer userAvatar = prefs.getInt("Key-User-Avatar") == -1 ? R.drawable.ic_myavatar : prefs.getInt("Key-User-Avatar");
        ivSelectedAvatar.setImageResource(userAvatar);
        // An empty stored name falls back to Build.MODEL, so a new user sees the phone's model
        // pre-filled as the name.
        String userName = prefs.getString("Key-User-Name").isEmpty() ? Build.MODEL : prefs.getString("Key-User-Name");
        etName.setText(userName);
        selectedAvatar = userAvatar;
        // With no avatar stored yet, the button gets the first-entry label and the screen is
        // marked as a first visit.
        if (prefs.getInt("Key-User-Avatar") == -1) {
            btnEnterShareKaro.setText(R.string.enter_share_karo);
            isFirstTime = true;
        }
    }

    @Override
    public void changeAvatar(int img) {
        ivSelectedAvatar.setImageResource(img);
        selectedAvatar = img;
    }

    boolean validate() {
        String userName = etName.getText().toString().trim();
        // The name is trimmed first, so input of only spaces is rejected with a toast and nothing
        // is saved.
        if (userName.isEmpty()) {
            Toast.makeText(this, "Please enter a name", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Both save calls end in saveDeviceNickname, so the nickname is written twice with the
            // same value.
            saveUserName();
            saveAvatar();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow closes the screen without saving any edits.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void saveAvatar() {
        prefs.setInt("Key-User-Avatar", selectedAvatar);
        saveDeviceNickname();
    }

    void saveUserName() {
        prefs.setString("Key-User-Name", etName.getText().toString().trim());
        saveDeviceNickname();
    }

    void saveDeviceNickname() {
        // The nickname is the avatar number followed by the trimmed name. For example,
        // ic_myavatar_3 with "Sam" gives "3Sam". apply() writes in the background.
        AppUtils.getDefaultPreferences(this).edit().putString("device_name",
                getAvatarId(selectedAvatar) + etName.getText().toString().trim()).apply();
    }

    /**
     * Maps the seven known avatar drawables to 1 through 7. Any other id, including the -1
     * sentinel, gives 8.
     */
    private int getAvatarId(int img) {
        switch (img) {
            case R.drawable.ic_myavatar:
                return 1;
            case R.drawable.ic_myavatar_2:
                return 2;
            case R.drawable.ic_myavatar_3:
                return 3;
            case R.drawable.ic_myavatar_4:
                return 4;
            case R.drawable.ic_myavatar_5:
                return 5;
            case R.drawable.ic_myavatar_6:
                return 6;
            case R.drawable.ic_myavatar_7:
                return 7;
            default:
                return 8;
        }
    }


}
