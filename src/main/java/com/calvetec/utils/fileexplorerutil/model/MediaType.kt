/*
 * Holds one media category's icon resource, title, item count, type and new flag.
 */
package com.calvetec.utils.fileexplorerutil.model

import com.calvetec.utils.fileexplorerutil.AppConstant

data class MediaType(
    var image: Int,
    var title: String,
    var count: Int,
    var mediaTypes: AppConstant.MediaTypes,
    var isNew: Boolean = false
)
