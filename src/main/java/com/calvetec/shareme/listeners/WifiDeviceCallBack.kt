/*
 * Wi-Fi Direct callbacks: connection info with network state, a device's name and address on state
 * change, and the peer list once discovery finishes.
 */
package com.calvetec.shareme.listeners

import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo

interface WifiDeviceCallBack {

    fun decideDeviceCallBack(wifiP2pInfo: WifiP2pInfo, networkInfo: NetworkInfo)

    fun onDeviceStateChangedCallBack(deviceName: String, deviceAddress: String)

    fun notifyWiFiDirectPeerListDiscoveryFinishedCallBack(wifiP2pDeviceList: WifiP2pDeviceList)
}
