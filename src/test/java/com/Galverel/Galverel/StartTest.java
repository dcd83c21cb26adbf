package com.Galverel.Galverel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher shows the splash, then home. Run alone (README) it prints the texts of the
 * home screen and saves its picture as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenHomeWithItsThreePanels() throws Exception {
        SlidingActivity activity = org.robolectric.Robolectric.buildActivity(SlidingActivity.class).setup().get();
        assertTrue(shown(activity, R.id.splash_container) instanceof SplashScreen);
        idle(3100);
        assertTrue(shown(activity, R.id.splash_container) instanceof RootController);
        idle(1000);
        View screen = activity.getWindow().getDecorView();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_next).getVisibility());

        System.out.println("Home screen texts:\n" + texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: target/home.png");
    }
}
