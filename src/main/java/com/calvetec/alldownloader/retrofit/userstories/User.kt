package com.calvetec.alldownloader.retrofit.userstories

/** The reel's user, as model.instauserstories reads it. */
typealias User = com.calvetec.alldownloader.model.instauserstories.User
