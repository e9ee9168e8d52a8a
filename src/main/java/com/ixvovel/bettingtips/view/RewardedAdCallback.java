/*
 * Keeps MainActivity supplied with rewarded ads: a() clears activity.rewardedAd and reloads, b()
 * reloads without clearing, and c() does nothing.
 */
package com.ixvovel.bettingtips.view;

import q2.j_2;

public final class RewardedAdCallback extends j_2 {
    public final MainActivity activity;

    public RewardedAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void b(q2.a_2 adError) {
        activity.loadRewardedAd();
    }

    @Override
    public void c() {
    }
}
