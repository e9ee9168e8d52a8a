// Ads SDK stand-in: initialises on another thread (the listener is already the manager's).
package v2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.b_2;

public final class p1_2 implements Runnable {
    private final b_2 manager;
    private final Context context;

    public p1_2(b_2 manager, Context context, Object listener, int which) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
