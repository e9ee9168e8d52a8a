// Ads SDK stand-in, generated name: initialises on another thread.
package v2;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.b_2;

public final class p1_2 implements Runnable {
    private final b_2 manager;
    private final Context context;

    // the listener is already among the manager's; which picks the thread, both initialise alike
    public p1_2(b_2 manager, Context context, OnInitializationCompleteListener listener, int which) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
