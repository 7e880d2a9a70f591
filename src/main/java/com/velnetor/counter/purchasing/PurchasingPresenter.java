/*
 * Drives a single in-app product purchase through the Play Billing library and reports each
 * outcome to an IPurchaseView. The constructor connects a BillingClient. A successful setup
 * queries details for the one product id, and the matching SkuDetails is kept so that
 * onClickPurchase can launch the billing flow. Purchase updates arrive in PurchaseListener, and
 * handlePurchase either acknowledges a new purchase or reports a pending or failed state. A
 * confirmed purchase both notifies the view and stores PRO_MEMBER as true.
 */
package com.velnetor.counter.purchasing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.velnetor.counter.manager.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class PurchasingPresenter implements IPurchase {

    private BillingClient billingClient;
    private IPurchaseView view ;
    private final String product_removeads = "com.velnetor.counter.removeads" ;

    public static final String PRO_MEMBER = "pro_member";

    private Activity activity;

    /**
     * Stays null until the details query returns an entry whose sku equals product_removeads;
     * onClickPurchase passes whatever is held here.
     */
    private SkuDetails skuDetail = null ;

    private final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                queryPurchase();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // startConnection builds a fresh BillingClient and replaces the field before
            // reconnecting, so later calls go to the new client.
            startConnection();
        }
    };


    private final SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
            // An entry for another sku only logs; if several entries match, the last one is kept.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                for (SkuDetails skuDetail : list){
                    if (skuDetail.getSku().equals(product_removeads)){
                        PurchasingPresenter.this.skuDetail = skuDetail ;
                        Log.i("fulog", "onSkuDetailsResponse: sku exists");
                    }else {
                        Log.i("fulog", "onSkuDetailsResponse: no sku");
                    }
                }
            }
        }
    };

    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // OK means a purchase that was not yet acknowledged now is, so it is treated the same
            // as an already acknowledged purchase in handlePurchase.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                view.onPurchaseSucceed();
                BaseApp.getpreference().save(PRO_MEMBER, true);
            }else {
                // The message carries the response code and debug text; for example, code 6 gives
                // "Failed to Acknowledge, 6: " followed by the debug message.
                String message = "Failed to Acknowledge, "+ billingResult.getResponseCode() +": " + billingResult.getDebugMessage();
                view.onPurchaseFailed(message);
            }
        }
    };

    public PurchasingPresenter(IPurchaseView view, Activity activity){
        this.view = view ;
        this.activity = activity;
        startConnection();
    }

    private void startConnection(){
        // Enabling pending purchases lets the client deliver PENDING purchases, which
        // handlePurchase reports through onPendingPurchase.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchaseListener())
                .build();

        billingClient.startConnection(billingClientStateListener);
    }

    private void queryPurchase() {
        List<String> list = new ArrayList<>();
        list.add(product_removeads);

        final SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        // INAPP marks the product as a one-time purchase rather than a subscription.
        skuDetailsParams.setSkusList(list).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(skuDetailsParams.build(), skuDetailsResponseListener);
    }

    @Override
    public void onClickPurchase() {
        BillingFlowParams param = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail)
                .build();

        billingClient.launchBillingFlow(activity, param);
    }

    private class PurchaseListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
            // A null list with an OK code falls to the error branch, as does any code other than
            // USER_CANCELED.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                for (Purchase purchase : list){
                    handlePurchase(purchase);
                }
            }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                view.onPurchaseCanceled();
            }else {
                view.onPurchaseError();
            }
        }
    }

    private void handlePurchase(Purchase purchase){
        // Each purchase is judged on its own. PURCHASED and acknowledged succeeds at once, while
        // PURCHASED but unacknowledged is first acknowledged with its token. PENDING reports
        // pending, and any other state reports failure.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            if (purchase.isAcknowledged()){
                view.onPurchaseSucceed();
                BaseApp.getpreference().save(PRO_MEMBER, true);
            }else {
                AcknowledgePurchaseParams parameter = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(parameter, acknowledgePurchaseResponseListener);
            }
        }else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
            view.onPendingPurchase();
        }else {
            view.onPurchaseFailed();
        }
    }
}
