/*
 * Holds one history entry, with name, extension, optional path, size, date, formatted date and
 * optional MIME type, and implements Parcelable so Android can flatten it; writeToParcel and
 * CREATOR must keep the same field order or fields are read into the wrong slots.
 */
package com.calvetec.shareme.model

import android.os.Parcel
import android.os.Parcelable

data class HistoryModel(
    val name: String,
    val ext: String,
    val path: String?,
    val size: Long,
    val date: Long,
    val dateString: String,
    val mimeType: String? = null
) : Parcelable {

    /**
     * The write order is name, path, ext, mimeType, size, date, dateString, which is not the
     * constructor order. CREATOR reads in this same order.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(name)
        dest?.writeString(path)
        dest?.writeString(ext)
        dest?.writeString(mimeType)
        dest?.writeLong(size)
        dest?.writeLong(date)
        dest?.writeString(dateString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryModel> {
        override fun createFromParcel(parcel: Parcel): HistoryModel {
            // name, ext and dateString use !!, so a null read for any of them throws
            // NullPointerException, while path and mimeType stay nullable.
            val name = parcel.readString()!!
            val path = parcel.readString()
            val ext = parcel.readString()!!
            val mimeType = parcel.readString()
            // Kotlin evaluates arguments left to right, so the first readLong becomes size and the
            // second becomes date, matching their write order.
            return HistoryModel(name, ext, path, parcel.readLong(), parcel.readLong(), parcel.readString()!!, mimeType)
        }

        override fun newArray(size: Int): Array<HistoryModel?> = arrayOfNulls(size)
    }
}
