/*
 * Checks two helpers. GsonService reads JSON into a PrayerModel and pretty-prints an array with
 * two-space indents. FuSnackbar shows a message over a view in a started MainActivity.
 */
package com.velnetor.counter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velnetor.counter.Home.PrayerModel;
import com.velnetor.counter.R;
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.service.GsonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void gsonServiceReadsAClassAndPrettyPrintsAnArray() {
        PrayerModel model = GsonService.fromJson("{\"totalDebt\":4,\"prayerName\":\"Ashar\"}", PrayerModel.class);
        assertEquals(4, model.getTotalDebt());
        assertEquals("Ashar", model.getPrayerName());
        assertEquals("[\n  1,\n  \"two\"\n]", GsonService.toPrettyFormat("[1,\"two\"]"));
    }

    @Test
    public void snackbarShowsTheMessageOnAView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FuSnackbar.show(activity.findViewById(R.id.recycler_view), "Saved");
        // The looper runs so the snackbar's pending work finishes before the window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Saved", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the text and it is on screen, so the message is shown once.
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }
}
