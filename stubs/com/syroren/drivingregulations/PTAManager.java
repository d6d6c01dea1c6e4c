package com.syroren.drivingregulations;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad manager library (interstitial and banner ads), which is not available here.
 * It shows no ad: every call does nothing.
 */
public class PTAManager {

    private static PTAManager instance;

    public static PTAManager getInstance(Context context) {
        if (instance == null) {
            instance = new PTAManager();
        }
        return instance;
    }

    public void showPTAManagerInterstitialAd() {
    }

    public void showPTAManagerBannerAd(ViewGroup container) {
    }
}
