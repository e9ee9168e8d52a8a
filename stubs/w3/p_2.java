// Ads SDK stand-in: the SDK's flags, each off unless set.
package w3;

import android.content.Context;

public final class p_2 {
    public static final p_2 j = new p_2(), k = new p_2();
    public boolean value;

    // the SDK fetches its flags here; the stand-in has none
    public static void a(Context context) {
    }
}
