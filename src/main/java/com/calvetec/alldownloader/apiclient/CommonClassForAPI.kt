package com.calvetec.alldownloader.apiclient

import android.app.Activity
import com.calvetec.alldownloader.model.TiktokModel
import com.calvetec.alldownloader.model.TwitterResponse
import com.calvetec.alldownloader.util.Constants
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The platforms' JSON requests of the link downloader. Each answer reaches the caller's observer
 * on the main thread.
 */
class CommonClassForAPI private constructor() {

    private interface PlatformService {
        @GET
        fun twitter(@Url url: String, @Query("id") id: String): Observable<TwitterResponse>

        @GET
        fun tiktok(@Url url: String): Observable<TiktokModel>

        @GET
        fun result(@Url url: String, @Header("Cookie") cookie: String): Observable<JsonObject>

        @FormUrlEncoded
        @POST
        fun snackVideo(
            @Url url: String,
            @Field("shortKey") shortKey: String,
            @Field("os") os: String,
            @Field("sig") token: String,
            @Field("client_key") clientKey: String
        ): Observable<JsonObject>
    }

    private val service = Retrofit.Builder()
        .baseUrl("https://www.instagram.com/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(PlatformService::class.java)

    /** The tweet's media, asked of the downloader API by tweet id. */
    fun callTwitterApi(observer: DisposableObserver<TwitterResponse>, url: String, id: String) {
        deliver(service.twitter(Constants.hostUrl(url), id), observer)
    }

    /** The video of a TikTok (or MX TakaTak, Moj) link, asked of the link itself. */
    fun callTiktokVideo(observer: DisposableObserver<TiktokModel>, url: String) {
        deliver(service.tiktok(Constants.hostUrl(url)), observer)
    }

    /** A post's JSON, asked with the user's Instagram session cookie. */
    fun callResult(observer: DisposableObserver<JsonObject>, url: String, cookie: String) {
        deliver(service.result(Constants.hostUrl(url), cookie), observer)
    }

    /** A SnackVideo share, asked with the device parameters in the URL and the signed key. */
    fun callSnackVideoData(
        observer: DisposableObserver<JsonObject>,
        url: String,
        shortKey: String,
        os: String,
        token: String,
        clientKey: String
    ) {
        deliver(service.snackVideo(Constants.hostUrl(url), shortKey, os, token, clientKey), observer)
    }

    private fun <T : Any> deliver(request: Observable<T>, observer: DisposableObserver<T>) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    companion object {
        private var instance: CommonClassForAPI? = null

        @JvmStatic
        fun getInstance(activity: Activity?): CommonClassForAPI? {
            if (instance == null) {
                instance = CommonClassForAPI()
            }
            return instance
        }
    }
}
