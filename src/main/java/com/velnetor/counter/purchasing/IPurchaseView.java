/*
 * Purchase outcome callbacks; PurchasingPresenter picks one per billing result and
 * PurchasingFragment shows each as a dialog.
 */
package com.velnetor.counter.purchasing;

public interface IPurchaseView extends IPurchaseSuccessListener{
    void onPurchaseCanceled();
    void onPurchaseError();
    void onPendingPurchase();
    void onPurchaseFailed();
    void onPurchaseFailed(String message);
}
