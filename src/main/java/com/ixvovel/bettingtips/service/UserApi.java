/*
 * Declares the form-encoded POST endpoints that read, add, check and update one user keyed by uid.
 * Each also sends the jwt and songirilensha fields, and every method except getData returns an
 * ApiResponse.
 */
package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

import com.ixvovel.bettingtips.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface UserApi {
    /**
     * The reply body is read as a User object rather than an ApiResponse.
     */
    @POST("getuser.php")
    @FormUrlEncoded
    Call<User> getData(
            @Field("uid") String uid,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

    @POST("adduser.php")
    @FormUrlEncoded
    Call<ApiResponse> addData(
            @Field("uid") String uid,
            @Field("email") String email,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

    /**
     * vip and alinanvipsure are sent together in one request as integer form fields.
     */
    @POST("updateusersub.php")
    @FormUrlEncoded
    Call<ApiResponse> updateDataSub(
            @Field("uid") String uid,
            @Field("vip") int vip,
            @Field("alinanvipsure") int alinanvipsure,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

    @POST("updateuservipdi.php")
    @FormUrlEncoded
    Call<ApiResponse> updateDataVipDi(
            @Field("uid") String uid,
            @Field("vipdi") int vipdi,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

    /**
     * Only credit is sent alongside uid; no other user field is part of this form.
     */
    @POST("updateuser.php")
    @FormUrlEncoded
    Call<ApiResponse> updateData(
            @Field("uid") String uid,
            @Field("credit") int credit,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );

    /**
     * songirilensha comes second here. The form values are labelled by field name, not by Java
     * parameter order, so the different order only matters to Java callers.
     */
    @POST("updatesha.php")
    @FormUrlEncoded
    Call<ApiResponse> updateSha(
            @Field("uid") String uid,
            @Field("songirilensha") String songirilensha,
            @Field("jwt") String jwt
    );

    @POST("checkuser.php")
    @FormUrlEncoded
    Call<ApiResponse> checkUser(
            @Field("uid") String uid,
            @Field("jwt") String jwt,
            @Field("songirilensha") String songirilensha
    );


}
