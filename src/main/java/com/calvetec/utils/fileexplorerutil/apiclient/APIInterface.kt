package com.calvetec.utils.fileexplorerutil.apiclient

import com.calvetec.utils.fileexplorerutil.model.TrendsResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface APIInterface {
    /** The current trends, each with its text, source, link and source logo. */
    @GET("trends")
    fun getTrends(): Observable<List<TrendsResponse>>
}
