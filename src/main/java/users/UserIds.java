/*
 * Returns a Firebase user's uid, or throws NullPointerException with the given message when the
 * user is null.
 */
package users;

import com.google.firebase.auth.FirebaseUser;

public final class UserIds {
    public static String requireUid(FirebaseUser user, String message) {
        if (user == null) {
            throw new NullPointerException(message);
        }
        return user.getUid();
    }
}
