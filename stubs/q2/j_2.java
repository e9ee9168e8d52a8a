// Ads SDK stand-in: the full-screen content callback.
package q2;

public abstract class j_2 {
    // dismissed
    public void a() {
    }

    // failed to show
    public void b(a_2 adError) {
    }

    // shown
    public void c() {
    }
}
