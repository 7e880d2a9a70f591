/*
 * Action that starts a purchase; PurchasingPresenter launches the billing flow from it.
 */
package com.velnetor.counter.purchasing;

public interface IPurchase {
    void onClickPurchase();
}
