// Ads SDK stand-in: the SDK's log.
package w3;

import android.util.Log;

public final class b5_2 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void f(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
