/*
 * Runs the mirroring screen: it binds the server and recorder services, feeds their state into
 * MainViewModel observables and drives the start/stop button. Starting asks the user for screen
 * capture through an activity result; onActivityResult hands the projection to the bound recorder
 * and starts recording on a new thread. Stopping publishes this activity in the static listener
 * and disables the button until onBitmapDone stops the recorder and restores it. A network
 * receiver recomputes the mode and IP on each Wi-Fi change, and onDestroy detaches listeners,
 * unbinds and unregisters in that order.
 */
package com.calvetec.screenshare.main.view;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.screenshare.R;
import com.calvetec.screenshare.databinding.ActivityMainScreenBinding;
import com.calvetec.screenshare.main.viewModel.MainViewModel;
import com.calvetec.screenshare.recorder.RecordService;
import com.calvetec.screenshare.recorder.RecordServiceListener;
import com.calvetec.screenshare.server.ServerService;
import com.calvetec.screenshare.server.ServerServiceListener;
import com.calvetec.screenshare.utils.BitmapListener;
import com.calvetec.shareme.util.SharableFiles;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class MainActivity extends AppCompatActivity implements BitmapListener {

    /**
     * Static so it can be reached without a reference to this activity; it is set only while a
     * stop is in progress and cleared again in onBitmapDone.
     */
    public static BitmapListener listener;
    private ActivityMainScreenBinding binding;
    private static final String TAG = "MainActivity";
    private MainViewModel vm;
    private ServerService serverService;
    /**
     * Set by onBitmapDone just before it stops the recorder, and cleared again on the next start
     * click.
     */
    private boolean stoppedService = false;
    private BroadcastReceiver broadcastReceiverNetworkState;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private RecordService recordService;
    /**
     * Matched in onActivityResult to recognise the screen capture consent result.
     */
    public static final int RECORD_REQUEST_CODE = 101;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // SplitCompat.install makes code and resources from installed feature splits reachable
        // from this activity's context.
        SplitCompat.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        initEvent();
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
    }

    private void initView() {
        vm = new MainViewModel(this);
        binding.setVm(vm);
        // Fills the IP text once at start; afterwards the network receiver refreshes it.
        vm.refreshIp();
    }

    private void initEvent() {
        initBroadcastReceiverNetworkStateChanged();

        // 初始化录屏服务
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        final Intent intentRecorder = new Intent(this, RecordService.class);
        final Intent intentServer = new Intent(this, ServerService.class);
        // 绑定并开启服务
        bindService(intentServer, serverConnection, Context.BIND_AUTO_CREATE);
        // Starting the server as well as binding it keeps it alive after this activity unbinds;
        // the recorder is only bound, so it lives only as long as its bindings.
        startService(intentServer);
        bindService(intentRecorder, recorderConnection, Context.BIND_AUTO_CREATE);
        // Copies the server address to the clipboard
        binding.copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever the address view shows, so the copied text is only as current as the
            // last executeBindings pass.
            String text = binding.serverAddress.getText().toString();
            ClipData clipData = ClipData.newPlainText("label", text);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_LONG).show();
        });
        // On clicking share address shared
        binding.share.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, binding.serverAddress.getText().toString() + "\n \nShared from SHARE Go app, to transfer or share your screen download: https://play.google.com/store/apps/details?id=com.example.mirrorapp");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });

        // On clicking whatsapp share address shared
        binding.whatsapp.setOnClickListener(view -> {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // setPackage sends the intent straight to that one messaging package instead of
                // offering a chooser; if it is not installed, startActivity throws and the catch
                // below only logs it.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, binding.serverAddress.getText().toString() + "\n \nShared from SHARE Go app, to transfer or share your screen download: https://play.google.com/store/apps/details?id=com.example.mirrorapp");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.startMirroring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the mirroring state: it reads the stop label only
                // after the recorder reported it is running.
                if (binding.startMirroring.getText().equals(getString(R.string.stop_mirroring))) {
                    FirebaseAnalytics.getInstance(MainActivity.this).logEvent("Screen_Mirror_Stop",null);
                    if (recordService.isRunning()) {
                        // Publishes this activity so that onBitmapDone can be called back through
                        // the static listener.
                        listener = MainActivity.this;
                    }
                    binding.startMirroring.setText("STOPPING");
                    // Stays disabled until onBitmapDone or a recorder disconnect enables it again,
                    // which prevents a second stop request meanwhile.
                    binding.startMirroring.setEnabled(false);
                } else {
                    FirebaseAnalytics.getInstance(MainActivity.this).logEvent("Screen_Mirror_Start",null);
                    if (stoppedService) {
                        stoppedService = false;
                    }
                    // 检查状态
                    if (recordService == null) {
                        // The recorder service may not be bound yet; the click is ignored until it
                        // is.
                        return;
                    }
                    if (recordService.isRunning()) {
                        recordService.stopRecord();
                    } else {
                        // Turns off the app-open ad before the consent dialog takes the user away
                        // from this activity.
                        SharableFiles.Companion.setShowAppOpenAd(false);
                        Intent captureIntent = projectionManager.createScreenCaptureIntent();
                        // The result arrives in onActivityResult with RECORD_REQUEST_CODE.
                        startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                    }
                }
            }
        });
    }

    private ServiceConnection serverConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                ServerService.ServerServiceBinder binder = (ServerService.ServerServiceBinder) service;
                serverService = binder.getServerService();
                // Reports the state found at connection time before any restart below.
                vm.isServerRunning.set(serverService.isRunning());
                // A server left running from an earlier session is stopped together with the
                // recorder. Then a fresh server is started.
                if (serverService.isRunning()) {
                    serverService.stopServer();
                    if (recordService != null) {
                        recordService.stopRecord();
                    }
                }
                serverService.startServer();

                serverService.setListener(new ServerServiceListener() {
                    @Override
                    public void onServerStatusChanged(boolean isRunning) {
                        // Resetting the count on every status change starts each server run with
                        // no connections shown.
                        vm.isServerRunning.set(isRunning);
                        vm.serverConnCount.set(0);
                    }

                    @Override
                    public void onWebServerError(final int errorType) {
                        // The error can be reported off the main thread, and a Toast must be shown
                        // from the main thread; only errorType 1 gives a message.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorType == 1) {
                                    Toast.makeText(MainActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onWsServerError(int errorType) {

                    }

                    @Override
                    public void onWsServerConnChanged(List<String> list) {
                        // The count is the size of the reported list, so two connected clients
                        // give 2.
                        vm.serverConnCount.set(list.size());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    private ServiceConnection recorderConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The default display's metrics give the capture size, for example 1080 by 2340 pixels
            // at 440 dpi, passed unchanged to setConfig.
            Display display = getWindowManager().getDefaultDisplay();

            display.getMetrics(metrics);

            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            vm.isRecorderRunning.set(recordService.isRunning());

            recordService.setListener(new RecordServiceListener() {
                @Override
                public void onRecorderStatusChanged(boolean isRunning) {
                    try {
                    vm.isRecorderRunning.set(isRunning);
                    // Switches the button label, which the click handler and onBackPressed use as
                    // the mirroring state.
                    binding.startMirroring.setText(getString(isRunning ? R.string.stop_mirroring : R.string.start_mirroring));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binding.startMirroring.setText("START MIRRORING");
            // Losing the recorder ends any pending stop, so the button goes back to its start
            // state and is clickable again.
            binding.startMirroring.setEnabled(true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 若开启录屏
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            FirebaseAnalytics.getInstance(this).logEvent("Screen_Mirror_StartSuccess",null);
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Recording starts on its own thread, keeping the main thread free while
                    // startRecord runs.
                    recordService.startRecord();
                }
            });
            mThread.start();
        }
    }

    @Override
    public void onDestroy() {
        if (serverService != null) {
            // Listeners are removed first so the services stop calling into this activity while it
            // is torn down.
            serverService.removeListener();
        }
        if (recordService != null) {
            recordService.removeListener();
        }

        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound;
            // the empty catch lets teardown carry on to the receiver.
            unbindService(serverConnection);
            unbindService(recorderConnection);
        } catch (Exception e) {
        }

        if (broadcastReceiverNetworkState != null) {
            unregisterReceiver(broadcastReceiverNetworkState);
        }

        super.onDestroy();
    }

    private void initBroadcastReceiverNetworkStateChanged() {
        final IntentFilter filters = new IntentFilter();
        filters.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filters.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  //更改网络状态
        filters.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        this.broadcastReceiverNetworkState = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive: " + intent.getAction());
                // When the extra is missing the value is -66, which never equals 13, so such
                // broadcasts fall through to mode 0.
                int state = intent.getIntExtra("wifi_state", -66);
                Log.i(TAG, "state= " + state);
                if (("android.net.wifi.WIFI_AP_STA" +
                        "TE_CHANGED").equals(intent.getAction())) {

                    if (state == 13) {
                        // wifi AP 开启后
                        vm.mode.set(1);
                    } else {
                        vm.mode.set(0);
                    }
                } else {
                    // Every Wi-Fi state or network change broadcast resets the mode to 0.
                    vm.mode.set(0);
                }

                // Refreshing the IP after every broadcast lets the address text follow the current
                // network.
                vm.refreshIp();
            }

        };

        registerReceiver(this.broadcastReceiverNetworkState, filters);
    }

    @Override
    public void onBackPressed() {
        // While mirroring, the other MainActivity is opened without finishing this one, so its
        // service bindings stay in place; otherwise the screen simply finishes.
        if (binding.startMirroring.getText().equals(getString(R.string.stop_mirroring))) {
            startActivity(new Intent(this, com.calvetec.shareme.activity.MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onBitmapDone() {
        try {
        if(recordService.isRunning()){
            // Set before stopRecord so the flag is already true by the time the recorder reports
            // the stop.
            stoppedService = true;
            recordService.stopRecord();
        }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Clearing the static reference leaves no path back to this activity once the stop has
        // finished.
        listener = null;
        binding.startMirroring.setEnabled(true);
        binding.startMirroring.setText(getString(R.string.start_mirroring));
    }
}
