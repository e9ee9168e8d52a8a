/*
 * Click handler for the main screen's views, told apart by the mode fixed when it is attached.
 * Depending on mode, it shows the shared announcement, swaps in a MainFragment for a tip menu,
 * opens a web, store or mail address from string resources, plays a rewarded ad for credit, or
 * signs out. A mode that no case matches does nothing. It relies on the activity's apiService,
 * auth, rewardedAd, signatureHash and cached views.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bettingtips.ryze.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ixvovel.bettingtips.util.Singleton;
import com.ixvovel.bettingtips.view.ApiResponseCallback;
import com.ixvovel.bettingtips.view.LoginActivity;
import com.ixvovel.bettingtips.view.MainActivity;

import fragments.MainFragment;

import users.UserIds;

public final class MainActivityClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Selects the switch case in onClick, one value per view.
     */
    private final int mode;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 1:
                // Modes 0 and 1 open the same dialog from whatever announcement text
                // Singleton.VirtualCoupon holds at click time.
                new AlertDialog.Builder(activity).setTitle(Singleton.VirtualCoupon.announcementTitle)
                        .setMessage(Singleton.VirtualCoupon.announcementText).setPositiveButton(android.R.string.ok, null).show();
                break;
            // Mode 2 maps to menu 0, and modes 6, 7 and 8 become mode minus 5, which gives menus
            // 1, 2 and 3.
            case 2:
            case 6:
            case 7:
            case 8:
                // tab order gives the menu: free 0, paid 1, vip 2, earned 3
                MainFragment tips = new MainFragment(mode == 2 ? 0 : mode - 5);
                // Replacing the frame's fragment drops the previous menu's list, and the new
                // fragment starts its own fetch.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_frameLayout, tips).commit();
                break;
            case 3:
            case 4:
            case 10:
            case 12:
            case 13:
            case 14:
                // Mode 4 builds a store details address from the packagename string, and each
                // other mode here opens the address held in its own string resource.
                open(mode == 4 ? "market://details?id=" + activity.getString(R.string.packagename) : activity.getString(mode == 3 ? R.string.twitter
                        : mode == 10 ? R.string.privacypolicy : mode == 12 ? R.string.telegram : mode == 13 ? R.string.facebook : R.string.instagram));
                break;
            case 5:
                earnCredit();
                break;
            case 9:
                // Opens a mail composer addressed to the support string.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support))));
                break;
            case 11:
                // Signs out of Firebase and the Google client, then finishes so that the main
                // screen does not stay under the login screen.
                activity.auth.signOut();
                GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                break;
        }
    }

    private void open(String address) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    private void earnCredit() {
        // With no ad loaded, the user only gets the noAd toast and no credit changes.
        if (activity.rewardedAd == null) {
            Toast.makeText(activity, R.string.noAd, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.rewardedAd.show(activity, reward -> {
            TextView creditView = (TextView) activity.findViewCached(R.id.navigation_drawer_fragment_credit);
            // The new credit is the drawer's displayed number plus the reward, so 5 shown and a
            // reward of 1 give 6; text that is not a number would make parseInt throw.
            int credit = Integer.parseInt(creditView.getText().toString()) + reward.getAmount();
            activity.apiService.updateUserData(UserIds.requireUid(activity.auth.getCurrentUser(), "auth.currentUser!!.uid"), credit, activity.signatureHash).enqueue(new ApiResponseCallback());
            // The view updates at once and does not wait for the API's answer.
            creditView.setText(String.valueOf(credit));
        });
    }
}
