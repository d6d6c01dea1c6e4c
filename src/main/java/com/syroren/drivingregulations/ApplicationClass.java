package com.syroren.drivingregulations;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import java.io.File;
import java.io.InputStream;

/**
 * Holds process-wide statics that every screen reads directly; they are only valid after onCreate
 * has run, so nothing may use them from a static initializer that fires earlier.
 */
public class ApplicationClass extends MultiDexApplication {

    public static Context context;
    public static Typeface typefaceBold;
    public static Typeface typefaceMedium;
    public static SharedPreferences prefs;
    public static String DIR_APP;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // Database files live under the package's private databases folder; copy_db writes there
        // using this path.
        DIR_APP = "/data/data/" + context.getPackageName() + "/databases/";

        typefaceBold = Typeface.createFromAsset(getAssets(), "IRANSansMobile(FaNum)_Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(getAssets(), "IRANSansMobile(FaNum)_Medium.ttf");

        prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.this);
    }

    /**
     * A failure while opening or copying removes the partial copy, so the next start copies again,
     * and is thrown on, so callers do not go on as if the database were there.
     */
    public static void copy_db() {
        File myfile = new File(DIR_APP);
        myfile.mkdirs();
        AssetManager assetManager = context.getAssets();
        InputStream myInput;
        try {
            myInput = assetManager.open("database.db");
            // DIR_APP already ends in a slash, so this path holds a double slash, which the file
            // system accepts.
            Helper.copyFile(myInput, DIR_APP + "/database.db");
        } catch (Exception e) {
            new File(DIR_APP + "database.db").delete();
            throw new IllegalStateException("database.db was not copied", e);
        }
    }
}
