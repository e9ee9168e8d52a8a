// Ads SDK stand-in: switches for running on other threads, each off unless set.
package w3;

public final class v_2 {
    public static final v_2 a = new v_2(), b = new v_2(), i = new v_2();
    public boolean value;

    public Object d() {
        return value;
    }
}
