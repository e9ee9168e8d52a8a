/*
 * Click handler that slides the main screen's drawer open from the start edge, which is the left
 * edge in left-to-right layouts and the right edge in right-to-left ones; it never closes the
 * drawer.
 */
package navigation;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bettingtips.ryze.R;
import com.ixvovel.bettingtips.view.MainActivity;

public final class DrawerNavigationListener implements View.OnClickListener {
    private final MainActivity activity;

    public DrawerNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((DrawerLayout) activity.findViewCached(R.id.main_activity_drawerlayout)).openDrawer(GravityCompat.START);
    }
}
