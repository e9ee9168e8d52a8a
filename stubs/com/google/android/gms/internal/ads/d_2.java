// Ads SDK stand-in: the rewarded ad loader; every load fills, rewarding one.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;

public final class d_2 {
    public d_2(Context context, String adUnitId) {
    }

    public void c(Set<String> keywords, c3.b_2 callback) {
        callback.b(new c3.a_2(() -> 1));
    }
}
