/*
 * Retrofit callback for ApiResponse requests that ignores both outcomes: the response, its status
 * and any failure are never read.
 */
package com.ixvovel.bettingtips.view;

import com.ixvovel.bettingtips.service.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResponseCallback implements Callback<ApiResponse> {
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
