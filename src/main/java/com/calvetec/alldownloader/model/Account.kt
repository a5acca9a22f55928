/*
 * Room entity for one saved account, holding its cookie, handle and numeric type.
 */
package com.calvetec.alldownloader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room auto-generates uid on insert while it is still the default 0.
 */
@Entity(tableName = "accounts")
data class Account(
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0,

    var cookie: String = "",

    var handle: String = "",

    var type: Int = 0
) {
    override fun toString(): String {
        return "Account(uid=$uid, cookie='$cookie', handle='$handle', type=$type)"
    }
}
