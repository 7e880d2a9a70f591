// Stand-in for the billing service's client (not served, not rebuilt). It connects with OK, posted
// to the main thread as the service answers, lists details for the products asked, and acknowledges
// with OK. Its store holds no purchase, so a purchase flow answers unpaid: BILLING_UNAVAILABLE and
// no purchase. storePurchase is its one seam, empty by default, that code among the tests alone may
// fill.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The purchase the store holds for this user and answers a purchase flow with; null: none. */
    public static Purchase storePurchase;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    private static List<Purchase> held() {
        List<Purchase> purchases = new ArrayList<>();
        if (storePurchase != null) {
            purchases.add(storePurchase);
        }
        return purchases;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), held());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (storePurchase == null) {
            BillingResult unpaid = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no billing service here");
            listener.onPurchasesUpdated(unpaid, null);
            return unpaid;
        }
        BillingResult paid = new BillingResult(BillingResponseCode.OK, "");
        listener.onPurchasesUpdated(paid, held());
        return paid;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
