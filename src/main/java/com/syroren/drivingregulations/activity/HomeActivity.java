package com.syroren.drivingregulations.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.NavigationDrawerFragment;
import com.syroren.drivingregulations.R;

import java.io.File;

/**
 * The launcher screen: copies the shipped database on first start and holds the navigation
 * drawer that opens every other screen.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The running home screen, so the result and time-out dialogs can close it when they open a
     * new one.
     */
    public static Activity home;
    /**
     * Size in pixels of one row of the list screens.
     */
    public static int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set before anything else, so the dialogs can close this screen as soon as it has
        // started.
        home = this;

        // Copied only once, so review marks and results survive a restart.
        if (!new File(ApplicationClass.DIR_APP + "database.db").exists()) {
            ApplicationClass.copy_db();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // One tenth of the screen height, so ten rows fill one screen; on a 1920-pixel-high
        // display a row is 192 pixels.
        height = metrics.heightPixels / 10;

        Toolbar toolbar = findViewById(R.id.toolbar);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // The drawer ties itself to the toolbar here, which puts the open button on it.
        drawer.setUp(findViewById(R.id.drawer_layout), toolbar);
    }
}
