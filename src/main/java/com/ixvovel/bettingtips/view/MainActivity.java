/*
 * Builds the main screen for a signed-in user. It hashes the app's signing certificate, sets up
 * the navigation drawer, and chooses the VIP or non-VIP layout and fragment from a value kept in
 * shared preferences. It wires the announcement, menu and drawer views to
 * MainActivityClickListener instances, fills the drawer's email, VIP-days and credit texts, starts
 * ads initialization and requests the first rewarded ad. Views come through findViewCached, so
 * onCreate, onBackPressed and the server callback reuse one instance per id. rewardedAd is shared
 * with RewardedAdCallback, which clears it or triggers loadRewardedAd again.
 */
package com.ixvovel.bettingtips.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bettingtips.ryze.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.g3_2;
import com.ixvovel.bettingtips.model.User;
import com.ixvovel.bettingtips.service.ApiService;
import com.ixvovel.bettingtips.util.Singleton;

import fragments.MainFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import listeners.AdsInitListener;
import listeners.MainActivityClickListener;

import navigation.DrawerNavigationListener;

import q2.k_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import users.UserIds;

import v2.p1_2;
import v2.r1_2;

import w3.b5_2;
import w3.p_2;
import w3.v_2;
import w3.w4_2;
import w3.y1_2;

