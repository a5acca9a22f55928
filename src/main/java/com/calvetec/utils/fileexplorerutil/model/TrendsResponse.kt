/*
 * Gson model of one trend item; each nullable field maps to the JSON key named in its
 * SerializedName and is marked for Expose.
 */
package com.calvetec.utils.fileexplorerutil.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendsResponse(
    @Expose
    @SerializedName("text")
    var text: String? = null,

    @Expose
    @SerializedName("source")
    var source: String? = null,

    @Expose
    @SerializedName("link")
    var link: String? = null,

    @Expose
    @SerializedName("source_image")
    var source_image: String? = null,
    )
