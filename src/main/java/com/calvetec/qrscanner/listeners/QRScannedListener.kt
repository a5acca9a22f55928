package com.calvetec.qrscanner.listeners

import org.json.JSONObject

/**
 * Told by SenderQRFragment about a scanned hotspot code, a camera permission request and a tap on
 * the avatar.
 */
interface QRScannedListener {
    fun onScanned(result: JSONObject)
    fun onPermissionAsked()
    fun onAvatarClick()
}
