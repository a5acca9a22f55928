/*
 * Volley GET request that returns a page as a string, sending a fixed desktop-browser user agent
 * and the cookie string saved under COOKIES.
 */
package com.calvetec.alldownloader.activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class PrivatePostJsonRequest(
    url: String,
    private val activity: DownloaderActivity,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-agent"] =
            "User-Agent: Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36"
        // Volley calls this when it sends the request, so the cookie is read at that time; a
        // missing saved value throws.
        headers["Cookie"] = activity.sharedPrefUtil!!.getString("COOKIES")!!
        return headers
    }
}
