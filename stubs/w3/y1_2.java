// Ads SDK stand-in, generated name: the initialisation status; no mediation adapters are set up.
package w3;

import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Collections;
import java.util.Map;

public final class y1_2 implements InitializationStatus {
    @Override
    public Map<String, ?> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
