package com.ixvovel.bettingtips.view;

import q2.j_2;

public final class RewardedAdCallback extends j_2 {
    public final MainActivity activity;

    public RewardedAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        MainActivity activity = this.activity;
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void b(q2.a_2 adError) {
        MainActivity activity = this.activity;
        int mode = MainActivity.DEFAULT_MODE;
        activity.loadRewardedAd();
    }

    @Override
    public void c() {
    }
}
