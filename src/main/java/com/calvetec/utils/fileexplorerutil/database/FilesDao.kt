/*
 * Room access to file_table: single-row insert, update and delete, plus clearing every row and
 * reading them newest first.
 */
package com.calvetec.utils.fileexplorerutil.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FilesDao {
    @Insert
    fun insert(file: FileExplorerFile)

    @Update
    fun update(file: FileExplorerFile)

    @Delete
    fun delete(file: FileExplorerFile)

    @Query("DELETE FROM file_table")
    fun deleteAllNotes()

    /**
     * The row with the largest timeStamp comes first; the query runs synchronously, so call it off
     * the main thread.
     */
    @Query("SELECT * FROM file_table ORDER BY timeStamp DESC")
    fun getAllNotes(): List<FileExplorerFile>
}
