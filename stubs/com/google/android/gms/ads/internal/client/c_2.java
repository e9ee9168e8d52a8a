// Ads SDK stand-in: the SDK's manager, which holds its initialisation listener and status.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public final class c_2 {
    public v2.r1_2 a;
    public w3.y1_2 b;

    public void S0(v2.r1_2 listener) throws RemoteException {
        a = listener;
    }

    public void Q(w3.y1_2 status) throws RemoteException {
        b = status;
    }
}
