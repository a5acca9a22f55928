package com.calvetec.utils.fileexplorerutil.entity

/**
 * A video on the device, or (type 1) a date header row carrying only dateTime. date is in
 * seconds.
 */
class VideoFile(
    var path: String = "",
    var name: String = "",
    var date: Long = 0,
    var size: Long = 0,
    var dateTime: String = "",
    var type: Int = 0,
    var isSelected: Boolean = false
)
