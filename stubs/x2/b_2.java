// Ads SDK stand-in: loads a rewarded ad on another thread.
package x2;

import android.content.Context;

import com.google.android.gms.internal.ads.d_2;

import q2.e_2;

public final class b_2 implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final e_2 request;
    private final c3.b_2 callback;

    public b_2(Context context, String adUnitId, e_2 request, c3.b_2 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new d_2(context, adUnitId).c(request.a, callback);
    }
}
