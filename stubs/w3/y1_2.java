// Ads SDK stand-in: the initialisation status; no mediation adapters are set up.
package w3;

import java.util.Map;

public final class y1_2 implements com.google.android.gms.ads.initialization.InitializationStatus {
    @Override
    public Map<String, ?> getAdapterStatusMap() {
        return Map.of();
    }
}
