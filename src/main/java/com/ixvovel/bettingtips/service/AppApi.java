/*
 * Declares one form-encoded POST to getappdata.php that sends the jwt and songirilensha fields and
 * maps the JSON reply to AppData.
 */
package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

import com.ixvovel.bettingtips.model.AppData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface AppApi {

    @POST("getappdata.php")
    @FormUrlEncoded
    Call<AppData> getData(
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

}
