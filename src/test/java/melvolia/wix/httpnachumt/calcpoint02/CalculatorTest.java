/*
 * Drives MainActivity through its calculator form: the three mode radio buttons, calculate, clear,
 * and a restart that must keep the chosen mode. Each test starts from the activity that start()
 * builds. calculate() types the five inputs in a fixed order, clicks bt1 and reads idRes, so every
 * expected result depends on that field order. The restart test calls start() again after
 * destroying the first activity, which replaces both fields with the new controller and activity.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The calculator screen: modes, calculate, clear, and the mode kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Kept so the restart test can pause, stop and destroy this same activity before a new one is
     * built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the window visible, so views can be
        // clicked as soon as the test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private String text(int id) {
        return Views.text(activity, id);
    }

    /** Types the five inputs (fields 1 to 4 and the weight) and presses calculate. */
    private String calculate(String... values) {
        int[] ids = {R.id.idD1, R.id.idD2, R.id.idD3, R.id.idD4, R.id.idD5};
        // Needs at least five values; with fewer, the loop throws ArrayIndexOutOfBoundsException
        // before bt1 is clicked.
        for (int i = 0; i < ids.length; i++) view(ids[i]).setText(values[i]);
        activity.findViewById(R.id.bt1).performClick();
        return text(R.id.idRes);
    }

    @Test
    public void radioButtonsSwitchLabelsInputsAndEmptyThem() {
        // Typed before the mode switch so the test can check that switching empties the fields.
        view(R.id.idD1).setText("7");
        activity.findViewById(R.id.ot3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pointEdit).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.idD1).getVisibility());
        assertEquals("Points", text(R.id.pointManuel));
        assertEquals("", text(R.id.idH1));
        // The checked radio button takes color w and the others color g, so both sides are
        // checked.
        assertEquals(activity.getColor(R.color.w), view(R.id.ot3).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.g), view(R.id.ot1).getCurrentTextColor());

        activity.findViewById(R.id.ot2).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.ot2)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.idD1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pointEdit).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        assertEquals("Fats", text(R.id.idH1));
        assertEquals("", text(R.id.idD1));
        // After a mode switch the weight field holds 100, not an empty string.
        assertEquals("100", text(R.id.idD5));
    }

    @Test
    public void firstLaunchCalculatesWithTheModeOneFormulaScaledByWeight() {
        // (100 * 0.030303 + 10 * 0.121212) * 200 / 100; empty fields count as 0
        assertEquals("8.5", calculate("100", "10", "", "", "200"));
        // Once a result is shown, save and clear appear and the point view hides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_clear).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.point).getVisibility());
        // a field holding only a point counts as empty
        assertEquals("0.0", calculate(".", "", "", "", "."));
        // A weight of only "." is treated as empty, and the field is shown as 100 afterwards.
        assertEquals("100", text(R.id.idD5));
    }

    @Test
    public void modeTwoCalculatesWithAnEmptyWeightAs100AndNeverBelowZero() {
        activity.findViewById(R.id.ot2).performClick();
        // The weight is left empty and counts as 100, so the result is not scaled.
        assertEquals("5.0", calculate("10", "20", "5", "2", ""));
        assertEquals("100", text(R.id.idD5));
        // Only field 4 is set, and the result is held at 0.0 instead of going negative.
        assertEquals("0.0", calculate("", "", "", "10", ""));
    }

    @Test
    public void clearEmptiesTheFormInEachMode() {
        // Every field is filled so that clear has something to empty in each one.
        calculate("100", "10", "1", "1", "50");
        activity.findViewById(R.id.bt_clear).performClick();
        assertEquals("", text(R.id.idD1));
        assertEquals("", text(R.id.idRes));
        // Clear puts 100 back in the weight field instead of leaving it empty.
        assertEquals("100", text(R.id.idD5));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_clear).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.point).getVisibility());

        // Mode 3 has its own inputs, pointEdit and noteManuelEdit, and clear empties these too.
        activity.findViewById(R.id.ot3).performClick();
        view(R.id.pointEdit).setText("4");
        view(R.id.noteManuelEdit).setText("apple");
        activity.findViewById(R.id.bt_clear).performClick();
        assertEquals("", text(R.id.pointEdit));
        assertEquals("", text(R.id.noteManuelEdit));
    }

    @Test
    public void modeIsKeptAcrossARestart() {
        activity.findViewById(R.id.ot2).performClick();
        // The controller is destroyed and the new activity is built without a saved-instance
        // bundle, so the mode has to come from state that outlives the activity.
        controller.pause().stop().destroy();

        start();
        assertTrue(((RadioButton) activity.findViewById(R.id.ot2)).isChecked());
        assertEquals("Fats", text(R.id.idH1));
        // With an explicit weight of 100 the result matches the empty-weight case in mode 2.
        assertEquals("5.0", calculate("10", "20", "5", "2", "100"));
    }
}
