package com.ixvovel.bettingtips;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ApiServer;

import com.google.firebase.auth.FirebaseAuth;
import com.ixvovel.bettingtips.service.ApiService;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Each test talks to its own API stand-in, with no one signed in
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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

    // Signs a new user in, known to the API with this credit; gives the uid
    protected static String signedInUser(int credit) throws Exception {
        String email = System.nanoTime() + "@b.c";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        new ApiService().addUser(uid, email, "").execute();
        new ApiService().updateUserData(uid, credit, "").execute();
        return uid;
    }

    // Runs the main looper until the API's answers have come
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
