package com.calvetec.alldownloader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A downloaded Instagram post or story: where it came from, its media and the files saved. */
@Entity(tableName = "posts")
class Post {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var postUrl: String = ""
    var postType: String = ""
    var postThumb: String = ""
    var desc: String = ""
    var userName: String = ""
    var userProfilePic: String = ""
    var mediaUrls: MutableList<String> = ArrayList()
    var hashTags: MutableList<String> = ArrayList()
    var localPaths: MutableList<String> = ArrayList()
}
