/*
 * Builds an AdMob banner view and starts loading its first ad during construction, so a caller
 * only has to add the returned view to a layout. When no size is given it uses SMART_BANNER.
 */
package com.velnetor.counter.Ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerBuilder {
    private AdView adView;

    public BannerBuilder(Activity activity, String adUnitId, AdSize size) {
        adView = new AdView(activity);
        // The SDK needs the size and ad unit set before loadAd is called.
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(getAdRequest());
    }

    public BannerBuilder(Activity activity, String adUnitId) {
        this(activity, adUnitId, AdSize.SMART_BANNER);
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    public View getView() {
        return adView;
    }
}
