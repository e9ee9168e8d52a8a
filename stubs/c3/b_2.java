// Ads SDK stand-in: the rewarded ad load callback.
package c3;

import q2.k_2;

public abstract class b_2 {
    public abstract void a(k_2 loadAdError);

    public abstract void b(Object rewardedAd);
}
