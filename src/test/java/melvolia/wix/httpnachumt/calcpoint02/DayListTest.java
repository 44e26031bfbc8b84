/*
 * Seeds "fn" with records of time, points and note, each field ending in "^", then opens
 * CurrentDay. It checks the rows and total on screen, the file left after deletes, and the count
 * stored in shared preferences. Rows are listed newest first, so the file's last record lands in
 * row 1. Row delete and delete-all each ask a question with ok and no views, and the tests check
 * the clickability of those views as well as the file. The row-delete test also follows the intent
 * CurrentDay starts into MainActivity, which starts CurrentDay again.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Locale;

/** The day list read from "fn": rows, total, deleting one record or all of them, exit. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {

    /**
     * This is the same preferences file CurrentDay uses for its line count.
     */
    private final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences(CurrentDay.APP_PREFERENCES, Context.MODE_PRIVATE);

    private CurrentDay open(String file) throws IOException {
        // The file must exist before setupActivity, because the rows are already shown when setup
        // returns.
        DayFile.write(file);
        return Robolectric.setupActivity(CurrentDay.class);
    }

    /** Records 1..count in file order, each "hh:00^n.0^note n^". */
    private static String records(int count) {
        StringBuilder file = new StringBuilder();
        // n % 24 keeps the hour between 0 and 23, so n=3 gives "03:00^3.0^note 3^" and n=24 gives
        // "00:00^24.0^note 24^". Locale.US keeps the digits ASCII.
        for (int n = 1; n <= count; n++) file.append(String.format(Locale.US, "%02d:00^%d.0^note %d^", n % 24, n, n));
        return file.toString();
    }

    private static int image(CurrentDay day, int id) {
        // getCreatedFromResId gives the drawable resource the image was made from, which lets
        // tests tell del from del_gr.
        return shadowOf(((ImageView) day.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int countLine() {
        // The default of -1 tells a missing key apart from a stored 0.
        return settings.getInt(CurrentDay.APP_PREFERENCES_COUNT_LINE, -1);
    }

    @Test
    public void listShowsTheDateRowsNewestFirstAndTheTotal() throws IOException {
        // The second record uses a decimal comma. It is shown as typed, yet the total 6.0 = 2.5 +
        // 3.5 shows it is summed as 3.5.
        CurrentDay day = open("08:00^2.5^egg^09:30^3,5^toast^");
        assertEquals(DayFile.today(), Views.text(day, R.id.date));
        assertEquals("Time", Views.text(day, R.id.hed_time));
        assertEquals("Points", Views.text(day, R.id.hed_point));
        assertEquals("Note", Views.text(day, R.id.hed_note));
        assertEquals("Total", Views.text(day, R.id.hed_total));
        // The newest record is shown first, so the file's second record is row 1.
        assertEquals("09:30", Views.text(day, R.id.time1));
        assertEquals("3,5", Views.text(day, R.id.point1));
        assertEquals("toast", Views.text(day, R.id.note1));
        assertEquals("08:00", Views.text(day, R.id.time2));
        assertEquals("egg", Views.text(day, R.id.note2));
        // Only two records exist, so row 3 stays empty.
        assertEquals("", Views.text(day, R.id.time3));
        assertEquals(R.drawable.del, image(day, R.id.del2));
        assertEquals("6.0", Views.text(day, R.id.total));
        // Opening the list stores the count of records read from the file.
        assertEquals(2, countLine());
    }

    @Test
    public void rowDeleteAsksNoRestoresTheRowAndOkDeletesItThenTheListReopens() throws IOException {
        CurrentDay day = open(records(3));
        day.findViewById(R.id.del2).performClick();
        // While the question is pending, the row turns grey #CECECE and its icon becomes del_gr.
        assertEquals(Color.parseColor("#CECECE"), ((TextView) day.findViewById(R.id.time2)).getCurrentTextColor());
        assertEquals(R.drawable.del_gr, image(day, R.id.del2));
        assertEquals("Delete this record?", Views.text(day, R.id.had_alert));
        assertTrue(day.findViewById(R.id.ok_line).isClickable());

        // "No" restores black text and the del icon, disables ok, and leaves the file untouched.
        day.findViewById(R.id.no_line).performClick();
        assertEquals(Color.BLACK, ((TextView) day.findViewById(R.id.time2)).getCurrentTextColor());
        assertEquals(R.drawable.del, image(day, R.id.del2));
        assertFalse(day.findViewById(R.id.ok_line).isClickable());
        assertEquals(records(3), DayFile.read());

        day.findViewById(R.id.del2).performClick();
        day.findViewById(R.id.ok_line).performClick();
        // Of three records, row 2 is the middle one in either order, so "02:00^2.0^note 2^" is
        // removed and the count drops to 2.
        assertEquals("01:00^1.0^note 1^03:00^3.0^note 3^", DayFile.read());
        assertEquals(2, countLine());

        // After the delete, CurrentDay starts another activity with pFlagDel set to 1.
        Intent reopen = shadowOf(day).getNextStartedActivity();
        assertEquals(1, reopen.getIntExtra("pFlagDel", 0));
        // MainActivity built with that intent starts CurrentDay at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        assertEquals(CurrentDay.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowDeleteWorksWithFiftyRecords() throws IOException {
        CurrentDay day = open(records(50));
        // del1 is the newest row, record 50, so what remains is exactly records(49).
        day.findViewById(R.id.del1).performClick();
        day.findViewById(R.id.ok_line).performClick();
        assertEquals(records(49), DayFile.read());
    }

    @Test
    public void deletingTheOnlyRecordEmptiesTheFileAndClosesTheList() throws IOException {
        CurrentDay day = open(records(1));
        day.findViewById(R.id.del1).performClick();
        day.findViewById(R.id.ok_line).performClick();
        // Deleting the last record empties the file, sets the count to 0 and finishes the list.
        assertEquals("", DayFile.read());
        assertEquals(0, countLine());
        assertTrue(day.isFinishing());
    }

    @Test
    public void deleteAllAsksNoOnlyHidesTheQuestionAndOkEmptiesFileRowsAndTotal() throws IOException {
        CurrentDay day = open(records(12));
        // Ok is not clickable until the delete-all question is asked.
        assertFalse(day.findViewById(R.id.ok).isClickable());
        Views.button(day, "Delete all").performClick();
        assertEquals("Delete all records?", Views.text(day, R.id.had_alert));
        assertTrue(day.findViewById(R.id.ok).isClickable());

        // "No" clears the question text, disables ok again and keeps the file.
        day.findViewById(R.id.no).performClick();
        assertEquals("", Views.text(day, R.id.had_alert));
        assertFalse(day.findViewById(R.id.ok).isClickable());
        assertEquals(records(12), DayFile.read());

        Views.button(day, "Delete all").performClick();
        // Ok empties the file, resets the total to 0.0, and blanks rows from 1 through 12.
        day.findViewById(R.id.ok).performClick();
        assertEquals("", DayFile.read());
        assertEquals("0.0", Views.text(day, R.id.total));
        assertEquals("", Views.text(day, R.id.time1));
        assertEquals("", Views.text(day, R.id.time12));
        assertEquals("", Views.text(day, R.id.note12));
        assertEquals(0, countLine());
    }

    @Test
    public void exitClosesTheList() throws IOException {
        CurrentDay day = open(records(1));
        // The button is found by its visible text through Views.button.
        Views.button(day, "Exit").performClick();
        assertTrue(day.isFinishing());
    }
}
