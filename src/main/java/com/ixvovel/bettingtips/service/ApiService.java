/*
 * Wraps three Retrofit clients sharing one base URL and turns each app call into a prepared
 * request that carries the fixed jwt string and the caller's songirilensha value. Methods only
 * build Call objects; the caller must execute or enqueue each one, and a Call runs once.
 */
package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

import com.ixvovel.bettingtips.model.AppData;
import com.ixvovel.bettingtips.model.Guess;
import com.ixvovel.bettingtips.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public final class ApiService {
    /**
     * Taken from the api.url system property when it is set; Retrofit needs the value to end in a
     * slash so the relative endpoint paths resolve under it.
     */
    private final String baseURL = System.getProperty("api.url", "https://api.example/api/");
    /**
     * Reads the same property with the same default as baseURL, so both always hold the same
     * string.
     */
    private final String guessBaseURL = System.getProperty("api.url", "https://api.example/api/");

    public ApiService() {
    }

    /**
     * Field initializers run in declaration order, so baseURL is already set when these clients
     * are built.
     */
    private final AppApi appApi = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build().create(AppApi.class);
    private final UserApi userApi = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build().create(UserApi.class);
    private final GuessApi guessApi = new Retrofit.Builder().baseUrl(guessBaseURL).addConverterFactory(GsonConverterFactory.create()).build().create(GuessApi.class);


//region app

    public final Call<AppData> getAppData(String songirilensha) {
        return appApi.getData("YOUR_JWT_TOKEN", songirilensha);
    }

//endregion

//region user

    public final Call<User> getUserData(String uid, String songirilensha) {
        return userApi.getData(uid, "YOUR_JWT_TOKEN", songirilensha);
    }

    public final Call<ApiResponse> addUser(String uid, String email, String songirilensha) {
        return userApi.addData(uid, email, "YOUR_JWT_TOKEN", songirilensha);
    }

    public final Call<ApiResponse> updateUserDataSub(String uid, int vip, int alinanvipsure, String songirilensha) {
        return userApi.updateDataSub(uid, vip, alinanvipsure, "YOUR_JWT_TOKEN", songirilensha);
    }

    public final Call<ApiResponse> updateUserDataVipDi(String uid, int vipdi, String songirilensha) {
        return userApi.updateDataVipDi(uid, vipdi, "YOUR_JWT_TOKEN", songirilensha);
    }

    public final Call<ApiResponse> updateUserData(String uid, int credit, String songirilensha) {
        return userApi.updateData(uid, credit, "YOUR_JWT_TOKEN", songirilensha);
    }

    /**
     * The arguments go in the order uid, songirilensha, jwt to match UserApi.updateSha, which
     * differs from the other user calls.
     */
    public final Call<ApiResponse> updateSha(String uid, String songirilensha) {
        return userApi.updateSha(uid, songirilensha, "YOUR_JWT_TOKEN");
    }

    public final Call<ApiResponse> checkUser(String uid, String songirilensha) {
        return userApi.checkUser(uid, "YOUR_JWT_TOKEN", songirilensha);
    }

    //endregion

//region guess

    public final Call<List<Guess>> getGuess(int selectedMenu, String songirilensha) {
        // The reply body is parsed as a JSON array of Guess objects.
        return guessApi.getData(selectedMenu, "YOUR_JWT_TOKEN", songirilensha);
    }

//endregion

}
