// Ads SDK stand-in: an ad request (its keywords) and its builder.
package q2;

import java.util.HashSet;
import java.util.Set;

public final class e_2 {
    public final Set<String> a = new HashSet<>();

    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
