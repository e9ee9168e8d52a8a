// Ads SDK stand-in, generated name: the SDK's thread switches, each off unless set.
package w3;

public final class v_2 {
    public static final v_2 a = new v_2(); // initialise on a background thread
    public static final v_2 b = new v_2(); // initialise on another thread
    public static final v_2 i = new v_2(); // load on a background thread
    public boolean value;

    public Object d() {
        return value;
    }
}
