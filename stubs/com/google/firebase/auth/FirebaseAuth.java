// Stand-in for Firebase Authentication, a sign-in service: accounts are kept in memory, and it refuses
// what the service refuses (unknown e-mail, wrong password, e-mail taken).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.*;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    // reads the id token's payload (a JWT's middle part) unchecked
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(credential.idToken.split("\\.")[1])));
            return signIn(new FirebaseUser(claims.getString("sub"), claims.getString("email")));
        } catch (Exception e) {
            return refuse("Malformed credential.");
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return refuse("No user with this e-mail.");
        }
        return password.equals(passwords.get(email)) ? signIn(users.get(email)) : refuse("Wrong password.");
    }

    /**
     * This stub accepts any password, while Firebase refuses passwords shorter than six characters
     * with FirebaseAuthWeakPasswordException.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return refuse("E-mail already in use.");
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString(), email));
        return signIn(users.get(email));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * This stub fails with IllegalArgumentException, whereas Firebase fails with
     * FirebaseAuthException subclasses such as FirebaseAuthInvalidCredentialsException.
     */
    private static Task<AuthResult> refuse(String message) {
        return Tasks.forException(new IllegalArgumentException(message));
    }
}
