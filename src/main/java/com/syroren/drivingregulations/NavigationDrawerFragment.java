/*
 * Builds the app's side menu. onCreateView inflates the drawer layout, gives every label the
 * medium typeface loaded by ApplicationClass, and attaches a click handler to each row. Most rows
 * start an activity with a "title" extra, and the three lesson rows add a "table" extra. Each
 * handler then closes the drawer through the static mDrawerLayout, which only setUp assigns, so
 * the host must call setUp before any row is tapped. The other rows share the app, open its store
 * page or the privacy link, or ask PTAManager for an interstitial, and each resume runs
 * checkBtnAds to decide from Pandora's values whether the apps row shows.
 */
package com.syroren.drivingregulations;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.syroren.drivingregulations.activity.AmoozeshListActivity;
import com.syroren.drivingregulations.activity.AzmoonListActivity;
import com.syroren.drivingregulations.activity.ReviewActivity;
import com.syroren.drivingregulations.activity.TabloAzmoonActivity;
import com.syroren.drivingregulations.activity.TabloListActivity;
import com.pandora.Pandora;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Row containers, one per menu entry; each is looked up in onCreateView and gets its click
     * handler there.
     */
    RelativeLayout review, test1, test2, edu1, edu2, edu3, cer, apps, share, rate, pri;
    /**
     * Labels of those rows, kept only so their typeface can be set.
     */
    TextView review_txt, main_txt, tablo_azmoon_txt, tablo_amoozesh_txt, teory_amoozesh_txt, amali_amoozesh_txt,
            govahiname_txt, appss, ratee, prii, sharee;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Static so every click handler can reach it; it stays null until setUp runs, and it is shared
     * by all instances of this fragment.
     */
    public static DrawerLayout mDrawerLayout;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        review = rootView.findViewById(R.id.review);
        test1 = rootView.findViewById(R.id.main);
        test2 = rootView.findViewById(R.id.tablo_azmoon);
        edu1 = rootView.findViewById(R.id.tablo_amoozesh);
        edu2 = rootView.findViewById(R.id.teory_amoozesh);
        edu3 = rootView.findViewById(R.id.amali_amoozesh);
        cer = rootView.findViewById(R.id.govahiname);
        apps = rootView.findViewById(R.id.apps);
        share = rootView.findViewById(R.id.share);
        rate = rootView.findViewById(R.id.rate);
        pri = rootView.findViewById(R.id.pri);

        review_txt = rootView.findViewById(R.id.review_txt);
        main_txt = rootView.findViewById(R.id.main_txt);
        tablo_azmoon_txt = rootView.findViewById(R.id.tablo_azmoon_txt);
        tablo_amoozesh_txt = rootView.findViewById(R.id.tablo_amoozesh_txt);
        teory_amoozesh_txt = rootView.findViewById(R.id.teory_amoozesh_txt);
        amali_amoozesh_txt = rootView.findViewById(R.id.amali_amoozesh_txt);
        govahiname_txt = rootView.findViewById(R.id.govahiname_txt);
        appss = rootView.findViewById(R.id.appss);
        ratee = rootView.findViewById(R.id.ratee);
        prii = rootView.findViewById(R.id.prii);
        sharee = rootView.findViewById(R.id.sharee);

        // Uses the typeface that ApplicationClass.onCreate loaded, so that onCreate must run
        // before this view is built.
        review_txt.setTypeface(ApplicationClass.typefaceMedium);
        main_txt.setTypeface(ApplicationClass.typefaceMedium);
        tablo_azmoon_txt.setTypeface(ApplicationClass.typefaceMedium);
        tablo_amoozesh_txt.setTypeface(ApplicationClass.typefaceMedium);
        teory_amoozesh_txt.setTypeface(ApplicationClass.typefaceMedium);
        amali_amoozesh_txt.setTypeface(ApplicationClass.typefaceMedium);
        govahiname_txt.setTypeface(ApplicationClass.typefaceMedium);
        appss.setTypeface(ApplicationClass.typefaceMedium);
        ratee.setTypeface(ApplicationClass.typefaceMedium);
        prii.setTypeface(ApplicationClass.typefaceMedium);
        sharee.setTypeface(ApplicationClass.typefaceMedium);

        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The intent is built with the application context, but startActivity is the
                // fragment's own, so the launch goes through the host activity.
                Intent myIntent2 = new Intent(ApplicationClass.context, ReviewActivity.class);
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
            }
        });
        test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, AzmoonListActivity.class);
                // The title extra carries the resolved string rather than a resource id, so the
                // receiving activity reads a plain String.
                myIntent2.putExtra("title", getResources().getString(R.string.main_azmoon));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
            }
        });
        test2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, TabloAzmoonActivity.class);
                myIntent2.putExtra("title", getResources().getString(R.string.tablo_azmoon));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
            }
        });
        edu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, TabloListActivity.class);
                myIntent2.putExtra("title", getResources().getString(R.string.tablo_amoozesh));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
            }
        });
        edu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, AmoozeshListActivity.class);
                // The "table" extra is the only difference between the three rows that open
                // AmoozeshListActivity; they pass "teory", "amali" and "govahiname".
                myIntent2.putExtra("table", "teory");
                myIntent2.putExtra("title", getResources().getString(R.string.teory_amoozesh));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
                // Only the three lesson rows write this key. apply() updates the in-memory
                // preferences at once and writes to disk in the background.
                ApplicationClass.prefs.edit().putString("activity", "list").apply();
            }
        });
        edu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, AmoozeshListActivity.class);
                myIntent2.putExtra("table", "amali");
                myIntent2.putExtra("title", getResources().getString(R.string.amali_amoozesh));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
                ApplicationClass.prefs.edit().putString("activity", "list").apply();
            }
        });
        cer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(ApplicationClass.context, AmoozeshListActivity.class);
                myIntent2.putExtra("table", "govahiname");
                myIntent2.putExtra("title", getResources().getString(R.string.govahiname));
                startActivity(myIntent2);
                mDrawerLayout.closeDrawers();
                ApplicationClass.prefs.edit().putString("activity", "list").apply();
            }
        });
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row starts no activity; it only makes the PTAManager call with the
                // fragment's context and then closes the drawer.
                PTAManager.getInstance(getContext()).showPTAManagerInterstitialAd();
                mDrawerLayout.closeDrawers();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent fileShareIntent = new Intent(Intent.ACTION_SEND);
                fileShareIntent.setType("*/*");
                // The share text joins the app name with a store link built from the package name,
                // the same link the rate row opens.
                String mysh = "اپلیکیشن " + getString(R.string.app_name) + " \nدریافت از:\nhttps://play.google.com/store/apps/details?id=" + ApplicationClass.context.getPackageName();
                fileShareIntent.putExtra(Intent.EXTRA_TEXT, mysh);
                fileShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser makes the user pick a target app on every share, under the given
                // caption.
                startActivity(Intent.createChooser(fileShareIntent, "اشتراک گذاری با"));
                mDrawerLayout.closeDrawers();
                // The share row also requests the interstitial, after the chooser has been
                // launched and the drawer closed.
                PTAManager.getInstance(getContext()).showPTAManagerInterstitialAd();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ApplicationClass.context.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
                mDrawerLayout.closeDrawers();
            }
        });
        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy address is read from string resources, so it can change without a
                // code change.
                String url = getString(R.string.privacy_link);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
                mDrawerLayout.closeDrawers();
            }
        });


        return rootView;
    }


    @Override
    public void onResume() {
        // Runs before super.onResume. apps is already set because onCreateView comes before
        // onResume in the fragment lifecycle.
        checkBtnAds();
        super.onResume();
    }

    /**
     * If the applist code is positive, this method only ever makes the row visible and never hides
     * it, so the row keeps its earlier visibility when no check passes. If the code is zero or
     * less, the row is hidden. Example: the code is 3, and the status is not ready at resume but
     * is ready and true two seconds later. The else branch posts a check that shows the row at 4
     * seconds, and the 20 second check still runs on its own.
     */
    public void checkBtnAds() {
        if (Pandora.get().get_Applist_Code() > 0) {
            if (Pandora.get().is_ApplistStatus_Ready()) {
                if (Pandora.get().get_ApplistStatus())
                    apps.setVisibility(View.VISIBLE);
            } else {
                // status not loaded yet, check again a bit later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Readiness is checked again because the status may still be unloaded
                        // after 4000 ms; in that case the row stays as it is, and no further retry
                        // is posted.
                        if (Pandora.get().is_ApplistStatus_Ready() && Pandora.get().get_ApplistStatus())
                            apps.setVisibility(View.VISIBLE);
                    }
                }, 4000);
            }

            // Posted for every positive code, whatever the first check found, so the special
            // applist can show the row even when the plain status is false. Each resume posts a
            // fresh set of delayed checks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Pandora.get().is_SpacialApplist_Ready() && Pandora.get().get_spacialApplist())
                        apps.setVisibility(View.VISIBLE);
                }
            }, 20000);

        } else apps.setVisibility(View.GONE);
    }

    /**
     * The host calls this with the DrawerLayout and Toolbar. It replaces the static drawer
     * reference that every click handler uses to close the drawer.
     */
    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating makes the host activity rebuild its options menu each time the
                // drawer's open state changes.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        // Registers the toggle for the drawer's open and close events; without this call the two
        // overrides above would never run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
}
