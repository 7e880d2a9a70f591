// Stand-in for the billing service's AcknowledgePurchaseResponseListener (not served, not rebuilt).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
