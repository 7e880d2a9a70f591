/*
 * Sells one in-app product that removes ads through Google Play Billing and records ownership in
 * the PRO_MEMBER preference. When MainActivity is ready or the network returns, startConnection
 * builds a BillingClient for non-pro, online users; once setup succeeds, it loads the product's
 * SkuDetails and replays purchases already owned. onClickPurchase launches the purchase flow with
 * those details, and results come back through PurchaseListener. Both paths end in handlePurchase,
 * which acknowledges a new purchase if needed, then calls onPurchaseSuccess to save the flag and
 * notify the static listeners and the current view.
 */
package com.velnetor.counter.manager;

import android.app.Activity;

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
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.main.MainActivityReadyListener;
import com.velnetor.counter.network.NetworkActivity;
import com.velnetor.counter.network.NetworkHelper;
import com.velnetor.counter.purchasing.IPurchaseSuccessListener;
import com.velnetor.counter.purchasing.IPurchaseView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManager implements MainActivityReadyListener, NetworkActivity.NetwokStateListener {
    private BillingClient billingClient;
    private final String product_removeads = "com.velnetor.counter.removeads";
    private Activity activity;

    /**
     * Every registered listener, such as MainActivity's banner remover, is called on each success;
     * entries are never removed here.
     */
    public static List<IPurchaseSuccessListener> purrchaseSucceedListener = new ArrayList<>();
    private SkuDetails skuDetail = null;
    private IPurchaseView view;
    /**
     * True once a BillingClient has been built; until then each network-available event retries
     * startConnection.
     */
    private boolean isInitialized;
    public static final String PRO_MEMBER = "pro_member";

    private final BillingClientStateListener billingClientStateListener
            = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Both queries run only after a successful setup; with any other response nothing is
            // loaded and skuDetail stays null.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryPurchase();
                queryChancedPurchase(BillingClient.SkuType.INAPP);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects through startConnection, which builds a fresh client, or does nothing if
            // the user has become pro or gone offline.
            startConnection();
        }

        // Picks up purchases already owned, e.g. made on another device or before a restart
        private void queryChancedPurchase(String type) {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(type);
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Owned purchases go through the same handling as new ones, so one already
                // acknowledged marks the user pro without a new flow.
                updatePurchase(purchasesResult.getBillingResult(), purchasesResult.getPurchasesList());
            }
        }
    };

    private final SkuDetailsResponseListener skuDetailsResponseListener
            = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetails != null){
                for (SkuDetails skuDetail : skuDetails){
                    // Only the remove-ads product is kept; if a response lacks it, skuDetail keeps
                    // its previous value.
                    if (skuDetail.getSku().equals(product_removeads)){
                        PurchaseManager.this.skuDetail = skuDetail;
                    }
                }
            }
        }
    };

    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener
            = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // The user is not marked pro when acknowledgement fails, and the failure is reported
            // only if a view is attached.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                onPurchaseSuccess();
            } else if (view != null) {
                String errorText = "Failed to Acknowledge, "+ billingResult.getResponseCode()
                        +": "+ billingResult.getDebugMessage();
                view.onPurchaseFailed(errorText);
            }
        }
    };
    public PurchaseManager() {
        // Registers for the activity callback and network changes; no billing work happens until
        // one of them fires with an activity available.
        MainActivity.readyListenerRegistration().add(this);
        NetworkActivity.setNetworkStateListener(this);
    }


    @Override
    public void onMainActivityReadyListener(Activity activity) {
        this.activity = activity;
        startConnection();
    }

    private void startConnection() {
        // Pro users never get a client, so once a purchase is recorded, later connections and
        // reconnects are skipped.
        boolean isProMember = BaseApp.getpreference().get(PRO_MEMBER, false);
        if (activity != null){
            if (!isProMember && NetworkHelper.hasNetworkAccess(activity)){
                billingClient = BillingClient.newBuilder(activity)
                        .enablePendingPurchases()
                        .setListener(new PurchaseListener()).build();
                billingClient.startConnection(billingClientStateListener);
                isInitialized = true;
            }
        }

    }

    @Override
    public void onNetworkUnAvailable() {}

    @Override
    public void onNetworkAvailable() {
        if (!isInitialized){
            startConnection();
        }
    }

    private void onPurchaseSuccess(){
        // The flag is saved before listeners run, so anything they trigger that reads PRO_MEMBER,
        // such as MainActivity.setUpBannerAds, already sees the user as pro.
        BaseApp.getpreference().save(PRO_MEMBER, true);
        onPurchasedListener();
        if (view != null){
            view.onPurchaseSucceed();
        }
    }

    private class PurchaseListener implements PurchasesUpdatedListener {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       @Nullable List<Purchase> purchases) {
            // Results of launchBillingFlow land here; each returned purchase is handled on its
            // own.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null){
                for (Purchase purchase : purchases){
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode()
                    == BillingClient.BillingResponseCode.USER_CANCELED){
                view.onPurchaseCanceled();
            } else {
                view.onPurchaseError();
            }
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Only PURCHASED grants pro. An acknowledged purchase succeeds at once; otherwise success
        // waits for acknowledgePurchaseResponseListener, since Google Play refunds purchases left
        // unacknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            if (purchase.isAcknowledged()){
                onPurchaseSuccess();
                return;
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params,acknowledgePurchaseResponseListener);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
            if (view != null){
                view.onPendingPurchase();
            }
        } else if (view != null) {
            view.onPurchaseFailed();
        }
    }

    private void onPurchasedListener(){
        for(IPurchaseSuccessListener listener: purrchaseSucceedListener){
            listener.onPurchaseSucceed();
        }
    }

    private void queryPurchase(){

        // Asks for the details of the remove-ads product only; the answer arrives asynchronously
        // in skuDetailsResponseListener.
        List<String> skuList = new ArrayList<>();
        skuList.add(product_removeads);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
    }

    /**
     * Stores the view so later billing callbacks can report to it, then opens the Play purchase
     * screen; it needs billingClient built and skuDetail loaded by the setup queries.
     */
    public void onClickPurchase(IPurchaseView view) {
        this.view = view;
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail)
                .build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    private void updatePurchase(BillingResult result, @Nullable List<Purchase> purchaseList) {
        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchaseList != null){
            for (Purchase purchase : purchaseList){
                handlePurchase(purchase);
            }
        } else if (view != null) {
            view.onPurchaseError();
        }
    }
}
