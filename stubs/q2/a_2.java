// Ads SDK stand-in: an ad error.
package q2;

public class a_2 {
}
