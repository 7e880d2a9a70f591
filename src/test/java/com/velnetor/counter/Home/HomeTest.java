/*
 * Drives MainActivity's home list under Robolectric. Cards are found by adapter position in the
 * RecyclerView and clicked, and their shown counts are checked against the app's preferences file.
 * Positions 0 to 4 are Subuh, Dzuhur, Ashar, Maghrib and Isyak, and each count is stored under
 * that name. Each test first calls start(), which the card and count helpers depend on. The main
 * looper is then run 500 ms ahead after steps whose effects are posted.
 */
package com.velnetor.counter.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetor.counter.R;
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.manager.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** BaseApp started with counts already stored, as after an earlier run of the app. */
    public static class StoredCountsApp extends BaseApp {
        @Override
        public void onCreate() {
            // Written before super.onCreate, so the counts are already stored when BaseApp's own
            // start runs. commit finishes the write before it returns.
            getSharedPreferences("com.velnetor.counter.preference", Context.MODE_PRIVATE).edit()
                    .putInt("Dzuhur", 3).putInt("Isyak", 12).commit();
            super.onCreate();
        }
    }

    /**
     * Set by start(). card and count read it, so they fail if start was not called first.
     */
    private MainActivity activity;

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks that fall due within the next 500 ms of the looper's clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View card(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this relies on the card being laid out, as all five are after start().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String count(int position) {
        return ((TextView) card(position).findViewById(R.id.current_value)).getText().toString();
    }

    private SharedPreferences stored() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.velnetor.counter.preference", Context.MODE_PRIVATE);
    }

    @Test
    @Config(application = StoredCountsApp.class)
    public void listShowsFiveCardsWithStoredCounts() {
        start();
        // Expected values follow StoredCountsApp: 3 for Dzuhur and 12 for Isyak. The three names
        // it never stored show 0.
        String[] names = {"Subuh", "Dzuhur", "Ashar", "Maghrib", "Isyak"};
        String[] counts = {"0", "3", "0", "0", "12"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) card(i).findViewById(R.id.prayer_name)).getText().toString());
            assertEquals(counts[i], count(i));
            // A card must be at least as tall as its own add button, so the button is never cut
            // off by the card.
            assertTrue(card(i).getHeight() >= card(i).findViewById(R.id.btn_add).getHeight());
        }
    }

    @Test
    public void addRaisesAndSubtractLowersButNotBelowZero() {
        start();
        card(1).findViewById(R.id.btn_add).performClick();
        card(1).findViewById(R.id.btn_add).performClick();
        assertEquals("2", count(1));
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(2, stored().getInt("Dzuhur", -1));

        card(1).findViewById(R.id.btn_subtract).performClick();
        assertEquals("1", count(1));
        assertEquals(1, stored().getInt("Dzuhur", -1));

        card(2).findViewById(R.id.btn_subtract).performClick();
        assertEquals("0", count(2));
        // Subtracting at 0 keeps the count at 0 and writes no Ashar key at all.
        assertFalse(stored().contains("Ashar"));
    }

    @Test
    public void typedCountIsSavedAndInvalidInputKeepsTheDialogOpen() {
        start();
        // One add gives Maghrib a stored 1. The dialog must show this as its starting query and
        // keep it through every rejected input.
        card(3).findViewById(R.id.btn_add).performClick();
        // Clicking the card itself, not one of its buttons, opens the input dialog.
        card(3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        SearchView input = dialog.findViewById(R.id.input_value);
        assertEquals("1", input.getQuery().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.input_order)).getText().toString().contains("maghrib"));

        // Rejected inputs are empty, zero, seven digits, and digits with a space. After each one
        // the dialog stays open and the stored 1 is untouched.
        for (String invalid : new String[]{"", "0", "1234567", "12 3"}) {
            input.setQuery(invalid, false);
            dialog.findViewById(R.id.btn_save).performClick();
            idle();
            assertTrue(dialog.isShowing());
            assertEquals(1, stored().getInt("Maghrib", -1));
        }

        // 250 is accepted. The dialog closes at once, while the card catches up only after the
        // looper runs.
        input.setQuery("250", false);
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(250, stored().getInt("Maghrib", -1));
        assertEquals("250", count(3));

        card(0).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SearchView) dialog.findViewById(R.id.input_value)).setQuery("7", true);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("7", count(0));

        card(0).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_input_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetSetsThePickedPrayerOrAllToZero() {
        start();
        for (int i = 0; i < 5; i++) {
            card(i).findViewById(R.id.btn_add).performClick();
        }
        // Every prayer is raised to 1 first, so a reset shows up as a drop to 0.
        activity.findViewById(R.id.btn_reset).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView warning = dialog.findViewById(R.id.text_warning);
        assertEquals(activity.getString(R.string.default_warning_text), warning.getText().toString());

        // With no prayer picked, apply does nothing: the dialog stays open and Subuh keeps its 1.
        dialog.findViewById(R.id.btn_apply).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(1, stored().getInt("Subuh", -1));

        // Picking a radio button rewrites the warning so that it names that prayer.
        dialog.findViewById(R.id.radio_ashar).performClick();
        assertTrue(warning.getText().toString().contains("ashar"));
        dialog.findViewById(R.id.btn_apply).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, stored().getInt("Ashar", -1));
        assertEquals("0", count(2));
        // Dzuhur keeps its 1, so a single-prayer reset changes only the picked card.
        assertEquals("1", count(1));

        activity.findViewById(R.id.btn_reset).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // -1 means no button is checked, so a new reset dialog does not carry over the earlier
        // pick.
        assertEquals(-1, ((RadioGroup) dialog.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.radio_all).performClick();
        assertTrue(((TextView) dialog.findViewById(R.id.text_warning)).getText().toString().contains("all"));
        dialog.findViewById(R.id.btn_apply).performClick();
        idle();
        for (int i = 0; i < 5; i++) {
            assertEquals("0", count(i));
        }
        // Resetting all also stores 0, checked here on the last prayer.
        assertEquals(0, stored().getInt("Isyak", -1));

        activity.findViewById(R.id.btn_reset).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_select_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
