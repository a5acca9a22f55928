/*
 * Runs one side of a socket file transfer between two devices on a shared network, in the sending
 * or receiving role chosen by the "isSender" intent extra. Each batch goes in two steps:
 * SendFileDataThread sends a JSON manifest of names and sizes to the peer's ReceiveFileDataThread,
 * and a second later SenderClass streams the raw bytes back to back to the peer's ReceiverClass,
 * which splits them by the announced sizes. The sender listens on 39957 and 39958 and sends to
 * 39947 and 39948, the receiver the reverse, so either side can send a further batch through
 * onResume. The threads share sharableFiles, fileNumber, bytesTransferred, totalSize and the timer
 * counters, and each end of a byte transfer, good or failed, calls createHistory to store the
 * session in shared preferences and log an analytics summary.
 */
package com.calvetec.shareme.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.adutils.AdSdk;
import com.calvetec.adutils.DynamicsAds;
import com.calvetec.shareme.R;
import com.calvetec.shareme.adapter.WiFiFileTransferAdapter;
import com.calvetec.shareme.model.AnalysisDetails;
import com.calvetec.shareme.model.CustomObject;
import com.calvetec.shareme.model.PreloadedGroup;
import com.calvetec.shareme.model.Shareable;
import com.calvetec.shareme.object.FileDetails;
import com.calvetec.shareme.object.TransferObject;
import com.calvetec.shareme.util.AdUtilsKt;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.Prefs;
import com.calvetec.shareme.util.SharableFiles;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both roles use the same layout and the same four worker thread types; only the ports, the header
 * labels and whether an ad is requested differ by role. Worker threads change the shared fields
 * directly and post view changes through runOnUiThread.
 */
public class HotspotTransferActivity extends BasicActivity {

    private final String TAG = "HotspotTransferActivity";
    private WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    TextView tvTimeLeft, tvTimeUnit, tvBytesSent, tvBytesUnit;
    private CircleImageView otherAvatar;
    private ProgressBar pbFileTransfer;
    /**
     * Every file of the session in display order, sent and received alike; fileNumber indexes it
     * while bytes move, and batches added by send-again or a later manifest are appended at the
     * end.
     */
    private ArrayList<Shareable> sharableFiles = new ArrayList<>();
    /**
     * Queue of files still to be sent: startSharing builds the URI list from it, and SenderClass
     * removes its head after each file, so an empty queue marks the last sent file.
     */
    private ArrayList<Shareable> tempFiles = new ArrayList<>();
    RecyclerView filesRecyclerView;
    WiFiFileTransferAdapter adapter;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Position in sharableFiles of the file whose bytes are moving now; it keeps counting across
     * batches and retries, which lines each new stream up with the entries appended after the
     * previous one.
     */
    private int fileNumber = 0;
    /**
     * Bytes moved in this session, summed over all files and batches; the rate and progress timers
     * read it once a second.
     */
    private long bytesTransferred = 0;

    /**
     * Value of bytesTransferred at the previous tick of the receiving rate timer, so the
     * difference is the bytes of the last second.
     */
    private long bytesTransferredOld = 0;

    /**
     * Announced size of every file in the session; the sender adds its selections, the receiver
     * adds each manifest's totalSize. It is the divisor for the progress bar, so while it is zero
     * the progress timers throw inside their try and show nothing.
     */
    private long totalSize = 0;
    /**
     * Sum of the sizes of files that finished, stored as totalBytesCompleted in the history.
     */
    private long currentSize = 0;
    /**
     * Count of finished files, used for the final progress bar value and the history's completion
     * ratio.
     */
    int completedFiles = 0;

    TextView senderText, sendLayoutButton, receiverText;
    private TextView filesCountText;
    private LinearLayout llCancel;
    private String mPath;
    WifiP2pInfo wifiP2pInfo;
    NetworkInfo networkInfo;
    InetAddress nonGroupOwnerAddress;

    /**
     * Consecutive rate ticks that reported "0 B"; the sixth in a row cancels the rate timer that
     * saw it. Both rate timers share this counter.
     */
    private int zeroCounter = 0;
    /**
     * First position in sharableFiles not yet announced to the peer. SendFileDataThread describes
     * the files from here to the end and then moves it to the end; onResume sets it to the old
     * list size before appending a new batch.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transfer_peer);
        // Keeps the screen on while this activity is in front, for the length of the transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean isBluetoothOn = AppUtils.getDefaultPreferences(HotspotTransferActivity.this).getBoolean("isBluetoothOn", false);
        if (isBluetoothOn) {
            AppUtils.getDefaultPreferences(HotspotTransferActivity.this).edit().putBoolean("isBluetoothOn", false).apply();
        }
        filesRecyclerView = findViewById(R.id.transfer_files_list);
        mContext = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adapter = new WiFiFileTransferAdapter(this);
        manager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        channel = manager.initialize(this, getMainLooper(), null);

        filesRecyclerView.setAdapter(adapter);
        tvBytesSent = findViewById(R.id.tvDataBytes);
        tvBytesUnit = findViewById(R.id.tvBytesUnit);
        tvTimeLeft = findViewById(R.id.tvTimeLeft);
        tvTimeUnit = findViewById(R.id.tvTimeUnit);
        pbFileTransfer = findViewById(R.id.pbFileTransfer);
        llCancel = findViewById(R.id.llCancelTransfer);
        senderText = findViewById(R.id.text);
        receiverText = findViewById(R.id.receive_name);
        otherAvatar = findViewById(R.id.image);
        sendLayoutButton = findViewById(R.id.sendLayoutButton);
        filesCountText = findViewById(R.id.text2);
        prefs = new Prefs(this);
        sendLayoutButton.setVisibility(View.GONE);

        Log.d(TAG, "Socket hostAddress: " + getIntent().getStringExtra("hostAddress"));
        //disable showing app rating card
        AppUtils.getDefaultPreferences(HotspotTransferActivity.this).edit().putBoolean("canShowRating", false).apply();
        LinearLayout transferAd = findViewById(R.id.transfer_ad);
        transferAd.removeAllViews();
        // logEvent sends each event name at most once per activity, so only the first of these
        // reaches analytics for this screen.
        if (getIntent().getBooleanExtra("isQr", false))
            logEvent("Scan_Connected", null);
        else
            logEvent("Avatar_Connected", null);

        // Sender role: shows the selection, announces it through startSharing and then listens on
        // 39957 and 39958 for any batch the receiver sends back.
        if (getIntent().getBooleanExtra("isSender",false)){
            transferAd.setVisibility(View.GONE);
            // getSelectedFiles asks SharableFiles again on each call; sharableFiles keeps every
            // file for display and history while tempFiles is the queue that SenderClass empties.
            if (getSelectedFiles() != null){
                sharableFiles.addAll(getSelectedFiles());
                tempFiles.addAll(getSelectedFiles());
            }
            if (adapter != null) {
                adapter.addSelectedFiles(sharableFiles);
            }

            // The "details" extra is a JSON object with the peer's "name" and "avatarId"; a
            // missing key throws JSONException, which leaves the later header fields as they were.
            if (getIntent().hasExtra("details")) {
                try {
                    JSONObject deviceDetails = new JSONObject(getIntent().getStringExtra("details"));

                    senderText.setText(prefs.getString("Key-User-Name") + " to ");
                    receiverText.setText(deviceDetails.getString("name"));
                    clientName = deviceDetails.getString("name");
                    otherAvatar.setImageResource(getAvatar(deviceDetails.getInt("avatarId")));
                    clientAvatar = deviceDetails.getInt("avatarId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // startSharing posts the manifest send one second later, so the listeners below start
            // first.
            startSharing();
            receiveFileDataClass = new ReceiveFileDataThread(39957);
            receiveFileDataClass.start();

            receiverClass = new ReceiverClass(39958);
            receiverClass.start();

        }else{
            // Receiver role: requests a native ad for non-pro users and listens on 39947 for
            // manifests and 39948 for file bytes, the ports the sender's threads target.
            if (!getIsUserPro()) {
                AdUtilsKt.requestNativeAd(this, AdSdk.ADType.Companion.getDEFAULT_AD(), getLifecycle(), this,
                        transferAd, DynamicsAds.Companion.getDynamicAdsId(getString(R.string.transfer_ad_unit),"transfer_ad_unit"), "transferPageAdClick");
            }
            receiveFileDataClass = new ReceiveFileDataThread(39947);
            receiveFileDataClass.start();

            receiverClass = new ReceiverClass(39948);
            receiverClass.start();

            if (getIntent().hasExtra("details")) {
                try {
                    JSONObject deviceDetails = new JSONObject(getIntent().getStringExtra("details"));
                    receiverText.setText(prefs.getString("Key-User-Name"));
                    senderText.setText(deviceDetails.getString("name") + " to ");
                    clientName = deviceDetails.getString("name");
                    otherAvatar.setImageResource(getAvatar(deviceDetails.getInt("avatarId")));
                    clientAvatar = deviceDetails.getInt("avatarId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // On the sender this sums the selection; on the receiver the list fills only when
        // ReceiveFileDataThread parses a manifest, which then rewrites this header itself.
        for (int i =0; i<sharableFiles.size();i++){
            totalSize+=sharableFiles.get(i).size;
        }
        // Only a count of exactly one uses the singular, so an empty list reads "0 files".
        if (sharableFiles.size() == 1)
            filesCountText.setText(sharableFiles.size() + " file, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");
        else
            filesCountText.setText(sharableFiles.size() + " files, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");

        // Opens the file picker with "sendAgain" both as an extra and in preferences; onResume
        // reads and clears the preference on return and sends the new selection to the same peer.
        sendLayoutButton.setOnClickListener(view -> {
            sendingAgain = true;
            Intent intent = new Intent(HotspotTransferActivity.this, SelectFilesActivity.class);
            intent.putExtra("sendAgain", true);
            AppUtils.getDefaultPreferences(HotspotTransferActivity.this).edit().putBoolean("sendAgain", true).apply();
            startActivity(intent);
        });
        if (getIntent().hasExtra("otherUserId"))
            clientDeviceId = getIntent().getStringExtra("otherUserId");

        // The dialog sets isCancelled before closing any socket, so the exceptions raised in
        // blocked accept, read and write calls reach catch blocks that already see the cancel:
        // SenderClass then does not retry and ReceiverClass leaves the view and the exception
        // record alone.
        llCancel.setOnClickListener(view -> new AlertDialog.Builder(HotspotTransferActivity.this).setTitle(R.string.cancel_file_transfer).setPositiveButton(R.string.option_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isCancelled = true;
                llCancel.setVisibility(View.GONE);
                if (senderClass != null) {
                    senderClass.closeSocket();
                }
                if (sendFileDataClass != null)
                {
                    sendFileDataClass.closeSocket();
                }
                if (receiverClass != null) {
                    receiverClass.closeSocket();
                }
                if (receiveFileDataClass != null) {
                    receiveFileDataClass.closeSocket();
                }

                // Saves the remaining-time text shown at the moment of cancel; createHistory
                // stores it under "time".
                time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();
                tvBytesSent.setText("Transfer Cancelled!");
                tvBytesSent.setTextSize(1, 30);
                tvBytesUnit.setText("");
                tvTimeLeft.setVisibility(View.GONE);
                tvTimeUnit.setVisibility(View.GONE);
                sendLayoutButton.setVisibility(View.GONE);
            }
        }).setNegativeButton(R.string.option_no, null).show());
    }

    Context mContext;
    HashMap<String, Boolean> map = new HashMap<>();

    /**
     * Deduplicates events by name through map, so repeated calls for the same name send nothing
     * after the first.
     */
    void logEvent(String name, Bundle bundle) {
        if (!map.containsKey(name)) {
            map.put(name, true);
            FirebaseAnalytics.getInstance(this).logEvent(name, bundle);
        }
    }

