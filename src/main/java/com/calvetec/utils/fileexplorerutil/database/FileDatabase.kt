/*
 * Room database with the single file_table entity, reached through filesDao() on one lazily built
 * instance shared through the companion.
 */
package com.calvetec.utils.fileexplorerutil.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [FileExplorerFile::class],
    version = 1
)
abstract class FileDatabase : RoomDatabase() {

    abstract fun filesDao(): FilesDao

    companion object {
        /**
         * Stays null until the first getInstance call, then is reused for every later caller.
         */
        private var instance: FileDatabase? = null

        /**
         * Synchronized, so concurrent first calls build only one database; applicationContext
         * keeps an Activity from being retained.
         */
        @Synchronized
        fun getInstance(ctx: Context): FileDatabase {
            if (instance == null) {
                // A version change without a migration drops and recreates the table, losing its
                // stored rows.
                instance = Room.databaseBuilder(
                    ctx.applicationContext,
                    FileDatabase::class.java, "file_explorer_database"
                ).fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build()
            }
            return instance!!
        }

        private val roomCallback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }
}
