/*
 * Wraps one interstitial ad that starts loading when it is built and reloads after each close, so
 * a later display call can show it at once. display shows it only to non-pro users, and only when
 * a random draw passes the probability set through setProbabilty.
 */
package com.velnetor.counter.Ads;

import android.content.Context;

import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.FuRandom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialBuilder {

    private Context context;
    private InterstitialAd interstitial;
    private String adUnit;
    private int probabilty;

    public InterstitialBuilder(Context context, String adUnit) {
        this.context = context;
        this.adUnit = adUnit;
        setup();
    }

    private void setup() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnit);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                request();
            }
        });
        request();
    }

    private void request() {
        interstitial.loadAd(getAdRequest());
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void loadAds() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            request();
        }
    }

    private boolean isPossible() {
        return FuRandom.random(1, 100) <= probabilty;
    }

    public void display() {
        // The non-short-circuit | runs isPossible even for pro members. The ad goes on only when
        // pro_member is false and FuRandom.random(1, 100) is at most probabilty.
        if (!(BaseApp.getpreference().get("pro_member", false) | !isPossible())) {
            loadAds();
        }
    }

    public void setProbabilty(int probabilty) {
        this.probabilty = probabilty;
    }
}
