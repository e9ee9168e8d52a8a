/*
 * Handles clicks on the email sign-in and sign-up screen, with the mode fixed per view: 0 signs
 * in, 1 signs up, and 2 and 3 switch which form is visible. A submit reads the trimmed email and
 * the raw password, refuses empty fields with a toast, and then runs the Firebase call. On
 * success, a new account is also added to the API, and the splash screen replaces this one.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bettingtips.ryze.R;
import com.ixvovel.bettingtips.view.ApiResponseCallback;
import com.ixvovel.bettingtips.view.SignInUpActivity;
import com.ixvovel.bettingtips.view.SplashActivity;

import users.UserIds;

public final class SignInUpClickListener implements View.OnClickListener {
    private final SignInUpActivity activity;
    private final int mode;

    public SignInUpClickListener(SignInUpActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode >= 2) { // 2 shows the sign-up form, 3 the sign-in form
            int signUp = mode == 2 ? View.VISIBLE : View.GONE;
            // Each mode shows one form's button together with the link to the other form and hides
            // the opposite pair, so in mode 2 the sign-up button and the sign-in link are visible.
            int signIn = mode == 2 ? View.GONE : View.VISIBLE;
            activity.findViewCached(R.id.sign_in_up_activity_sign_up).setVisibility(signUp);
            activity.findViewCached(R.id.sign_in_up_activity_sign_in_text).setVisibility(signUp);
            activity.findViewCached(R.id.sign_in_up_activity_sign_in).setVisibility(signIn);
            activity.findViewCached(R.id.sign_in_up_activity_sign_up_text).setVisibility(signIn);
            return;
        }
        // Only the email is trimmed, so spaces in a password count.
        String email = ((EditText) activity.findViewCached(R.id.sign_in_up_activity_email)).getText().toString().trim();
        String password = ((EditText) activity.findViewCached(R.id.sign_in_up_activity_password)).getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, R.string.fillFields, Toast.LENGTH_SHORT).show();
            return;
        }
        (mode == 0 ? activity.auth.signInWithEmailAndPassword(email, password) : activity.auth.createUserWithEmailAndPassword(email, password))
                .addOnCompleteListener(activity, result -> {
            // On failure the exception's message becomes the toast and the screen stays open.
            if (!result.isSuccessful()) {
                Toast.makeText(activity, result.getException().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only sign-up adds the user to the API, and the call is enqueued, so the splash opens
            // without waiting for its answer.
            if (mode == 1) {
                activity.apiService.addUser(UserIds.requireUid(activity.auth.getCurrentUser(), "auth.currentUser!!.uid"), email, activity.signatureHash).enqueue(new ApiResponseCallback());
            }
            activity.startActivity(new Intent(activity, SplashActivity.class));
            activity.finish();
        });
    }
}
