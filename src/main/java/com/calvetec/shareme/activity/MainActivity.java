/*
 * Runs app start-up in onCreate. It registers push and scanner callbacks, enables two feature
 * modules, loads remote config into preferences and stores a device id. On the first launch, and
 * on later ones until accepted, it shows a terms dialog. It counts online and offline launches.
 * When online, it registers the device and uploads queued analytics and exception records kept in
 * their own preference files. It hosts HomeFragment, routes notification intents (also from
 * onNewIntent) through the feed SDK, asks for write-settings access and keeps the file observer
 * services running across onResume. A static LinearLayout holds a preloaded exit native ad that
 * back press hands to the exit bottom sheet.
 */
package com.calvetec.shareme.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvetec.adutils.AdSdk;
import com.calvetec.adutils.DynamicsAds;
import com.calvetec.appupdatemanager.VersionControlConstants;
import com.calvetec.appupdatemanager.VersionControlListener;
import com.calvetec.appupdatemanager.VersionControlSdk;
import com.calvetec.newsfeedsdk.FeedSdk;
import com.calvetec.newsfeedsdk.callbacks.ShowFeedScreenListener;
import com.calvetec.newsfeedsdk.encryption.AuthSocket;
import com.calvetec.pushNotifications.MyFirebaseMessagingService;
import com.calvetec.pushNotifications.OnMessageReceivedListener;
import com.calvetec.qrscanner.listeners.OnResumeListener;
import com.calvetec.shareme.R;
import com.calvetec.shareme.apiclient.APIClient;
import com.calvetec.shareme.apiclient.APIInterface;
import com.calvetec.shareme.apiclient.AnalysisClient;
import com.calvetec.shareme.base.App;
import com.calvetec.shareme.fragment.ExitBottomSheetFragment;
import com.calvetec.shareme.fragment.ExitBottomSheetListener;
import com.calvetec.shareme.fragment.HomeFragment;
import com.calvetec.shareme.model.AnalysisDetails;
import com.calvetec.shareme.object.UserObject;
import com.calvetec.shareme.object.UserResponse;
import com.calvetec.shareme.util.AdUtilsKt;
import com.calvetec.shareme.util.AllDownloaderUtils;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.NotificationServiceUtilsKt;
import com.calvetec.shareme.util.Prefs;
import com.calvetec.shareme.util.RSATokenGenerator;
import com.calvetec.shareme.util.ScreenShareUtils;
import com.calvetec.shareme.util.SharableFiles;
import com.calvetec.utils.fileexplorerutil.service.FileObserverService;
import com.calvetec.utils.fileexplorerutil.utils.ServiceUtilsKt;
import com.calvetec.alldownloader.util.SpUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registered in onCreate with both the messaging service and the QR scanner's EventUtils. Of these
 * callbacks only onAppResumed has a body, and it turns off the app-open ad flag.
 */
