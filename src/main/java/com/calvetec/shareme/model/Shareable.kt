package com.calvetec.shareme.model

import android.net.Uri

/**
 * One file picked for sending or announced by the other side. Fields are public so Java callers
 * read and write them directly. Gson stores the list (web share, saved selections): uri is left
 * out of the JSON and uriString carries it, so a reader rebuilds uri from uriString. Two
 * Shareables of one uri are the same file, so the pickers add, find and remove it by either.
 */
class Shareable(
    @JvmField var id: Long,
    @JvmField var friendlyName: String,
    @JvmField var fileName: String,
    @JvmField var mimeType: String,
    @JvmField var date: Long,
    @JvmField var size: Long,
    uri: Uri
) {
    @Transient
    @JvmField
    var uri: Uri = uri
    @JvmField
    var uriString: String = uri.toString()
    @JvmField
    var path: String? = null
    @JvmField
    var isDirectory = false
    @JvmField
    var packageName: String? = null
    @JvmField
    var isSelected = false
    /** "AD_TYPE" marks an ad row in a transfer list. */
    @JvmField
    var type: String? = null
    /** 0 while pending; -4 cancelled, -10 not sent. */
    @JvmField
    var status = 0
    @JvmField
    var progress = 0
    @JvmField
    var sentSize = 0L
    /** A file picked here is sent; the screens that receive one mark its entry false. */
    @JvmField
    var isSent = true
    @JvmField
    var payloadId = 0L

    constructor(
        id: Long, friendlyName: String, fileName: String, mimeType: String, date: Long, size: Long,
        uri: Uri, isSent: Boolean
    ) : this(id, friendlyName, fileName, mimeType, date, size, uri) {
        this.isSent = isSent
    }

    constructor(
        id: Long, friendlyName: String, fileName: String, packageName: String?, mimeType: String,
        date: Long, size: Long, uri: Uri
    ) : this(id, friendlyName, fileName, mimeType, date, size, uri) {
        this.packageName = packageName
    }

    constructor(
        id: Long, location: String, title: String, mimeType: String, dateUpdated: Long, size: Long,
        uri: Uri, filePath: String?, isDir: Boolean
    ) : this(id, location, title, mimeType, dateUpdated, size, uri) {
        path = filePath
        isDirectory = isDir
    }

    constructor(
        id: Long, friendlyName: String, fileName: String, mimeType: String, size: Long, uriString: String
    ) : this(id, friendlyName, fileName, mimeType, 0L, size, Uri.parse(uriString))

    fun setPackageName(packageName: String?) {
        this.packageName = packageName
    }

    override fun equals(other: Any?) = other is Shareable && other.uriString == uriString

    override fun hashCode() = uriString.hashCode()
}