public final class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    public FirebaseAuth auth;
    public SharedPreferences sharedPreferences;
    public final ApiService apiService = new ApiService();
    /**
     * Base64 SHA-1 of the signing certificate, set in onCreate before any ApiService call and sent
     * with each request; if hashing throws, it keeps its initial value and requests still go out
     * with it.
     */
    public String signatureHash = "";
    /**
     * Last rewarded ad delivered by the load callback; it is set to null after a load error and
     * when RewardedAdCallback.a() runs.
     */
    public c3.a_2 rewardedAd;
    /**
     * Value of the "VipDi" preference as read at startup; non-null selects the VIP branch of
     * onCreate.
     */
    public String vipState;
    /**
     * Lookup cache for findViewCached, keyed by view id; it holds only views that were found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Hash of the app signing certificate, sent along with API requests
        try {
            // Each certificate is hashed in turn and overwrites the previous result, so with
            // several signers the last one wins; SHA-1 gives 20 bytes, which Base64.DEFAULT
            // encodes as 28 characters plus a trailing newline.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                signatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }

        auth = FirebaseAuth.getInstance();

        String oneSignalAppId = getString(R.string.onesignalapp);
        g3_2.C(this);
        g3_2.T(oneSignalAppId);

        // The toggle and the drawer listener use the same cached DrawerLayout; syncState runs both
        // before and after the toggle is registered as a listener.
        DrawerToggle drawerToggle = new DrawerToggle(this, findViewCached(R.id.main_activity_drawerlayout), findViewCached(R.id.main_activity_toolbar));
        drawerToggle.setToolbarNavigationClickListener(new DrawerNavigationListener(this));
        drawerToggle.syncState();
        DrawerLayout drawerLayout = (DrawerLayout) findViewCached(R.id.main_activity_drawerlayout);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // The preferences file name is taken from a string resource, so every activity reading it
        // must use the same resource.
        sharedPreferences = getSharedPreferences(getString(R.string.packagename), Context.MODE_PRIVATE);
        // vipState is read before the write below, so a first-time write does not change the
        // branch taken in this call. Example: vip = 2 with no stored value writes "Created" but
        // still shows the non-VIP layout until the next onCreate.
        vipState = sharedPreferences.getString("VipDi", null);
        if (Singleton.VirtualCoupon.vip > 0 && vipState == null) {
            sharedPreferences.edit().putString("VipDi", "Created").apply();
        }

        // Sends the VIP flag value 1 with the uid and signature hash; ApiResponseCallback ignores
        // the result, so a failed call changes nothing on screen.
        if (vipState != null) {
            apiService.updateUserDataVipDi(UserIds.requireUid(auth.getCurrentUser(), "auth.currentUser!!.uid"), 1, signatureHash).enqueue(new ApiResponseCallback());
        }

        // VIP layout: it hides the announcement texts and the earned row, shows the free line and
        // loads MainFragment with mode 0.
        if (vipState != null) {
            ((TextView)findViewCached(R.id.main_activity_announcementtitle)).setVisibility(View.GONE);
            ((TextView)findViewCached(R.id.main_activity_announcement)).setVisibility(View.GONE);
            ((LinearLayout)findViewCached(R.id.main_activity_earned)).setVisibility(View.GONE);
            findViewCached(R.id.main_activity_free_line).setVisibility(View.VISIBLE);

            try {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // replace swaps whatever is in the frame layout; if the transaction throws, the
                // exception is only printed and the container keeps its old content.
                fragmentTransaction.replace(R.id.main_activity_frameLayout, new MainFragment(0));
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            g3_2.h(true);
        } else {
            ((TextView)findViewCached(R.id.main_activity_announcementtitle)).setVisibility(View.VISIBLE);
            ((TextView)findViewCached(R.id.main_activity_announcement)).setVisibility(View.VISIBLE);

            try {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // Non-VIP layout: the announcement texts are shown and MainFragment is loaded with
                // mode 3; the earned row and free line keep their layout visibility.
                fragmentTransaction.replace(R.id.main_activity_frameLayout, new MainFragment(3));
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ((TextView) findViewCached(R.id.main_activity_announcement)).setText(Singleton.VirtualCoupon.announcementText);
        ((TextView) findViewCached(R.id.main_activity_announcementtitle)).setText(Singleton.VirtualCoupon.announcementTitle);

        // The index selects the action performed by the listener
        ((TextView) findViewCached(R.id.main_activity_announcement)).setOnClickListener(new MainActivityClickListener(this, 0));
        ((TextView) findViewCached(R.id.main_activity_announcementtitle)).setOnClickListener(new MainActivityClickListener(this, 1));

        ((LinearLayout) findViewCached(R.id.main_activity_free)).setClickable(false);
        ((LinearLayout) findViewCached(R.id.main_activity_free)).setOnClickListener(new MainActivityClickListener(this, 2));

        ((LinearLayout) findViewCached(R.id.main_activity_paid)).setOnClickListener(new MainActivityClickListener(this, 6));

        ((LinearLayout) findViewCached(R.id.main_activity_vip)).setOnClickListener(new MainActivityClickListener(this, 7));

        ((LinearLayout) findViewCached(R.id.main_activity_earned)).setOnClickListener(new MainActivityClickListener(this, 8));

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_support)).setOnClickListener(new MainActivityClickListener(this, 9));

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_privacypolicy)).setOnClickListener(new MainActivityClickListener(this, 10));

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_signout)).setOnClickListener(new MainActivityClickListener(this, 11));

        ((ImageView) findViewCached(R.id.navigation_drawer_fragment_telegram)).setOnClickListener(new MainActivityClickListener(this, 12));

        ((ImageView) findViewCached(R.id.navigation_drawer_fragment_facebook)).setOnClickListener(new MainActivityClickListener(this, 13));

        ((ImageView) findViewCached(R.id.navigation_drawer_fragment_instagram)).setOnClickListener(new MainActivityClickListener(this, 14));

        ((ImageView) findViewCached(R.id.navigation_drawer_fragment_twitter)).setOnClickListener(new MainActivityClickListener(this, 3));

        ((RelativeLayout) findViewCached(R.id.navigation_drawer_fragment_market)).setOnClickListener(new MainActivityClickListener(this, 4));

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_earncredit)).setOnClickListener(new MainActivityClickListener(this, 5));

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_email)).setText(String.valueOf(auth.getCurrentUser().getEmail()));


        ((TextView) findViewCached(R.id.navigation_drawer_fragment_viptime)).setText(Singleton.VirtualCoupon.remainingDays + " days left");

        // The listener is shared as a single INSTANCE, so every registration below adds the same
        // object.
        AdsInitListener initListener = AdsInitListener.INSTANCE;
        com.google.android.gms.ads.internal.client.b_2 mobileAdsHelper = com.google.android.gms.ads.internal.client.b_2.b();

        // Registers the listener and starts the ads SDK initialization only once
        boolean startInitialization = false;
        // Under the lock on field a, the flag startInitialization is set only when c and d are
        // both false, and then c is set first. When c is already set, the listener is just added
        // to b; when d is set, a() is called instead.
        synchronized (mobileAdsHelper.a) {
            if (mobileAdsHelper.c) {
                mobileAdsHelper.b.add(initListener);
            } else if (!mobileAdsHelper.d) {
                mobileAdsHelper.c = true;
                mobileAdsHelper.b.add(initListener);
                startInitialization = true;
            } else {
                mobileAdsHelper.a();
            }
        }

        // Initialization runs outside the first lock but inside the lock on e. A RemoteException
        // from the setup calls is logged, and the remaining steps still run.
        if (startInitialization) {
            synchronized (mobileAdsHelper.e) {
                try {
                    mobileAdsHelper.e(this);
                    mobileAdsHelper.f.S0(new r1_2(mobileAdsHelper));
                    mobileAdsHelper.f.Q(new y1_2());
                    Objects.requireNonNull(mobileAdsHelper.g);
                    Objects.requireNonNull(mobileAdsHelper.g);
                } catch (RemoteException e) {
                    b5_2.f("MobileAdsSettingManager initialization failed", e);
                }

                p_2.a(this);

                // There are three paths. When v_2.a and the p_2.j flag are both true, p1_2 runs
                // with mode 0 on executor w4_2.a. Otherwise, when v_2.b and p_2.j are true, it
                // runs with mode 1 on w4_2.b. In any other case d(this) runs on the current
                // thread.
                if ((Boolean) v_2.a.d() && ((Boolean) v2.k_2.d.c.a(p_2.j)).booleanValue()) {
                    b5_2.b("Initializing on bg thread");
                    w4_2.a.execute(new p1_2(mobileAdsHelper, this, initListener, 0));
                } else if ((Boolean) v_2.b.d() && ((Boolean) v2.k_2.d.c.a(p_2.j)).booleanValue()) {
                    w4_2.b.execute(new p1_2(mobileAdsHelper, this, initListener, 1));
                } else {
                    b5_2.b("Initializing on calling thread");
                    mobileAdsHelper.d(this);
                }
            }
        }

        // Called once initialization has been started; on the executor paths that initialization
        // may still be in progress.
        loadRewardedAd();

        ((TextView) findViewCached(R.id.navigation_drawer_fragment_credit)).setText(String.valueOf(Singleton.VirtualCoupon.freeTicketCredit));


        // Until this response arrives, the credit text shows
        // Singleton.VirtualCoupon.freeTicketCredit. Retrofit gives a null body for non-2xx
        // responses, so only a successful reply with a body replaces it; failures leave the
        // earlier number.
        apiService.getUserData(UserIds.requireUid(auth.getCurrentUser(), "auth.currentUser!!.uid"), signatureHash).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User user = response.body();
                if (user != null) {
                    ((TextView) findViewCached(R.id.navigation_drawer_fragment_credit)).setText(String.valueOf(user.getCredit()));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });
    }


    /**
     * Builds a default ad request for the rewarded unit id from resources and loads it either on
     * executor w4_2.b or on the calling thread. The callback either stores the ad and attaches a
     * RewardedAdCallback, or clears the field and tries again.
     */
    public final void loadRewardedAd() {
        q2.e_2.a_2 builder = new q2.e_2.a_2();
        q2.e_2 adRequest = new q2.e_2(builder);
        String adId = getString(R.string.googleadsreward);

        c3.b_2 callback = new c3.b_2() {
            @Override
            public void a(k_2 loadAdError) {
                // A load error clears the stored ad and requests another one right away, with no
                // delay between attempts.
                MainActivity.this.rewardedAd = null;
                loadRewardedAd();
            }

            @Override
            public void b(Object rewardedAd) {
                // The ad is stored before its callback is attached, so RewardedAdCallback always
                // finds the field set when it is created.
                MainActivity.this.rewardedAd = (c3.a_2) rewardedAd;
                ((c3.a_2) rewardedAd).a(new RewardedAdCallback(MainActivity.this));
            }
        };

        // Both checks run before the branch below, so calling this method off the main thread
        // fails even when the load would go to a background executor.
        Preconditions.checkNotNull(adId, "AdUnitId cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");

        p_2.a(this);

        // The background path is taken only when both flags are true; otherwise the ad loads on
        // this thread through d_2 with the request's data.
        if (((Boolean) v_2.i.d()).booleanValue() && ((Boolean) v2.k_2.d.c.a(p_2.k)).booleanValue()) {
            w4_2.b.execute(new x2.b_2(this, adId, adRequest, callback));
        } else {
            b5_2.b("Loading on UI thread");
            new com.google.android.gms.internal.ads.d_2(this, adId).c(adRequest.a, callback);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open start drawer first; the activity handles back normally only when the
        // drawer is already closed.
        if (((DrawerLayout) findViewCached(R.id.main_activity_drawerlayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findViewCached(R.id.main_activity_drawerlayout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the cache first and calls the AppCompat delegate only on a miss. A null lookup is not
     * stored, so an absent id is searched again on every call. Example: the first call for
     * main_activity_drawerlayout caches it, and onBackPressed then gets the same instance.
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
