/*
 * Reloads the user and then moves from the splash to the main screen. A body refreshes
 * Singleton.VirtualCoupon through UserDataCallback.store, and an empty body still opens
 * MainActivity and finishes the splash. A failed call opens nothing, so the splash stays.
 */
package listeners;

import android.content.Intent;

import com.ixvovel.bettingtips.model.User;
import com.ixvovel.bettingtips.view.MainActivity;
import com.ixvovel.bettingtips.view.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserReloadCallback implements Callback<User> {
    private final SplashActivity activity;

    public UserReloadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        User user = response.body();
        if (user != null) {
            UserDataCallback.store(user);
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
    }
}
