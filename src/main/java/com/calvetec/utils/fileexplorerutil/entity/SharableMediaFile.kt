/*
 * Minimal path-and-name pair for a file, without type or date.
 */
package com.calvetec.utils.fileexplorerutil.entity

data class SharableMediaFile(
    var path: String,
    var name: String
)
