/*
 * Runnable that calls SplashActivity.loadUserData for the activity it holds, so the load can be
 * given to anything that runs a Runnable.
 */
package tasks;

import com.ixvovel.bettingtips.view.SplashActivity;

public final class SplashRunnable implements Runnable {
    private final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.loadUserData(activity);
    }
}
