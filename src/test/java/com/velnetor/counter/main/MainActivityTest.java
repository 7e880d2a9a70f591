/*
 * Checks MainActivity's shell under Robolectric: what a first start shows, and how the language
 * dialog saves a choice and restarts the activity in it. It also checks how drawer items swap the
 * screen and the reset button's visibility, and what the About screen sends out. Each test builds
 * a fresh activity through start(), passing an intent when the activity must reopen from one it
 * started itself. idle runs the main looper 500 ms ahead so posted work settles. The language
 * choice is kept in BaseApp's preference under "language", which is empty until a choice is made.
 */
package com.velnetor.counter.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Passing in the intent a previous activity started replays that start, as the language test
     * does after each switch.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the drawer's slide run to its end: the window draws no frames here unless asked. */
    private void settle(MainActivity activity) {
        idle();
        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the window and then discarded; only the draw pass matters.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    private void openFromDrawer(MainActivity activity, int item) {
        NavigationView drawerMenu = activity.findViewById(R.id.nav_view);
        // Runs the item's action directly, as a tap in the drawer would, without opening the
        // drawer first.
        drawerMenu.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void startsThroughBaseAppWithToolbarDrawerHomeAndBanner() {
        MainActivity activity = start(null);
        assertTrue(activity.getApplication() instanceof BaseApp);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Home", toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reset).getVisibility());
        assertTrue(toolbar.getMenu().findItem(R.id.lang_setting) != null);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getHeight() > 0);
        // The first start asks for both storage permissions in this order, write then read.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void languageIsSavedAndTheReopenedActivityUsesIt() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.lang_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the stored language empty, the default passed to
        // get.
        dialog.findViewById(R.id.btn_language_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", BaseApp.getpreference().get("language", ""));

        shadowOf(activity).clickMenuItem(R.id.lang_setting);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_indonesian).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("in", BaseApp.getpreference().get("language", ""));
        // Choosing a language starts MainActivity again. That intent is only recorded here, so the
        // test builds the new activity from it.
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());

        MainActivity reopened = start(reopen);
        // The reopened activity shows the Indonesian strings, so the saved "in" reaches the new
        // activity's resources.
        assertEquals("Beranda", ((Toolbar) reopened.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Atur ulang", ((TextView) reopened.findViewById(R.id.btn_reset)).getText().toString());

        shadowOf(reopened).clickMenuItem(R.id.lang_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_english).performClick();
        assertEquals("en", BaseApp.getpreference().get("language", ""));
        // Switching back to English goes the same way and brings back the English title.
        reopened = start(shadowOf(reopened).getNextStartedActivity());
        assertEquals("Home", ((Toolbar) reopened.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void drawerOpensEachScreenAndResetShowsOnHomeOnly() {
        MainActivity activity = start(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Toolbar child 2 is taken to be the button that opens the drawer. Any change to the
        // toolbar's children moves this index.
        toolbar.getChildAt(2).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes an open drawer instead of leaving the activity.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        openFromDrawer(activity, R.id.navigation_purchase);
        assertEquals("Remove ads", toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.btn_purchase) != null);
        // Screens other than home hide reset as INVISIBLE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_reset).getVisibility());

        openFromDrawer(activity, R.id.navigation_about);
        assertEquals("About", toolbar.getTitle().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_reset).getVisibility());

        openFromDrawer(activity, R.id.navigation_home);
        assertEquals("Home", toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reset).getVisibility());
    }

    @Test
    public void aboutShowsVersionSharesTheImageAndOpensTheCompanyLink() throws Exception {
        MainActivity activity = start(null);
        openFromDrawer(activity, R.id.navigation_about);
        assertEquals("version 1.1.1", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());

        // The chooser wraps the real send intent in EXTRA_INTENT, so it is unwrapped before
        // checking.
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the invitation string, a newline, then the store link for this
        // package.
        assertEquals(activity.getString(R.string.share_invitation) + "\n"
                + "https://play.google.com/store/apps/details?id=com.velnetor.counter",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the URI resolves to a written file, not just
        // that a URI was attached.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // Bytes 1 to 3 of the PNG signature are the letters PNG, so reading four bytes and
            // skipping the first confirms the format.
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }

        activity.findViewById(R.id.company_name).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Tapping the name sends the bin_mahfud_link string as the data of a VIEW intent.
        assertEquals(activity.getString(R.string.bin_mahfud_link), web.getDataString());
    }
}
