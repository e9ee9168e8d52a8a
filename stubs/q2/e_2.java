// Ads SDK stand-in, generated name: an ad request and its builder.
package q2;

import java.util.HashSet;
import java.util.Set;

public final class e_2 {
    public final Set<String> a;

    public e_2(a_2 builder) {
        a = builder.keywords;
    }

    public static final class a_2 {
        final Set<String> keywords = new HashSet<>();
    }
}
