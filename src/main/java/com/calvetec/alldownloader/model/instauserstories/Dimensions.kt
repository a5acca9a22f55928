package com.calvetec.alldownloader.model.instauserstories

/** A story item's size in pixels, as retrofit.userstories reads it. */
typealias Dimensions = com.calvetec.alldownloader.retrofit.userstories.Dimensions
