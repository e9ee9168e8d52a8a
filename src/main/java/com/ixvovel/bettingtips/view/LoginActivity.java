/*
 * Runs the Google sign-in screen. It hashes the app's signing certificates, sets up Google and
 * Firebase sign-in, and wires three views to start sign-in, open the privacy policy or confirm a
 * different account. A Google result that comes back under request code 9000 is exchanged for a
 * Firebase credential. After that exchange the screen hands off to SplashActivity and closes, and
 * onStart goes straight there when Firebase already has a user.
 */
package com.ixvovel.bettingtips.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bettingtips.ryze.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ixvovel.bettingtips.service.ApiService;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class LoginActivity extends AppCompatActivity {

	public FirebaseAuth auth;
	/**
	 * Holds the Base64 SHA-1 of the signing certificate and stays empty if the lookup fails.
	 */
	public String signatureHash = "";

	public GoogleSignInClient googleSignInClient;

	public static final int DEFAULT_FLAG = 0;
	public ApiService apiService = new ApiService();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			int count = signatures.length;
			// Each pass overwrites signatureHash, so when there are several signatures only the
			// last one's hash is kept.
			for(int i = 0; i < count; ++i) {
				Signature signature = signatures[i];
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(signature.toByteArray());
				// Base64.DEFAULT appends a line terminator, so the stored string ends with a
				// newline.
				this.signatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch (Exception e) {
			// the signature hash stays empty
		}

			// firebaseAuthWithGoogle later turns the ID token requested here into a Firebase
			// credential. Without requestIdToken, getIdToken would return null.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
					.requestEmail()
					.build();

			this.googleSignInClient = GoogleSignIn.getClient(this, gso);
			this.auth = FirebaseAuth.getInstance();
		((SignInButton) this.getCachedView(R.id.login_activity_google_sign_in)).setOnClickListener((OnClickListener) (new OnClickListener() {
			public final void onClick(View it) {
				Intent signInIntent = googleSignInClient.getSignInIntent();
				// onActivityResult checks for 9000, so both places that launch sign-in must use
				// this same code.
				startActivityForResult(signInIntent, 9000);
			}
		}));
		((TextView) this.getCachedView(R.id.login_activity_privacy_policy)).setOnClickListener((OnClickListener) (new OnClickListener() {
			public final void onClick(View it) {
				Uri uri = Uri.parse("https://www.privacypolicies.com/live/00000000-0000-0000-0000-000000000000");
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				startActivity(intent);
			}
		}));
		((TextView) this.getCachedView(R.id.login_activity_different)).setOnClickListener((OnClickListener) (new OnClickListener() {
			public final void onClick(View it) {

				(new AlertDialog.Builder((Context) LoginActivity.this))
						.setTitle((CharSequence) getString(com.bettingtips.ryze.R.string.account))
						.setMessage((CharSequence) getString(com.bettingtips.ryze.R.string.account_warning))
						.setPositiveButton((CharSequence) getString(com.bettingtips.ryze.R.string.signIn), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface dialog, int which) {
								Intent signInIntent = googleSignInClient.getSignInIntent();
								startActivityForResult(signInIntent, 9000);
							}
						}))
						.setNeutralButton((CharSequence) (getString(com.bettingtips.ryze.R.string.older)), (DialogInterface.OnClickListener) null).show();
			}
		}));
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9000) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

			try {
				// getResult throws ApiException when sign-in failed or was cancelled, and that
				// case ends in the toast below. A null account throws NullPointerException
				// instead, which is not caught here.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				Objects.requireNonNull(account);
				this.firebaseAuthWithGoogle(account);
			} catch (ApiException e) {
				Toast.makeText(LoginActivity.this, getString(R.string.dontSignIn), Toast.LENGTH_SHORT).show();
			}

		}
	}

	public final void firebaseAuthWithGoogle(GoogleSignInAccount account) {
		// The access token is null, so the Firebase sign-in relies on the Google ID token alone.
		AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), (String)null);
		this.auth.signInWithCredential(credential).addOnCompleteListener(this, (OnCompleteListener<AuthResult>) (new OnCompleteListener<AuthResult>() {
			// The task's success is not checked, so SplashActivity opens after both a successful
			// and a failed Firebase sign-in.
			public final void onComplete(Task<AuthResult> result) {
				Intent intent = new Intent((Context) LoginActivity.this, SplashActivity.class);
				LoginActivity.this.startActivity(intent);
				LoginActivity.this.finish();
			}
		}));
	}

	@Override
	public void onStart() {
		super.onStart();
		// auth is assigned in onCreate, which runs before onStart, so it is non-null here.
		FirebaseUser user = this.auth.getCurrentUser();
		if (user != null) {
			Intent intent = new Intent((Context) this, SplashActivity.class);
			this.startActivity(intent);

			this.finish();
		}
	}

	// looks a view up once and keeps it for later calls
	public View getCachedView(int id) {
		// Only views that were found are cached, so an id missing from the layout is looked up
		// again on every call.
		Map<Integer, View> map = viewCache;
		View view = map.get(id);
		if (view == null) {
			view = getDelegate().findViewById(id);
			if (view != null) {
				map.put(id, view);
			}
		}
		return view;
	}

	/**
	 * Declared last but initialized at construction, so it is ready before onCreate first calls
	 * getCachedView.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
