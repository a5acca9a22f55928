/*
 * Callbacks keyed by payload id for adding, progressing, completing and cancelling file transfers,
 * plus disconnect; cancelFile is overloaded to also take an Int index.
 */
package com.calvetec.shareme.listeners

import org.json.JSONObject

interface FilePayloadListener {

    fun cancelFile(payloadId: Long)
    fun cancelFile(index: Int)
    fun updateProgress(payloadId: Long, currentSize: Long, progress: Int)
    fun updateCompleteProgress(payloadId: Long, uri: String, isSent: Boolean)
    fun disconnect()
    fun addFile(item: JSONObject, payloadId: Long)
}
