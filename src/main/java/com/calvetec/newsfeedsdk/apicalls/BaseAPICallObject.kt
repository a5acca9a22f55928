/*
 * Builds the Gson request body for an API call. The "apiCalling" object carries the URL, the
 * method, the session's apiInternal value and an "apiData" object made from the key and value
 * lists, and it sits beside the session's user and device details. Every call reads these from the
 * SessionUser.Instance() singleton.
 */
package com.calvetec.newsfeedsdk.apicalls

import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.calvetec.newsfeedsdk.encryption.SessionUser
import com.google.gson.JsonObject

import java.util.ArrayList

class BaseAPICallObject {
     fun getBaseObjectWithAuth(method: String, apiUrl: String, keys: ArrayList<String>, values: ArrayList<String>): JsonObject {
         var mainData: JsonObject = JsonObject()

         var apiCalling: JsonObject = JsonObject()
         apiCalling.addProperty("apiURL",apiUrl)
         apiCalling.addProperty("apiMethod",method)
         apiCalling.addProperty("apiInternal", SessionUser.Instance().apiInternal)
         var apiData: JsonObject = JsonObject()
         // Keys and values are paired by index, so values needs at least as many entries as keys.
         // A null value leaves that key out.
         for(i in 0 until keys.size){
             if(values[i]!=null) apiData.addProperty(keys[i], values[i])
         }
         apiCalling.add("apiData", apiData)

         // If adding the session details throws, the error is logged and the envelope is still
         // returned with whatever parts were added.
         try {
             mainData.add("apiCalling", apiCalling)
             mainData.add("userDetail", SessionUser.Instance().userDetails)
             mainData.add("deviceDetail", SessionUser.Instance().deviceDetails)
         }catch (e:Exception){
             LogDetail.LogEStack(e)
         }

         return mainData
    }
}
