// Ads SDK stand-in, generated name: the SDK's flags, each off unless set.
package w3;

import android.content.Context;

public final class p_2 {
    public static final p_2 j = new p_2(); // initialise on another thread
    public static final p_2 k = new p_2(); // load ads on another thread
    public boolean value;

    // the SDK would fetch its flags for the app here; this stand-in has none to fetch, so each keeps its value
    public static void a(Context context) {
    }
}
