// Ads SDK stand-in: an error loading an ad.
package q2;

public class k_2 extends a_2 {
}
