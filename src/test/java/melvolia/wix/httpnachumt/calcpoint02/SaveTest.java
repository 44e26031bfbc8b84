/*
 * Saves through MainActivity's save button and checks four things: the contents of "fn", the date
 * and count in shared preferences, the CurrentDay that gets started, and the toast. storeDay seeds
 * the preferences and the file together before the activity is built. Saved records start with the
 * clock time of the save, so that part is matched by a pattern and not by literal text.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Saving records to "fn" through onClickSave: new day, same day, manual entries, the daily limit. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Matches a time prefix such as "14:05^". The caret is escaped because it is a regex anchor.
     */
    private static final String RECORD = "\\d\\d:\\d\\d\\^";

    private final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
    /**
     * Computed once, when JUnit builds the test instance.
     */
    private final String today = DayFile.today();

    private void storeDay(String date, int countLine, String file) throws IOException {
        // commit() writes synchronously, so the values are in place before setupActivity reads
        // them.
        settings.edit().putString(MainActivity.APP_PREFERENCES_DATE, date)
                .putInt(MainActivity.APP_PREFERENCES_COUNT_LINE, countLine).commit();
        DayFile.write(file);
    }

    private static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Calculates 100 in the first field (3.0 points in mode 1) and saves it with the note. */
    private static void calculateAndSave(MainActivity activity, String note) {
        type(activity, R.id.idD1, "100");
        // In mode 1, 100 in field 1 gives 100 × 0.030303 = 3.0303, shown as 3.0.
        activity.findViewById(R.id.bt1).performClick();
        type(activity, R.id.noteID, note);
        activity.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void calculatedResultIsSavedWithItsNoteThenAppendedTheSameDay() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        calculateAndSave(activity, "lunch");
        assertTrue(DayFile.read().matches(RECORD + "3\\.0\\^lunch\\^"));
        assertEquals(today, settings.getString(MainActivity.APP_PREFERENCES_DATE, null));
        // Saving opens the day list.
        assertEquals(CurrentDay.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The save clears the result and hides the save button, so the second calculateAndSave has
        // to calculate again.
        assertEquals("", Views.text(activity, R.id.idRes));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());

        calculateAndSave(activity, "tea");
        assertTrue(DayFile.read().matches(RECORD + "3\\.0\\^lunch\\^" + RECORD + "3\\.0\\^tea\\^"));
    }

    @Test
    public void saveOnANewDayStartsTheFileOverEvenWhenTheScreenWasOpenedTheDayBefore() throws IOException {
        // The stored date is before today, with a count of 7 and one old record.
        storeDay("01.01.2000", 7, "08:00^2.0^old^");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Setting dateCurrent directly makes the day change show up only at save time, not at
        // setup.
        activity.dateCurrent = "01.01.2000"; // as if built that day and left open past midnight
        calculateAndSave(activity, "new");
        // The old record is gone and the count is 0, even though one record was just written.
        assertTrue(DayFile.read().matches(RECORD + "3\\.0\\^new\\^"));
        assertEquals(0, settings.getInt(MainActivity.APP_PREFERENCES_COUNT_LINE, -1));
        assertEquals(today, settings.getString(MainActivity.APP_PREFERENCES_DATE, null));
    }

    @Test
    public void manualEntryStoresWholePointsWithOneDecimalAndNoPointsAsZero() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // In manual mode (ot3), saving needs no calculation.
        activity.findViewById(R.id.ot3).performClick();
        type(activity, R.id.pointEdit, "3");
        type(activity, R.id.noteManuelEdit, "apple");
        activity.findViewById(R.id.btnSave).performClick();
        // The first save clears the inputs, so the second save stores "0.0" with an empty note,
        // and the typed "3" is stored as "3.0".
        activity.findViewById(R.id.btnSave).performClick();
        assertTrue(DayFile.read().matches(RECORD + "3\\.0\\^apple\\^" + RECORD + "0\\.0\\^\\^"));
    }

    @Test
    public void fiftyRecordsRefuseTheSave() throws IOException {
        // A stored count of 50 triggers the refusal even though the file holds only one record.
        storeDay(today, 50, "08:00^2.0^old^");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        calculateAndSave(activity, "one more");
        assertEquals("Too many entries for one day", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00^2.0^old^", DayFile.read());
        // The refusal starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
