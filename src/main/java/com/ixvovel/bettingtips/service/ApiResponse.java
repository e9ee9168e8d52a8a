package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

@Keep
public final class ApiResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
