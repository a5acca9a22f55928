/*
 * Application entry point that applies the saved language before resources load, then wires up
 * in-app purchases, analytics, file sharing and app-open ads in onCreate. Files picked in the file
 * explorer are copied into the app's Shareable model, stored in the shared SharableFiles selection
 * list, and handed to ConnectionActivity as a sending session. The isPremium LiveData and the
 * paywall listener both write the showAppOpenAd preference, and that flag gates loading and
 * showing ads. Activity lifecycle callbacks track the current activity, so the process-level
 * foreground event has somewhere to show an ad.
 */
package com.calvetec.shareme.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvetec.adutils.DynamicsAds;
import com.calvetec.iap_sdk.analytics.PurchaseAnalyticsProvider;
import com.calvetec.iap_sdk.listener.PaywallLifecycleListener;
import com.calvetec.iap_sdk.sdk.PurchaseSdk;
import com.calvetec.pushNotifications.MyFirebaseMessagingService;
import com.calvetec.qrscanner.Utils;
import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.ConnectionActivity;
import com.calvetec.shareme.activity.SplashActivity;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.BillingHelper;
import com.calvetec.shareme.util.SharableFiles;
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk;
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile;
import com.calvetec.utils.fileexplorerutil.model.Shareable;
import com.calvetec.utils.fileexplorerutil.utils.FileUtils;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlinx.coroutines.GlobalScope;

