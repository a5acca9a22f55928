/*
 * Gson maps the JSON keys name, id and ipAddress onto these three string fields.
 */
package com.calvetec.shareme.model;

import com.google.gson.annotations.SerializedName;

public class DetailsModel {
    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    @SerializedName("ipAddress")
    public String ipAddress;
}
