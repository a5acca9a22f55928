/*
 * Same three Wi-Fi Direct callbacks as WifiDeviceCallBack, except the state change passes only a
 * name and the peer list may be null.
 */
package com.calvetec.shareme.listeners

import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo

interface WifiDeviceCallBackOld {
    fun decideDeviceCallBack(wifiP2pInfo: WifiP2pInfo, networkInfo: NetworkInfo)

    fun onDeviceStateChangedCallBack(deviceName: String)

    fun notifyWiFiDirectPeerListDiscoveryFinishedCallBack(wifiP2pDeviceList: WifiP2pDeviceList?)
}
