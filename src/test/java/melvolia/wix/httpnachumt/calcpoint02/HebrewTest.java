/*
 * Runs both activities with the "iw" qualifier, Android's code for Hebrew. For each it checks that
 * the root of the inflated layout is a FrameLayout and that the views show the _h strings.
 * Expected texts are read from resources, so the test does not depend on their wording.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In a Hebrew locale both screens take their Hebrew layouts (the English views in a FrameLayout) and the _h strings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "iw")
public class HebrewTest {

    private static View layoutRoot(Activity activity) {
        // The first child of the content frame is the root of the layout the activity set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bothScreensUseHebrewLayoutsAndStrings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(layoutRoot(main) instanceof FrameLayout);
        assertEquals(main.getString(R.string.food_energy_h), Views.text(main, R.id.idH1));
        assertEquals(main.getString(R.string.note_k_h), Views.text(main, R.id.note_kot));

        // No "fn" is seeded here, so only the headers are checked.
        CurrentDay day = Robolectric.setupActivity(CurrentDay.class);
        assertTrue(layoutRoot(day) instanceof FrameLayout);
        assertEquals(day.getString(R.string.time_k_h), Views.text(day, R.id.hed_time));
        assertEquals(day.getString(R.string.total_h), Views.text(day, R.id.hed_total));
    }
}
