// Firebase Auth stand-in: the sign-in result.
package com.google.firebase.auth;

/**
 * Has no getUser, unlike Firebase's; read getCurrentUser instead.
 */
public interface AuthResult {
}
