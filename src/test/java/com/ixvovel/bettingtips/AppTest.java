package com.ixvovel.bettingtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import api.ApiServer;

import com.android.billingclient.api.*;
import com.bettingtips.ryze.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.model.User;
import com.ixvovel.bettingtips.service.ApiService;
import com.ixvovel.bettingtips.util.Singleton.VirtualCoupon;
import com.ixvovel.bettingtips.view.*;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import listeners.ClientUpdateListener;

import navigation.DrawerNavigationListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// Each test has its own API stand-in, with no one signed in
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer(Paths.get("stubs/api/data.json"), 0);
        System.setProperty("api.url", api.url());
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    // Signs a new user in, known to the API with this credit
    static String signedInUser(int credit) throws Exception {
        String email = System.nanoTime() + "@b.c";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "pw");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        new ApiService().addUser(uid, email, "").execute();
        new ApiService().updateUserData(uid, credit, "").execute();
        return uid;
    }

    // Runs the main looper until the API's answers have come
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent opened(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void assertOpened(Class<?> screen, Activity from) {
        assertTrue(from.isFinishing());
        assertEquals(screen.getName(), opened(from).getComponent().getClassName());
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
    public void eachApiCallIsAnsweredAndReadIntoTheModels() throws Exception {
        ApiService service = new ApiService();
        assertTrue(service.addUser("u1", "a@b.c", "h").execute().body().isSuccess());
        assertFalse(service.addUser("u1", "a@b.c", "h").execute().body().isSuccess());
        assertTrue(service.checkUser("u1", "h").execute().body().isSuccess());
        assertTrue(service.updateUserData("u1", 7, "h").execute().body().isSuccess());
        assertTrue(service.updateUserDataSub("u1", 1, 30, "h").execute().body().isSuccess());
        assertTrue(service.updateUserDataVipDi("u1", 1, "h").execute().body().isSuccess());
        assertFalse(service.updateSha("u2", "h").execute().body().isSuccess());
        User user = service.getUserData("u1", "h").execute().body();
        assertEquals(7 + 1 + 30, user.getCredit() + user.getVip() + user.getAlinanvipsure());
        assertNull(service.getUserData("u2", "h").execute().body());
        assertEquals("Weekend coupon", service.getAppData("h").execute().body().getTitle());
        assertEquals(2, service.getGuess(0, "h").execute().body().size());
    }

    @Test
    public void splashLoadsDataAddsAnUnknownUserAndStaysWhenNotFromTheStore() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(System.nanoTime() + "@b.c", "pw");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> api.users.containsKey(uid) && api.users.get(uid).has("songirilensha"));
        assertEquals("Weekend coupon", VirtualCoupon.virtualCouponDay2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(opened(splash));
    }

    @Test
    public void fromTheStoreTheSplashReloadsTheUserAndOpensMain() throws Exception {
        signedInUser(9);
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.bettingtips.ryze", "com.android.vending");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(splash::isFinishing);
        assertOpened(MainActivity.class, splash);
        assertEquals(9, VirtualCoupon.freeTicketCredit);
    }

    @Test
    public void aPurchasedSubscriptionIsReportedButUnavailableBillingChangesNothing() throws Exception {
        String uid = signedInUser(0);
        Robolectric.setupActivity(SplashActivity.class);
        await(() -> false);
        assertEquals(0, api.users.get(uid).get("vip").getAsInt());
        Purchase purchase = new Purchase("{\"productIds\":[\"vip30\"],\"purchaseState\":1,\"purchaseToken\":\"t\"}", "");
        ClientUpdateListener.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        await(() -> api.users.get(uid).get("vip").getAsInt() == 1);
        assertEquals(30, api.users.get(uid).get("alinanvipsure").getAsInt());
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
        assertEquals(login.getString(R.string.privacypolicy), opened(login).getDataString());
        login.findViewById(R.id.login_activity_different).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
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
            assertNull(opened(screen));
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
    MainActivity openMain(int vip) throws Exception {
        VirtualCoupon.virtualCouponDay1 = vip;
        VirtualCoupon.virtualCouponDay2 = "Title";
        VirtualCoupon.virtualCouponDay3 = "Text";
        VirtualCoupon.remainingHours = 3;
        VirtualCoupon.freeTicketCredit = 4;
        return Robolectric.setupActivity(MainActivity.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String firstTip(MainActivity main) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_frameLayout).getView();
        await(() -> list.getAdapter() != null);
        return list.getAdapter().getItem(0).toString();
    }

    @Test
    public void mainShowsTheUserTheAnnouncementAndTheEarnedTips() throws Exception {
        signedInUser(5);
        MainActivity main = openMain(0);
        assertEquals("Title", text(main, R.id.main_activity_announcementtitle));
        assertEquals("3 days left", text(main, R.id.navigation_drawer_fragment_viptime));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(), text(main, R.id.navigation_drawer_fragment_email));
        assertTrue(firstTip(main).startsWith("Wanderers"));
        assertEquals("5", text(main, R.id.navigation_drawer_fragment_credit));
    }

    @Test
    public void vipUsersGetTheVipLayoutFromTheirSecondStart() throws Exception {
        String uid = signedInUser(0);
        assertEquals(View.VISIBLE, openMain(1).findViewById(R.id.main_activity_announcement).getVisibility());
        MainActivity main = openMain(1);
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_announcement).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_activity_free_line).getVisibility());
        assertTrue(firstTip(main).startsWith("Lions"));
        assertTrue(com.onesignal.g3_2.vipFlag);
        await(() -> api.users.get(uid).get("vipdi").getAsInt() == 1);
    }

    @Test
    public void eachTabShowsItsMenusTips() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        int[] tabs = {R.id.main_activity_free, R.id.main_activity_paid, R.id.main_activity_vip, R.id.main_activity_earned};
        String[] tips = {"Lions", "City", "Derby", "Wanderers"};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            assertTrue(firstTip(main).startsWith(tips[i]));
        }
    }

    @Test
    public void theAnnouncementOpensWhole() throws Exception {
        signedInUser(0);
        openMain(0).findViewById(R.id.main_activity_announcementtitle).performClick();
        assertEquals("Text", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aRewardedAdRaisesTheCreditAndTheNextAdIsLoaded() throws Exception {
        String uid = signedInUser(5);
        MainActivity main = openMain(0);
        await(() -> text(main, R.id.navigation_drawer_fragment_credit).equals("5"));
        c3.a_2 shownAd = main.rewardedAd;
        main.findViewById(R.id.navigation_drawer_fragment_earncredit).performClick();
        assertEquals("6", text(main, R.id.navigation_drawer_fragment_credit));
        await(() -> api.users.get(uid).get("credit").getAsInt() == 6);
        c3.a_2 nextAd = main.rewardedAd;
        assertNotSame(shownAd, nextAd);
        shownAd.show(main, reward -> fail());
        assertNotSame(nextAd, main.rewardedAd);
        main.rewardedAd = null;
        main.findViewById(R.id.navigation_drawer_fragment_earncredit).performClick();
        assertEquals(main.getString(R.string.noAd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerLinksOpenTheirAddresses() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        int[] links = {R.id.navigation_drawer_fragment_twitter, R.id.navigation_drawer_fragment_telegram, R.id.navigation_drawer_fragment_facebook,
                R.id.navigation_drawer_fragment_instagram, R.id.navigation_drawer_fragment_privacypolicy, R.id.navigation_drawer_fragment_market, R.id.navigation_drawer_fragment_support};
        String[] addresses = {"https://twitter.com/bettingtips", "https://t.me/bettingtips", "https://www.facebook.com/bettingtips", "https://www.instagram.com/bettingtips",
                main.getString(R.string.privacypolicy), "market://details?id=com.bettingtips.ryze", "mailto:support@bettingtips.example"};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(addresses[i], opened(main).getDataString());
        }
    }

    @Test
    public void signOutReturnsToTheLogin() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        main.findViewById(R.id.navigation_drawer_fragment_signout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertOpened(LoginActivity.class, main);
    }

    @Test
    public void theToggleOpensAndClosesTheDrawerAndBackClosesItFirst() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        DrawerLayout drawer = main.findViewById(R.id.main_activity_drawerlayout);
        View toggle = ((ViewGroup) main.findViewById(R.id.main_activity_toolbar)).getChildAt(0);
        Runnable settle = () -> { // the drawer slides as it is drawn
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                drawer.computeScroll();
            }
        };
        toggle.performClick();
        settle.run();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        settle.run();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        new DrawerNavigationListener(main).onClick(toggle);
        settle.run();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        settle.run();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START) || main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
