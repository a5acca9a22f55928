package com.calvetec.alldownloader.retrofit.userstories

/** A story video's renditions, as model.instauserstories reads them. */
typealias Video_resources = com.calvetec.alldownloader.model.instauserstories.Video_resources
