package com.ixvovel.bettingtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bettingtips.ryze.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.view.LoginActivity;
import com.ixvovel.bettingtips.view.SignInUpActivity;
import com.ixvovel.bettingtips.view.SplashActivity;

import java.util.Base64;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {
    static void assertOpened(Class<?> screen, Activity from) {
        assertTrue(from.isFinishing());
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static SignInUpActivity signInUp(int mode, String email, String password) {
        SignInUpActivity screen = Robolectric.setupActivity(SignInUpActivity.class);
        ((EditText) screen.findViewById(R.id.sign_in_up_activity_email)).setText(email);
        ((EditText) screen.findViewById(R.id.sign_in_up_activity_password)).setText(password);
        screen.findViewById(mode == 0 ? R.id.sign_in_up_activity_sign_in : R.id.sign_in_up_activity_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aGoogleAccountComingBackSignsInToFirebaseAndOpensTheSplash() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.login_activity_google_sign_in)).getChildAt(0).performClick();
        assertEquals(9000, shadowOf(login).getNextStartedActivityForResult().requestCode);
        String token = "h." + Base64.getUrlEncoder().encodeToString("{\"sub\":\"g1\",\"email\":\"g@b.c\"}".getBytes()) + ".s";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", token, "g@b.c", null, null, null, null, 0L, "g1", new HashSet<>());
        login.onActivityResult(9000, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g@b.c", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertOpened(SplashActivity.class, login);
    }

    @Test
    public void loginLinksOpenThePrivacyPageAndTheAccountDialog() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_activity_privacy_policy).performClick();
        assertEquals(login.getString(R.string.privacypolicy), shadowOf(login).getNextStartedActivity().getDataString());
        login.findViewById(R.id.login_activity_different).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.account_warning), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9000, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aSignedInUserGoesStraightToTheSplash() throws Exception {
        signedInUser(0);
        assertOpened(SplashActivity.class, Robolectric.setupActivity(LoginActivity.class));
    }

    @Test
    public void emailSignUpAddsTheUserAndEmailSignInOpensTheSplash() throws Exception {
        String email = System.nanoTime() + "@b.c";
        SignInUpActivity screen = Robolectric.setupActivity(SignInUpActivity.class);
        screen.findViewById(R.id.sign_in_up_activity_sign_up_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_up_activity_sign_up).getVisibility());
        screen.findViewById(R.id.sign_in_up_activity_sign_in_text).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sign_in_up_activity_sign_up).getVisibility());
        screen = signInUp(1, email, "pw");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        await(() -> api.users.containsKey(uid));
        assertOpened(SplashActivity.class, screen);
        FirebaseAuth.getInstance().signOut();
        assertOpened(SplashActivity.class, signInUp(0, email, "pw"));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void refusedSignInsShowAMessageAndOpenNothing() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.onActivityResult(9000, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.dontSignIn), ShadowToast.getTextOfLatestToast());
        String email = System.nanoTime() + "@b.c";
        assertOpened(SplashActivity.class, signInUp(1, email, "pw"));
        FirebaseAuth.getInstance().signOut();
        String[][] refused = {{"0", "", "pw", "Fill in both fields"}, {"0", email, "wrong", "The password is invalid."},
                {"0", "x" + email, "pw", "There is no user record corresponding to this identifier."},
                {"1", email, "pw", "The email address is already in use by another account."}};
        for (String[] attempt : refused) {
            SignInUpActivity screen = signInUp(Integer.parseInt(attempt[0]), attempt[1], attempt[2]);
            assertEquals(attempt[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