public class MainActivity extends BasicActivity implements OnMessageReceivedListener, OnResumeListener {
    /**
     * onPause unregisters this only when it is non-null and then nulls it, so a second pause never
     * unregisters the same receiver twice.
     */
    private BroadcastReceiver mReceiver = null;
    private FirebaseRemoteConfig remoteConfig = null;
    private Retrofit retrofit = null;
    private APIInterface apiInterface = null;
    String TAG = "MainActivity";
    private HomeFragment homeFragment;
    /**
     * Static, so the preloaded exit ad view is shared across activity instances. Each onCreate
     * replaces it, and onDestroy drops it only when it was built by the instance being destroyed.
     */
    private static LinearLayout linearLayout;
    private FirebaseAnalytics firebaseAnalytics;
    private Dialog termsDialog;
    private MyFirebaseMessagingService myFirebaseMessagingService;
    /**
     * Kept in a field so onActivityResult can restart the version check with the same listener
     * that onCreate passed in.
     */
    private VersionControlListener versionControlListener;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before SplitCompat.install, which makes installed
        // dynamic feature modules' code and resources reachable from this activity.
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before setContentView, so the layout is inflated for the fixed
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);
        firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);

        SharedPreferences preferences = AppUtils.getDefaultPreferences(this);
        // The listener is set through a companion, so it keeps a reference to this activity until
        // another instance replaces it.
        MyFirebaseMessagingService.Companion.setOnMessageReceivedListener(this);
        enableDynamicModules();
        // Set to true on every create. The write-settings prompts, the exit sheet and onAppResumed
        // set it back to false when leaving or returning should not trigger an app-open ad.
        SharableFiles.Companion.setShowAppOpenAd(true);
        myFirebaseMessagingService = new MyFirebaseMessagingService();
        retrofit = APIClient.getClient();
        apiInterface = retrofit.create(APIInterface.class);

        // The remote config fetch is asynchronous, so the values it writes land later. Reads of
        // those keys during this onCreate still see what an earlier launch stored.
        getRemoteConfig(preferences);
        Prefs prefs_db = new Prefs(MainActivity.this);
        // ANDROID_ID is stored only once, so later launches reuse the first value saved under
        // device_id.
        if (!prefs_db.containsKey("device_id")) {
            prefs_db.setString("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        // showTermsPopup becomes true only through the dialog's Continue button. Until then, every
        // launch shows the dialog again.
        if (!preferences.getBoolean("showTermsPopup", false)) {
            askTermsConditionsDialog(preferences);
        }
        com.calvetec.qrscanner.utils.EventUtils.Companion.setOnResumeListener(this);
        try {
            // Read-then-increment: a stored 4 becomes 5. A missing key counts as 0, so the first
            // launch stores 1.
            preferences.edit().putInt("open_count", preferences.getInt("open_count", 0) + 1).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences.edit().putBoolean("forFeedLink", false).apply();

        if (isNetworkAvailable()) {
            // apply updates the in-memory preferences at once, so the getLong on the next line
            // already sees the new count. For example, 2 becomes 3 and is logged as onlineCount 3.
            preferences.edit().putLong("connectedToInternet", preferences.getLong("connectedToInternet", 0) + 1).apply();
            Bundle setBundle = new Bundle();
            setBundle.putLong("onlineCount", preferences.getLong("connectedToInternet", 0));
            firebaseAnalytics.logEvent("connectedToInternet", setBundle);
            try {
                String deviceId = prefs_db.getString("device_id");
                UserObject user = new UserObject(deviceId, 0, 0);
                // Registration is attempted when isLoggedIn was never stored or userId is empty. A
                // previous failed attempt leaves both unchanged, so the next online launch tries
                // again.
                if (!prefs_db.containsKey("isLoggedIn") || prefs_db.getString("userId").equals("")) {
                    Retrofit analysisClient = AnalysisClient.getClient();
                    APIInterface analysisApiInterface = analysisClient.create(APIInterface.class);
                    Call<UserResponse> call = analysisApiInterface.registerUser(user);
                    call.enqueue(new Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                            try {
                                Log.d(TAG, "onResponse: " + response.toString());
                                // Only a 200 carrying a non-empty userId marks the device as
                                // logged in. isLoggedIn is stored as the string "true", not as a
                                // boolean.
                                if (response.code() == 200) {
                                    if (response.body() != null && !response.body().getUserId().equals("")) {
                                        prefs_db.setString("userId", response.body().getUserId());
                                        prefs_db.setString("isLoggedIn", "true");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            Log.d(TAG, "onFailure: " + t.getMessage());
                            t.printStackTrace();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both uploads are enqueued at once, independent of the registration call above and of
            // each other.
            updateAnalysisData();
            updateExceptionData();
        } else {
            // Offline launches are counted under offlineUse and logged the same way, with the new
            // total as offlineCount.
            preferences.edit().putLong("offlineUse", preferences.getLong("offlineUse", 0) + 1).apply();
            Bundle setBundle = new Bundle();
            setBundle.putLong("offlineCount", preferences.getLong("offlineUse", 0));
            firebaseAnalytics.logEvent("offlineUse", setBundle);
        }

        try {
            // The feed SDK is set up only from onAuthSuccess, so it stays uninitialised if
            // authentication never succeeds. An exception thrown by start shows a reinstall toast
            // instead.
            AuthSocket authSocket = new AuthSocket();
            authSocket.start(this, "YOUR_AUTH_SOCKET_APP_KEY", new AuthSocket.AuthenticationSuccess() {
                @Override
                public void onAuthSuccess() {
                    initFeedSDK();
                }
            });

        } catch (Exception e) {
            Toast.makeText(this, "Please install " + getString(R.string.app_name) + " from play store again!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The literal 209 passed here is also the value given to VersionControlSdk and the one
        // compared against the showAds version in getRemoteConfig.
        AllDownloaderUtils.Companion.initialize(getString(R.string.app_name), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true, getString(R.string.news_app_id), SharableFiles.Companion.getUserId(this), true,209);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores it, and the homeFragment field then stays null.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            homeFragment.setArguments(getIntent().getExtras());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, homeFragment);
            // onBackPressed never calls super, so this back-stack entry is never popped by the
            // back key.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        // The completion callback is empty; ads are requested below without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // With extras, which equal to "L" sets both notification flags true and any other value
        // sets both false. FeedSdk then decides whether the intent is its own or belongs to the
        // parent app's handler.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("which") && getIntent().getStringExtra("which").equals("L")) {
                preferences.edit().putBoolean("isNotification", true).apply();
                preferences.edit().putBoolean("webViewNotification", true).apply();
            } else {
                preferences.edit().putBoolean("isNotification", false).apply();
                preferences.edit().putBoolean("webViewNotification", false).apply();
            }
            new FeedSdk().checkFeedSDKNotifications(this, getIntent(), new ShowFeedScreenListener() {
                @Override
                public void checkParentAppNotifications() {
                    myFirebaseMessagingService.checkForNotifications(MainActivity.this, getIntent(), WebActivity.class, MainActivity.class, "");
                }

                @Override
                public void showFeeds() {
                }

                @Override
                public void showExplore() {
                }

                @Override
                public void showReels() {
                }
            });
        } else {
            // Without extras, only isNotification is reset; webViewNotification keeps its previous
            // value before the messaging service checks the intent.
            preferences.edit().putBoolean("isNotification", false).apply();
            myFirebaseMessagingService.checkForNotifications(this, getIntent(), WebActivity.class, MainActivity.class, "");
        }
        // On API 23 to 25, write-settings access is granted on a system screen opened with code
        // 203. onActivityResult does not handle 203, so nothing reacts on return. API 26 and up
        // skip both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!Settings.System.canWrite(this)) {
                SharableFiles.Companion.setShowAppOpenAd(false);
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 203);
                } catch (ActivityNotFoundException e) {
                    // Some devices have no activity for ACTION_MANAGE_WRITE_SETTINGS, so the app
                    // details screen is opened as a fallback.
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 203);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the permission is requested at runtime with code 1, and
            // onRequestPermissionsResult only logs the outcome.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {

                SharableFiles.Companion.setShowAppOpenAd(false);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_SETTINGS},
                        1);
            }
        }

        // On the first launch both notification flags default to on and each observer service
        // starts once. onResume later keeps the file service running while its flag stays true.
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", 0);
        if (!pref.contains("isFileNotificationOn")) {
            pref.edit().putBoolean("isFileNotificationOn", true).apply();
            ServiceUtilsKt.startFileObserverService(this);
        }
        if (!pref.contains("isWhatsAppNotificationOn")) {
            pref.edit().putBoolean("isWhatsAppNotificationOn", true).apply();
            ServiceUtilsKt.startFileObserverServiceForWhatsapp(this);
        }
        // Opens the same MyPrefsFile as pref. firstRun is written as false only when the key is
        // absent.
        SharedPreferences preferences1 = getSharedPreferences("MyPrefsFile", 0);
        if (!preferences1.contains("firstRun")) {
            preferences1.edit().putBoolean("firstRun", false).apply();
        }

        // The layout is created even for pro users, so the exit sheet always receives a container;
        // it is simply left empty without an ad.
        linearLayout = new LinearLayout(this);
        // Only non-pro users request the exit ad. The unit id comes from DynamicsAds, which is
        // given the resource value and the key name.
        if (!getIsUserPro()) {
            DynamicsAds.Companion dynamicsAd = DynamicsAds.Companion;
            String exit_native_ad_unit = getString(R.string.exit_native_ad_unit);
            String id = dynamicsAd.getDynamicAdsId(exit_native_ad_unit, "exit_native_ad_unit");
            AdUtilsKt.requestNativeAd(this, AdSdk.ADType.Companion.getBIGV1(), getLifecycle(), this, linearLayout, id, "exitNativeAdClick");
        }

        App app = (App) getApplication();
        // The observer is tied to this activity's lifecycle. Once isPremium turns true, any exit
        // ad already loaded into the layout is removed.
        app.isPremium.observe(this, isPremium -> {
            if (isPremium) {
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                }
            }
        });

        // Both update-type branches are empty; the SDK handles the update UI itself through the
        // tvUpdate view.
        versionControlListener = type -> {
            if (type == VersionControlConstants.UpdateType.SOFT_UPDATE) {

            } else if (type == VersionControlConstants.UpdateType.HARD_UPDATE) {

            }
        };
        // Started with the tvUpdate view and the same listener that onActivityResult reuses when
        // an update flow ends without RESULT_OK.
        VersionControlSdk.INSTANCE.initializeSdk(this,
                findViewById(R.id.tvUpdate),209,versionControlListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because the FeedSdk callbacks call getIntent(); without it they
        // would read the intent that first created the activity.
        setIntent(intent);
        try {
            // Unlike onCreate, an intent without extras is ignored here, and the messaging service
            // is not consulted for it.
            if (intent.getExtras() != null) {
                if (intent.hasExtra("which") && intent.getStringExtra("which").equals("L")) {
                    AppUtils.getDefaultPreferences(this).edit().putBoolean("isNotification", true).apply();
                    AppUtils.getDefaultPreferences(this).edit().putBoolean("webViewNotification", true).apply();
                } else {
                    AppUtils.getDefaultPreferences(this).edit().putBoolean("isNotification", false).apply();
                    AppUtils.getDefaultPreferences(this).edit().putBoolean("webViewNotification", false).apply();
                }
                new FeedSdk().checkFeedSDKNotifications(this, getIntent(), new ShowFeedScreenListener() {
                    @Override
                    public void checkParentAppNotifications() {
                        myFirebaseMessagingService.checkForNotifications(MainActivity.this, getIntent(), WebActivity.class, MainActivity.class, "");
                    }

                    @Override
                    public void showFeeds() {

                    }

                    @Override
                    public void showExplore() {
                    }

                    @Override
                    public void showReels() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only from the auth success callback. The feed user's first name comes from Prefs,
     * with the visible name falling back to Anonymous.
     */
    void initFeedSDK() {
        try {
            com.calvetec.newsfeedsdk.model.User user = new com.calvetec.newsfeedsdk.model.User();
            Prefs prefs_db = new Prefs(this);
            user.setFirstName(prefs_db.getString("Key-User-Name"));
            // An empty stored name is replaced, so the feed SDK never receives a blank first name.
            if (user.getFirstName().equals("")) {
                user.setFirstName("Anonymous");
            }
            FeedSdk.Companion.setHasPluto(true);
            new FeedSdk().initializeSdk(this, getIntent(), user, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getRemoteConfig(SharedPreferences preferences) {
        // flowType gets the hotspot default only when it is missing, so a value written elsewhere
        // is never overwritten.
        if (!preferences.contains("flowType")) {
            preferences.edit().putString("flowType", "hotspot").apply();
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The XML defaults make the getters below return a value even when the fetch fails. The
        // fetch passes 43200 seconds (12 hours) as its cache age, so a recent cached result is
        // reused instead of hitting the network.
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        remoteConfig.fetch(TimeUnit.HOURS.toSeconds(12)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Values are activated only on success, but the reads run either way. On failure
                // they return the previously active or default values.
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                }

                try {
                    // Each key sits in its own try, so one bad value skips only that key. A
                    // non-numeric rate_threshold throws NumberFormatException and leaves
                    // rating_threshold unchanged.
                    String rateThreshold = remoteConfig.getString("rate_threshold");
                    preferences.edit().putInt("rating_threshold", Integer.parseInt(rateThreshold)).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    boolean showHomeNative = remoteConfig.getBoolean("show_home_feed_native_ad_description");
                    preferences.edit().putBoolean("showHomeAdBody", showHomeNative).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    long nativeAdRefreshRate = remoteConfig.getLong("native_ad_refresh_rate");
                    preferences.edit().putLong("native_ad_refresh_rate", nativeAdRefreshRate).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Example: with version 210, 209 < 210 is true, so the below object is used.
                    // With version 209 or lower, aboveOREqual is kept. showSplash and showExit are
                    // written only when present in the chosen object.
                    JSONObject showAds = new JSONObject(remoteConfig.getString("showAds"));
                    JSONObject showAdsJSON;
                    showAdsJSON = new JSONObject(showAds.getString("aboveOREqual"));
                    if (209L < showAds.getLong("version")) {
                        showAdsJSON = new JSONObject(showAds.getString("below"));
                    }
                    if (showAdsJSON.has("showSplash"))
                        preferences.edit().putBoolean("showSplash", showAdsJSON.getBoolean("showSplash")).apply();

                    if (showAdsJSON.has("showExit"))
                        preferences.edit().putBoolean("showExit", showAdsJSON.getBoolean("showExit")).apply();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each threshold is stored only when its key exists, so a config missing one
                    // key keeps the earlier stored value.
                    JSONObject splashThreshold = new JSONObject(remoteConfig.getString("splashThreshold"));
                    if (splashThreshold.has("interstitialThreshold"))
                        preferences.edit().putLong("interstitialThreshold", splashThreshold.getLong("interstitialThreshold")).apply();
                    if (splashThreshold.has("totalThreshold"))
                        preferences.edit().putLong("totalThreshold", splashThreshold.getLong("totalThreshold")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SharedPreferences pref = getSharedPreferences("MyPrefsFile", 0);
                    // The long is cast to int, and only a positive counter is stored. Zero or a
                    // negative value leaves offersCounter in MyPrefsFile as it was.
                    int offersCounter = (int) remoteConfig.getLong("flyyOffersCounter");
                    if (offersCounter > 0) {
                        pref.edit().putInt("offersCounter", offersCounter).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends every pending analytics record from the AnalysisDetails preference file in one
     * request, signed with a JWT from RSATokenGenerator. With no records stored, an empty list is
     * still sent.
     */
    private void updateAnalysisData() {
        SharedPreferences analysisDetailsPrefs = getSharedPreferences("AnalysisDetails", 0);
        try {
            Gson gson = new Gson();
            ArrayList<AnalysisDetails> analysisDetailsArrayList = new ArrayList<>();
            ArrayList<String> sentKeys = new ArrayList<>();
            // Each stored value's string form is parsed as one AnalysisDetails JSON record, and
            // the keys are kept only to remove the sent records later. A record that fails to
            // parse throws into the outer catch, which clears all pending records.
            for (Map.Entry<String, ?> entry : analysisDetailsPrefs.getAll().entrySet()) {
                AnalysisDetails analysisDetails = gson.fromJson(entry.getValue().toString(), AnalysisDetails.class);
                analysisDetailsArrayList.add(analysisDetails);
                sentKeys.add(entry.getKey());
            }
            Retrofit analysisClient = AnalysisClient.getClient();
            APIInterface analysisApiInterface = analysisClient.create(APIInterface.class);
            Call<ResponseBody> call = analysisApiInterface.addAnalysisData(RSATokenGenerator.Companion.getJwtToken(MainActivity.this), analysisDetailsArrayList);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Log.d(TAG, "onResponse: " + response.toString());
                        // Records are cleared only after a 200; any other code keeps them for the
                        // next online launch. Only the keys sent in this request are removed.
                        if (response.code() == 200) {
                            SharedPreferences.Editor editor = analysisDetailsPrefs.edit();
                            for (String key : sentKeys) {
                                editor.remove(key);
                            }
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    // A failure whose message contains timeout clears the whole file, including
                    // records that were saved after the request was built.
                    if (t.getMessage() != null && t.getMessage().contains("timeout")) {
                        analysisDetailsPrefs.edit().clear().apply();
                    }
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (analysisDetailsPrefs != null) {
                analysisDetailsPrefs.edit().clear().apply();
            }
        }
    }

    /**
     * Builds the non-cancelable terms sheet: back and outside touches do not close it, so only
     * Continue does. Terms and Privacy open WebActivity with a link and title extra on top of it.
     */
    private void askTermsConditionsDialog(SharedPreferences preferences) {
        termsDialog = new Dialog(MainActivity.this);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.setCancelable(false);
        termsDialog.setContentView(R.layout.dialog_terms_condition);
        AppCompatTextView tvTerms = termsDialog.findViewById(R.id.tvTerms);
        AppCompatTextView tvPrivacy = termsDialog.findViewById(R.id.tvPrivacy);
        AppCompatTextView tvContinue = termsDialog.findViewById(R.id.tvContinue);
        tvTerms.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("link", getString(R.string.termsConditionsLink));
            intent.putExtra("title", "Terms & Conditions");
            startActivity(intent);
        });
        tvPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("link", getString(R.string.privacy_url));
            intent.putExtra("title", "Privacy Policy");
            startActivity(intent);
        });
        // Continue is the only place that stores showTermsPopup, which stops the dialog from
        // appearing on later launches.
        tvContinue.setOnClickListener(v -> {
            termsDialog.dismiss();
            FirebaseAnalytics.getInstance(this).logEvent("Accept_Terms_Conditions", null);
            preferences.edit().putBoolean("showTermsPopup", true).apply();
        });
        termsDialog.setCancelable(false);
        termsDialog.setCanceledOnTouchOutside(false);
        termsDialog.show();
        // The window is styled after show(): transparent background, full width, wrapped height,
        // pinned to the bottom of the screen.
        Window window = termsDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
    }

    /**
     * Mirrors updateAnalysisData for the ExceptionDetails file and the addExceptions endpoint.
     * Here a record that fails to parse is only logged, so the stored records stay for the next
     * online launch.
     */
    private void updateExceptionData() {
        try {
            Gson gson = new Gson();
            SharedPreferences exceptionDetailsPrefs = getSharedPreferences("ExceptionDetails", 0);
            ArrayList<AnalysisDetails> analysisDetailsArrayList = new ArrayList<>();
            ArrayList<String> sentKeys = new ArrayList<>();
            // Each stored value is parsed as one AnalysisDetails JSON record. Its key is kept so
            // only the records in this request are removed after a 200.
            for (Map.Entry<String, ?> entry : exceptionDetailsPrefs.getAll().entrySet()) {
                AnalysisDetails analysisDetails = gson.fromJson(entry.getValue().toString(), AnalysisDetails.class);
                analysisDetailsArrayList.add(analysisDetails);
                sentKeys.add(entry.getKey());
            }
            Retrofit analysisClient = AnalysisClient.getClient();
            APIInterface analysisApiInterface = analysisClient.create(APIInterface.class);
            Call<ResponseBody> call = analysisApiInterface.addExceptions(RSATokenGenerator.Companion.getJwtToken(MainActivity.this), analysisDetailsArrayList);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Log.d(TAG, "onResponse: " + response.toString());
                        if (response.code() == 200) {
                            SharedPreferences.Editor editor = exceptionDetailsPrefs.edit();
                            for (String key : sentKeys) {
                                editor.remove(key);
                            }
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    if (t.getMessage() != null && t.getMessage().contains("timeout")) {
                        exceptionDetailsPrefs.edit().clear().apply();
                    }
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no active network, and otherwise reports whether that network is
     * connected. onCreate uses it to pick the online or offline path.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is logged once. The flag is cleared as soon as file permission is found
        // granted after an access event.
        if (SharableFiles.Companion.isFileAccessEvent() && SharableFiles.Companion.checkFilesPermission(this)) {
            SharableFiles.Companion.setFileAccessEvent(false);
            com.calvetec.shareme.util.EventUtils.Companion.logEvents(MainActivity.this, "HomeScreen", "File_Access_Given", null);
        }
        // When the file flag exists and is true, the service is restarted if it is not running. A
        // stored false keeps it stopped.
        try {
            SharedPreferences pref = getSharedPreferences("MyPrefsFile", 0);
            if (!pref.contains("isFileNotificationOn")) {
                pref.edit().putBoolean("isFileNotificationOn", true).apply();
                ServiceUtilsKt.startFileObserverService(this);
            } else {
                // A missing flag was handled above, so false here can only be a value that was
                // stored explicitly.
                boolean isFileNotificationOn = pref.getBoolean("isFileNotificationOn", false);
                if (isFileNotificationOn) {
                    if (!NotificationServiceUtilsKt.isMyServiceRunning(this, FileObserverService.class)) {
                        ServiceUtilsKt.startFileObserverService(this);
                    }
                }
            }

            // The WhatsApp observer is started here only when its flag is absent, after SpUtil is
            // initialised with this context.
            if (!pref.contains("isWhatsAppNotificationOn")) {
                SpUtil.Companion.getSpUtilInstance().init(this);
                pref.edit().putBoolean("isWhatsAppNotificationOn", true).apply();
                ServiceUtilsKt.startFileObserverServiceForWhatsapp(this);
            }
            // sendAgain is reset to false on every resume.
            AppUtils.getDefaultPreferences(MainActivity.this).edit().putBoolean("sendAgain", false).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the alldownloader and screenShare modules in turn and enables any that are off. Both
     * paths only log, so nothing waits for enabling to finish.
     */
    void enableDynamicModules() {
        AllDownloaderUtils allDownloaderUtils = new AllDownloaderUtils(this);
        if (!allDownloaderUtils.isModuleEnabled()) {
            allDownloaderUtils.enableModule(() ->
                    Log.d(TAG, "onCreate: Module enabled alldownloader"));
        } else {
            Log.d(TAG, "onCreate: Module enabled alldownloader"); //Module is already enabled, you can use it directly
        }

        ScreenShareUtils screenShareUtils = new ScreenShareUtils(this);
        if (!screenShareUtils.isModuleEnabled()) {
            screenShareUtils.enableModule(() ->
                    Log.d(TAG, "onCreate: Module enabled screenShare"));
        } else {
            Log.d(TAG, "onCreate: Module enabled screenShare"); //Module is already enabled, you can use it directly
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mReceiver is nulled after unregistering so onPause stays idempotent.
        if (mReceiver != null) this.unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static layout. Checking its context
        // ensures only this instance's own layout is dropped.
        if (linearLayout != null && linearLayout.getContext() == this) {
            linearLayout = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super, so the activity is not finished and fragments are not popped
        // by the back key. The exit sheet is shown instead.
        showAlertDialogButtonClicked();
    }

    public void showAlertDialogButtonClicked() {
        try {
            // The app-open ad is turned off before the sheet opens. The preloaded ad layout is
            // handed to the sheet for display.
            SharableFiles.Companion.setShowAppOpenAd(false);
            ExitBottomSheetFragment exitBottomSheetFragment = ExitBottomSheetFragment.Companion.newInstance(new ExitBottomSheetListener() {
                @Override
                public void onExit() {
                    // finishAffinity closes every activity of this task, then System.exit(0) ends
                    // the process.
                    finishAffinity();
                    System.exit(0);
                }
            }, linearLayout);
            exitBottomSheetFragment.show(getSupportFragmentManager(), "Exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this package's store page through a market URI, showing a toast when no app can handle
     * it.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the VersionControlSdk request code is handled. Any non-OK result restarts the
        // check, so the update prompt comes back.
        if (requestCode == VersionControlSdk.INSTANCE.getMY_REQUEST_CODE()) {
            if (resultCode != RESULT_OK) {
                VersionControlSdk.INSTANCE.initializeSdk(this,findViewById(R.id.tvUpdate),
                        209,versionControlListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is only logged; no permission outcome changes behaviour here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);

    }

    /**
     * Draws three bullet dots in the inactive colour, then colours the one at currentPage active.
     * currentPage must be 0 to 2; for example, 1 highlights the middle dot.
     */
    private void addBottomDots(int currentPage, LinearLayout linearLayout) {
        TextView[] dots;
        dots = new TextView[3];

        int colorsActive = Color.parseColor("#0365D7");
        int colorsInactive = Color.parseColor("#AFCFF3");

        linearLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(colorsInactive);
            linearLayout.addView(dots[i]);
        }

        // dots always has three entries, so an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        if (dots.length > 0) dots[currentPage].setTextColor(colorsActive);
    }

    /**
     * Both message callbacks are empty; incoming notifications are handled through intents in
     * onCreate and onNewIntent.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    @Override
    public void onMessageReceived(Bundle extras) {

    }


    /**
     * Called by the QR scanner's EventUtils on resume. It turns off the app-open ad flag so
     * returning from the scanner does not trigger one.
     */
    @Override
    public void onAppResumed() {
        SharableFiles.Companion.setShowAppOpenAd(false);

    }
}
