/*
 * Runs the app's home screen. It inflates the home layout, wires the send, receive, history,
 * cross-platform share, screen-mirror, status-downloader, language and invite buttons to their
 * activities, and fills the tools grid. Ads are requested in onCreateView unless the MyPrefsFile
 * flag isPremiumPurchased is set. After that, the premium LiveData observer and the onHomeAdloaded
 * callback decide which ad container stays visible. A remote-config fetch supplies the homeAdColor
 * JSON, which addHomeAdColors applies to the native template once both that JSON and templateView
 * exist. onResume decides whether the rating card shows; star clicks set the rating field, and the
 * Rate Us or Remind Later buttons close the card.
 */
package com.calvetec.shareme.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.calvetec.adutils.AdSdk;
import com.calvetec.adutils.DynamicsAds;
import com.calvetec.iap_sdk.sdk.PurchaseSdk;
import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.ChangeLanguageActivity;
import com.calvetec.shareme.activity.ConnectionActivity;
import com.calvetec.shareme.activity.ReceiveHistoryActivity;
import com.calvetec.shareme.activity.SelectFilesActivity;
import com.calvetec.shareme.activity.ShareModeActivity;
import com.calvetec.shareme.adapter.ToolsListAdapter;
import com.calvetec.shareme.base.App;
import com.calvetec.shareme.object.OptionsObject;
import com.calvetec.shareme.util.AdUtilsKt;
import com.calvetec.shareme.util.AllDownloaderUtils;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.EventUtils;
import com.calvetec.shareme.util.ExpandableGridView;
import com.calvetec.shareme.util.HomeAdLoadedListener;
import com.calvetec.shareme.util.ScreenShareUtils;
import com.calvetec.shareme.util.SharableFiles;
import com.calvetec.utils.fileexplorerutil.AppConstant;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class HomeScreenFragment extends Fragment implements HomeAdLoadedListener {

    /**
     * Chooses between real document and archive counts and the placeholder -2 in getOptions; it
     * stays false unless set elsewhere.
     */
    boolean fetchedFiles = false;
    /**
     * Star count picked on the rating card, 1 to 5, written by setRatingStars; 0 means no star has
     * been tapped yet, and Rate Us then does nothing.
     */
    int rating = 0;
    ImageView arrow_bottom_left, arrow_bottom_right, arrow_top_left, arrow_top_right;
    TemplateView templateView;
    ImageView star1, star2, star3, star4, star5;
    TextView likeFilled, likeNotFilled, dislikeFilled, dislikeNotFilled;
    private ContentResolver mResolver;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult so
     * that other permission results are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 213;
    LinearLayout nativeAd;
    LinearLayout bannerAd;
    FragmentContainerView fragmentContainerView;
    Context context;
    View ratingLayout;
    FirebaseAnalytics firebaseAnalytics;

    String TAG = "HomeScreen";

    private FirebaseRemoteConfig remoteConfig = null;

    /**
     * Parsed homeAdColor remote-config value, expected to hold bgColor, ctaColor and textColor
     * strings; null until the remote-config callback parses it successfully.
     */
    JSONObject homeAdConfig;
    /**
     * The MyPrefsFile store, which is separate from the default preferences returned by
     * AppUtils.getDefaultPreferences that other methods here use; isPremiumPurchased is read from
     * both stores.
     */
    SharedPreferences prefs;
    /**
     * Latch so that only the first onHomeAdloaded callback changes which ad container is visible;
     * later callbacks are ignored.
     */
    private Boolean alreadyLoaded = false;
    /**
     * Set to true by the premium observer; once true it stops onHomeAdloaded from showing any ad
     * container.
     */
    private Boolean isPremium = false;

    /**
     * Caches the content resolver as soon as the fragment is created, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResolver = requireContext().getContentResolver();
    }

    public HomeScreenFragment() {
    }

    /**
     * Builds the whole screen in a single pass: it loads the popular-video child fragment, starts
     * the remote-config fetch, requests ads for non-premium users, attaches the premium observer
     * and every click listener, then starts the two pulse animations.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_screen, container, false);
        // Runs before the view is returned; the method itself returns early if the fragment is not
        // yet added.
        openPopularVideoFragment();

        FirebaseAnalytics.getInstance(requireContext()).logEvent("Home_Screen_Loaded", new Bundle());
        context = requireContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        getRemoteConfig();
        prefs = getContext().getSharedPreferences(
                "MyPrefsFile", Context.MODE_PRIVATE);

        View sendLayoutButton = view.findViewById(R.id.sendLayoutButton);
        View receiveLayoutButton = view.findViewById(R.id.receiveLayoutButton);
        View ivInvite = view.findViewById(R.id.ivInvite);
        View ivWhatsappInvite = view.findViewById(R.id.ivWhatsappInvite);
        View historyLayoutButton = view.findViewById(R.id.historyLayoutButton);
        View shareToPcLayoutButton = view.findViewById(R.id.shareToPcLayoutButton);
        ExpandableGridView toolsOptions = view.findViewById(R.id.tools_options);
        ratingLayout = view.findViewById(R.id.ratingLayout);
        likeNotFilled = view.findViewById(R.id.likeNotFilled);
        dislikeFilled = view.findViewById(R.id.dislikeFilled);
        arrow_top_left = view.findViewById(R.id.arrow_top_left);
        arrow_bottom_left = view.findViewById(R.id.arrow_bottom_left);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);
        dislikeNotFilled = view.findViewById(R.id.dislikeNotFilled);
        likeFilled = view.findViewById(R.id.likeFilled);
        arrow_top_right = view.findViewById(R.id.arrow_top_right);
        arrow_bottom_right = view.findViewById(R.id.arrow_bottom_right);
        TextView remindLater = view.findViewById(R.id.remindLater);
        AppCompatButton rateUs = view.findViewById(R.id.rateUs);

        // Default preferences store; the premium, rating and app-open-ad keys below are kept here
        // rather than in MyPrefsFile.
        SharedPreferences pref = AppUtils.getDefaultPreferences(requireContext());

        // Turns off the app-open ad both in the shared SharableFiles state and in preferences
        // before the paywall opens.
        view.findViewById(R.id.tvPremium).setOnClickListener(v -> {
            SharableFiles.Companion.setShowAppOpenAd(false);
            pref.edit().putBoolean("showAppOpenAd", false).apply();
            PurchaseSdk.INSTANCE.launchPurchasePaywall(requireActivity());
        });
        templateView = view.findViewById(R.id.feed_ad);
        // Applies the colours at once only when an earlier fetch already parsed homeAdConfig, for
        // example when the view is recreated while the fragment instance survives.
        if (!(homeAdConfig == null)) {
            addHomeAdColors();
        }
        // Registers this fragment so that onHomeAdloaded reports which home ad type loaded.
        SharableFiles.Companion.setHomeAdLoadedListener(this);
        nativeAd = view.findViewById(R.id.loadingAd);
        bannerAd = view.findViewById(R.id.bannerAd);
        FirebaseAnalytics.getInstance(requireContext()).logEvent("homeNativeRequested",null);
        // For non-premium users, requests a large native ad, an adaptive banner and a second
        // native ad below the file section; premium users get none of these requests.
        if (!prefs.getBoolean("isPremiumPurchased",false)) {
            AdUtilsKt.requestNativeAd(
                    requireActivity(),
                    AdSdk.ADType.Companion.getBIGV1(),
                    getLifecycle(),
                    requireContext(),
                    nativeAd,
                    DynamicsAds.Companion.getDynamicAdsId(getString(R.string.native_ad_unit),"home_native_ad_unit"),
                    "main"
            );
            AdUtilsKt.showAdaptiveBanner(requireContext(),bannerAd);
            LinearLayout afterFilesNativeAd = view.findViewById(R.id.afterFilesAd);
            // Clears the after-files container so a recreated view does not stack a new ad on top
            // of old children.
            afterFilesNativeAd.removeAllViews();
            FirebaseAnalytics.getInstance(requireContext()).logEvent("homeAfterFilesNativeRequested",null);
            AdUtilsKt.requestNativeAd(
                    requireActivity(),
                    AdSdk.ADType.Companion.getDEFAULT_AD(),
                    getLifecycle(),
                    requireContext(),
                    afterFilesNativeAd,
                    DynamicsAds.Companion.getDynamicAdsId(getString(R.string.after_files_home_native),"after_files_native_ad_unit"),
                    "homeNativeAdClick"
            );
        }
        ((App) requireActivity().getApplication()).isPremium.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFromSubs) {
                // Acts only on a true value; a false emission leaves the ads and the isPremium
                // field as they are.
                if (isFromSubs) {
                    isPremium = isFromSubs;
                    nativeAd.setVisibility(View.GONE);
                    bannerAd.setVisibility(View.GONE);
                    LinearLayout afterFilesNativeAd = view.findViewById(R.id.afterFilesAd);
                    afterFilesNativeAd.setVisibility(View.GONE);
                }
            }
        });
        // Opens file selection in sender mode, but only once the files-access check returns true;
        // otherwise the tap ends with nothing else beyond the logged click.
        sendLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent("Send_Click", null);
                if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                    return;
                }
                startActivity(new Intent(requireContext(), SelectFilesActivity.class).putExtra("isSender", true));
                // Disables the button for 500 ms after launching, so a quick double tap cannot
                // start the activity twice.
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
            }
        });
        // Same guard and 500 ms disable as the send button, but it opens ConnectionActivity with
        // isSender false.
        receiveLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent("Receive_Click", null);
                if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                    return;
                }
                Intent intent = new Intent(requireContext(), ConnectionActivity.class).putExtra("isSender", false);
                startActivity(intent);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
            }
        });

        // Both invite buttons log the same App_Invite event; the boolean passed to shareInvite
        // picks the direct-package path or the chooser.
        ivInvite.setOnClickListener(v -> {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("App_Invite", null);
            shareInvite(v, false);
        });
        ivWhatsappInvite.setOnClickListener(v -> {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("App_Invite", null);
            shareInvite(v, true);
        });

        // The three cross-platform buttons share one pattern: log an event, pass the files-access
        // check, then open ShareModeActivity with a shareType extra naming the target.
        shareToPcLayoutButton.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("Share_PC", null);
            if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                return;
            }
            Intent intent = new Intent(getContext(), ShareModeActivity.class);
            intent.putExtra("shareType", "myPC");
            startActivity(intent);
        });

        view.findViewById(R.id.shareToIOSLayoutButton).setOnClickListener(v -> {
            firebaseAnalytics.logEvent("Share_IOS", null);
            if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                return;
            }
            Intent intent = new Intent(getContext(), ShareModeActivity.class);
            intent.putExtra("shareType", "myIOS");
            startActivity(intent);
        });
        view.findViewById(R.id.shareToJioLayoutButton).setOnClickListener(v -> {
            firebaseAnalytics.logEvent("Share_Jio", null);
            if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                return;
            }
            Intent intent = new Intent(getContext(), ShareModeActivity.class);
            intent.putExtra("shareType", "myJIO");
            startActivity(intent);
        });

        // Unlike the other buttons, the history click logs its event only after the permission
        // check passes.
        historyLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                    return;
                }
                FirebaseAnalytics.getInstance(requireContext()).logEvent("History_Click", null);
                Intent intent = new Intent(getContext(), ReceiveHistoryActivity.class);
                startActivity(intent);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
            }
        });

        // Screen mirroring needs no files-access check, so it opens straight away.
        view.findViewById(R.id.screenShareLayout).setOnClickListener(v -> {
            firebaseAnalytics.logEvent("Screen_Mirror_Click", null);
            ScreenShareUtils screenShareUtils = new ScreenShareUtils(requireContext());
            screenShareUtils.openScreenShareActivity();
        });

        // The status downloader reads files, so it goes through the same files-access check before
        // it opens.
        view.findViewById(R.id.statusDownloader).setOnClickListener(v -> {
            firebaseAnalytics.logEvent("Status_Downloader_Click", null);
            if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(requireContext(), requireActivity())) {
                return;
            }
            AllDownloaderUtils allDownloaderUtils = new AllDownloaderUtils(requireContext());
            allDownloaderUtils.openWhatsAppActivity();
        });

        view.findViewById(R.id.ivLang).setOnClickListener(v -> {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Home_Language_CTA", null);
            startActivity(new Intent(requireContext(), ChangeLanguageActivity.class));
        });
        // The tools grid is filled from getTools, and setExpanded makes the grid show all entries
        // inside the scrolling home layout.
        toolsOptions.setAdapter(new ToolsListAdapter(requireContext(), requireActivity(), getTools()));
        toolsOptions.setExpanded(true);

        // Each star passes its own position, so tapping star 3 fills stars 1 to 3 and sets rating
        // to 3.
        star1.setOnClickListener(v -> setRatingStars(1));

        star2.setOnClickListener(v -> setRatingStars(2));

        star3.setOnClickListener(v -> setRatingStars(3));

        star4.setOnClickListener(v -> setRatingStars(4));

        star5.setOnClickListener(v -> setRatingStars(5));

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent("RateUs_Popup_Click", null);
                // Compares against rating_threshold, default 5. Example: rating 3 with the default
                // hides the card, marks it rated and thanks the user. rating 5 goes to rateUs and
                // the store review. rating 0 does nothing.
                if (rating < pref.getInt("rating_threshold", 5)) {
                    if (rating >= 1) {
                        removeRatingLayout();
                        try {
                            pref.edit().putBoolean("is_already_rated", true).apply();
                            // The same key and constant are written in rateUs and compared in
                            // onResume; if they differ, onResume shows the card again.
                            pref.edit().putInt("RATED_FOR_VERSION", 209).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getContext(), "Thanks for giving your feedback! :)", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    rateUs(requireContext());
                }
            }
        });

        // Only hides the card and writes nothing, so the next onResume may show it again.
        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeRatingLayout();
                Toast.makeText(getContext(), "will remind you later :)", Toast.LENGTH_SHORT).show();
            }
        });

        // Each pulse view loops on its own animator.
        startPulseAnimation(view.findViewById(R.id.send_pulse));
        startPulseAnimation(view.findViewById(R.id.receive_pulse));

        return view;
    }

    /**
     * Scales the view to 1.2 and fades it to alpha 0 over 600 ms. The listener restarts the
     * animation each time it ends, so it loops for as long as it keeps reaching its end.
     */
    private void startPulseAnimation(View view) {
        ObjectAnimator pulseAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f));
        pulseAnimation.setDuration(600);

        pulseAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Repeat the animation with a delay
                pulseAnimation.setStartDelay(1500); // 1.5-second delay before repeating
                // The 1500 ms start delay applies from the second run onward; the first run starts
                // at once.
                pulseAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        pulseAnimation.start();
    }

    /**
     * Builds the six tool entries, each a label and an icon, that the tools grid adapter displays.
     */
    ArrayList<OptionsObject> getTools() {
        ArrayList<OptionsObject> optionsObjects = new ArrayList<>();
        optionsObjects.add(new OptionsObject(getString(R.string.ig_saver), R.drawable.ic_ig_downloader));
        optionsObjects.add(new OptionsObject(getString(R.string.qr_scanner), R.drawable.qr_scanner));
        optionsObjects.add(new OptionsObject(getString(R.string.cleaner), R.drawable.ic_cleaner));
        optionsObjects.add(new OptionsObject(getString(R.string.clean_ram), R.drawable.ic_cleaner_ram));
        optionsObjects.add(new OptionsObject(getString(R.string.clean_cpu), R.drawable.ic_cleaner_cpu));
        optionsObjects.add(new OptionsObject(getString(R.string.clean_antivirus), R.drawable.ic_cleaner_antivirus));
        return optionsObjects;
    }

    /**
     * Sends a plain-text invite holding a store link built from the app's package name. It either
     * sends straight to one app package or opens a chooser, then disables the tapped view for 500
     * ms.
     */
    private void shareInvite(View view, Boolean isWhatsapp) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareMessage = "Best File Sharing app download now. https://play.google.com/store/apps/details?id=" + getContext().getApplicationContext().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        if (isWhatsapp) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Invite_Whatsapp_Click", null);
            try {
                // Limiting the intent to one package makes startActivity throw when that app is
                // missing; the catch turns that into a toast.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(requireContext(), "WhatsApp is not installed!", Toast.LENGTH_SHORT).show();
            }
        } else {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Invite_Click", null);
            // The chooser lets any app that handles text/plain receive the invite.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        }
        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Runs on each return to the screen. It recomputes the app-open-ad flag from the premium flag
     * and decides whether the rating card is visible. All of this runs inside a try, so a failure
     * is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        try {
            SharedPreferences pref = AppUtils.getDefaultPreferences(requireContext());
            // Reads the premium flag with a default of true, so an unset flag turns the app-open
            // ad off here.
            if (pref.getBoolean("isPremiumPurchased", true)) {
                pref.edit().putBoolean("showAppOpenAd", false).apply();
            } else {
                pref.edit().putBoolean("showAppOpenAd", true).apply();
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Home_Screen_Resumes", new Bundle());
            // Shows the card only when open_count is above 1 and the user has not rated, or has a
            // stored marker other than 209. Example: open_count 3, rated true, marker 209 hides
            // it; marker 0 shows it.
            if (pref.getInt("open_count", 0) > 1) {
                if (!pref.getBoolean("is_already_rated", false) || pref.getInt("RATED_FOR_VERSION", 0) != 209)
                    ratingLayout.setVisibility(View.VISIBLE);
                else
                    ratingLayout.setVisibility(View.GONE);
            } else
                ratingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets defaults from the remote_config XML, fetches with a minimum interval of 0, and parses
     * homeAdColor once the fetch completes.
     */
    private void getRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        remoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activation runs only after a successful fetch; on failure the getString
                    // below falls back to the XML defaults or earlier activated values.
                    remoteConfig.fetchAndActivate();
                }
                Log.d(TAG, "onComplete: " + remoteConfig.getString("homeAdColor"));
                try {
                    // A missing or malformed value throws and is only logged, which leaves
                    // homeAdConfig at its previous value.
                    homeAdConfig = new JSONObject(remoteConfig.getString("homeAdColor"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when parsing failed; addHomeAdColors does nothing while homeAdConfig
                // is null.
                addHomeAdColors();
            }
        });
    }

    /**
     * Styles the native template from homeAdConfig. One textColor value is used for the primary,
     * secondary and tertiary text.
     */
    void addHomeAdColors() {
        try {
            // Both values must be present. The method is called both from onCreateView and from
            // the fetch callback, so whichever happens last applies the style.
            if (!(templateView == null) && !(homeAdConfig == null)) {
                // Color.parseColor throws on an unrecognised string, and getString throws on a
                // missing key; both end up in the catch below without changing the template.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(new ColorDrawable(Color.parseColor(homeAdConfig.getString("bgColor"))))
                        .withCallToActionBackgroundColor(new ColorDrawable(Color.parseColor(homeAdConfig.getString("ctaColor"))))
                        .withPrimaryTextTypefaceColor(Color.parseColor(homeAdConfig.getString("textColor")))
                        .withSecondaryTextTypefaceColor(Color.parseColor(homeAdConfig.getString("textColor")))
                        .withTertiaryTextTypefaceColor(Color.parseColor(homeAdConfig.getString("textColor")))
                        .build();
                Log.d(TAG, "addHomeAdColors ctabg: " + styles.getCallToActionBackgroundColor().getColor());
                Log.d(TAG, "addHomeAdColors text: " + styles.getPrimaryTextTypefaceColor());
                templateView.setStyles(styles);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "addHomeAdColors: error " + e.getMessage());
        }
    }

    /**
     * Hides the unfilled like/dislike views and two arrows the first time a star is tapped. The
     * early return makes repeat taps a no-op, because likeNotFilled is then already GONE.
     */
    public void setRatingVisibilities() {
        if (likeNotFilled.getVisibility() == View.GONE)
            return;
        likeNotFilled.setVisibility(View.GONE);
        dislikeNotFilled.setVisibility(View.GONE);
        arrow_bottom_left.setVisibility(View.GONE);
        arrow_top_right.setVisibility(View.GONE);
    }

    /**
     * Stores the rating and redraws all five stars. Index i is filled when i <= rate - 1, so rate
     * 2 fills indices 0 and 1 and leaves 2 to 4 unfilled.
     */
    public void setRatingStars(int rate) {
        setRatingVisibilities();
        rating = rate;
        List<ImageView> listStars = Arrays.asList(star1, star2, star3, star4, star5);
        List<Integer> notFilledStars = Arrays.asList(R.drawable.start1_not_filled, R.drawable.start2_not_filled, R.drawable.start3_not_filled, R.drawable.start4_not_filled, R.drawable.start5_not_filled);
        List<Integer> filledStars = Arrays.asList(R.drawable.start1_filled, R.drawable.start2_filled, R.drawable.start3_filled, R.drawable.start4_filled, R.drawable.start5_filled);
        // The three lists line up by index, so the drawable for each star comes from the same
        // position as the star view.
        for (int i = 0; i < listStars.size(); i++) {
            if (i <= rate - 1)
                listStars.get(i).setImageResource(filledStars.get(i));
            else
                listStars.get(i).setImageResource(notFilledStars.get(i));
        }

    }

    /**
     * Lists the file-category entries in a fixed order. Counts come from SharableFiles, with -2
     * for documents and archives until fetchedFiles is true, and -1 for the trailing more entry.
     */
    public ArrayList<OptionsObject> getOptions() {
        ArrayList<OptionsObject> optionsObjects = new ArrayList<>();
        optionsObjects.add(getDownloads());
        optionsObjects.add(getWhatsapp());
        optionsObjects.add(new OptionsObject(getString(R.string.videos), R.drawable.options_videos, SharableFiles.Companion.getVideosCount()));
        optionsObjects.add(new OptionsObject(getString(R.string.me_music), R.drawable.options_music, SharableFiles.Companion.getMusicCount()));
        optionsObjects.add(new OptionsObject(getString(R.string.me_images), R.drawable.options_images, SharableFiles.Companion.getImageCount()));
        optionsObjects.add(new OptionsObject(getString(R.string.me_documents), R.drawable.options_documents, fetchedFiles ? SharableFiles.Companion.getDocumentFiles().size() : -2));
        optionsObjects.add(new OptionsObject(getString(R.string.me_archives), R.drawable.options_archive, fetchedFiles ? SharableFiles.Companion.getArchiveFiles().size() : -2));
        // Icon 0 and count -1 mark this entry as the more item, not a real category.
        optionsObjects.add(new OptionsObject(getString(R.string.me_more), 0, -1));
        return optionsObjects;
    }

    /**
     * Counts the entries directly inside the Download folder on external storage, files and
     * subfolders alike and without recursing; it returns 0 when the folder is absent, unreadable
     * or an error occurs.
     */
    public OptionsObject getDownloads() {
        String name = getString(R.string.me_downloads);
        try {
            File downloadsFolder = new File(Environment
                    .getExternalStorageDirectory() + "/Download");
            if (!downloadsFolder.exists()) {
                return new OptionsObject(name, R.drawable.options_downloads, 0);
            }
            // listFiles returns null when the directory cannot be read, so null is treated as 0.
            final int files = downloadsFolder.listFiles() == null ? 0 : downloadsFolder.listFiles().length;
            return new OptionsObject(name, R.drawable.options_downloads, files);
        } catch (Exception e) {
            e.printStackTrace();
            return new OptionsObject(name, R.drawable.options_downloads, 0);
        }
    }

    /**
     * Compares the current count from SharableFiles with the count stored last time. On a change
     * it marks the entry highlighted, reports the size of the difference and stores the new total.
     */
    public OptionsObject getWhatsapp() {
        String name = getString(R.string.me_whatsapp);
        SharedPreferences sharedPreferences = AppUtils.getDefaultPreferences(requireContext());
        boolean isHighlighted = false;
        int count = 0;
        int whatsAppCount = 0;
        try {
            int oldWhatsappCount = sharedPreferences.getInt(AppConstant.INSTANCE.getWHATSAPP_FILE_COUNT(), 0);
            // The false call gives the base count; on Android 10 and above the count from the true
            // call is added as well.
            int oldWhatsappFileCount = SharableFiles.Companion.getWhatsAppCount(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                oldWhatsappFileCount += SharableFiles.Companion.getWhatsAppCount(true);
            }
            whatsAppCount = oldWhatsappFileCount;
            // Example: stored 10, current 13 gives highlighted true, count 3, and 13 saved. Stored
            // 13, current 13 leaves it unhighlighted with count 0.
            if (oldWhatsappCount != oldWhatsappFileCount) {
                isHighlighted = true;
                count = Math.abs(oldWhatsappCount - oldWhatsappFileCount);
                sharedPreferences.edit().putInt(AppConstant.INSTANCE.getWHATSAPP_FILE_COUNT(), oldWhatsappFileCount).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OptionsObject(name, R.drawable.options_whatsapp, whatsAppCount, isHighlighted, count);
    }

    /**
     * Returns the direct children of parentDir whose names end with .jpg, .gif or .mp4, compared
     * case-sensitively; it returns an empty list when the directory cannot be listed.
     */
    private ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            Log.d(TAG, "getListFiles: " + files.length);
            for (File file : files) {
                Log.e("check", file.getName());
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    // Skips a file already in the list, so the result holds no duplicates.
                    if (!inFiles.contains(file)) {
                        inFiles.add(file);
                        Log.d(TAG, "getListFiles: " + file.getName());
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Counts the entries in a folder named after the app_name string at the root of external
     * storage; it returns 0 when the folder is absent or an exception is caught.
     */
    public OptionsObject getReceived() {
        try {
            File downloadsFolder = new File(Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!downloadsFolder.exists()) {
                return new OptionsObject("Received", R.drawable.options_downloads, 0);
            }
            final int files = Objects.requireNonNull(downloadsFolder.listFiles()).length;
            return new OptionsObject("Received", R.drawable.options_downloads, files);
        } catch (Exception e) {
            e.printStackTrace();
            return new OptionsObject("Received", R.drawable.options_downloads, 0);
        }
    }

    void removeRatingLayout() {
        ratingLayout.setVisibility(View.GONE);
    }

    /**
     * Records the rating marker first, then tries the in-app review flow; the card is hidden once
     * the flow ends or the store fallback is tried.
     */
    private void rateUs(Context context) {
        SharedPreferences sharedPreferences = AppUtils.getDefaultPreferences(context);
        try {
            sharedPreferences.edit().putBoolean("is_already_rated", true).apply();
            sharedPreferences.edit().putInt("RATED_FOR_VERSION", 209).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On Lollipop and above the Play in-app review is used; below that, the store page opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ReviewManager manager = ReviewManagerFactory.create(context);
            com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {

                // A successful request launches the review flow; the completion listener thanks
                // the user whatever the flow's outcome.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                        removeRatingLayout();
                        Toast.makeText(getContext(), "Thanks for giving your feedback! :)", Toast.LENGTH_SHORT).show();
                    });
                } else {
                    // When the review request fails, the store's market URI is opened instead, and
                    // a toast appears if no app can handle it.
                    removeRatingLayout();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            removeRatingLayout();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    private boolean areAllPermissionsGranted() {
        int result = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both location permissions under PERMISSION_REQUEST_CODE so that
     * onRequestPermissionsResult handles the answer.
     */
    private void requestPermission() {

        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Adds the popular-videos child fragment into container_popular_video. If the downloader
     * module is not enabled yet, it asks for it to be enabled and passes this method as the
     * callback, so the method retries itself.
     */
    public void openPopularVideoFragment() {
        try {
            // Returns unless the fragment is added and not detached, because requireContext and
            // the child fragment manager need an attached fragment.
            if (!(isAdded() && !isDetached())) {
                return;
            }
            View view = getLayoutInflater().inflate(R.layout.layout_home_screen, null);
            AllDownloaderUtils allDownloaderUtils = new AllDownloaderUtils(requireContext());
            if (!allDownloaderUtils.isModuleEnabled())
                allDownloaderUtils.enableModule(this::openPopularVideoFragment);
            else {
                fragmentContainerView = view.findViewById(R.id.container_popular_video);
                Fragment fragment = allDownloaderUtils.openPopularVideoFragment("com.calvetec.alldownloader.fragment.PopularVideosFragment");
                // Skips the transaction when the container already holds this exact fragment
                // instance, so the same fragment is not added twice.
                if (fragmentContainerView.getFragment() != fragment) {
                    try {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.container_popular_video, fragment);
                        // Adding to the back stack means a back press can pop the child fragment
                        // before the host handles it.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Handles only PERMISSION_REQUEST_CODE. When location is granted but overlay is not, it shows
     * the overlay dialog; when location is refused, it shows an explanation whose OK asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                Log.d(TAG, "onRequestPermissionsResult: true");
                if (areAllPermissionsGranted()) {
                    Log.d(TAG, "onRequestPermissionsResult inside: true");
                    if (!canDrawOverlays(getContext()))
                        needPermissionDialog(233);
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: false");
                    // OK calls requestPermission, so the user can be asked repeatedly until they
                    // cancel or grant.
                    showMessageOKCancel("Please allow access to Contacts and Call logs to enable Spam Caller Identification permission.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission();
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 233 is the one passed through needPermissionDialog to the overlay settings
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        // Re-checks after the user returns from settings and shows the dialog again while overlay
        // is still denied, looping until it is granted or the user cancels.
        if (requestCode == 233) {
            if (!canDrawOverlays(getContext())) {
                needPermissionDialog(233);
            }
        }
    }


    /**
     * Below API 23 there is no runtime overlay check, so it returns true; from 23 onward it defers
     * to Settings.canDrawOverlays.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Explains the overlay permission. OK opens the system overlay settings with the given request
     * code, and Cancel only closes the dialog.
     */
    private void needPermissionDialog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Overlay Permission");
        builder.setMessage("In order to use the free aftercall feature, we must ask for the overlay permission." +
                "After enabling the permission just press back");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(requestCode);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Not cancelable, so only OK or Cancel can close it, not a back press or an outside tap.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens the overlay settings page for this package with startActivityForResult, so
     * onActivityResult receives the same request code.
     */
    private void requestPermission(int requestCode) {
        Log.d("TAG", "requestPermission: overlay");
        Intent intent_overlay = null;
        if (Build.VERSION.SDK_INT >= 23) {
            intent_overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
        intent_overlay.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivityForResult(intent_overlay, requestCode);
    }

    /**
     * Shows a message whose OK runs the given listener and whose Cancel only closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    //interface method that helps in hiding native ad if we show banner ad
    @Override
    public void onHomeAdloaded(String type) {
        // The whole body is in a try, so a failure here, for example a call made after detach, is
        // only logged.
        try {
            // Acts on the first callback only, and not at all once the user is premium.
            if (!alreadyLoaded && !isPremium) {
                alreadyLoaded = true;
                if (type.equals("banner")) {
                    bannerAd.setVisibility(View.VISIBLE);
                    nativeAd.setVisibility(View.GONE);
                    // After 45 seconds it requests a fresh adaptive banner on the main thread,
                    // unless the MyPrefsFile premium flag has been set by then.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!prefs.getBoolean("isPremiumPurchased", false)) {
                                    AdUtilsKt.showAdaptiveBanner(requireContext(), bannerAd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 45000);
                    EventUtils.Companion.logEvents(requireContext(), "HomeScreen", "homeBannerAdLoaded", null);
                } else {
                    bannerAd.setVisibility(View.GONE);
                    nativeAd.setVisibility(View.VISIBLE);
                    EventUtils.Companion.logEvents(requireContext(), "HomeScreen", "homeNativeAdLoaded", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
