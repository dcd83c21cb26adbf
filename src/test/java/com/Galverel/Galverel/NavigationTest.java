/*
 * Robolectric tests of the launcher activity and the screens reached from it: the home pager and
 * its arrows, the splash, restoring a saved user, and each side-menu entry. They also cover the
 * settings screen signed in and signed out, the contact choice, the help pictures and the terms
 * page. From the screens array, menu entries 0 to 5 are the root, the intervention list, the
 * tariffs, my account, the settings and the help. Most tests launch through the base class and
 * check the started intents, or the fragment shown in the container.
 */
package com.Galverel.Galverel;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, the side menu, settings, help and mentions, from the launcher. */
public class NavigationTest extends AppTest {

    @Test
    public void homeArrowsMoveThroughTheThreePanelsAndTheDotsFollow() {
        // Turned, the home screen is made again and still has three panels.
        View home = launched().recreate().get().getWindow().getDecorView();
        // The pager must still have its three panels after the activity is recreated.
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        PageIndicatorView dots = home.findViewById(R.id.pageIndicatorView);
        // Each pair is a button and the page it should lead to. Next is hidden on the last page
        // (2), previous is hidden on the first page (0), and the dot indicator follows the pager.
        int[][] steps = {{R.id.btn_next, 1}, {R.id.btn_next, 2}, {R.id.btn_previous, 1}, {R.id.btn_previous, 0}};
        for (int[] step : steps) {
            click(home, step[0]);
            assertEquals(step[1], pager.getCurrentItem());
            assertEquals(step[1], dots.getSelection());
            assertEquals(step[1] == 2 ? View.INVISIBLE : View.VISIBLE, home.findViewById(R.id.btn_next).getVisibility());
            assertEquals(step[1] == 0 ? View.INVISIBLE : View.VISIBLE, home.findViewById(R.id.btn_previous).getVisibility());
        }
    }

    @Test
    public void homeMenuButtonOpensTheLoginWhenNobodyIsSignedIn() {
        SlidingActivity activity = launch();
        // With no user signed in, the close button starts the login screen instead of opening the
        // drawer.
        click(activity.getWindow().getDecorView(), R.id.btn_close);
        started(activity, LoginViewController.class);
        assertFalse(menuOpens(activity));
    }

    @Test
    public void homeSplashCoversItThenFadesOnce() {
        // Setting DisplaySplash to true forces the splash on this launch.
        userInfo().edit().putBoolean("DisplaySplash", true).commit();
        SlidingActivity activity = launch();
        ImageView splash = activity.findViewById(R.id.SplashImage);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // While the splash covers the home screen, its menu button is disabled. It is enabled
        // again after 3 s.
        assertFalse(activity.findViewById(R.id.btn_close).isEnabled());
        idle(3000);
        assertTrue(activity.findViewById(R.id.btn_close).isEnabled());
        assertTrue(drawnUntil(activity, () -> splash.getVisibility() == View.GONE));
        // The flag is cleared after the fade, so the splash shows only once.
        assertFalse(userInfo().getBoolean("DisplaySplash", true));
    }

    @Test
    public void homeRestoresTheSavedUser() {
        User saved = new User();
        saved.setMail("saved@galverel.fr");
        // A user saved as Gson JSON under "UserData" is read back into the Singleton at launch.
        userInfo().edit().putString("UserData", new Gson().toJson(saved)).commit();
        launch();
        assertEquals("saved@galverel.fr", Singleton.getInstance().getUtilisateur().getMail());
    }

