/*
 * Checks the launcher screen. A first start must leave the database file in place and register the
 * screen as HomeActivity.home. The toolbar button must open the drawer with its entries, and
 * share, rate and privacy must each start the expected outside intent.
 */
package com.syroren.drivingregulations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syroren.drivingregulations.activity.HomeActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

public class HomeActivityTest extends AppTest {

    @Test
    public void firstStartCopiesTheDatabaseAndTheToolbarOpensTheDrawer() {
        // The @Before step deleted this file, so its presence proves that onCreate copied it
        // again.
        assertTrue(new File(ApplicationClass.DIR_APP + "database.db").exists());
        assertSame(home, HomeActivity.home);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ArrayList<View> menuButton = new ArrayList<>();
        // The toolbar's menu button is found by its content description, which is the drawer-open
        // string.
        toolbar.findViewsWithText(menuButton, home.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        // Lets the drawer's opening animation time pass on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        // The drawer slides in its draw pass, and Robolectric draws no frame.
        drawerLayout.computeScroll();
        idle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        for (int entry : new int[]{R.id.main, R.id.tablo_azmoon, R.id.tablo_amoozesh, R.id.teory_amoozesh,
                R.id.amali_amoozesh, R.id.govahiname, R.id.review, R.id.share, R.id.rate, R.id.pri}) {
            assertEquals(View.VISIBLE, home.findViewById(entry).getVisibility());
        }
        // The ad service stand-in offers no app list.
        assertEquals(View.GONE, home.findViewById(R.id.apps).getVisibility());
    }

    @Test
    public void shareRateAndPrivacyStartTheirIntents() {
        // The store link that both the share text and the rate intent must carry.
        String store = "https://play.google.com/store/apps/details?id=com.syroren.drivingregulations";

        drawer(R.id.share);
        // started() takes the intent off the list, so each later check sees only the intent of its
        // own tap.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(home.getString(R.string.app_name)));
        assertTrue(text.contains(store));

        drawer(R.id.rate);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        drawer(R.id.pri);
        Intent privacy = started();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(home.getString(R.string.privacy_link), privacy.getDataString());
    }
}
