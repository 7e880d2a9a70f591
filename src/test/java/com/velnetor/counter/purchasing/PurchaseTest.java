/*
 * Checks the remove-ads purchase flow under Robolectric, driven by the static
 * BillingClient.storePurchase. null means the store holds nothing; a Purchase gives the state the
 * store answers with. start() opens the purchase screen from the drawer. purchaseAnswer taps buy
 * and reads the message of the latest alert dialog. The pro flag in BaseApp's preference and the
 * banner's child count show whether the user became pro.
 */
package com.velnetor.counter.purchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.velnetor.counter.R;
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.manager.PurchaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private MainActivity activity;

    @After
    public void emptyTheStore() {
        // storePurchase is static, so it is cleared after each test to keep one test's purchase
        // from reaching the next.
        BillingClient.storePurchase = null;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.navigation_purchase, 0);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String purchaseAnswer() {
        activity.findViewById(R.id.btn_purchase).performClick();
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private boolean proMember() {
        return BaseApp.getpreference().get(PurchaseManager.PRO_MEMBER, false);
    }

    @Test
    public void unpaidPendingAndFailedPurchasesSaySoAndLeaveTheUserUnpaid() {
        start();
        assertEquals(activity.getString(R.string.purchase_error), purchaseAnswer());

        // The purchase screen is the primary navigation fragment inside the activity's primary
        // navigation host, two fragment managers deep.
        Fragment screen = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // A second presenter over the same screen. The idle lets its billing connection, which is
        // posted to the main looper, finish before the click.
        PurchasingPresenter presenter = new PurchasingPresenter((IPurchaseView) screen, activity);
        idle();
        presenter.onClickPurchase();
        assertEquals(activity.getString(R.string.purchase_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        BillingClient.storePurchase = new Purchase(Purchase.PurchaseState.PENDING, "token", false);
        // PENDING answers purchase_pending and UNSPECIFIED_STATE answers purchase_failed. Neither
        // makes the user pro.
        assertEquals(activity.getString(R.string.purchase_pending), purchaseAnswer());

        BillingClient.storePurchase = new Purchase(Purchase.PurchaseState.UNSPECIFIED_STATE, "token", false);
        assertEquals(activity.getString(R.string.purchase_failed), purchaseAnswer());
        assertFalse(proMember());
        // One child means the banner is still shown after the failed attempts.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void paidPurchaseIsAcknowledgedMakesTheUserProAndRemovesTheBanner() {
        start();
        BillingClient.storePurchase = new Purchase(Purchase.PurchaseState.PURCHASED, "token", false);
        assertEquals(activity.getString(R.string.purchase_success), purchaseAnswer());
        assertTrue(proMember());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());

        // Once the user is pro, another tap answers with promember_dialog.
        assertEquals(activity.getString(R.string.promember_dialog), purchaseAnswer());
    }

    @Test
    public void ownedPurchaseFoundWhenBillingConnectsMakesTheUserPro() {
        // Set before start, so the purchase is found when billing connects, with no tap on buy.
        BillingClient.storePurchase = new Purchase(Purchase.PurchaseState.PURCHASED, "token", true);
        start();
        assertTrue(proMember());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }
}
