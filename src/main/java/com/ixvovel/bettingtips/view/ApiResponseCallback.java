package com.ixvovel.bettingtips.view;

import com.ixvovel.bettingtips.service.ApiResponse;

import f8.b_2;
import f8.d_2;
import f8.v_2;

public final class ApiResponseCallback implements d_2<ApiResponse> {
    @Override
    public void b(b_2<ApiResponse> call, v_2<ApiResponse> response) {
        ApiResponse apiResponse = response.b;
    }

    @Override
    public void a(b_2<ApiResponse> call, Throwable t) {
    }
}
