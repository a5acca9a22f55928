package com.calvetec.alldownloader.util

/**
 * Addresses of the platforms the downloader fetches from. The hosts the code names are the
 * defaults; the system property alldownloader.hosts.url points them at a replacement server
 * (requests for https://HOST/PATH go to <value>hosts/HOST/PATH), as runs and tests on one machine
 * need.
 */
object Constants {
    const val HOSTS_URL_PROPERTY = "alldownloader.hosts.url"

    /** The reel of a user's current stories, asked with the session cookie. */
    @JvmStatic
    fun getStories(userId: String): String {
        return hostUrl("https://i.instagram.com/api/v1/feed/user/$userId/story/")
    }

    /** The URL to request for a platform URL; a missing URL gives "", which no request takes. */
    @JvmStatic
    fun hostUrl(url: String?): String {
        val server = System.getProperty(HOSTS_URL_PROPERTY)
        if (url == null) return ""
        if (server == null || url.startsWith(server)) return url
        return server + "hosts/" + url.substringAfter("://")
    }
}
