// Ads SDK stand-in: the settings manager that initialises the SDK once.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c; // initialising
    public boolean d; // initialised
    public final Object e = new Object();
    public c_2 f;
    public final Object g = new Object(); // the request configuration

    public static b_2 b() {
        return INSTANCE;
    }

    public w3.y1_2 a() {
        return f.b;
    }

    public void e(Context context) throws RemoteException {
        if (f == null) {
            f = new c_2();
        }
    }

    public void d(Context context) {
        f.a.a(f.b);
    }
}
