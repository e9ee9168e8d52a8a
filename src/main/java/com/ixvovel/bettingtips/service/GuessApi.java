/*
 * Declares one form-encoded POST to getguess.php that sends selectedMenu, jwt and songirilensha
 * and reads the reply as a JSON list of Guess objects.
 */
package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

import com.ixvovel.bettingtips.model.Guess;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface GuessApi {

    @POST("getguess.php")
    @FormUrlEncoded
    Call<List<Guess>> getData(
            @Field("selectedMenu") int selectedMenu,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

}
