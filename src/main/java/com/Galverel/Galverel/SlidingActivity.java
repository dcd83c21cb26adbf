/*
 * Sets up a full-screen window with no action bar and fills the side menu with six entries. On a
 * fresh start only, it locks the menu and shows the splash. A menu tap closes the drawer, picks a
 * screen through menuScreen and places it with replace, the one path every fragment change here
 * takes. Commits allow state loss, so a change made after the activity's state is saved is applied
 * rather than refused.
 */
package com.Galverel.Galverel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher and host of every fragment screen. The splash shows in splash_container, which lies over
 * container and then holds the home screen; the side menu (a DrawerLayout) puts the screen picked in
 * container and empties splash_container, so nothing stays over it.
 */
public class SlidingActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sliding);
        getSupportActionBar().hide();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The order here is the order of menuScreen's cases: position 3 is the fourth string,
        // menu4.
        final String[] entries = {getString(R.string.menu1), getString(R.string.menu2), getString(R.string.menu3),
                getString(R.string.menu4), getString(R.string.menu5), getString(R.string.menu6)};
        ListView menu = (ListView) findViewById(R.id.menu_list);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, entries));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The tapped entry's text becomes the title of the screen it opens.
                transactionFragments(menuScreen(position, entries[position]), R.id.container);
            }
        });

        // Skipped when the activity is recreated, since the fragment manager then restores the
        // fragments already shown.
        if (savedInstanceState == null) {
            // The menu stays locked until desableMenu(false) is called; showMenu can still open it
            // meanwhile.
            desableMenu(true);
            transactionFragments(SplashScreen.newInstance(""), R.id.splash_container);
        }
    }

    /**
     * Position 0, and any position without a case, gives the home screen, RootController.
     */
    private Fragment menuScreen(int position, String title) {
        switch (position) {
            case 1: return ListInterViewController.newInstance(title);
            case 2: return ChoiseTarifViewController.newInstance(title);
            case 3: return MyAccountViewController.newInstance(title);
            case 4: return ParameterViewController.newInstance(title);
            case 5: return HelpViewController.newInstance(title);
            default: return RootController.newInstance(title);
        }
    }

    public void showMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Locks the side menu closed (true) or lets it be swiped open (false); showMenu opens it either way. */
    public void desableMenu(boolean disable) {
        drawerLayout.setDrawerLockMode(disable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void transactionFragments(Fragment fragment, int containerId) {
        replace(fragment, containerId, false);
    }

    public void transactionFragmentsFaded(Fragment fragment, int containerId) {
        replace(fragment, containerId, true);
    }

    private void replace(Fragment fragment, int containerId, boolean faded) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (faded) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment);
        // splash_container lies over container. So any screen placed in container also drops the
        // fragment there, in the same transaction. A change aimed at splash_container itself
        // leaves that fragment in place.
        Fragment over = manager.findFragmentById(R.id.splash_container);
        if (containerId == R.id.container && over != null) {
            transaction.remove(over);
        }
        transaction.commitAllowingStateLoss();
    }
}
