/*
 * Retrofit declaration of the popular-videos request: a GET carrying an Authorization header and a
 * page number, answered as an RxJava Observable of the response model.
 */
package com.calvetec.alldownloader.apiclient

import com.calvetec.alldownloader.model.PopularVideosResponseModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface APIInterface {
    /** One page of the popular videos, pages counted from 0. */
    @GET("downloader/popular_videos")
    fun getPopularVideos(@Header("Authorization") token: String?, @Query("page") page: Int): Observable<PopularVideosResponseModel>
}
