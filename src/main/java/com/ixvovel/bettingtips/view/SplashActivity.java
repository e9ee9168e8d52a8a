/*
 * Startup screen that decides where the app goes first. Without a Firebase user it opens
 * LoginActivity and stops. With a user, it hashes the signing certificate and then starts a
 * billing connection and three ApiService requests whose callbacks finish on their own schedule.
 * It also posts SplashRunnable after one second, but only when the installer is one of the two
 * store packages. loadUserData repeats the user-data request for callers that hold this activity.
 */
package com.ixvovel.bettingtips.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.bettingtips.ryze.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.service.ApiService;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;

import listeners.AppDataCallback;
import listeners.ClientStateListener;
import listeners.ClientUpdateListener;
import listeners.ShaUpdateCallback;
import listeners.UserDataCallback;
import listeners.UserReloadCallback;

import tasks.SplashRunnable;

import users.UserIds;

public final class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    public final ApiService apiService = new ApiService();
    public FirebaseAuth auth;
    public String storedValue;
    public String signatureHash = "";
    public SharedPreferences sharedPreferences;
    public final String playStorePackage = "com.android.vending";
    public final String marketPackage = "com.google.market";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        // Hash of the app signing certificate, sent along with API requests
        try {
            // The hash is computed before the sign-in check so that every request below can send
            // it. With several signers the last one's hash is kept, and any exception leaves the
            // field at its initial value.
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                signatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }

        auth = FirebaseAuth.getInstance();
        // Without a signed-in user, the method returns here, so no billing connection, API request
        // or delayed navigation is started.
        if (auth.getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // ClientStateListener gets the activity and the client, so connection-state handling can
        // use both.
        BillingClient billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(ClientUpdateListener.INSTANCE).build();
        billingClient.startConnection(new ClientStateListener(this, billingClient));

        // The three requests are enqueued together, and the order in which their callbacks run is
        // not fixed.
        apiService.getAppData(signatureHash).enqueue(new AppDataCallback());

        apiService.getUserData(UserIds.requireUid(auth.getCurrentUser(), "auth.currentUser!!.uid"), signatureHash).enqueue(new UserDataCallback(this));

        apiService.updateSha(UserIds.requireUid(auth.getCurrentUser(), "auth.currentUser!!.uid"), signatureHash).enqueue(new ShaUpdateCallback());

        // Continue only when the app was installed from the store
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // Only these two installer names schedule SplashRunnable. A null installer, for example
        // when the app was installed by sideloading, or any other installer leaves the activity on
        // the splash screen.
        if (installer != null && (installer.equals(playStorePackage) || installer.equals(marketPackage))) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), 1000L);
        }
    }

    /**
     * Repeats the user-data request with UserReloadCallback. It needs onCreate to have set auth
     * and a signed-in user, as on the path that gets past the sign-in check.
     */
    public static final void loadUserData(SplashActivity activity) {
        ApiService apiService = activity.apiService;
        FirebaseAuth auth = activity.auth;
        apiService.getUserData(UserIds.requireUid(auth.getCurrentUser(), "auth.currentUser!!.uid"), activity.signatureHash).enqueue(new UserReloadCallback(activity));
    }
}
