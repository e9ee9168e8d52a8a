/*
 * User record from the API with credit, a VIP flag and alinanvipsure, which UserDataCallback.store
 * copies into Singleton.VirtualCoupon as remainingDays.
 */
package com.ixvovel.bettingtips.model;

import androidx.annotation.Keep;

@Keep
public final class User {
    private int credit;
    private int vip;
    private int alinanvipsure;

    public int getCredit() {
        return credit;
    }

    public int getVip() {
        return vip;
    }

    public int getAlinanvipsure() {
        return alinanvipsure;
    }
}
