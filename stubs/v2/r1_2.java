// Ads SDK stand-in: tells the manager's listeners that initialising is done.
package v2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.b_2;

import java.util.ArrayList;

public final class r1_2 {
    private final b_2 manager;

    public r1_2(b_2 manager) {
        this.manager = manager;
    }

    public void a(InitializationStatus status) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (manager.a) {
            manager.c = false;
            manager.d = true;
            listeners = new ArrayList<>(manager.b);
            manager.b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