    @Test
    public void eachMenuEntryShowsItsScreenAloneAndItsCloseButtonOpensTheMenu() throws Exception {
        newUser();
        SlidingActivity activity = launch();
        Class<?>[] screens = {RootController.class, ListInterViewController.class, ChoiseTarifViewController.class,
                MyAccountViewController.class, ParameterViewController.class, HelpViewController.class};
        for (int entry = 0; entry < screens.length; entry++) {
            View screen = openFromMenu(activity, entry);
            // Each entry puts its own screen in the container and leaves the splash container
            // empty.
            assertEquals(screens[entry], shown(activity, R.id.container).getClass());
            assertNull(shown(activity, R.id.splash_container));
            screen.findViewById(R.id.btn_close).performClick();
            assertTrue(screens[entry].getSimpleName(), menuOpens(activity));
            ((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
            idle(10);
        }
    }

    @Test
    public void settingsSignedOutOfferAccountCreation() {
        SlidingActivity activity = launch();
        View screen = openFromMenu(activity, 4);
        // Signed out, the disconnect button is hidden and the account button is relabelled to
        // offer account creation. The button and the account image both start account creation.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_disconnectAccount).getVisibility());
        assertEquals(activity.getString(R.string.btn_createAccountInParam), text(screen, R.id.button_seeAccount));
        click(screen, R.id.button_seeAccount);
        started(activity, CreateAccountViewController.class);
        click(screen, R.id.account_image);
        started(activity, CreateAccountViewController.class);
    }

    @Test
    public void settingsSignedInShowTheAccountAndDisconnectBringsHomeAndTheLogin() throws Exception {
        newUser();
        SlidingActivity activity = launch();
        View screen = openFromMenu(activity, 4);
        click(screen, R.id.button_seeAccount);
        // Signed in, the account button opens the account view, and the account image swaps the
        // container to the my-account screen.
        started(activity, ViewAccountViewController.class);
        click(screen, R.id.account_image);
        idle(500);
        assertTrue(shown(activity, R.id.container) instanceof MyAccountViewController);

        screen = openFromMenu(activity, 4);
        // Disconnecting clears the Singleton user and stores an empty "UserData". It also sets
        // isDisconnected, shows the root screen and starts the login.
        click(screen, R.id.button_disconnectAccount);
        idle(500);
        assertNull(Singleton.getInstance().getUtilisateur());
        assertEquals("", userInfo().getString("UserData", null));
        assertTrue(userInfo().getBoolean("isDisconnected", false));
        assertTrue(shown(activity, R.id.container) instanceof RootController);
        started(activity, LoginViewController.class);
    }

    @Test
    public void settingsContactWritesOrDials() {
        SlidingActivity activity = launch();
        View screen = openFromMenu(activity, 4);
        // The contact dialog's positive button starts a SENDTO mail with the mailTo address and
        // subject, and its negative button starts a dial to callTo.
        click(screen, R.id.button_contact);
        closeDialog(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.mailTo), mail.getDataString());
        assertEquals(activity.getString(R.string.mailObject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(screen, R.id.button_contact);
        closeDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.callTo), dial.getDataString());
    }

    @Test
    public void helpShowsSixPicturesWithTheirTitles() {
        SlidingActivity activity = launch();
        View screen = openFromMenu(activity, 5);
        int[] images = {R.id.imgExplain1, R.id.imgExplain2, R.id.imgExplain3, R.id.imgExplain4, R.id.imgExplain5, R.id.imgExplain6};
        int[] titles = {R.id.titleExplain1, R.id.titleExplain2, R.id.titleExplain3, R.id.titleExplain4, R.id.titleExplain5, R.id.titleExplain6};
        for (int i = 0; i < 6; i++) {
            ImageView image = screen.findViewById(images[i]);
            // Each help picture may load after the screen appears, so the test waits for its
            // drawable before checking its title is non-empty.
            waitFor(() -> image.getDrawable() != null);
            assertFalse(text(screen, titles[i]).isEmpty());
        }
    }

    @Test
    public void mentionsShowTheBundledTerms() throws Exception {
        CreateAccountViewController create = open(CreateAccountViewController.class).get();
        click(create.getWindow().getDecorView(), R.id.btn_displayMention);
        // The terms screen is opened from account creation and built from the intent it started.
        MentionViewController mentions = Robolectric.buildActivity(MentionViewController.class, started(create, MentionViewController.class)).setup().get();
        WebView page = mentions.findViewById(R.id.webViewCGU);
        assertEquals("file:///android_asset/CGU.html", shadowOf(page).getLastLoadedUrl());
        // The bundled page is read from the assets to check that it holds real content, with an h1
        // heading.
        assertTrue(new String(app().getAssets().open("CGU.html").readAllBytes(), "UTF-8").contains("<h1>"));
        click(mentions.getWindow().getDecorView(), R.id.btn_close);
        assertTrue(mentions.isFinishing());
    }
}
