/*
 * Single shared listener for ad SDK startup that only writes a debug log line when initialization
 * completes, whatever status it reports.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public enum AdsInitListener implements OnInitializationCompleteListener {
    INSTANCE;

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("Ads", "initialized");
    }
}
