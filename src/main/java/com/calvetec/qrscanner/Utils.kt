package com.calvetec.qrscanner

/**
 * Set by the host app at start (Java: Utils.INSTANCE.setParentAppName).
 */
object Utils {
    var parentAppName: String = ""
}
