/*
 * Robolectric test that draws the login screen with native graphics, writes it as a PNG and prints
 * the text of every touchable view. It extends AppTest, so the test API server starts and Firebase
 * is signed out around it, and JUnit runs the inherited tests in this class as well.
 */
package com.ixvovel.bettingtips;

import android.graphics.*;
import android.view.View;
import android.widget.TextView;

import com.ixvovel.bettingtips.view.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

// README's start: the launcher screen, saved as target/login.png, and its texts
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(LoginActivity.class).getWindow().getDecorView();
        // The decor view must already be laid out, as setupActivity does, because a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG ignores the quality of 100, and the target directory must exist or FileOutputStream
        // throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/login.png"));
        // Each touchable is cast to TextView, so a touchable of another type fails the test with
        // ClassCastException.
        for (View view : screen.getTouchables()) {
            System.out.println(((TextView) view).getText());
        }
    }
}
