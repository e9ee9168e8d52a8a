// Ads SDK stand-in: the SDK's threads.
package w3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class w4_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool(), b = a;
}
