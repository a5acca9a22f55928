/*
 * Room database kept as one instance per process. getInstance builds the posts_db file on first
 * use under double-checked locking on a volatile field, then hands out the two DAOs, while
 * Converters turns the list fields of Post into JSON text columns.
 */
package com.calvetec.alldownloader.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calvetec.alldownloader.model.Account
import com.calvetec.alldownloader.model.Post

/**
 * The downloaded Instagram posts and the accounts signed in. The screens read and write it on the
 * main thread.
 */
@Database(entities = [Post::class, Account::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class PostsDb : RoomDatabase() {
    abstract fun postsDao(): PostsDao

    abstract fun accountsDao(): AccountsDao

    companion object {
        @Volatile
        private var instance: PostsDb? = null

        @JvmStatic
        fun getInstance(context: Context): PostsDb? {
            if (instance == null) {
                synchronized(PostsDb::class.java) {
                    // The second null check under the lock stops two threads that both passed the
                    // first check from each building a database.
                    if (instance == null) {
                        // The application context keeps the long-lived instance from holding on to
                        // the activity that first asked.
                        instance = Room.databaseBuilder(context.applicationContext, PostsDb::class.java, "posts_db")
                            .allowMainThreadQueries()
                            .build()
                    }
                }
            }
            return instance
        }
    }
}
