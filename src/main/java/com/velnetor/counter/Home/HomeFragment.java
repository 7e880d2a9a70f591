/*
 * Shows the prayer list in a RecyclerView that does not scroll, and serves as the IChangeListener
 * that row actions report to. On creation it applies the saved language and hands itself to every
 * registered IHomeReadyListener. After the layout shrinks by a positive amount under 30% of the
 * root height, it rebuilds the list once so row heights are worked out again; pro members and
 * devices without network access never trigger this.
 */
package com.velnetor.counter.Home;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetor.counter.Home.userAction.IChangeListener;
import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.network.NetworkHelper;
import com.velnetor.counter.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements IChangeListener {
    PrayerAdapter prayerAdapter;
    /**
     * The list is static, so listeners added before any fragment exists are notified from the
     * onCreate of every instance.
     */
    public static List<IHomeReadyListener> homeReadyListeners = new ArrayList<>();
    private RecyclerView recyclerView;
    private int keyboardHeight;
    private int heightOrigin, heightBanner;
    /**
     * Once this is true, later layout changes never rebuild the list for this instance.
     */
    private boolean isChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so the layout is inflated in the saved language. An empty
        // string is passed when no language has been saved.
        LocaleHelper.setAppLocale(BaseApp.getpreference().get(LocaleHelper.LANGUAGE, ""), getResources());

        for (IHomeReadyListener entry : homeReadyListeners) {
            entry.onHomeReady(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View views = inflater.inflate(R.layout.fragment_home, container, false);
        getActivity().findViewById(R.id.btn_reset).setVisibility(View.VISIBLE);
        recyclerView = views.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        setUpRecyclerView();

        final Window mRootWindow = getActivity().getWindow();
        views.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = views.getRootView().getHeight();

                Rect r = new Rect();
                mRootWindow.getDecorView().getWindowVisibleDisplayFrame(r);
                // The root height minus the bottom of the visible window frame, for example 2000 -
                // 1400 = 600 when the bottom 600 pixels are covered.
                keyboardHeight = rootHeight - (r.bottom);
            }
        });

        views.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                heightOrigin = views.getRootView().getHeight();
                int thirtyPercent = heightOrigin * 30 / 100;
                boolean pro = BaseApp.getpreference().get("pro_member", false);

                // The first layout pass fixes heightBanner as the root height minus this view's
                // height, for example 2000 - 1800 = 200, and later passes reuse it.
                if (heightBanner == 0) {
                    heightBanner = heightOrigin - v.getHeight();
                }

                // To continue the example, if the view later measures 1600, target is 2000 - (1600
                // + 200) = 200. That is below thirtyPercent (600) and above 0, so the list is
                // rebuilt.
                int target = heightOrigin - (v.getHeight() + heightBanner);

                // rebuild the list once after the layout has shrunk
                if (!isChanged) {
                    if (!pro && NetworkHelper.hasNetworkAccess(getActivity())) {
                        if (!isChanged) {
                            if (target > thirtyPercent) {
                                isChanged = false;
                            }
                            if (target < thirtyPercent & target > 0) {
                                // A new adapter recreates the view holders, and each row is sized
                                // again from the current parent height.
                                setUpRecyclerView();
                                isChanged = true;
                            }

                        }
                    }
                }
            }
        });
        return views;
    }

    private void setUpRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling is turned off; PrayerAdapter gives each row a share of the list's
                // height instead.
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        prayerAdapter = new PrayerAdapter(getActivity(), HomeFragment.this);
        recyclerView.setAdapter(prayerAdapter);

    }

    @Override
    public void onUserChange(int position) {
        // Rebinding the row reads its value again from the debt manager.
        prayerAdapter.notifyItemChanged(position);
    }


}
