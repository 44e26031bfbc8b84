package melvolia.wix.httpnachumt.calcpoint02;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/** Finds a button by its word and reads a view's text, as a person does on the screen. */
final class Views {

    private Views() {
    }

    static Button button(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) return (Button) view;
        }
        throw new AssertionError("no button " + word);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
