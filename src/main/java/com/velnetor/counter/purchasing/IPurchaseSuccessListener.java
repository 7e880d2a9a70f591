/*
 * Callback for a confirmed purchase, which PurchasingPresenter raises through its view.
 */
package com.velnetor.counter.purchasing;

public interface IPurchaseSuccessListener {
    void onPurchaseSucceed();
}
