// Ads SDK stand-in, generated name: reads the SDK's flags.
package v2;

import w3.p_2;

public final class k_2 {
    public static final k_2 d = new k_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(p_2 flag) {
            return flag.value;
        }
    }
}
