/*
 * Application subclass that holds the app-wide singletons for preferences, debt counts, ads and
 * purchases. onCreate builds all of them eagerly in dependency order, and each static getter also
 * creates its object if it is still null, so any class can reach them without an Application
 * instance.
 */
package com.velnetor.counter.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class BaseApp extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static Preference preference;
    private static DebtManager debtManager;
    private static AdsManager adsManager;
    private static PurchaseManager purchaseManager;

    public static Preference getpreference(){
        // This lazy path depends on onCreate having already set context.
        if (preference == null){
            preference = new Preference(context);
        }
        return preference;
    }
    public static DebtManager getDebtManager() {
        if (debtManager == null){
            debtManager = new DebtManager();
        }
        return debtManager;
    }
    public static AdsManager getAdsManager() {
        if (adsManager == null){
            adsManager = new AdsManager();
        }
        return adsManager;
    }

    public static PurchaseManager getPurchaseManager() {
        if (purchaseManager == null){
            purchaseManager = new PurchaseManager();
        }
        return purchaseManager;
    }

    @Override
    public void onCreate() {
        // context comes first because Preference needs it, and Preference precedes DebtManager,
        // whose constructor reads stored values. Building AdsManager and PurchaseManager here
        // registers them with MainActivity before any activity starts.
        context = getApplicationContext();
        preference = new Preference(context);
        debtManager = new DebtManager();
        adsManager = new AdsManager();
        purchaseManager = new PurchaseManager();
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }

}
