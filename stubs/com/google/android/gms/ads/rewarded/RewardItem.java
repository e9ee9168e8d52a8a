// Ads SDK stand-in.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's getType, so only the amount is there.
 */
public interface RewardItem {
    int getAmount();
}