public class App extends SplitCompatApplication implements
        Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Premium state for the whole app, starting at false until billing sets it; an observer
     * registered in onCreate copies each new value into preferences.
     */
    public MutableLiveData<Boolean> isPremium=new MutableLiveData<>(false);

    /**
     * Set once in onCreate and read through getInstance; it stays null until then.
     */
    private static App instance;
    private static String mAuth = "436F70797269676874206279204C7562755465616D2E636F6D5F2B3834393731393737373937";
    public static final String ACTION_REQUEST_PREFERENCES_SYNC
            = "com.genonbeta.intent.action.REQUEST_PREFERENCES_SYNC";
    public static final String TAG = "App";

    /**
     * Created in onCreate, so calls that reach it through loadAppOpenAd or showAdIfAvailable must
     * come after the Application has been created.
     */
    private AppOpenAdManager appOpenAdManager;
    /**
     * Activity that an app-open ad is shown over; it is null when no activity is started or after
     * the last one is destroyed.
     */
    private Activity currentActivity;
    private int appCount = 0;
    SharedPreferences sharedPreferences;
    public static boolean showAppNext = false;
    private boolean showSplash= false;
    public BillContainer billContainer;
    SimpleCache simpleCache;


    public static App getInstance() {
        return instance;
    }

    private static synchronized void setInstance(App app) {
        instance = app;
    }


    /**
     * Runs before onCreate, so the preferences are read straight from the base context. The saved
     * "language" code ("en" if unset) wraps that context in a locale-specific configuration, so
     * every resource lookup uses the user's language. If anything throws, the plain base context
     * is attached instead, so the app still starts.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            sharedPreferences= base.getSharedPreferences("MyPrefsFile",
                    Context.MODE_PRIVATE);
            if(sharedPreferences!=null){
                String lang=sharedPreferences.getString("language","en");
                super.attachBaseContext(updateResources(base, lang));
            }
        }catch (Exception ex){
            ex.printStackTrace();
            super.attachBaseContext(base);
        }
        // SplitCompat is installed after the base context is attached, so code and resources from
        // split installs are reachable through this Application.
        SplitCompat.install(this);
    }


    /**
     * Sets the JVM default locale too, so that locale-sensitive formatting outside resources
     * follows the chosen language. It returns a new context and leaves the one passed in
     * unchanged.
     */
    Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * A system configuration change, such as rotation or a device language switch, resets the
     * resources to the system locale. The saved language is applied again here so the user's
     * choice still holds.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            sharedPreferences=getBaseContext().getSharedPreferences(
                    "MyPrefsFile", Context.MODE_PRIVATE);
            if(sharedPreferences!=null){
                String lang=sharedPreferences.getString("language","en");
                Context updated = updateResources(this, lang);
                getResources().updateConfiguration(updated.getResources().getConfiguration(),
                        getResources().getDisplayMetrics());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("restartLogic", "oncreate: App.java");
        //all need initialisations

        registerActivityLifecycleCallbacks(this);
        billContainer =new BillContainer();
        sharedPreferences = getSharedPreferences(
                "MyPrefsFile", Context.MODE_PRIVATE);
        // Process lifecycle events reach the @OnLifecycleEvent method below, which treats the app
        // coming to the foreground as the moment to show an ad.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();


        SharableFiles.Companion.initialise(App.this);


        Utils.INSTANCE.setParentAppName(getString(R.string.app_name));

        PurchaseSdk.INSTANCE.initIAP(this);
        // Every purchase SDK event name is logged to Firebase Analytics with no parameters.
        PurchaseAnalyticsProvider.INSTANCE.addAnalyticsCallback(eventName -> {
            Log.d("PurchaseAnalytics", "onCreate: "+eventName);

            FirebaseAnalytics.getInstance(App.this).logEvent(eventName,null);
        });

        // SDK exceptions are recorded in Crashlytics, with the message added as a breadcrumb when
        // there is one.
        PurchaseAnalyticsProvider.INSTANCE.addExceptionCallback(throwable -> {
            FirebaseCrashlytics.getInstance().log("Exception occurred in Purchase Sdk " + ((throwable.getMessage() != null) ? throwable.getMessage() : ""));
            FirebaseCrashlytics.getInstance().recordException(throwable);
        });

        // Premium and ad display are kept as opposites. For example, a value of true stores
        // isPremiumPurchased=true and showAppOpenAd=false. observeForever has no lifecycle owner,
        // so this observer lasts as long as the process.
        isPremium.observeForever(aBoolean -> {
            if(sharedPreferences!=null){
                sharedPreferences.edit().putBoolean("isPremiumPurchased", aBoolean).apply();
                sharedPreferences.edit().putBoolean("showAppOpenAd", !aBoolean).apply();
            }
        });

        // App-open ads are turned off while a paywall is starting or in front. When it is
        // destroyed, ads are turned back on unless the stored premium flag is true.
        PurchaseSdk.INSTANCE.addPaywallLifecycleListener(new PaywallLifecycleListener() {
            @Override
            public void onStart() {
                if(sharedPreferences!=null){
                    sharedPreferences.edit().putBoolean("showAppOpenAd",false).apply();
                }
            }

            @Override
            public void onResume() {
                if(sharedPreferences!=null){
                    sharedPreferences.edit().putBoolean("showAppOpenAd",false).apply();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                if(sharedPreferences!=null){
                    if(sharedPreferences.getBoolean("isPremiumPurchased",false)){
                        sharedPreferences.edit().putBoolean("showAppOpenAd",false).apply();
                    }
                    else{
                        sharedPreferences.edit().putBoolean("showAppOpenAd",true).apply();
                    }
                }
            }
        });

        // Receives the file explorer's selection and starts a sending session with it. Both
        // callbacks clear the shared selection list first, so each send replaces the previous one
        // rather than adding to it.
        FileExplorerSdk.Companion.setOnSendListener(new FileExplorerSdk.OnSendListener() {
            @Override
            public void onSharableFiles(ArrayList<Shareable> shareables) {
                try {
                    SharableFiles.Companion.getSelectedSharableFiles().clear();
                    for(int i=0;i<shareables.size();i++) {
                        com.calvetec.shareme.model.Shareable shareable = new
                                com.calvetec.shareme.model.Shareable(
                                        shareables.get(i).id,
                                        shareables.get(i).friendlyName,
                                        shareables.get(i).fileName,
                                        shareables.get(i).mimeType,
                                        shareables.get(i).date,
                                        shareables.get(i).size,
                                        shareables.get(i).uri,
                                        shareables.get(i).path,
                                        shareables.get(i).isDirectory);
                        // Each entry starts with zero transfer progress.
                        shareable.progress = 0;
                        try {
                            // For APK files, the package name is read from the archive, so the
                            // receiver can identify the app. If the archive can't be parsed, the
                            // file is still added, just without a package name.
                            if (shareables.get(i).fileName.endsWith(".apk")) {
                                    //Extract the package name here and put in the package field of shareable
                                    try{
                                        PackageManager pm=getPackageManager();
                                        PackageInfo info = pm.getPackageArchiveInfo(shareables.get(i).path, 0);
                                        shareable.setPackageName(info.packageName);
                                    }catch (Exception exception){
                                        exception.printStackTrace();
                                    }
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharableFiles.Companion.getSelectedSharableFiles().add(shareable);
                    }
                    Context context = getApplicationContext();
                    Intent intent = new Intent(context, ConnectionActivity.class);
                    intent.putExtra("isSender", true);
                    intent.putExtra("sharables", true);
                    // The activity is started from the application context rather than an
                    // activity, which requires NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareMedia(ArrayList<SharableMediaFile> mediaFiles) {
                try {
                    SharableFiles.Companion.getSelectedSharableFiles().clear();
                    for (int i = 0; i < mediaFiles.size(); i++) {
                        // Media files arrive as plain paths. Each is turned into a content Uri
                        // through this app's FileProvider authority (package name plus
                        // ".fileprovider"), so it can be read through a Uri like the explorer
                        // entries. The loop index i becomes the entry's id.
                        File file=new File(mediaFiles.get(i).getPath());
                        Uri fileUri = FileProvider.getUriForFile(App.this,
                                getPackageName() + ".fileprovider",
                                file
                        );
                        com.calvetec.shareme.model.Shareable shareable = new com.calvetec.shareme.model.Shareable(i,
                                mediaFiles.get(i).getName(),
                                mediaFiles.get(i).getName(),
                                FileUtils.getMimeType(new File(mediaFiles.get(i).getPath())),
                                new File(mediaFiles.get(i).getPath()).length(),
                                fileUri.toString());
                        shareable.uri = fileUri;
                        shareable.progress = 0;
                        try {
                            if (mediaFiles.get(i).getName().endsWith(".apk")) {
                                //Extract the package name here and put in the package field of shareable
                                    PackageManager pm = getPackageManager();
                                    PackageInfo info = pm.getPackageArchiveInfo(mediaFiles.get(i).getPath(), 0);
                                    shareable.setPackageName(info.packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharableFiles.Companion.getSelectedSharableFiles().add(shareable);
                    }
                    Intent intent = new Intent(getApplicationContext(), ConnectionActivity.class);
                    intent.putExtra("isSender", true);
                    intent.putExtra("sharables", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Subscribes this install to the "shareKaro" push topic on every process start.
        MyFirebaseMessagingService messagingService=new MyFirebaseMessagingService();
        messagingService.addTopics(this,"shareKaro",false);

        // The first Application instance to reach this point wins; later calls leave the stored
        // instance as it is.
        if (instance == null) {
            setInstance(this);
        }

    }

    // Restarts the app from the splash screen and kills the current process.
    public void triggerRebirth(Context context){
        // Killing the process makes the next launch rebuild App and re-read premium state from
        // scratch. The splash activity is started before the exit call, so the user lands back in
        // the app.
        Toast.makeText(this, "We'll be restarting the app for premium to take effect", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Runtime.getRuntime().exit(0);
    }

    /**
     * Preloads an ad only while the preference allows it, defaulting to allowed; loadAd ignores
     * the request if one is already loading or a fresh ad is cached.
     */
    public void loadAppOpenAd(){
        if(AppUtils.getDefaultPreferences(this).getBoolean("showAppOpenAd",true)){
            appOpenAdManager.loadAd(this);
        }
    }
    /**
     * Fires when the whole app comes to the foreground, not for each activity. An ad is shown only
     * when the stored preference and the in-memory SharableFiles flag both allow it and an
     * activity is available.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onMoveToForeground() {
        try {
            if (AppUtils.getDefaultPreferences(this).getBoolean("showAppOpenAd",true) && SharableFiles.Companion.getShowAppOpenAd()) {
                if (currentActivity != null) {
                    showAdIfAvailable(
                            currentActivity,
                            new OnShowAdCompleteListener() {
                                @Override
                                public void onShowAdComplete() {

                                }

                            });
                    return;
                }
            }
            // Re-enable the app open ad after a short delay when it was suppressed
            if(!SharableFiles.Companion.getShowAppOpenAd()){
                new Handler(Looper.getMainLooper()).postDelayed((() -> SharableFiles.Companion.setShowAppOpenAd(true)),10000);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * While an ad is showing, the ad's own full-screen activity also starts. Skipping the update
     * then keeps currentActivity pointing at the app's activity.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Clears the reference when any activity is destroyed, whichever one it was, so a destroyed
     * activity is not held. The next onActivityStarted sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    /**
     * Holds at most one loaded app-open ad and the flags that keep loads and shows from
     * overlapping. All its callbacks are expected to arrive on the main thread.
     */
    private class AppOpenAdManager {
        private  final String LOG_TAG = "AppOpenAdManager";
        /**
         * The ad unit is resolved by DynamicsAds, given the app_open_ad_unit string resource and
         * key. It is computed when the manager is built in onCreate, after resources are
         * available.
         */
        private final String AD_UNIT_ID = DynamicsAds.Companion.getDynamicAdsId(
                getString(R.string.app_open_ad_unit),"app_open_ad_unit"
        );
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;


        public AppOpenAdManager() {

        }

        private void loadAd(Context context) {
            // At most one request is in flight, and no new load starts while a cached ad is still
            // usable.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // showSplash records whether the last load succeeded. loadTime is used
                            // to expire the cached ad.
                            showSplash=true;
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            showSplash=false;
                            // Only loads started from an activity whose toString contains "Splash"
                            // send the splash failure event. Other failures are only logged.
                            if (context.toString().contains("Splash")) {
                                FirebaseAnalytics.getInstance(App.this.getApplicationContext()).logEvent("splashAppOpenLoadFailed", null);
                            }
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Compares milliseconds since the load with the allowed age. For example, numHours=4 gives
         * a limit of 14,400,000 ms, so an ad loaded five hours ago (18,000,000 ms) counts as
         * stale. A loadTime of 0 before any load also fails the check.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            // Premium users never have an available ad, so no show happens and loadAd never
            // requests one.
            if(Boolean.TRUE.equals(isPremium.getValue()))return false;
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // Returns without calling the listener, so a caller waiting for completion gets no
            // callback while another ad is on screen.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // Without a usable ad, the caller is released at once and a load is started for a
            // later foreground event.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The shown ad can't be reused, so it is dropped and the next one is
                            // requested. Completion is reported on both dismissal and show
                            // failure.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();

                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                            try {
                                // Notifies both optional ad-open listeners held in SharableFiles.
                                // An exception from either is caught, so it can't break the ad
                                // flow.
                                if (SharableFiles.Companion.getOnAdOpenListener() != null)
                                    SharableFiles.Companion.getOnAdOpenListener().onAdOpen();
                                if (SharableFiles.Companion.getOnSplashAdOpenListener() != null)
                                    SharableFiles.Companion.getOnSplashAdOpenListener().onAdOpen();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The flag is set before show(), so activity start callbacks for the ad's screen
            // already see it as showing.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Public entry for activities such as the splash screen. It shares the manager's rules,
     * including the silent return while an ad is already showing.
     */
    public void showAdIfAvailable(@NonNull final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);

    }

    public interface OnShowAdCompleteListener {
         void onShowAdComplete();
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     * The purchase SDK release here therefore doesn't run on real devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        PurchaseSdk.INSTANCE.release();
        Log.d("restartLogic", "OnTerminate: App.java");
    }

    /**
     * Groups the billing helper for the app, created once in onCreate. The two arrays are passed
     * to BillingHelper.getInstance with this Application and GlobalScope.
     */
    public class BillContainer{
        private final GlobalScope scope = GlobalScope.INSTANCE;

        public BillingHelper bill = BillingHelper.getInstance(App.this,
                scope,
                new String[]{"dummy_week"},
                new String[]{"dummy_week"});

        public BillContainer() {
        }
    }
}
