// Ads SDK stand-in: reads the SDK's flags.
package v2;

public final class k_2 {
    public static final k_2 d = new k_2();
    public final k_2 c = this;

    public Object a(w3.p_2 flag) {
        return flag.value;
    }
}
