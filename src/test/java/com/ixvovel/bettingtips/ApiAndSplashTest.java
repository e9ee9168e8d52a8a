package com.ixvovel.bettingtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.model.User;
import com.ixvovel.bettingtips.service.ApiService;
import com.ixvovel.bettingtips.util.Singleton.VirtualCoupon;
import com.ixvovel.bettingtips.view.MainActivity;
import com.ixvovel.bettingtips.view.SplashActivity;

import java.time.Duration;
import java.util.List;

import listeners.ClientUpdateListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ApiAndSplashTest extends AppTest {
    @Test
    public void eachApiCallIsAnsweredAndReadIntoTheModels() throws Exception {
        ApiService service = new ApiService();
        assertTrue(service.addUser("u1", "a@b.c", "h").execute().body().isSuccess());
        assertFalse(service.addUser("u1", "a@b.c", "h").execute().body().isSuccess());
        assertTrue(service.checkUser("u1", "h").execute().body().isSuccess());
        assertTrue(service.updateUserData("u1", 7, "h").execute().body().isSuccess());
        assertTrue(service.updateUserDataSub("u1", 1, 30, "h").execute().body().isSuccess());
        assertTrue(service.updateUserDataVipDi("u1", 1, "h").execute().body().isSuccess());
        assertTrue(service.updateSha("u1", "h2").execute().body().isSuccess());
        User user = service.getUserData("u1", "h").execute().body();
        assertEquals(7, user.getCredit());
        assertEquals(1, user.getVip());
        assertEquals(30, user.getAlinanvipsure());
        assertNull(service.getUserData("u2", "h").execute().body());
        assertEquals("Weekend coupon", service.getAppData("h").execute().body().getTitle());
        assertEquals(2, service.getGuess(0, "h").execute().body().size());
    }

    @Test
    public void splashLoadsDataAddsAnUnknownUserAndStaysWhenNotFromTheStore() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("new@b.c", "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> api.users.containsKey(uid) && api.users.get(uid).has("songirilensha"));
        assertEquals("Weekend coupon", VirtualCoupon.virtualCouponDay2);
        assertEquals("new@b.c", api.users.get(uid).get("email").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void fromTheStoreTheSplashReloadsTheUserAndOpensMain() throws Exception {
        signedInUser(9);
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.bettingtips.ryze", "com.android.vending");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, VirtualCoupon.freeTicketCredit);
    }

    @Test
    public void aPurchasedSubscriptionIsReportedButUnavailableBillingChangesNothing() throws Exception {
        String uid = signedInUser(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> false);
        assertEquals(0, api.users.get(uid).get("vip").getAsInt());
        Purchase purchase = new Purchase("{\"productIds\":[\"vip30\"],\"purchaseState\":1,\"purchaseToken\":\"t\"}", "");
        ClientUpdateListener.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        await(() -> api.users.get(uid).get("vip").getAsInt() == 1);
        assertEquals(30, api.users.get(uid).get("alinanvipsure").getAsInt());
    }
}
