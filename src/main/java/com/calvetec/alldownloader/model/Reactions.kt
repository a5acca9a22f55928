package com.calvetec.alldownloader.model

/** Part of a popular video's JSON that the downloader does not show. */
class Reactions
