// Firebase Auth stand-in: the Google provider.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    /**
     * Drops the access token, which Firebase's credential carries.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