    /**
     * groupId keys both stored history entries, and senderId and receiverId key the analytics and
     * exception records; all stay fixed for the life of this activity, so later writes replace
     * earlier ones.
     */
    final long groupId = AppUtils.getUniqueNumber();
    final long senderId = AppUtils.getUniqueNumber();
    final long receiverId = AppUtils.getUniqueNumber();
    /**
     * Count of files in the latest manifest; ReceiverClass loops this many times over the incoming
     * byte stream.
     */
    int noOfFiles;

    /**
     * Accepts one connection on its port, reads a single serialized String holding the JSON
     * manifest, appends the described files to sharableFiles and then starts a fresh instance on
     * the same port for the next batch.
     */
    public class ReceiveFileDataThread extends Thread {
        ServerSocket serverSocket;
        Socket tempRec;
        int port;

        ReceiveFileDataThread( int port) {
            this.port = port;
        }


        @Override
        public void run() {
            try {
                // setReuseAddress has to be set before bind to apply, which lets the replacement
                // instance bind the same port right after this one closed.
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(port));
                Log.d(TAG, "fileData trying to connect : ");
                // Blocks until the peer's SendFileDataThread connects; closeSocket from cancel or
                // onDestroy ends the wait with an exception.
                tempRec = serverSocket.accept();
                // the file data is sent as a single String, which needs no class resolution
                ObjectInputStream objectInputStream = new ObjectInputStream(tempRec.getInputStream()) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in file data");
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in file data");
                    }
                };
                Object received = objectInputStream.readObject();
                // A null object also fails this test, so only a real String goes on to JSON
                // parsing.
                if (!(received instanceof String)) {
                    throw new InvalidClassException("Unexpected file data");
                }
                String fileData = (String) received;

