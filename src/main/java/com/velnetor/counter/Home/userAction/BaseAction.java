/*
 * Base for the counter actions: a subclass sets its prayer name, then each onUserChange stores the
 * value under that name in the debt map and in preferences, optionally showing it in a TextView.
 * It then notifies every registered interstitial request.
 */
package com.velnetor.counter.Home.userAction;

import android.widget.TextView;

import com.velnetor.counter.Ads.IInterstitialRequest;
import com.velnetor.counter.manager.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class BaseAction {

    /**
     * Static and shared, so a save from any action notifies all of these.
     */
    public static List<IInterstitialRequest> interstitialRequests = new ArrayList<>();
    private String prayer;

    protected void setPrayer(String prayer) {
        this.prayer = prayer;
    }

    protected void onUserChange(int value, TextView textView) {
        textView.setText(value+"");
        this.saveChange(value);
    }

    protected void onUserChange(int value) {
        this.saveChange(value);
    }

    private void saveChange(int value) {
        BaseApp.getDebtManager().getDebts().put(prayer, value);
        BaseApp.getpreference().save(prayer, value);
        onRequestInterstitial();
    }

    private void onRequestInterstitial() {
        for (IInterstitialRequest request : interstitialRequests) {
            request.onRequestInterstitial();
        }
    }
}
