/*
 * Checks how ads respond to saved changes, the pro flag and the network under Robolectric.
 * Interstitial displays are counted by log lines tagged InterstitialAd, so each shown display must
 * log exactly one such line. Banners are judged by the children of banner_container. The pro flag
 * is saved in BaseApp's preference, and it suppresses both kinds of ad. The network is switched
 * through the shadow ConnectivityManager, and the activity acts on a change only when a
 * CONNECTIVITY_ACTION broadcast arrives.
 */
package com.velnetor.counter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.velnetor.counter.Ads.IInterstitialRequest;
import com.velnetor.counter.Ads.InterstitialBuilder;
import com.velnetor.counter.Home.userAction.BaseAction;
import com.velnetor.counter.R;
import com.velnetor.counter.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsAndNetworkTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private ViewGroup banner(MainActivity activity) {
        return activity.findViewById(R.id.banner_container);
    }

    private int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void everySavedChangeAsksForAnInterstitialShownAtItsDraw() {
        MainActivity activity = start();
        // An array so the anonymous listener can change a count it captured.
        final int[] requests = {0};
        BaseAction.interstitialRequests.add(new IInterstitialRequest() {
            @Override
            public void onRequestInterstitial() {
                requests[0]++;
            }
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_subtract).performClick();
        // One add and one subtract are two saved changes, so two requests.
        assertEquals(2, requests[0]);

        InterstitialBuilder interstitial = new InterstitialBuilder(activity, AdsManager.INTERSTITIAL);
        int shown = interstitialsShown();
        // Probability 0 shows nothing and 100 shows every time, so two displays add exactly two
        // log lines.
        interstitial.setProbabilty(0);
        interstitial.display();
        assertEquals(shown, interstitialsShown());
        interstitial.setProbabilty(100);
        interstitial.display();
        interstitial.display();
        assertEquals(shown + 2, interstitialsShown());
        // Once the pro flag is saved, display shows nothing, even at 100.
        BaseApp.getpreference().save(PurchaseManager.PRO_MEMBER, true);
        interstitial.display();
        assertEquals(shown + 2, interstitialsShown());
    }

    @Test
    public void proUserGetsNoBanner() {
        // Saved before start, so the activity sees the pro flag while setting up its banner.
        BaseApp.getpreference().save(PurchaseManager.PRO_MEMBER, true);
        assertEquals(0, banner(start()).getChildCount());
    }

    @Test
    public void offlineStartGetsNoBannerUntilTheNetworkReturns() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be brought back later. Setting null makes the shadow report no
        // active network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(0, banner(activity).getChildCount());

        // The network is back before its broadcast arrives: a saved change and the banner ask for no ads.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btn_add).performClick();
        assertNull(BaseApp.getAdsManager().getBannerView());
        // Offline again before the broadcast, so the first broadcast reports no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner(activity).getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The online broadcast makes the activity load the banner it skipped at start.
        assertTrue(banner(activity).getChildAt(0) instanceof AdView);

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.navigation_purchase, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Buying still answers purchase_error, since the billing client holds no purchase in this
        // test.
        activity.findViewById(R.id.btn_purchase).performClick();
        assertEquals(activity.getString(R.string.purchase_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
