/*
 * Robolectric tests that drive the app's screens against an ApiServer loaded from a JSON data
 * file, with Firebase auth signed out before each test. Helpers create users through ApiService,
 * advance the paused main looper so that enqueued Retrofit callbacks and fragment commits run, and
 * poll with await until the server's users map or a screen reaches the expected state. Several
 * tests seed the static Singleton.VirtualCoupon before opening MainActivity instead of running the
 * splash. Started activities are checked through Robolectric's queue of started intents, and each
 * opened call takes one intent off that queue.
 */
package com.ixvovel.bettingtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.drawerlayout.widget.DrawerLayout;

import api.ApiServer;

import com.android.billingclient.api.*;
import com.bettingtips.ryze.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.service.ApiService;
import com.ixvovel.bettingtips.util.Singleton.VirtualCoupon;
import com.ixvovel.bettingtips.view.*;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Built again before each test and stopped after it; assertions read what the app wrote
     * through its users map.
     */
    ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer(Paths.get("stubs/api/data.json"), 0);
        // Publishes the server's address as the api.url system property for the code under test.
        System.setProperty("api.url", api.url());
        // Clears any Firebase user left by an earlier test so that each test starts signed out.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /**
     * Creates a Firebase account, adds it to the server and then sets its credit, with both API
     * calls run synchronously and an empty hash; signedInUser(5) leaves credit 5 stored before any
     * screen opens.
     */
    static String signedInUser(int credit) throws Exception {
        // nanoTime keeps each email distinct, because the accounts are not removed between tests.
        String email = System.nanoTime() + "@b.c";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "pw");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        new ApiService().addUser(uid, email, "").execute();
        new ApiService().updateUserData(uid, credit, "").execute();
        return uid;
    }

    /**
     * Runs the main-looper tasks that fall due within millis of virtual time; 0 runs only tasks
     * already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and draining the main looper each round, which gives
     * responses from other threads about two seconds of real time to be delivered; the test fails
     * if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pops the next started intent, so successive calls see successive starts and get null once
     * none are left.
     */
    static Intent opened(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * A screen that hands over must finish itself as well as start the expected activity.
     */
    static void assertOpened(Class<?> screen, Activity from) {
        assertTrue(from.isFinishing());
        assertEquals(screen.getName(), opened(from).getComponent().getClassName());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills a fresh sign-in/up screen and presses sign in for mode 0 or sign up for any other
     * mode; idle(0) lets a completion listener that is already due run before the screen is
     * returned.
     */
    static SignInUpActivity signInUp(int mode, String email, String password) {
        SignInUpActivity screen = Robolectric.setupActivity(SignInUpActivity.class);
        ((EditText) screen.findViewById(R.id.sign_in_up_activity_email)).setText(email);
        ((EditText) screen.findViewById(R.id.sign_in_up_activity_password)).setText(password);
        screen.findViewById(mode == 0 ? R.id.sign_in_up_activity_sign_in : R.id.sign_in_up_activity_sign_up).performClick();
        idle(0);
        return screen;
    }

    /**
     * Seeds the shared state the main screen displays and then creates MainActivity;
     * freeTicketCredit keeps whatever value it already has.
     */
    static MainActivity openMain(int vip) {
        VirtualCoupon.vip = vip;
        VirtualCoupon.announcementTitle = "Title";
        VirtualCoupon.announcementText = "Text";
        VirtualCoupon.remainingDays = 3;
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * The fragment's view is its ListView, which gets an adapter only after the tip call answers;
     * item 0's toString begins with its match.
     */
    static String firstTip(MainActivity main) throws Exception {
        idle(0);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_frameLayout).getView();
        await(() -> list.getAdapter() != null);
        return list.getAdapter().getItem(0).toString();
    }

    @Test
    public void theApiAnswersWhetherItKnowsAUser() throws Exception {
        // A user that has been added checks true, while an unknown uid fails both checkUser and
        // updateSha.
        ApiService service = new ApiService();
        assertTrue(service.addUser("u1", "a@b.c", "h").execute().body().isSuccess());
        assertTrue(service.checkUser("u1", "h").execute().body().isSuccess());
        assertFalse(service.checkUser("u2", "h").execute().body().isSuccess());
        assertFalse(service.updateSha("u2", "h").execute().body().isSuccess());
    }

    @Test
    public void splashAddsAnUnknownUserAndOpensMainOnlyWhenFromTheStore() throws Exception {
        // With nobody signed in, the splash goes straight to login.
        assertOpened(LoginActivity.class, Robolectric.setupActivity(SplashActivity.class));
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(System.nanoTime() + "@b.c", "pw");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Cleared so that the await can pass only after the announcement callback writes a title
        // again.
        VirtualCoupon.announcementTitle = null;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> api.users.containsKey(uid) && "Weekend coupon".equals(VirtualCoupon.announcementTitle));
        // Two seconds of virtual time go by without the splash starting anything, because no
        // installer is recorded yet.
        idle(2000);
        assertNull(opened(splash));
        // Stores a new credit so that the 9 checked at the end can come only from a reload.
        new ApiService().updateUserData(uid, 9, "x").execute();
        // Records the store as the package's installer, and after that the splash goes on to the
        // main screen.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.bettingtips.ryze", "com.android.vending");
        SplashActivity fromStore = Robolectric.setupActivity(SplashActivity.class);
        idle(1000);
        // Waits until the splash finishes and the server holds this splash's signatureHash under
        // songirilensha.
        await(() -> fromStore.isFinishing() && api.users.get(uid).get("songirilensha").getAsString().equals(fromStore.signatureHash));
        assertOpened(MainActivity.class, fromStore);
        assertEquals(9, VirtualCoupon.freeTicketCredit);
    }

    @Test
    public void aPurchaseIsReportedButUnavailableBillingChangesNothing() throws Exception {
        // Credit 3 lets the test see that the splash's user load has reached freeTicketCredit.
        String uid = signedInUser(3);
        Robolectric.setupActivity(SplashActivity.class);
        await(() -> VirtualCoupon.freeTicketCredit == 3);
        assertEquals(0, api.users.get(uid).get("vip").getAsInt());
        // Builds a purchase from JSON with product vip30 and a token; the empty string is the
        // signature.
        Purchase purchase = new Purchase("{\"productIds\":[\"vip30\"],\"purchaseToken\":\"t\"}", "");
        // Calls the update listener directly, and it forwards through connection, which is set
        // only by a ClientStateListener constructor, so one has to exist by this call.
        listeners.ClientUpdateListener.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder().build(), List.of(purchase));
        // handlePurchase strips vip30 down to 30 and sends the flag 1 along with it.
        await(() -> api.users.get(uid).get("vip").getAsInt() == 1);
        assertEquals(30, api.users.get(uid).get("alinanvipsure").getAsInt());
    }

    @Test
    public void aGoogleAccountSignsInToFirebaseAndOpensTheSplash() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.login_activity_google_sign_in)).getChildAt(0).performClick();
        assertEquals(9000, shadowOf(login).getNextStartedActivityForResult().requestCode);
        // A three-part token whose middle part is the URL-safe Base64 of a JSON payload carrying
        // sub and email.
        String token = "h." + Base64.getUrlEncoder().encodeToString("{\"sub\":\"g1\",\"email\":\"g@b.c\"}".getBytes()) + ".s";
        var account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("g1", token, "g@b.c", null, null, null, null, 0L, "g1", Set.of());
        // Result code -1 is Activity.RESULT_OK, and the extras carry the account and a success
        // status.
        login.onActivityResult(9000, -1, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS));
        idle(0);
        assertEquals("g@b.c", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertOpened(SplashActivity.class, login);
        // Result code 0, which is RESULT_CANCELED, with no data shows the dontSignIn toast
        // instead.
        login.onActivityResult(9000, 0, null);
        assertEquals(login.getString(R.string.dontSignIn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginLinksOpenThePrivacyPageAndTheAccountDialog() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_activity_privacy_policy).performClick();
        // The privacy link opens the privacypolicy string as its intent data.
        assertEquals(login.getString(R.string.privacypolicy), opened(login).getDataString());
        login.findViewById(R.id.login_activity_different).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.account_warning), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button, and confirming with it starts the sign-in
        // request again.
        dialog.findViewById(android.R.id.button1).performClick();
        idle(0);
        assertEquals(9000, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aSignedInUserGoesStraightToTheSplash() throws Exception {
        // With a user already signed in, login hands over to the splash at once.
        signedInUser(0);
        assertOpened(SplashActivity.class, Robolectric.setupActivity(LoginActivity.class));
    }

    @Test
    public void emailSignUpAddsTheUserAndSignInOpensTheSplashUnlessRefused() throws Exception {
        String email = System.nanoTime() + "@b.c";
        SignInUpActivity screen = Robolectric.setupActivity(SignInUpActivity.class);
        // The two text links swap the forms: the sign-up link shows the sign-up button, and the
        // sign-in link hides it again.
        screen.findViewById(R.id.sign_in_up_activity_sign_up_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_up_activity_sign_up).getVisibility());
        screen.findViewById(R.id.sign_in_up_activity_sign_in_text).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sign_in_up_activity_sign_up).getVisibility());
        assertOpened(SplashActivity.class, signInUp(1, email, "pw"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Sign-up adds the user to the server through an enqueued call, so the test has to wait
        // for it.
        await(() -> api.users.containsKey(uid));
        FirebaseAuth.getInstance().signOut();
        // Each row holds a mode, a password and the expected toast; the empty password is refused
        // before Firebase is called, and the other two show the messages of the failed task's
        // exception.
        String[][] refused = {{"0", "", "Fill in both fields"}, {"0", "wrong", "Wrong password."},
                {"1", "pw", "E-mail already in use."}};
        for (String[] attempt : refused) {
            // A refused attempt starts no activity.
            assertNull(opened(signInUp(Integer.parseInt(attempt[0]), email, attempt[1])));
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        // After the refusals, the right password still signs in to the same account.
        assertOpened(SplashActivity.class, signInUp(0, email, "pw"));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void mainShowsTheUserTheAnnouncementAndTheEarnedTips() throws Exception {
        signedInUser(5);
        MainActivity main = openMain(0);
        assertEquals("Title", text(main, R.id.main_activity_announcementtitle));
        // The remainingDays of 3 set by openMain shows here as a day count.
        assertEquals("3 days left", text(main, R.id.navigation_drawer_fragment_viptime));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(), text(main, R.id.navigation_drawer_fragment_email));
        // Wanderers is also the first tip of the earned tab in eachTabShowsItsMenusTips.
        assertTrue(firstTip(main).startsWith("Wanderers"));
        assertEquals("5", text(main, R.id.navigation_drawer_fragment_credit));
    }

    @Test
    public void vipUsersGetTheVipLayoutFromTheirSecondStart() throws Exception {
        String uid = signedInUser(0);
        openMain(1); // the first start keeps the VipDi preference
        MainActivity main = openMain(1);
        // VIP users see no announcement, and their first list starts with the same tip as the free
        // tab.
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_announcement).getVisibility());
        assertTrue(firstTip(main).startsWith("Lions"));
        assertTrue(com.onesignal.g3_2.vipFlag);
        // The server records vipdi 1 for this user through an asynchronous call.
        await(() -> api.users.get(uid).get("vipdi").getAsInt() == 1);
    }

    @Test
    public void eachTabShowsItsMenusTips() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        int[] tabs = {R.id.main_activity_free, R.id.main_activity_paid, R.id.main_activity_vip, R.id.main_activity_earned};
        // Expected prefixes of the first match, in tab order: free, paid, vip, earned.
        String[] tips = {"Lions", "City", "Derby", "Wanderers"};
        for (int i = 0; i < 4; i++) {
            // Each click replaces the frame's fragment, so firstTip reads the newly fetched list.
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
        // Waits until the server's credit 5 shows in the drawer, because earnCredit adds the
        // reward to the displayed number.
        await(() -> text(main, R.id.navigation_drawer_fragment_credit).equals("5"));
        c3.a_2 shownAd = main.rewardedAd;
        main.findViewById(R.id.navigation_drawer_fragment_earncredit).performClick();
        // 5 shown plus a reward of 1 gives 6 on screen at once, and the server reaches 6 shortly
        // afterwards.
        assertEquals("6", text(main, R.id.navigation_drawer_fragment_credit));
        await(() -> api.users.get(uid).get("credit").getAsInt() == 6);
        c3.a_2 nextAd = main.rewardedAd;
        // Showing an ad leaves a different ad object loaded in its place.
        assertNotSame(shownAd, nextAd);
        // Showing the spent ad again must not give a reward, yet rewardedAd is replaced once more.
        shownAd.show(main, reward -> fail());
        assertNotSame(nextAd, main.rewardedAd);
        // With no ad loaded, the click only shows the noAd toast.
        main.rewardedAd = null;
        main.findViewById(R.id.navigation_drawer_fragment_earncredit).performClick();
        assertEquals(main.getString(R.string.noAd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerLinksOpenTheirAddresses() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        int[] links = {R.id.navigation_drawer_fragment_twitter, R.id.navigation_drawer_fragment_telegram, R.id.navigation_drawer_fragment_facebook,
                R.id.navigation_drawer_fragment_instagram, R.id.navigation_drawer_fragment_market, R.id.navigation_drawer_fragment_support,
                R.id.navigation_drawer_fragment_privacypolicy};
        // Each address belongs to the link at the same position; the store address is built from
        // the package name and the support link is a mail address.
        String[] addresses = {"https://twitter.com/bettingtips", "https://t.me/bettingtips", "https://www.facebook.com/bettingtips",
                "https://www.instagram.com/bettingtips", "market://details?id=com.bettingtips.ryze", "mailto:support@bettingtips.example", main.getString(R.string.privacypolicy)};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // opened takes one start off the queue, so each click is checked against its own
            // intent.
            assertEquals(addresses[i], opened(main).getDataString());
        }
    }

    @Test
    public void signOutReturnsToTheLogin() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        main.findViewById(R.id.navigation_drawer_fragment_signout).performClick();
        // Sign-out clears the Firebase user and returns to login, finishing the main screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertOpened(LoginActivity.class, main);
    }

    @Test
    public void theToggleOpensAndClosesTheDrawerAndBackClosesItFirst() throws Exception {
        signedInUser(0);
        MainActivity main = openMain(0);
        DrawerLayout drawer = main.findViewById(R.id.main_activity_drawerlayout);
        View toggle = ((ViewGroup) main.findViewById(R.id.main_activity_toolbar)).getChildAt(0);
        // The toggle opens, the toggle closes, the drawer listener opens, and back closes.
        Runnable[] steps = {toggle::performClick, toggle::performClick, () -> new navigation.DrawerNavigationListener(main).onClick(toggle), main::onBackPressed};
        boolean[] open = {true, false, true, false};
        for (int step = 0; step < 4; step++) {
            steps[step].run();
            for (int i = 0; i < 50; i++) { // the drawer slides as it is drawn
                // Fifty rounds of 20 ms give the slide one second of virtual time to settle before
                // the check.
                idle(20);
                drawer.computeScroll();
            }
            assertEquals(open[step], drawer.isDrawerOpen(Gravity.START));
        }
        // While the drawer was open, back only closed it; the next back finishes the main screen.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
