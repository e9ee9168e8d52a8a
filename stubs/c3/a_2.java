// Ads SDK stand-in: a rewarded ad, shown once; showing tells its callback and grants its reward.
package c3;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import q2.j_2;

public class a_2 {
    private final RewardItem reward;
    private j_2 callback;
    private boolean shown;

    public a_2(RewardItem reward) {
        this.reward = reward;
    }

    public void a(j_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * Throws if no callback was set, while the SDK's callback is optional.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            callback.b(new q2.a_2());
            return;
        }
        shown = true;
        callback.c();
        listener.onUserEarnedReward(reward);
        callback.a();
    }
}
