/*
 * Handles the answer to a signature hash update: a missing body, or one without success, logs a
 * warning under the updatesha tag, and a failed call is ignored.
 */
package listeners;

import android.util.Log;

import com.ixvovel.bettingtips.service.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShaUpdateCallback implements Callback<ApiResponse> {
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse apiResponse = response.body();
        if (apiResponse == null || !apiResponse.isSuccess()) {
            Log.w("updatesha", "refused");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