                // The manifest has "totalFiles", "totalSize" and "filesData", the last being a
                // JSON array written out as a string, as SendFileDataThread builds it.
                JSONObject filesData = new JSONObject(fileData);
                Log.d(TAG, "fileData: " + filesData.toString());
                noOfFiles = filesData.getInt("totalFiles");
                long sizeFiles = filesData.getLong("totalSize");
                // Added rather than assigned, so every later batch grows the session total.
                totalSize += sizeFiles;
                JSONArray jsonArray = new JSONArray(filesData.getString("filesData"));
                // Reads totalFiles entries from the array; an array shorter than that count throws
                // JSONException, which ends this listener through the catch below.
                for (int i = 0; i < noOfFiles; i++) {
                    Log.d(TAG, "run: receiving " + noOfFiles);
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    Log.d(TAG, "transfer json " + filesData.toString());
                    // The URI is parsed from the bare file name until ReceiverClass writes the
                    // file and replaces it with the saved file's URI. "mimeType" is optional, the
                    // other keys are required.
                    Shareable shareable = new Shareable(object.getLong("id"), object.getString("friendlyName"), object.getString("fileName"), object.optString("mimeType"), object.getLong("date")
                            , object.getLong("size"),
                            Uri.parse(object.getString("fileName")), false);
                    if (object.has("packageName")) {
                        shareable.packageName = object.getString("packageName");
                    }
                    sharableFiles.add(shareable);
                    // Posted once per entry; the singular form is used only when the adapter's
                    // rows plus the announced count come to one.
                    runOnUiThread(() -> {
                        if (adapter != null && adapter.getItemCount() + noOfFiles > 1)
                            filesCountText.setText(adapter.getItemCount() + noOfFiles + " files, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");
                        else
                            filesCountText.setText(adapter.getItemCount() + noOfFiles + " file, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");
                    });
                }
                // After all entries are added, refreshes the last old row and then the whole list,
                // so the new entries appear before their bytes arrive.
                runOnUiThread(() ->
                {
                    if (adapter != null) {
                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        adapter.updateList(sharableFiles);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Closes this listener and starts a replacement on the same port, so each later
                // batch gets its own connection; the field now points at the replacement, which
                // cancel and onDestroy close.
                serverSocket.close();
                receiveFileDataClass = new ReceiveFileDataThread( port);
                receiveFileDataClass.start();
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e);
                e.printStackTrace();
                addExceptions(e, "HotspotTransferActivity");
            } finally {
                closeSocket();
                if (tempRec != null) {
                    try {
                        tempRec.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Closes only the listening socket; cancel and onDestroy use it to end a blocked accept.
         */
        void closeSocket() {
            if (serverSocket != null && serverSocket.isBound()) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Connects to the peer's manifest port, writes one String holding the JSON description of
     * every file from index on, then starts SenderClass on the next port to stream their bytes.
     */
    public class SendFileDataThread extends Thread {
        Socket socket;
        String hostAddress;
        int port;
        ArrayList<Uri> uris;

        public SendFileDataThread(String hostAddress, ArrayList<Uri> uris, int port) {
            this.hostAddress = hostAddress;
            this.port = port;
            this.uris = uris;
        }

        @Override
        public void run() {
            ObjectOutputStream objectOutputStream;
            OutputStream outputStream;
            try {
                socket = new Socket();
                socket.setReuseAddress(true);
                Log.d(TAG, "fileData trying to connect : " + port);
                // Waits up to 5 seconds for the connection before the catch takes over.
                socket.connect(new InetSocketAddress(hostAddress, port), 5000);
                outputStream = socket.getOutputStream();
                objectOutputStream = new ObjectOutputStream(outputStream);
                JSONObject object = new JSONObject();
                // Sums only the files not yet announced. Example: with five files and index 3, the
                // sizes at positions 3 and 4 make up totalSize.
                long batchSize = 0;
                for (int i = index; i < sharableFiles.size(); i++) {
                    batchSize += sharableFiles.get(i).size;
                }
                object.put("totalSize", batchSize);
                // The count comes from uris, which startSharing builds from the tempFiles queue,
                // while the entries below come from sharableFiles from index on;
                // ReceiveFileDataThread reads totalFiles entries, so fewer entries than uris make
                // it throw.
                object.put("totalFiles", uris.size());
                JSONArray array = new JSONArray();
                // Advances the shared index itself, so a later call starts after these files. Both
                // "fileSize" and "size" carry the size; the receiver reads "size" and the optional
                // "packageName".
                for ( ; index<sharableFiles.size(); index++) {
                    JSONObject json = new JSONObject();
                    json.put("fileSize", sharableFiles.get(index).size);
                    json.put("id", sharableFiles.get(index).id);
                    json.put("friendlyName", sharableFiles.get(index).friendlyName);
                    json.put("fileName", sharableFiles.get(index).fileName);
                    json.put("mimeType", sharableFiles.get(index).mimeType);
                    json.put("date", sharableFiles.get(index).date);
                    json.put("size", sharableFiles.get(index).size);
                    json.put("packageName", sharableFiles.get(index).packageName);
                    array.put(json);

                }
                index = sharableFiles.size();
                object.put("filesData", array.toString());
                Log.d(TAG, "fileData: " + object.toString());
                // Written as a String object to match the receiver, which rejects anything whose
                // class would need resolving.
                objectOutputStream.writeObject(object.toString());

                // Closing the streams ends the peer's read of this manifest.
                objectOutputStream.close();
                outputStream.close();
                // Waits one second on the main looper before opening the byte stream on port + 1,
                // giving the peer's ReceiveFileDataThread time to append the entries and set the
                // noOfFiles that ReceiverClass reads.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    senderClass = new SenderClass(hostAddress, uris, port + 1);
                    senderClass.start();
                }, 1000);
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e);
                addExceptions(e, "HotspotTransferActivity");
                e.printStackTrace();
                closeSocket();
                if (tryFileData < 6) {
                    sendFileDataClass = new SendFileDataThread(hostAddress,uris,  port);
                    sendFileDataClass.start();
                    tryFileData++;
                }
            } finally {
                // Closes the connection on success and failure alike.
                if (socket != null && socket.isConnected()) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        Log.d(TAG, "Exception " + e);
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Closes the client socket if bound, which ends a blocked connect or write.
         */
        void closeSocket() {
            if (socket != null && socket.isBound()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Manifest retry counter for the whole activity, read and raised in SendFileDataThread's
     * catch.
     */
    int tryFileData = 0;


    /** Cancels a failed transfer's timers and closes its stream or socket. */
    private static void releaseTransfer(Closeable stream, Timer... timers) {
        // Null entries are skipped because a failure can come before a timer is created; the
        // varargs form also lets a socket be closed alone.
        for (Timer timer : timers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the bytes of each URI back to back over one connection, with no per-file header; the
     * peer's ReceiverClass splits the stream by the manifest sizes, so the split only lines up
     * when each file's byte count equals its announced size.
     */
    public class SenderClass extends Thread {
        Socket socket;
        /**
         * The latest timer of each kind and the open file stream, kept in fields so the catch
         * block can cancel and close them through releaseTransfer.
         */
        Timer secondsTimer;
        Timer rateTimer;
        Timer progressTimer;
        InputStream fileStream;
        /**
         * Files fully written by this instance; a retry passes the URIs after this many, so it
         * resumes with the first unfinished file.
         */
        int filesDone = 0;
        byte[] buf = new byte[1024];
        int len;
        /**
         * Bytes written by this instance across all its files, used only in the per-file log.
         */
        long total = 0;
        int port;
        ArrayList<Uri> uris;
        String hostAddress;

        public SenderClass(String hostAddress, ArrayList<Uri> uris, int port) {
            this.hostAddress = hostAddress;
            this.uris = uris;
            this.port = port;
        }

        @Override
        public void run() {
            OutputStream outputStream;
            try {
                socket = new Socket();
                socket.setReuseAddress(true);
                Log.d(TAG, "Socket : waiting for sending " + port);
                // Waits up to 2 seconds for the peer's ReceiverClass to accept.
                socket.connect(new InetSocketAddress(hostAddress, port), 2000);
                outputStream = socket.getOutputStream();

                runOnUiThread(() -> sendLayoutButton.setVisibility(View.GONE));
                // Counts elapsed seconds for the speed figures in createHistory and
                // addAnalyticsData. It is cancelled after every file is written, or when sending
                // fails.
                Timer timer = new Timer();
                secondsTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timeSeconds++;
                    }
                }, 0, 1000);
                // Walks the URIs in the same order as sharableFiles from fileNumber on, so
                // sharableFiles.get(fileNumber) is the entry of the current URI.
                for (Uri uri : uris) {
                    Log.d(TAG, "run: transferCancel " + sharableFiles.size() + "  " + fileNumber + " " + sharableFiles.get(fileNumber).status);

                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    fileStream = inputStream;
                    // Announced size, the divisor for this file's percent; a size of 0 makes that
                    // division throw, which the inner catch prints while the write still happens.
                    long size = sharableFiles.get(fileNumber).size;
                    // Per-file counters read by the rate timer: totalProgress is this file's bytes
                    // so far and oldProgress its value at the previous tick.
                    CustomObject progress = new CustomObject();
                    progress.dataIncrement = 0;
                    progress.totalProgress = 0;
                    progress.oldProgress = 0;

                    // A rate timer per file, run at once and then every second, which also feeds
                    // the time-left display through setTimeRemaining.
                    Timer t = new Timer();
                    rateTimer = t;
                    t.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer ticks once a second, and the rate is the growth of the
                            // byte count since the last tick. Example: oldProgress 9,728
                            // and totalProgress now 60,000 give 50,272 bytes for this second.
                            long rateBytes = progress.totalProgress - progress.oldProgress;
                            String[] transferRate = {SharableFiles.Companion.sizeExpression(rateBytes, false)};
                            progress.oldProgress = progress.totalProgress;
                            Log.d(TAG, transferRate[0]);
                            // The test depends on sizeExpression printing zero as "0 B"; six such
                            // ticks in a row (counter above 5) cancel this timer for the rest of
                            // the file.
                            if (transferRate[0].equals("0 B"))
                                zeroCounter++;
                            else
                                zeroCounter = 0;
                            if (zeroCounter > 5)
                                t.cancel();
                            runOnUiThread(() -> {
                                try {
                                    // Divides the bytes left by the bytes written in the last
                                    // one-second tick and passes milliseconds to
                                    // setTimeRemaining. The retry below parses the
                                    // sizeExpression text instead, swapping a decimal comma for
                                    // a dot for locales that print one.
                                    if (rateBytes > 0) {
                                        // Example: 10,000,000 bytes left at 500,000 bytes in the
                                        // last second give 20,000 ms, which shows as 20 seconds.
                                        long totalTime = (totalSize - bytesTransferred) * 1000 / rateBytes;
                                        setTimeRemaining(totalTime);
                                    }
                                } catch (Exception e) {
                                    try {
                                        // Example: "1,5 MB" becomes "1.5 MB", loses its last two
                                        // characters, parses as 1.5 and truncates to 1.
                                        transferRate[0] = transferRate[0].replace(",", ".");
                                        int transferRateInt = (int) Float.parseFloat(transferRate[0].substring(0, transferRate[0].length() - 2).trim());

                                        if (transferRateInt > 0) {
                                            long totalTime = (totalSize - bytesTransferred) / (transferRateInt * 1024);
                                            setTimeRemaining(totalTime);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                        }
                    }, 0, 1000);
                    Timer timer1 = new Timer();
                    progressTimer = timer1;
                    // Progress timer for this file: once a second it redraws the current row and
                    // the header from bytesTransferred, and it is cancelled when the file's last
                    // byte is written.
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread( () -> {
                                try {
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(fileNumber, sharableFiles.get(fileNumber));
                                    }
                                    String data = SharableFiles.Companion.sizeExpression(bytesTransferred, false);
                                    // The 100L keeps the product in long arithmetic; e.g.
                                    // 30,000,000 of 120,000,000 bytes sets 25.
                                    pbFileTransfer.setProgress((int) (bytesTransferred * 100L / totalSize));
                                    // Splits the size text by position: the last two characters go
                                    // to the unit label and the rest to the figure, e.g. "3.2 MB"
                                    // gives "MB" and "3.2 ".
                                    tvBytesUnit.setText(data.substring(data.length() - 2) + getResources().getString(R.string.sent));
                                    tvBytesSent.setText(data.substring(0, data.length() - 2));
                                    tvBytesSent.setTextSize(2, 30);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            });

                        }
                    }, 0, 1000);
                    Log.d(TAG, "File Start");
                    // Reads in 1024-byte chunks until the content stream reports its end; each
                    // chunk's bookkeeping is done before it is written to the socket.
                    while ((len = inputStream.read(buf)) != -1) {
                        total += len;
                        progress.dataIncrement = len;
                        try {
                            // totalProgress gets len added once per chunk, so it counts the bytes
                            // of this file written so far.
                            progress.totalProgress = progress.totalProgress + progress.dataIncrement;
                            bytesTransferred += progress.dataIncrement;
                            // Example: 60,000 of 120,000 bytes gives 50 percent.
                            sharableFiles.get(fileNumber).progress = (int) (progress.totalProgress * 100 / size);
                            sharableFiles.get(fileNumber).sentSize = progress.totalProgress;
                        }catch (Exception e){
                        e.printStackTrace();
                        }

                        outputStream.write(buf, 0, len);
                    }
                    // The progress timer stops with the file; the rate timer t is cancelled later
                    // on the main thread together with the row's final update.
                    timer1.cancel();
                    Log.d(TAG, "check transfer for file " + fileNumber + "  total " + total + " current " + sharableFiles.get(fileNumber).sentSize + "  " + sharableFiles.get(fileNumber).size);
                    // The file counts as done once its stream has been fully written, with no
                    // acknowledgement from the peer.
                    currentSize += sharableFiles.get(fileNumber).size;
                    completedFiles++;
                    Bundle bundle = new Bundle();
                    bundle.putString("fileTypes", sharableFiles.get(fileNumber).mimeType);
                    bundle.putString("fileSize", "" + sharableFiles.get(fileNumber).size);
                    // For entries whose MIME type contains "apk", the event carries the file name
                    // under "packageName".
                    if (sharableFiles.get(fileNumber).mimeType.contains("apk"))
                        bundle.putString("packageName", "" + sharableFiles.get(fileNumber).fileName);
                    bundle.putString("deviceModel", Build.DEVICE + " " + Build.MODEL);
                    bundle.putInt("OSVersion", Build.VERSION.SDK_INT);
                    bundle.putString("brand", Build.BRAND);
                    firebaseAnalytics.logEvent("sendFile", bundle);
                    // sent keeps the finished file's position for the posted block, since
                    // fileNumber moves on to the next file before that block runs.
                    int sent = fileNumber++;
                    filesDone++;
                    runOnUiThread(() -> {
                        t.cancel();
                        sharableFiles.get(sent).progress = 100;
                        sharableFiles.get(sent).sentSize = sharableFiles.get(sent).size;
                        Log.d(TAG, (sent + 1) + "- File sent size "+ sharableFiles.get(sent).sentSize +"  " +
                                "" +sharableFiles.get(sent).size);
                        // The head of tempFiles is the file just finished; when the queue empties
                        // the view switches to the completed state and shows the send-again
                        // button.
                        tempFiles.remove(0);
                        if (!tempFiles.isEmpty()){
                            if (adapter!= null){
                                adapter.notifyItemChanged(sent,sharableFiles.get(sent));
                            }

                        }else {
                            if (adapter != null){
                                adapter.notifyItemChanged(sent,sharableFiles.get(sent));
                                adapter.notifyDataSetChanged();
                            }
                            // Whole-number percent of finished files, e.g. 3 of 4 gives 75.
                            pbFileTransfer.setProgress((int) (completedFiles * 100 / sharableFiles.size()));
                            sendLayoutButton.setVisibility(View.VISIBLE);

                            SharableFiles.Companion.sizeExpression(currentSize, false);

                            // Keeps the last remaining-time text for createHistory.
                            time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();
                            tvBytesSent.setText(getString(R.string.transfer_complete));
                            tvBytesSent.setTextSize(1,30);
                            tvBytesUnit.setText("");
                            tvTimeLeft.setVisibility(View.GONE);
                            tvTimeUnit.setVisibility(View.GONE);
                        }
                    });
                    inputStream.close();
                    FirebaseAnalytics.getInstance(HotspotTransferActivity.this).logEvent("Files_Sent_Success", null);

                }
                // Stops the seconds counter only after the last file; the socket's output is then
                // closed so the peer sees the end of the stream.
                timer.cancel();
                runOnUiThread(() -> llCancel.setVisibility(View.GONE));
                outputStream.close();
            } catch (Exception e) {
                // Stops the timers and closes the file stream that were live when the failure
                // came, so no timer keeps firing after this thread ends.
                releaseTransfer(fileStream, secondsTimer, rateTimer, progressTimer);
                // After a user cancel only analytics events are logged and no retry is made.
                if (isCancelled) {
                    for (int i = 0; i <= tempFiles.size(); i++) {

                        FirebaseAnalytics.getInstance(HotspotTransferActivity.this).logEvent("Files_Sent_Failed", null);
                        }

                } else {
                    // tryCount is shared and never reset; a retry runs while it is at most 6, so
                    // at most seven retries in the activity's life, after which the view shows the
                    // cancelled state.
                    if (tryCount > 6) {
                        runOnUiThread(() -> {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();
                                tvBytesSent.setText("Transfer Cancelled!");
                                tvBytesSent.setTextSize(1,30);
                                tvBytesUnit.setText("");
                                tvTimeLeft.setText("");
                                tvTimeUnit.setText("");
                            });
                        });
                    } else {
                        closeSocket();
                        tryCount++;
                        // Resumes with the URIs after the finished ones on the same port. Example:
                        // five URIs and a failure in the third give filesDone 2 and a retry with
                        // the last three; fileNumber still points at the third file, so indexes
                        // stay aligned.
                        senderClass = new SenderClass(hostAddress, new ArrayList<>(uris.subList(filesDone, uris.size())), port);
                        senderClass.start();
                    }
                    Log.d(TAG, "Exception " + e);
                    e.printStackTrace();
                    addExceptions(e, "HotspotTransferActivity");
                }
                // Any non-empty log makes createHistory record the transfer as failed.
                log = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                if (socket != null && socket.isConnected()) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        Log.d(TAG, "Exception " + e);
                        e.printStackTrace();
                    }
                }
                // Runs after every end, including failed attempts before a retry, and each call
                // replaces the entries under the same groupId.
                createHistory();
            }
        }

        /**
         * Closes the client socket, which makes a blocked write fail and enter the catch.
         */
        void closeSocket() {
            if (socket != null && socket.isBound()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * One-second ticks counted by the seconds timers of both SenderClass and ReceiverClass;
     * createHistory and addAnalyticsData divide totalSize by it for the average speed.
     */
    long timeSeconds;


    /**
     * SenderClass retry counter for the whole activity.
     */
    int tryCount = 0;

    /**
     * Returns the current file selection kept in SharableFiles.
     */
    public ArrayList<Shareable> getSelectedFiles() {
        return SharableFiles.Companion.getSelectedSharableFiles();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets "canShowRating" false again on each return, e.g. after coming back from the picker.
        AppUtils.getDefaultPreferences(HotspotTransferActivity.this).edit().putBoolean("canShowRating", false).apply();
        sendingAgain = false;
        // The flag is cleared first so only the first resume after a send-again picks up the new
        // selection.
        if (AppUtils.getDefaultPreferences(HotspotTransferActivity.this).getBoolean("sendAgain", false)) {
            AppUtils.getDefaultPreferences(HotspotTransferActivity.this).edit().putBoolean("sendAgain", false).apply();
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
            ArrayList<Shareable> sendingFileArrayList = getSelectedFiles();
        // Marks the first new position so the next manifest describes only the new files. Example:
        // three files already listed and two chosen now give index 3 and a manifest for positions
        // 3 and 4.
        index = sharableFiles.size();
        sharableFiles.addAll(sendingFileArrayList);
        // tempFiles is empty once the previous batch was sent, so startSharing builds its URIs
        // from the new files only.
        tempFiles.addAll(sendingFileArrayList);
        if (adapter != null) {
            adapter.updateList(sharableFiles);
            adapter.notifyDataSetChanged();
            llCancel.setVisibility(View.VISIBLE);
        }
        for (Shareable file: sendingFileArrayList){
            // The new sizes join the session total, which the progress bar and time estimate
            // divide by.
            totalSize+=file.size;
            Log.d(TAG, "onResume: " + file.fileName);
        }

        if (sharableFiles.size() == 1)
            filesCountText.setText(sharableFiles.size() + " file, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");
        else
            filesCountText.setText(sharableFiles.size() + " files, " + SharableFiles.Companion.sizeExpression(totalSize, false) + " total ");

            startSharing();
        }
    }

    /**
     * Sends the pending queue to the peer: builds the URI list from tempFiles and, a second later,
     * starts SendFileDataThread on the peer's manifest port, 39947 when this side is the sender
     * and 39957 when it is the receiver.
     */
    public void startSharing() {
        if (!tempFiles.isEmpty()) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (Shareable sharableFile : tempFiles) {
                uris.add(sharableFile.uri);
            }
            // The no-argument Handler posts to the looper of the calling thread, here the main
            // thread in onCreate and onResume.
            new Handler().postDelayed(() -> {
                                if (getIntent().getBooleanExtra("isSender",false)){
                                    sendFileDataClass = new SendFileDataThread(getIntent().getStringExtra("hostAddress"), uris, 39947);
                                    sendFileDataClass.start();
                                }else{
                                    sendFileDataClass = new SendFileDataThread(getIntent().getStringExtra("hostAddress"), uris, 39957);
                                    sendFileDataClass.start();
                                }
            }, 1000);
        }
        // The cancel row is shown even when the queue was empty.
        llCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Latest instance of each worker; each thread replaces its own field on restart or retry, so
     * cancel and onDestroy close the current one.
     */
    ReceiverClass receiverClass;
    SendFileDataThread sendFileDataClass;
    ReceiveFileDataThread receiveFileDataClass;
    SenderClass senderClass;
    Prefs prefs;

    // created sub thread for every process
    public class ReceiverClass extends Thread {
        /**
         * Listens on its port for the peer's SenderClass, reads noOfFiles files from the single
         * stream into the app folder on external storage, marks each finished entry and then
         * starts a fresh listener on the same port for the next batch.
         */
        ServerSocket serverSocket;
        Socket socket;
        Timer rateTimer;
        Timer secondsTimer;
        Timer progressTimer;
        /**
         * The latest timers and open output stream, kept so the catch can cancel and close them.
         */
        FileOutputStream fileStream;
        byte[] buffer = new byte[1024];
        int length;
        /**
         * Set when a written file's length differs from its announced size; it is never cleared in
         * this instance, so the success steps are skipped for every later file too and the view
         * ends in the cancelled state.
         */
        boolean isInterupted = false;
        int port;


        ReceiverClass( int port) {
            this.port = port;
        }

        @Override
        public void run() {
            try {
                serverSocket = new ServerSocket();
                // Set before bind so the replacement listener can reuse the port at once.
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(port));
                Log.d(TAG, "Socket : waiting for receiving " + port);
                // Only one connection is taken; the peer's SenderClass connects here after its
                // manifest was sent.
                socket = serverSocket.accept();
                InputStream inputStream = socket.getInputStream();

                runOnUiThread(() -> sendLayoutButton.setVisibility(View.GONE));
                Timer t = new Timer();
                rateTimer = t;
                // One rate timer for the whole connection, based on the session byte counter and
                // its value at the last tick.
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        String[] transferRate = {SharableFiles.Companion.sizeExpression(bytesTransferred - bytesTransferredOld, false)};
                        long rateBytes = bytesTransferred - bytesTransferredOld;
                        bytesTransferredOld = bytesTransferred;
                        Log.d(TAG, transferRate[0]);
                        if(transferRate[0].equals("0 B"))
                            zeroCounter++;
                        else
                            zeroCounter=0;
                        if(zeroCounter>5)
                            t.cancel();
                        runOnUiThread(() -> {
                            try {
                                if (rateBytes > 0) {
                                    long totalTime = (totalSize - bytesTransferred) * 1000 / rateBytes;
                                    setTimeRemaining(totalTime);
                                }
                            }catch (Exception e){
                                try {
                                    transferRate[0] = transferRate[0].replace(",", ".");
                                    int transferRateInt = (int) Float.parseFloat(transferRate[0].substring(0, transferRate[0].length() - 2).trim());

                                    if (transferRateInt > 0) {
                                        long totalTime = (totalSize - bytesTransferred) / (transferRateInt * 1024);
                                        setTimeRemaining(totalTime);
                                    }
                                }catch (Exception ignored){

                                }
                            }
                        });

                    }
                }, 0, 1000);
                Timer timer = new Timer();
                secondsTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timeSeconds++;
                    }
                }, 0, 1000);
                // Uses the count from the latest manifest; fileNumber continues from earlier
                // batches, so the first entry read is the first one appended by that manifest.
                for (int i = 0; i < noOfFiles; i++) {
                    String fileName = sharableFiles.get(fileNumber).fileName;
                    Log.d(TAG, fileName);
                    // Files are written under a folder named after the app in the external storage
                    // root, keeping any subfolders in the announced name.
                    File appDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    File fileDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + fileName);
                    // the name comes from the other device, so it must stay inside the app folder
                    if (!fileDir.getCanonicalPath().startsWith(appDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }

                    // Creates missing parent folders for names with subfolders, e.g. "docs/a.pdf".
                    File parentFileDir = new File(fileDir.getParent());
                    if (!parentFileDir.exists()) {
                        parentFileDir.mkdirs();
                        fileDir.createNewFile();
                    } else {
                        fileDir.createNewFile();
                    }
                    long fileSize = sharableFiles.get(fileNumber).size;
                    long total = 0;
                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // name replaces the old content.
                    FileOutputStream fileOutputStream = new FileOutputStream(fileDir);
                    fileStream = fileOutputStream;
                    Timer timer1 = new Timer();
                    progressTimer = timer1;
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                try {
                                    // Skips the row update while the adapter has no row yet for
                                    // this file.
                                    if (adapter != null && adapter.getItemCount() != fileNumber) {
                                        adapter.notifyItemChanged(fileNumber, sharableFiles.get(fileNumber));
                                    }
                                    String data = SharableFiles.Companion.sizeExpression(bytesTransferred, false);
                                    pbFileTransfer.setProgress((int) (bytesTransferred * 100L / totalSize));
                                    tvBytesUnit.setText(data.substring(data.length() - 2) + getResources().getString(R.string.sent));
                                    tvBytesSent.setText(data.substring(0, data.length() - 2));
                                    tvBytesSent.setTextSize(2, 30);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            });
                        }
                    }, 0, 1000);

                    // Reads exactly the announced size, capping each read at the bytes left so the
                    // next file's bytes stay in the stream. Example: 2,500 bytes are read as 1024,
                    // 1024 and 452.
                    while (total < fileSize) {
                        length = inputStream.read(buffer, 0, ((fileSize - total) > buffer.length ? buffer.length : (int) (fileSize - total)));
                        // End of stream before the full size breaks out; the length check below
                        // then flags the file.
                        if (length == -1) {
                            break;
                        }

                        fileOutputStream.write(buffer, 0, length);
                        total += length;
                        bytesTransferred += length;
                        // A missing row makes the list refresh instead; the entry's progress is
                        // not updated for that chunk.
                        if (adapter != null && adapter.getItemCount() == fileNumber) {
                            Log.d(TAG, "new");
                            runOnUiThread(() -> {
                                if (adapter != null) {
                                    adapter.updateList(sharableFiles);
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        } else {
                            sharableFiles.get(fileNumber).progress = (int) (total * 100 / fileSize);
                            sharableFiles.get(fileNumber).sentSize = total;
                        }
                    }
                    timer1.cancel();
                    Log.d(TAG, "check transfer for file " + fileNumber + " flength " + fileDir.length() + " filesize " + fileSize + "  total " + total + " current " + sharableFiles.get(fileNumber).sentSize + "  " + sharableFiles.get(fileNumber).size);
                    // Compares the bytes on disk with the announced size, so a short file marks
                    // the rest of this instance interrupted.
                    if (fileDir.length() != fileSize) {
                        isInterupted = true;
                        logEvent("Files_Received_Failed", null);
                    }
                    if (!isInterupted) {
                        // Replaces the name-based URI with the saved file's and asks the media
                        // scanner to index it.
                        sharableFiles.get(fileNumber).uri = Uri.parse(fileDir.toURI().toString());
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileDir.toURI().toString())));
                        sharableFiles.get(fileNumber).progress = 100;
                        sharableFiles.get(fileNumber).sentSize = fileSize;
                        runOnUiThread(() -> {
                            if (adapter != null) {
                                adapter.updateList(sharableFiles);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        FirebaseAnalytics.getInstance(HotspotTransferActivity.this).logEvent("Files_Received_Success", null);
                    }
                    // Counts the file as done only when its recorded size equals the announced
                    // one.
                    if (sharableFiles.get(fileNumber).sentSize == sharableFiles.get(fileNumber).size) {
                        currentSize += sharableFiles.get(fileNumber).size;
                        completedFiles++;
                    }
                    // Advances even for a short file, so the next file maps to the next entry.
                    fileNumber++;
                    fileOutputStream.close();
                }
                timer.cancel();
                SharableFiles.Companion.sizeExpression(currentSize, false);
                runOnUiThread(() -> {
                    try {
                        // On the main thread: the completed state and the send-again button when
                        // every file matched its size, otherwise the cancelled state and a
                        // "TransferFailed" event.
                        if (!isInterupted) {
                            time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();

                            t.cancel();
                            if (sharableFiles.size()>0)
                            pbFileTransfer.setProgress(completedFiles * 100 / sharableFiles.size());
                            tvBytesSent.setText(getString(R.string.transfer_complete));
                            tvBytesSent.setTextSize( 1, 30);
                            tvBytesUnit.setText("");
                            tvTimeLeft.setVisibility(View.GONE);
                            tvTimeUnit.setVisibility(View.GONE);
                            sendLayoutButton.setVisibility(View.VISIBLE);

                        } else {
                            t.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("reason", "user interrupted");

                            logEvent("TransferFailed", bundle);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();
                                    tvBytesSent.setText("Transfer Cancelled!");
                                    tvBytesSent.setTextSize(1,30);
                                    tvBytesUnit.setText("");
                                    tvTimeLeft.setText("");
                                    tvTimeUnit.setText("");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Closes this connection and starts a new listener on the same port, so the peer's
                // next batch finds one waiting.
                inputStream.close();
                serverSocket.close();
                receiverClass = new ReceiverClass(port);
                receiverClass.start();
                Bundle bundle = new Bundle();
                bundle.putString("deviceModel", Build.DEVICE + " " + Build.MODEL);
                bundle.putInt("OSVersion", Build.VERSION.SDK_INT);
                bundle.putString("brand", Build.BRAND);
                firebaseAnalytics.logEvent("receiveFile", bundle);
            } catch (Exception e) {
                // Cancels the timers and closes the output file, then the accepted socket and the
                // listener; no replacement listener is started after a failure.
                releaseTransfer(fileStream, rateTimer, secondsTimer, progressTimer);
                releaseTransfer(socket);
                closeSocket();
                // After a user cancel the view and the exception record are left alone; the
                // message still goes to log.
                if (!isCancelled) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "Exception777 " + e);

                            time = tvTimeLeft.getText() + " " + tvTimeUnit.getText();
                            tvBytesSent.setText("Transfer Cancelled!");
                            tvBytesSent.setTextSize(1,30);
                            tvBytesUnit.setText("");
                            tvTimeLeft.setText("");
                            tvTimeUnit.setText("");

                        }
                    });
                    addExceptions(e, "HotspotTransferActivity");
                }
                log = e.getMessage() != null ? e.getMessage() : e.toString();
                e.printStackTrace();
            } finally {
                // createHistory runs after every end of the receive, success or not.
                createHistory();

            }
        }


        /**
         * Closes both the listener and the accepted connection, so a blocked accept or a blocked
         * read both end.
         */
        void closeSocket() {
            if (serverSocket != null && serverSocket.isBound()) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Remaining-time text saved when the transfer ends or is cancelled; createHistory stores it.
     */
    String time = "";
    String clientName = "";
    int clientAvatar = -1;
    String clientDeviceId = "";
    boolean isCancelled = false;
    private boolean sendingAgain = false;
    /**
     * Message of the latest worker failure; empty means success for createHistory.
     */
    String log = "";
    String senderName = "";



    /**
     * Takes milliseconds and shows only the largest non-zero unit. Example: 150,000 ms gives 0
     * hours and 2 minutes, shown as "2 mins". Zero or negative values reach the seconds form.
     */
    void setTimeRemaining(long time) {
        try {
            // Hours wrap at 24, so 25 hours shows as 1.
            long hours = (time / (60 * 60 * 1000) % 24);
            long minutes = (time / (60 * 1000)) % 60;
            long seconds = ((time / 1000) % 60);

            if (hours > 0) {

                tvTimeLeft.setText(hours + "");
                tvTimeUnit.setText("hours" + "\n"+getString(R.string.text_left));
            } else if (minutes > 0) {

                tvTimeLeft.setText(minutes + "");
                tvTimeUnit.setText("mins" + "\n"+getString(R.string.text_left));
            } else {

                tvTimeLeft.setText(seconds + "");
                tvTimeUnit.setText(getString(R.string.text_secs) + "\n"+getString(R.string.text_left));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Exceptions whose message contains "Socket closed" are what closeSocket produces in blocked
     * calls during cancel or teardown, and they are not recorded. A null message throws inside the
     * try, and nothing is stored then. A record is kept only when both ids are known, under
     * senderId, so each call replaces the previous one.
     */
    void addExceptions(Exception e, String tag) {
        try {
            if (e.getMessage().contains("Socket closed"))
                return;
            SharedPreferences sharedPreferences = getSharedPreferences("ExceptionDetails", MODE_PRIVATE);
            Gson gson = new Gson();

            AnalysisDetails analysisDetails = new AnalysisDetails();
            // The local user id goes into the sender or receiver field by this side's role and the
            // peer's id into the other.
            if (getIntent().getBooleanExtra("isSender", false)) {
                analysisDetails.sender = prefs.getString("userId");
                analysisDetails.receiver = clientDeviceId;
            } else {
                analysisDetails.receiver = prefs.getString("userId");
                analysisDetails.sender = clientDeviceId;
            }
            // The mode tells QR connections from avatar connections by the "isQr" extra.
            if (getIntent().getBooleanExtra("isQr", false))
                analysisDetails.mode = "hotspotQrFlow";
            else
                analysisDetails.mode = "hotspotAvatarFlow";

            analysisDetails.device = Build.DEVICE;
            analysisDetails.model = Build.MODEL;
            analysisDetails.manufacturer = Build.MANUFACTURER;
            analysisDetails.product = Build.PRODUCT;
            analysisDetails.totalRam = AppUtils.getMemorySize(this, false);
            analysisDetails.availableRam = AppUtils.getMemorySize(this, true);
            analysisDetails.osVersion = Build.VERSION.SDK_INT;
            analysisDetails.brand = Build.BRAND;
            // Version and application id are fixed values, not read from the package.
            analysisDetails.appVersion = 209;
            analysisDetails.applicationId = "com.sharekaro.shareit";
            analysisDetails.exception = e.getMessage();
            analysisDetails.exceptionAt = tag;
            if(!clientDeviceId.equals("") && !prefs.getString("userId").equals("")){
                String json = gson.toJson(analysisDetails);
                sharedPreferences.edit().putString("" + senderId, json).apply();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds two records for the preferences file "AnalysisDetails": one with this device as
     * sender listing entries whose isSent is true, and one with it as receiver listing the rest.
     * Each is stored under senderId or receiverId only when both ids are known and it lists at
     * least one file.
     */
    void addAnalyticsData() {
        try {

            SharedPreferences sharedPreferences = getSharedPreferences("AnalysisDetails", MODE_PRIVATE);
            Gson gson = new Gson();

            AnalysisDetails analysisDetails = new AnalysisDetails();

            analysisDetails.sender = prefs.getString("userId");
            analysisDetails.receiver = clientDeviceId;
            if (getIntent().getBooleanExtra("isQr", false))
                analysisDetails.mode = "hotspotQrFlow";
            else
                analysisDetails.mode = "hotspotAvatarFlow";

            analysisDetails.device = Build.DEVICE;
            analysisDetails.model = Build.MODEL;
            analysisDetails.manufacturer = Build.MANUFACTURER;
            analysisDetails.product = Build.PRODUCT;
            analysisDetails.totalRam = AppUtils.getMemorySize(this, false);
            analysisDetails.availableRam = AppUtils.getMemorySize(this, true);
            analysisDetails.adId = getString(R.string.transfer_ad_unit);
            analysisDetails.osVersion = Build.VERSION.SDK_INT;
            analysisDetails.brand = Build.BRAND;
            analysisDetails.appVersion = 209;
            analysisDetails.appVersionName = "4.09";
            analysisDetails.applicationId = "com.sharekaro.shareit";


            AnalysisDetails analysisDetailsReceiver = new AnalysisDetails();

            analysisDetailsReceiver.receiver = prefs.getString("userId");
            analysisDetailsReceiver.sender = clientDeviceId;
            if (getIntent().getBooleanExtra("isQr", false))
                analysisDetailsReceiver.mode = "hotspotQrFlow";
            else
                analysisDetailsReceiver.mode = "hotspotAvatarFlow";

            analysisDetailsReceiver.device = Build.DEVICE;
            analysisDetailsReceiver.model = Build.MODEL;
            analysisDetailsReceiver.manufacturer = Build.MANUFACTURER;
            analysisDetailsReceiver.product = Build.PRODUCT;
            analysisDetailsReceiver.totalRam = AppUtils.getMemorySize(this, false);
            analysisDetailsReceiver.availableRam = AppUtils.getMemorySize(this, true);
            analysisDetailsReceiver.adId = getString(R.string.transfer_ad_unit);
            analysisDetailsReceiver.osVersion = Build.VERSION.SDK_INT;
            analysisDetailsReceiver.brand = Build.BRAND;
            analysisDetailsReceiver.appVersion = 209;
            analysisDetailsReceiver.appVersionName = "4.09";
            analysisDetailsReceiver.applicationId = "com.sharekaro.shareit";

            ArrayList<FileDetails> fileDetailsSender = new ArrayList<>();
            ArrayList<FileDetails> fileDetailsReceiver = new ArrayList<>();

            long totalSizeSender = 0;
            long totalSizeReceiver = 0;
            for ( Shareable file : sharableFiles) {
                FileDetails fileDetails;
                if (file.isSent) {
                    if (file.fileName.endsWith(".apk")) {
                        // Entries whose name ends in ".apk" also carry their package name; the
                        // last argument is true when the recorded size equals the announced size.
                        fileDetails = new FileDetails(file.mimeType, file.fileName, file.size, file.packageName, file.sentSize == file.size ? true : false);
                        fileDetailsSender.add(fileDetails);
                    } else {
                        fileDetails = new FileDetails(file.mimeType, file.fileName, file.size, file.sentSize == file.size ? true : false);
                        fileDetailsSender.add(fileDetails);
                    }
                    totalSizeSender += file.size;
                } else {
                    if (file.fileName.endsWith(".apk")) {
                        fileDetails = new FileDetails(file.mimeType, file.fileName, file.size, file.packageName, file.sentSize == file.size ? true : false);
                        fileDetailsReceiver.add(fileDetails);
                    } else {
                        fileDetails = new FileDetails(file.mimeType, file.fileName, file.size, file.sentSize == file.size ? true : false);
                        fileDetailsReceiver.add(fileDetails);
                    }
                    totalSizeReceiver += file.size;
                }
            }
            analysisDetails.fileDetails = fileDetailsSender;
            analysisDetailsReceiver.fileDetails = fileDetailsReceiver;
            analysisDetails.totalSize = totalSizeSender;
            analysisDetailsReceiver.totalSize = totalSizeReceiver;
            analysisDetails.transferedOn = System.currentTimeMillis();
            analysisDetailsReceiver.transferedOn = analysisDetails.transferedOn;

            // timeSeconds is the count of one-second ticks; a transfer that ends before the first
            // tick counts as one second. The rate is converted to MB by its unit: a text of
            // "512 KB/s" gives 0.5.
            String timerPerMB = SharableFiles.Companion.sizeExpression(totalSize / Math.max(timeSeconds, 1), false) + "/s";
            // The figure is the text before the first space, so this depends on sizeExpression's
            // "<number> <unit>" form; a decimal comma makes parseFloat throw and nothing is
            // stored.
            String[] arr = timerPerMB.split(" ");
            // Scales the figure to MB by unit; e.g. "800 B/s" is divided by 1,048,576 and gives
            // about 0.00076.
            float avgTime;
            if (timerPerMB.contains("KB"))
                avgTime = Float.parseFloat(arr[0]) / 1024;
            else if (timerPerMB.contains("GB"))
                avgTime = Float.parseFloat(arr[0]) * 1024;
            else if (!timerPerMB.contains("MB"))
                avgTime = Float.parseFloat(arr[0]) / (1024 * 1024);
            else {
                avgTime = Float.parseFloat(arr[0]);
            }
            Log.d(TAG, "addAnalyticsData: " + timerPerMB + "  " + arr[0] + "  " + avgTime);
            analysisDetails.avgTransferSpeed = avgTime;
            analysisDetailsReceiver.avgTransferSpeed = avgTime;
            // Skips storing when either id is empty or this direction has no files.
            if (!clientDeviceId.equals("")  && !prefs.getString("userId").equals("") && analysisDetails.fileDetails.size() > 0) {
                String json = gson.toJson(analysisDetails);
                sharedPreferences.edit().putString("" + senderId, json).apply();
            }

            if (!clientDeviceId.equals("")  && !prefs.getString("userId").equals("") && analysisDetailsReceiver.fileDetails.size() > 0) {
                String json = gson.toJson(analysisDetailsReceiver);
                sharedPreferences.edit().putString("" + receiverId, json).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the session history: a TransferObject per entry saved as a JSON list under groupId in
     * "transferObjects", a PreloadedGroup summary under the same key in "transferDetails", and a
     * "finalTransferStatus" analytics event. In the receiving role it first stores the analytics
     * records.
     */
    void createHistory() {
        try {
            StringBuilder maps = new StringBuilder();
            Log.d(TAG, "createHistory: called");
            if (!getIntent().getBooleanExtra("isSender", false)) {
                addAnalyticsData();
            }

            SharedPreferences sharedPreferences = getSharedPreferences("transferObjects", MODE_PRIVATE);
            SharedPreferences detailsSharedPreferences = getSharedPreferences("transferDetails", MODE_PRIVATE);
            List<TransferObject> transferObjectList = new ArrayList<>();
            Gson gson = new Gson();
            StringBuilder fileNames = new StringBuilder();
            StringBuilder fileTypes = new StringBuilder();
            for ( int i =0; i< sharableFiles.size(); i++) {
                Shareable sharableFile = sharableFiles.get(i);
                if (sharableFile != null) {
                    if (sharableFile.fileName.endsWith(".apk")) {
                        maps.append(sharableFile.packageName).append(",");
                    }
                    int id = AppUtils.getUniqueNumber();
                    // The direction follows this activity's role, OUTGOING for the sender and
                    // INCOMING otherwise, for every entry.
                    TransferObject transferObject = new TransferObject(id, groupId, sharableFile.friendlyName,
                            sharableFile.uri.toString(), sharableFile.mimeType, sharableFile.size, TransferObject.Type.OUTGOING);
                    if (!getIntent().getBooleanExtra("isSender", false))
                        transferObject.type = TransferObject.Type.INCOMING;
                    fileNames.append(sharableFile.fileName).append(",");
                    fileTypes.append(sharableFile.mimeType).append(",");
                    // Every entry is flagged DONE; its status, sent size and progress tell how far
                    // it got.
                    transferObject.flag = TransferObject.Flag.DONE;
                    transferObject.status = sharableFile.status;
                    transferObject.fileName = sharableFile.fileName;
                    transferObject.sentSize = sharableFile.sentSize;
                    transferObject.progress = sharableFile.progress;
                    transferObjectList.add(transferObject);
                }
            }
            Bundle bundle = new Bundle();
            // An empty log marks the event as a success; otherwise the stored message is sent as
            // the log.
            if (log.equals("")) {
                bundle.putString("status", "success");
                bundle.putString("log", "success");
            } else {
                bundle.putString("status", "failed");
                bundle.putString("log", log);
            }
            bundle.putString("fileTypes", fileTypes.toString());
            bundle.putString("fileSize", SharableFiles.Companion.sizeExpression(totalSize, false));
            bundle.putString("fileNames", fileNames.toString());
            bundle.putString("time", time);
            // A transfer that ends before the first one-second tick counts as one second.
            Log.d(TAG, "createHistory: timePerMB " + totalSize + " " + timeSeconds + "   " + SharableFiles.Companion.sizeExpression(totalSize / Math.max(timeSeconds, 1), false) + "/s");
            // Example: 50,000,000 bytes over 10 ticks give 5,000,000 bytes per second, passed to
            // sizeExpression with "/s" appended.
            bundle.putString("timePerMB", SharableFiles.Companion.sizeExpression(totalSize / Math.max(timeSeconds, 1), false) + "/s");
            bundle.putString("deviceModel", Build.DEVICE + " " + Build.MODEL);
            bundle.putInt("OSVersion", Build.VERSION.SDK_INT);
            bundle.putString("brand", Build.BRAND);
            bundle.putInt("appversion", 209);
            firebaseAnalytics.logEvent("finalTransferStatus", bundle);


            String json = gson.toJson(transferObjectList);
            sharedPreferences.edit().putString("" + groupId, json).apply();

            PreloadedGroup preloadedGroup = new PreloadedGroup();
            preloadedGroup.dateCreated = System.currentTimeMillis();
            preloadedGroup.isSender = getIntent().getBooleanExtra("isSender", false);
            preloadedGroup.other = clientName;
            preloadedGroup.avatarId = clientAvatar;
            preloadedGroup.totalCount = transferObjectList.size();
            preloadedGroup.totalCountCompleted = completedFiles;
            preloadedGroup.totalBytes = totalSize;
            preloadedGroup.totalBytesCompleted = currentSize;
            preloadedGroup.isRunning = false;

            Log.d(TAG, "createHistory: " + currentSize + " " + totalSize + " " + completedFiles);
            // The percent is the share of finished files, e.g. 3 of 4 gives 0.75; with no bytes
            // announced it is 0.
            if (totalSize != 0) {
                preloadedGroup.totalPercent = completedFiles * 1.0 / (transferObjectList.size());
                Log.d(TAG, "createHistory: " + preloadedGroup.totalPercent + "  " + completedFiles + "  " + (transferObjectList.size()));
            } else {
                preloadedGroup.totalPercent = 0;
            }
            preloadedGroup.groupId = groupId;
            // Marks the group as a peer-to-peer transfer; groupId links it to the list stored
            // above.
            preloadedGroup.isp2p = true;

            String groupJson = gson.toJson(preloadedGroup);
            detailsSharedPreferences.edit().putString("" + groupId, groupJson).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the activity when it receives an intent with the action "finish_activity".
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity"))
                finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes every worker's socket so blocked calls end, clears any process binding to a
        // specific network on Android 6.0 and later, and broadcasts "stopHotspot"; an exception
        // here is logged, not rethrown.
        try {
            if (receiverClass != null) {
                receiverClass.closeSocket();
            }
            if (senderClass != null) {
                senderClass.closeSocket();
            }
            if (sendFileDataClass != null) {
                sendFileDataClass.closeSocket();
            }
            if (receiveFileDataClass != null) {
                receiveFileDataClass.closeSocket();
            }
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.bindProcessToNetwork(null);
            }

            sendBroadcast(new Intent("stopHotspot"));
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "onDestroy: "+e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity and finishes this activity, whose onDestroy then closes the
        // sockets.
        startActivity(new Intent(HotspotTransferActivity.this, MainActivity.class));
        finish();
    }


    /**
     * Maps avatar ids 1 to 7 to their drawables; any other id, including the -1 that clientAvatar
     * starts with, gives the eighth.
     */
    private int getAvatar(int avatarId) {
        switch (avatarId) {
            case 1:
                return R.drawable.ic_myavatar;
            case 2:
                return R.drawable.ic_myavatar_2;
            case 3:
                return R.drawable.ic_myavatar_3;
            case 4:
                return R.drawable.ic_myavatar_4;
            case 5:
                return R.drawable.ic_myavatar_5;
            case 6:
                return R.drawable.ic_myavatar_6;
            case 7:
                return R.drawable.ic_myavatar_7;
            default:
                return R.drawable.ic_myavatar_8;
        }
    }

    /**
     * Inverse of getAvatar; any drawable not listed maps to 8.
     */
    private int getAvatarId(int avatar) {
        switch (avatar) {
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
