/*
 * Gives Gson the ResponseModel type for deserializing responses.
 */
package com.calvetec.alldownloader.activity

import com.calvetec.alldownloader.model.ResponseModel
import com.google.gson.reflect.TypeToken

class ResponseModelTypeToken : TypeToken<ResponseModel>() {
}
