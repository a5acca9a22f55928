package com.calvetec.alldownloader.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A post's lists of URLs, tags and file names are stored as JSON arrays. */
class Converters {
    @TypeConverter
    fun fromList(list: MutableList<String>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toList(json: String): MutableList<String> {
        return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }
}
