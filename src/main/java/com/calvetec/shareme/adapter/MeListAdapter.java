/*
 * Shows MeListObject rows (title, icon, numeric type) in a RecyclerView and turns a tap on a row
 * into an action chosen by its type: opening another screen, showing the about or rating dialog,
 * sharing a text link, sharing the app's own package file, or opening a store page. Every tap is
 * first logged as an analytics event carrying the row title, and then the row is disabled for half
 * a second. The rating path writes a flag and the number 209 to default preferences, and rateus
 * compares against both, so later taps show an "already rated" notice instead. Sharing the package
 * copies the installed APK to external storage and hands it out through a FileProvider content
 * URI.
 */
package com.calvetec.shareme.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.ChangeLanguageActivity;
import com.calvetec.shareme.activity.HistoryActivity;
import com.calvetec.shareme.activity.NotificationSettings;
import com.calvetec.shareme.activity.PrivacyPolicyActivity;
import com.calvetec.shareme.object.MeListObject;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.SharableFiles;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MeListAdapter extends RecyclerView.Adapter<MeListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setMeList is called.
     */
    private ArrayList<MeListObject> meList = new ArrayList<>();

    /**
     * Only swaps the reference and does not notify the adapter, so a caller that sets the list
     * after it is displayed must notify it.
     */
    public void setMeList(ArrayList<MeListObject> meList) {
        this.meList = meList;
    }

    @NonNull
    @Override
    public MeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_about, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder
            (@NonNull MeListAdapter.ViewHolder holder, int position) {
        // Exceptions during binding are printed and swallowed; a recycled holder then keeps the
        // text, image and click listener from its earlier binding.
        try {
            Log.d("recycle", "onBindViewHolder: ");
            MeListObject meListObject = meList.get(position);
            holder.title.setText(meListObject.getTitle());
            holder.image.setImageResource(meListObject.getImage());
            Context context = holder.itemView.getContext();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("clickedOn", meListObject.getTitle());
                    firebaseAnalytics.logEvent("ProfilePageClicked", bundle);
                    // Types 0 to 2 and 4 to 10 have actions; any other value, such as 3, matches
                    // no case, but the tap is still logged and the row still disabled.
                    final int type = meListObject.getType();
                    switch (type) {
                        case 0:
                            context.startActivity(new Intent(context, HistoryActivity.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, NotificationSettings.class));
                            break;
                        case 2:
                            // Opens the same screen as type 1, told apart only by a "spam" string
                            // extra set to "true".
                            context.startActivity(new Intent(context, NotificationSettings.class).putExtra("spam", "true"));
                            break;
                        case 4:
                            // Clears the SharableFiles app-open-ad flag before the dialog opens;
                            // type 6 does the same before rating.
                            SharableFiles.Companion.setShowAppOpenAd(false);
                            aboutMyApp(context);
                            break;
                        case 5:
                            context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                            break;
                        case 6:
                            SharableFiles.Companion.setShowAppOpenAd(false);
                            rateus(context);
                            break;
                        case 7:
                            share(context);
                            break;
                        case 8:
                            shareAPK(context);
                            break;
                        case 9:
                            context.startActivity(new Intent(context, ChangeLanguageActivity.class));
                            break;
                        case 10:
                            moreApps(context);
                            break;
                    }
                    // Briefly disable the item to ignore repeated taps.
                    holder.itemView.setEnabled(false);
                    // A Handler created with no arguments posts to the current thread's looper,
                    // which is the main thread here because view clicks run on it; the row is
                    // enabled again after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.itemView.setEnabled(true);
                        }
                    }, 500);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a send intent for the file that shareAPK(Context, String) produces, and shows a toast
     * and stops if that returns null.
     */
    private void shareAPK(Context context) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");

        String myPackageName = context.getApplicationContext().getPackageName();

        Uri apkURI = shareAPK(context, context.getPackageName());
        if (apkURI == null) {
            Toast.makeText(context, "Unable to share the app", Toast.LENGTH_SHORT).show();
            return;
        }


        intent.putExtra(Intent.EXTRA_STREAM, apkURI);

        // A FileProvider URI can only be opened by other apps through a permission grant, which
        // these flags add for the app chosen to receive the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares a fixed message plus a store link built from this app's package name, so the link
     * follows the package name without further edits.
     */
    private void share(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String link = "फ़ास्ट और फ्री फाइल ट्रांसफर के लिए ये ऍप बेस्ट है।" +
                "और सबसे अच्छी बात ये इंडियन है🇮🇳 ट्राई करो\n" +
                "Love this File Sharing App😍. Ultra-fast, no internet needed & " +
                "Indian🇮🇳! \nDownload: https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Lists launcher activities, and for each one from packageName copies the file at
     * publicSourceDir to "<app_name folder>/<label>.apk" in external storage. It returns a content
     * URI for that copy, or null when no launcher activity matched or the copy threw.
     */
    public Uri shareAPK(Context context, String packageName) {
        File FINAL_FILE = null;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> packs = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        packs = pm.queryIntentActivities(intent, 0);
        // If the package has several launcher activities, the copy runs once for each and the last
        // result decides the return value.
        for (ResolveInfo app : packs) {
            if (app.activityInfo.packageName.equals(packageName)) {
                File publicSourceFile = new File(app.activityInfo.applicationInfo.publicSourceDir);
                try {
                    String appName = app.loadLabel(pm).toString();
                    FINAL_FILE = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
                    if (!FINAL_FILE.exists()) {
                        // mkdirs also creates any missing parent directories.
                        FINAL_FILE.mkdirs();
                    }
                    FINAL_FILE = new File(FINAL_FILE.getPath() + "/" + appName + ".apk");
                    // createNewFile does nothing if the file exists; FileOutputStream then
                    // truncates it, so an earlier copy is overwritten.
                    FINAL_FILE.createNewFile();
                    // Copy file
                    InputStream in = new FileInputStream(publicSourceFile);
                    OutputStream out = new FileOutputStream(FINAL_FILE);

                    byte[] buf = new byte[4096];
                    int len;
                    // read returns -1 at end of stream, and any value of 0 or less ends the loop.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    System.out.println("File copied.");
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    // Resetting to null makes the method return null, which the caller turns into
                    // the "Unable to share" toast.
                    FINAL_FILE = null;
                }
            }
        }

        if (FINAL_FILE == null) {
            return null;
        }
        // getUriForFile throws IllegalArgumentException unless the authority matches a provider
        // declared in the manifest whose paths include this file.
        return FileProvider.getUriForFile(context, "com.sharekaro.shareit.fileprovider", new File(FINAL_FILE.getAbsolutePath()));
    }

    /**
     * The transparent window background lets the layout's own background shape show instead of the
     * default dialog frame.
     */
    private void aboutMyApp(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.about);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Opens the developer's store page in the same way as moreApps, with a toast when no app
        // can handle the link.
        dialog.findViewById(R.id.moreApps).setOnClickListener(v -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
            }
        });
        AppCompatTextView version = (AppCompatTextView) dialog.findViewById(R.id.versionCode);
        AppCompatTextView versionName = (AppCompatTextView) dialog.findViewById(R.id.versionName);
        // Fixed display strings; 209 is also the number that rateus compares and rateUsDialog
        // stores, so a new version needs all of them changed together.
        version.setText("209");
        versionName.setText("4.09");

        dialog.show();
        Window window = dialog.getWindow();
        // After show, the dialog window is stretched to full screen width and sized to its content
        // height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void moreApps(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips the dialog only when the flag is true and the stored number equals 209; for example, a
     * stored 208 with the flag set shows the dialog again.
     */
    private void rateus(Context context) {
        SharedPreferences sharedPreferences = AppUtils.getDefaultPreferences(context);
        if (sharedPreferences.getBoolean("is_already_rated", false) &&
                sharedPreferences.getInt("RATED_FOR_VERSION", 0) == 209) {
            alreadyRated(context);
        } else {
            rateUsDialog(context, sharedPreferences);
        }
    }

    /**
     * Pressing Rate Us marks the app as rated whatever the star count, even zero stars; "No
     * thanks" only closes the dialog and writes nothing.
     */
    private void rateUsDialog(Context context, SharedPreferences sharedPreferences) {
        final Dialog rateDialog = new Dialog(context);

        rateDialog.setContentView(R.layout.layout_rating_dialog);

        Button rateUs = rateDialog.findViewById(R.id.rateUs);
        RatingBar tmpRatingBar = rateDialog.findViewById(R.id.dialog_ratingbar);

        TextView noThanks = rateDialog.findViewById(R.id.noThanks);

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(context)
                        .logEvent("RateUs_Popup_Click", null);
                try {
                    // Two separate edits, each committed asynchronously by apply; both keys end up
                    // written.
                    sharedPreferences.edit()
                            .putBoolean("is_already_rated", true)
                            .apply();
                    sharedPreferences.edit()
                            .putInt("RATED_FOR_VERSION", 209)
                            .apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float rating = tmpRatingBar.getRating();

                // Five stars start the in-app review flow on API 21 and up, or open the store page
                // below that. One to four stars show a thank-you toast. Zero stars leave the
                // dialog open, although the preferences are already written.
                if (rating == 5) {
                    rateDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        final ReviewManager manager = ReviewManagerFactory.create(context);
                        Task<ReviewInfo> request = manager.requestReviewFlow();
                        request.addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                ReviewInfo reviewInfo = task.getResult();
                                // The cast needs the context to be an Activity; here it comes from
                                // the row's item view.
                                manager.launchReviewFlow(((Activity) context), reviewInfo)
                                        .addOnCompleteListener(task1 -> {
                                            rateDialog.dismiss();
                                            Toast.makeText(context, "Thanks for giving your feedback! :)", Toast.LENGTH_SHORT)
                                                    .show();
                                        });
                            } else {
                                // If the review request fails, the app falls back to the store
                                // page, the same path used below API 21.
                                rateDialog.dismiss();
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        rateDialog.dismiss();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (rating >= 1) {
                    rateDialog.dismiss();
                    Toast.makeText(context, "Thanks for giving your feedback! :)", Toast.LENGTH_SHORT)
                            .show();
                }
                // Runs after every Rate Us press, whatever the rating, once the listener stored in
                // SharableFiles is set.
                if (SharableFiles.Companion.getOnRatedListener() != null) {
                    SharableFiles.Companion.getOnRatedListener().onRated();
                }
            }
        });

        rateDialog.show();
    }

    /**
     * Shows a notice that the app was already rated for this version; the OK button and back both
     * just close it.
     */
    void alreadyRated(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name) + " (4.09)")
                .setMessage("Thanks, You have already rated for this version.")
                .setIcon(R.drawable.applogo)

                .setCancelable(true)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })

                .show();
    }

    @Override
    public int getItemCount() {
        return meList.size();
    }

    /**
     * Caches the title and icon views of list_about so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
