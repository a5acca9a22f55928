/*
 * onCreate checks storage access first and returns early if it is missing. It then asks for both
 * location permissions and opens location settings if location is off. Files shared from another
 * app are resolved to local paths and added as Shareable entries to the SharableFiles selection
 * list. The selection travels through that shared list, while the incoming intent's extras, a mode
 * value and a "fromIntent" flag go with the next activity. When the settings screen returns, the
 * activity closes unless location is on and both permissions are granted.
 */
package com.calvetec.shareme.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.calvetec.shareme.R;
import com.calvetec.shareme.model.Shareable;
import com.calvetec.shareme.util.ContentFileUtils;
import com.calvetec.shareme.util.SharableFiles;

import java.io.File;
import java.util.ArrayList;

/**
 * Entry screen for sending. It clears any earlier selection and imports files from a share intent.
 * It then opens the hotspot sender (ServerAcbActivity, mode 0) or the Wi-Fi path: web share, or
 * ServerAcbActivity in mode 1.
 */
public class ShareModeActivity extends BasicActivity {

    /**
     * True only when launched with ACTION_SEND or ACTION_SEND_MULTIPLE. It forces the Wi-Fi option
     * to web share and adds the "fromIntent" extra.
     */
    private Boolean fromIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_mode);
        View hotspotLayout = findViewById(R.id.hotspotLayout);
        // Clearing first keeps picks from an earlier session from being sent with this one.
        SharableFiles.Companion.getSelectedSharableFiles().clear();

        // When access is missing, onCreate stops here before any click listener is attached, so
        // the layout's buttons do nothing.
        if (!SharableFiles.Companion.checkAndAskFilesAccessPermission(this, this))
            return;
        // The permission request is asynchronous and onCreate carries on without waiting; the
        // hotspot click checks again.
        if (!isCoarseLocationEnabled()) {
            enableCoarseLocation();
        }

        if (!isLocationEnabled()) {
            // Request code 103 brings the user back to onActivityResult, which closes the screen
            // if location is still unavailable.
            startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 103);
        }

        String action = null;
        // Without an intent the action stays null, which is treated as an ordinary launch, not a
        // share.
        if (getIntent() != null)
            action = getIntent().getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            fromIntent = true;
            if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // ACTION_SEND_MULTIPLE carries a list of URIs under EXTRA_STREAM; each one becomes
                // a separate entry.
                ArrayList<Uri> uriSharedList = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                Shareable shareable = null;
                SharableFiles.Companion.getSelectedSharableFiles().clear();
                for (Uri uri : uriSharedList) {
                    if (uri == null || uri.equals("")) continue;
                    try {
                        String filePath = SharableFiles.Companion.getPathFromUri(this, uri);
                        if (filePath == null || filePath.equals(""))
                            filePath = new ContentFileUtils(this).getPath(uri);
                        File file = new File(filePath);
                        shareable = new Shareable(SharableFiles.Companion.getUniqueNumber(), file.getName(), file.getName(), SharableFiles.Companion.getMimeType(file), file.lastModified(),
                                file.length(), Uri.fromFile(file), file.getAbsolutePath(), file.isDirectory());
                        SharableFiles.Companion.getSelectedSharableFiles().add(shareable);
                    } catch (Exception e) {
                        // A failing URI is logged and skipped, so the remaining shared files are
                        // still added.
                        e.printStackTrace();
                    }
                }
            } else {
                // ACTION_SEND carries one URI, resolved the same way as each entry of the multiple
                // case.
                Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null && !uri.equals("")) {
                    Shareable shareable = null;
                    try {
                        String filePath = SharableFiles.Companion.getPathFromUri(this, uri);
                        if (filePath == null || filePath.equals(""))
                            filePath = new ContentFileUtils(this).getPath(uri);
                        File file = new File(filePath);
                        shareable = new Shareable(SharableFiles.Companion.getUniqueNumber(), file.getName(), file.getName(), SharableFiles.Companion.getMimeType(file), file.lastModified(),
                                file.length(), Uri.fromFile(file), file.getAbsolutePath(), file.isDirectory());
                        SharableFiles.Companion.getSelectedSharableFiles().add(shareable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        findViewById(com.sharekaro.shareit.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hotspotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hotspot route needs both location permissions. Without them it asks again
                // and stays on this screen.
                if (isCoarseLocationEnabled()) {
                    Intent intent = new Intent(ShareModeActivity.this, ServerAcbActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    // ServerAcbActivity gets the incoming extras plus mode 0 for the hotspot path.
                    intent.putExtra("mode", 0);
                    intent.putExtras(getIntent().getExtras());
                    if (fromIntent)
                        intent.putExtra("fromIntent", true);
                    startActivity(intent);
                    finish();
                } else {
                    enableCoarseLocation();
                }
            }
        });

        findViewById(R.id.wifiLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares marked "myPC" and anything received from another app go to web share.
                // Everything else goes to ServerAcbActivity in mode 1.
                if ((getIntent().hasExtra("shareType") && getIntent().getStringExtra("shareType").equals("myPC")) || fromIntent) {
                    // The web share screen gets "mode" as the string "webshare", while
                    // ServerAcbActivity receives an integer mode.
                    Intent webshareIntent = new Intent(ShareModeActivity.this, com.calvetec.qrscanner.MainActivity.class);
                    webshareIntent.putExtra("mode", "webshare");
                    webshareIntent.putExtras(getIntent().getExtras());
                    if (fromIntent)
                        webshareIntent.putExtra("fromIntent", true);
                    startActivity(webshareIntent);
                    finish();
                } else {
                    Intent intent = new Intent(ShareModeActivity.this, ServerAcbActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    // Mode 1 starts ServerAcbActivity on its Wi-Fi path, with the incoming extras
                    // copied forward.
                    intent.putExtra("mode", 1);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the settings screen returns. Both the permissions and the location service
        // must be on for the screen to stay open.
        if (!isCoarseLocationEnabled() || !isLocationEnabled()) {
            finish();
        }
    }

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    boolean isCoarseLocationEnabled() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    void enableCoarseLocation() {
        // Both permissions are requested together under code 104. Their state is checked again on
        // the next hotspot tap.
        final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 104;

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

    }

    boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the device's location service is on, regardless of this app's
        // permissions.
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }
}
