/*
 * Reply to write and check calls, where success tells whether the server accepted the request.
 */
package com.ixvovel.bettingtips.service;

import androidx.annotation.Keep;

@Keep
public final class ApiResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
