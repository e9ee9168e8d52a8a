/*
 * Sign-in and sign-up screen. onCreate hashes the app's signing certificate into signatureHash,
 * gets the FirebaseAuth instance and attaches a SignInUpClickListener to two buttons and two text
 * links. Indices 0 to 3 each go to one view, and the listener uses them to choose its action.
 * signatureHash, apiService and auth are public, which leaves them readable by the listeners that
 * get this activity. Views are fetched through findViewCached, which keeps found views in
 * viewCache.
 */
package com.ixvovel.bettingtips.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bettingtips.ryze.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.service.ApiService;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import listeners.SignInUpClickListener;

public final class SignInUpActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public String signatureHash = "";
    public ApiService apiService = new ApiService();
    public FirebaseAuth auth;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sign_in_up);

        // Hash of the app signing certificate
        try {
            // The last certificate's hash wins when there are several. The Base64.DEFAULT text
            // ends in a newline, and any exception leaves the field at its initial value.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                signatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }

        // Obtained after the hash so that the hash and auth are both ready before any listener can
        // run.
        auth = FirebaseAuth.getInstance();

        ((AppCompatButton) findViewCached(R.id.sign_in_up_activity_sign_in)).setOnClickListener(new SignInUpClickListener(this, 0));
        ((AppCompatButton) findViewCached(R.id.sign_in_up_activity_sign_up)).setOnClickListener(new SignInUpClickListener(this, 1));
        ((TextView) findViewCached(R.id.sign_in_up_activity_sign_up_text)).setOnClickListener(new SignInUpClickListener(this, 2));
        ((TextView) findViewCached(R.id.sign_in_up_activity_sign_in_text)).setOnClickListener(new SignInUpClickListener(this, 3));
    }

    /**
     * Returns the cached view for the id, or looks it up through the AppCompat delegate and caches
     * it only when found; missing ids are searched again on each call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
