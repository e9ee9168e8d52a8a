/*
 * Handles the splash's user lookup. A returned record is copied into Singleton.VirtualCoupon by
 * store, which UserReloadCallback also uses. An empty body is answered by adding the signed-in
 * Firebase user to the API with its uid and email. A failed call changes nothing.
 */
package listeners;

import com.google.firebase.auth.FirebaseUser;
import com.ixvovel.bettingtips.model.User;
import com.ixvovel.bettingtips.util.Singleton;
import com.ixvovel.bettingtips.view.ApiResponseCallback;
import com.ixvovel.bettingtips.view.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import users.UserIds;

public final class UserDataCallback implements Callback<User> {
    private final SplashActivity activity;

    public UserDataCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-private so that UserReloadCallback can share it; it overwrites the vip flag, VIP
     * days and credit together.
     */
    static void store(User user) {
        Singleton.VirtualCoupon.vip = user.getVip();
        Singleton.VirtualCoupon.remainingDays = user.getAlinanvipsure();
        Singleton.VirtualCoupon.freeTicketCredit = user.getCredit();
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        User user = response.body();
        if (user != null) {
            store(user);
        } else {
            FirebaseUser current = activity.auth.getCurrentUser();
            // Java evaluates arguments left to right, so with no signed-in user requireUid throws
            // its message before getEmail is reached.
            activity.apiService.addUser(UserIds.requireUid(current, "auth.currentUser!!.uid"), current.getEmail(), activity.signatureHash).enqueue(new ApiResponseCallback());
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
    }
}
