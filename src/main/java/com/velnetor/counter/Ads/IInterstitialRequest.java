/*
 * A callback with one hook, used to ask for an interstitial ad.
 */
package com.velnetor.counter.Ads;

public interface IInterstitialRequest {

    void onRequestInterstitial();
}
