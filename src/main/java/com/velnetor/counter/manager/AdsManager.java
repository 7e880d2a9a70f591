/*
 * Decides whether ads run and supplies the banner and interstitial to the rest of the app. The
 * constructor registers for three events: MainActivity readiness, which provides the Activity and
 * triggers setup; network availability, which retries setup until it succeeds; and interstitial
 * requests from BaseAction. Setup takes effect only for non-pro users with network access, and
 * both ad entry points recheck the same conditions before touching the builders.
 */
package com.velnetor.counter.manager;

import android.app.Activity;
import android.view.View;

import com.velnetor.counter.Ads.BannerBuilder;
import com.velnetor.counter.Ads.IInterstitialRequest;
import com.velnetor.counter.Ads.InterstitialBuilder;
import com.velnetor.counter.Home.userAction.BaseAction;
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.main.MainActivityReadyListener;
import com.velnetor.counter.network.NetworkActivity;
import com.velnetor.counter.network.NetworkHelper;
import com.google.android.gms.ads.MobileAds;

public class AdsManager implements MainActivityReadyListener,
        NetworkActivity.NetwokStateListener, IInterstitialRequest {

    private Activity activity;
    private BannerBuilder bannerBuilder;
    private InterstitialBuilder interstitialBuilder;
    private boolean isProMember;
    private boolean isInitialized;
    private final int probabilityInterstitial = 25;

    public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String BANNER="ca-app-pub-0000000000000000/0000000000";
    public static final String INTERSTITIAL="ca-app-pub-0000000000000000/1111111111";


    public AdsManager(){
        MainActivity.readyListenerRegistration().add(this);
        BaseAction.interstitialRequests.add(this);
        NetworkActivity.setNetworkStateListener(this);
    }

    @Override
    public void onMainActivityReadyListener(Activity activity) {
        this.activity = activity;
        setup();
    }

    private void setup() {
        // Pro status is read again on each attempt; isInitialized stays false when the user is
        // pro, offline, or no activity has arrived yet, which lets onNetworkAvailable try again
        // later.
        isProMember = BaseApp.getpreference().get(PurchaseManager.PRO_MEMBER, false);
        if (activity != null){
            if (!isProMember && NetworkHelper.hasNetworkAccess(activity)){
                MobileAds.initialize(activity, APP_ID);
                setUpAds();
                isInitialized = true;
            }
        }
    }

    private void setUpAds() {
        bannerBuilder = new BannerBuilder(activity, BANNER);
        interstitialBuilder = new InterstitialBuilder(activity, INTERSTITIAL);
    }

    public View getBannerView(){
        // isInitialized is checked first and becomes true only after activity was set, so
        // hasNetworkAccess never receives the null activity held before MainActivity is ready.
        if (isInitialized && !isProMember && NetworkHelper.hasNetworkAccess(activity)){
            return this.bannerBuilder.getView();
        }
        return null;
    }


    @Override
    public void onNetworkUnAvailable() {

    }

    @Override
    public void onNetworkAvailable() {
        if (!isInitialized){
            setup();
        }
    }

    @Override
    public void onRequestInterstitial() {
        if (isInitialized && !isProMember && NetworkHelper.hasNetworkAccess(activity)){
            // The builder receives probabilityInterstitial before every display call.
            interstitialBuilder.setProbabilty(probabilityInterstitial);
            interstitialBuilder.display();
        }
    }
}
