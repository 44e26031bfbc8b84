/*
 * Presses MainActivity's buttons by their English labels and checks the intent each one starts, as
 * recorded by the activity's Robolectric shadow. It also checks the back press. JUnit builds a new
 * test instance for each method, so every test gets a fresh activity from the field initializer.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's ways out: the day list, sharing, the calorie table's store page, back. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent pressed(String word) {
        Views.button(activity, word).performClick();
        // Takes the next intent the activity started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listButtonOpensTheDayList() {
        assertEquals(CurrentDay.class.getName(), pressed("Day list").getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() {
        // Share wraps an ACTION_SEND intent in a chooser, so the send intent is carried in
        // EXTRA_INTENT.
        Intent chooser = pressed("Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pointcalc",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void calorieTableOpensItsStorePage() {
        // An ACTION_VIEW intent with a market URI, which the platform hands to the store app.
        Intent view = pressed("Calorie table");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.calorietable", view.getDataString());
    }

    @Test
    public void backFinishesWhenNoInterstitialIsLoaded() {
        // InterstitialAd.isLoaded always returns false here, so the back press goes straight to
        // finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
