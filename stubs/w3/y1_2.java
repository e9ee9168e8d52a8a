// Ads SDK stand-in: the initialisation status.
package w3;

public final class y1_2 implements com.google.android.gms.ads.initialization.InitializationStatus {
}
