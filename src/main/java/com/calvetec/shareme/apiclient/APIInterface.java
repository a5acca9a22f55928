package com.calvetec.shareme.apiclient;

import com.calvetec.shareme.model.AnalysisDetails;
import com.calvetec.shareme.model.DetailsModel;
import com.calvetec.shareme.object.UserObject;
import com.calvetec.shareme.object.UserResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterface {

    /** Registers this device; the answer carries its user id (the same id for the same device). */
    @POST("users/register")
    Call<UserResponse> registerUser(@Body UserObject user);

    /** Uploads transfer records, signed with RSATokenGenerator's token. */
    @POST("analysis")
    Call<ResponseBody> addAnalysisData(@Header("Authorization") String jwt, @Body ArrayList<AnalysisDetails> details);

    @POST("exceptions")
    Call<ResponseBody> addExceptions(@Header("Authorization") String jwt, @Body ArrayList<AnalysisDetails> details);

    /** Tells the backend where this phone's web-share server listens, under the id the PC showed. */
    @POST("sharepc")
    Call<ResponseBody> addSharePCDetails(@Body DetailsModel details);
}
