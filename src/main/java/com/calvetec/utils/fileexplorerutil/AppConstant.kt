package com.calvetec.utils.fileexplorerutil

import android.os.Environment
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile

object AppConstant {
    /** Preference keys. */
    val WHATSAPP_FILE_COUNT = "whatsapp_file_count"
    val TIMESTAMP = "whatsapp_status_timestamp"
    val FILE_COUNT = "whatsapp_status_file_count"

    /** WhatsApp's media folders, each ending with "/", read from the storage root of the moment. */
    val WHATSAPP_BASE_PATH: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/"
    val WHATSAPP_BASE_PATH_SCOPED: String
        get() = Environment.getExternalStorageDirectory().absolutePath +
                "/Android/media/com.whatsapp/WhatsApp/Media/"
    val WHATSAPP_STORY_PATH: String
        get() = "$WHATSAPP_BASE_PATH.Statuses/"

    /** The lists the image and video pagers page through, set right before they start. */
    var imagesList: ArrayList<ImageFile> = ArrayList()
    var videoList: ArrayList<VideoFile> = ArrayList()

    /** FileObserverService's start actions. */
    enum class ACTION { STARTFOREGROUND, READWHATSAPP, STOPFOREGROUND }

    enum class MediaTypes { DOWNLOADS, WHATSAPP, VIDEOS, MUSIC, IMAGES, DOCUMENTS, ARCHIVES, STORAGE }
}
