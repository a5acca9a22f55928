package com.calvetec.screenshare.main.viewModel;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * State of the mirroring screen. The fields are static, so the services can write the port and
 * the binding reads them through the class.
 */
public class MainViewModel {

    public static final ObservableInt webServerPort = new ObservableInt(0);
    public static final ObservableField<String> localIpText = new ObservableField<>();
    public static final ObservableBoolean isServerRunning = new ObservableBoolean(false);
    public static final ObservableInt serverConnCount = new ObservableInt(0);
    public static final ObservableBoolean isRecorderRunning = new ObservableBoolean(false);
    /** 1 while this device's hotspot is on, 0 otherwise. */
    public static final ObservableInt mode = new ObservableInt(0);

    private final WifiManager wifiManager;

    public MainViewModel(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * On Wi-Fi the address is the one the network gave this device; with the hotspot on (or no
     * Wi-Fi address) it is the LAN address of an interface that is up, the hotspot's among them.
     */
    public void refreshIp() {
        String ip = null;
        if (mode.get() != 1) {
            int address = wifiManager.getConnectionInfo().getIpAddress();
            if (address != 0) {
                ip = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >> 24 & 0xff);
            }
        }
        if (ip == null) {
            ip = lanAddress();
        }
        localIpText.set(ip);
    }

    private static String lanAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // no LAN: the server is still reachable on this device itself
        return "127.0.0.1";
    }
}
