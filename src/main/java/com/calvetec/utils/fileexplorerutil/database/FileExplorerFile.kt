/*
 * Room row in file_table; a null id lets SQLite assign the key on insert.
 */
package com.calvetec.utils.fileexplorerutil.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_table")
data class FileExplorerFile(
    val name: String,
    val path: String,
    val type: Int,
    val timeStamp: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null
)
