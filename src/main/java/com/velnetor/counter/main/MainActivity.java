/*
 * Hosts the drawer navigation, the toolbar language menu, the reset button and the banner ad.
 * onCreate applies the saved language, builds the layout and navigation, then notifies every
 * MainActivityReadyListener in the static mReadyListeners list; AdsManager and PurchaseManager add
 * themselves there when BaseApp creates them. The banner is placed only after that loop, so ads
 * have had their chance to initialize. The activity also subscribes to purchase success to clear
 * the banner, to network changes to retry the banner, and to HomeFragment readiness to wire the
 * reset button.
 */
package com.velnetor.counter.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.velnetor.counter.Home.DialogLanguage;
import com.velnetor.counter.Home.HomeFragment;
import com.velnetor.counter.Home.IHomeReadyListener;
import com.velnetor.counter.Home.userAction.IChangeListener;
import com.velnetor.counter.Home.userAction.Resetting;
import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.manager.PurchaseManager;
import com.velnetor.counter.network.NetworkActivity;
import com.velnetor.counter.purchasing.IPurchaseSuccessListener;
import com.velnetor.counter.utils.LocaleHelper;
import com.velnetor.counter.utils.PermissionHelper;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends NetworkActivity implements
        NetworkActivity.NetwokStateListener, IHomeReadyListener {

    private LinearLayout banner_container;
    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawer;
    private NavController navController;
    /**
     * Static so managers created in BaseApp.onCreate can register before any MainActivity exists;
     * entries are never removed here, so each new activity instance notifies the same listeners
     * again.
     */
    private static ArrayList<MainActivityReadyListener> mReadyListeners
            = new ArrayList<>();

    /**
     * Called through PurchaseManager when a purchase succeeds, removing whatever banner the
     * container holds.
     */
    private IPurchaseSuccessListener purchaseSuccessListener = new IPurchaseSuccessListener() {
        @Override
        public void onPurchaseSucceed() {
            banner_container.removeAllViews();
        }
    };

    public static ArrayList<MainActivityReadyListener>readyListenerRegistration(){
        return mReadyListeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout resolves its strings in the saved
        // language.
        LocaleHelper.setAppLocale(BaseApp.getpreference().get(LocaleHelper.LANGUAGE, ""), getResources());

        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        PermissionHelper.askExternalStrogePermision(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        PurchaseManager.purrchaseSucceedListener.add(purchaseSuccessListener);

        setupNavigationDrawerOption(navigationView);
        // Gives AdsManager and PurchaseManager, among any other registrants, the Activity they
        // need to initialize ads and start the billing connection.
        for (MainActivityReadyListener listener : mReadyListeners){
            listener.onMainActivityReadyListener(this);
        }
        setNetworkStateListener(this);
        HomeFragment.homeReadyListeners.add(this);
        // Runs after the ready loop; if ads are still not initialized, getBannerView returns null
        // and no banner appears until onNetworkAvailable tries again.
        setUpBannerAds();
    }

    private void setupNavigationDrawerOption(NavigationView navigationView) {
        // These three destinations count as top level, so on them the toolbar shows the drawer
        // toggle instead of an Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home,
                R.id.navigation_purchase,
                R.id.navigation_about)
                .setDrawerLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Set here, not in the layout, so HomeFragment is created after this joins homeReadyListeners
        navController.setGraph(R.xml.mobile_navigation);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
    }


    @Override
    public boolean onSupportNavigateUp() {
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // With a drawer configured, navigateUp opens the drawer on a top-level destination and
        // otherwise goes up; only if it returns false does the default handling run.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.language_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.lang_setting){
            new DialogLanguage(this).showDialog();
        }
        // Only the language item is handled here, yet the result returned is super's, so the event
        // still counts as unconsumed unless super consumes it.
        return super.onOptionsItemSelected(item);
    }

    private void setUpBannerAds(){
        banner_container = findViewById(R.id.banner_container);
        View bannerView = BaseApp.getAdsManager().getBannerView();
        boolean isProMember = BaseApp.getpreference().get(PurchaseManager.PRO_MEMBER,false);
        // Pro members, or a null banner, leave the container as it is.
        if (bannerView != null && !isProMember){
            // A View can have only one parent, so the shared banner is detached from its previous
            // container, such as an earlier activity instance or this same container on a network
            // retry; addView would otherwise throw IllegalStateException.
            if(bannerView.getParent()!=null) {
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }
            banner_container.addView(bannerView);
        }
    }
    @Override
    public void onNetworkAvailable() {
        setUpBannerAds();
    }

    @Override
    public void onNetworkUnAvailable() {

    }

    @Override
    public void onHomeReady(IChangeListener changeListener) {
        // Each time HomeFragment reports ready, a new Resetting handler bound to that fragment's
        // change listener replaces the reset button's click listener.
        findViewById(R.id.btn_reset).setOnClickListener(new Resetting(this, changeListener));
    }
}
