package com.ixvovel.bettingtips.view;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.bettingtips.ryze.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.service.ApiService;

import g.j_2;

import java.security.MessageDigest;

import listeners.AppDataCallback;
import listeners.ClientStateListener;
import listeners.ClientUpdateListener;
import listeners.ShaUpdateCallback;
import listeners.UserDataCallback;
import listeners.UserReloadCallback;

import tasks.SplashRunnable;

import users.UserIds;

public final class SplashActivity extends j_2 {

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

        y1.d_2 userCaller = new y1.d_2(true, this, ClientUpdateListener.INSTANCE);
        userCaller.f(new ClientStateListener(this, userCaller));

        apiService.getAppData(signatureHash).w(new AppDataCallback());

        apiService.getUserData(UserIds.requireUid(auth.f, "auth.currentUser!!.uid"), signatureHash).w(new UserDataCallback(this));

        apiService.updateSha(UserIds.requireUid(auth.f, "auth.currentUser!!.uid"), signatureHash).w(new ShaUpdateCallback());

        // Continue only when the app was installed from the store
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        if (installer != null && (t7.d_2.f(installer, playStorePackage, false, 2) || t7.d_2.f(installer, marketPackage, false, 2))) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), 1000L);
        }
    }

    public static final void loadUserData(SplashActivity activity) {
        ApiService apiService = activity.apiService;
        FirebaseAuth auth = activity.auth;
        apiService.getUserData(UserIds.requireUid(auth.f, "auth.currentUser!!.uid"), activity.signatureHash).w(new UserReloadCallback(activity));
    }
}
