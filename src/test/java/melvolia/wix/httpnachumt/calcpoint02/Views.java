package melvolia.wix.httpnachumt.calcpoint02;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/** Finds a button by its word, as a person finds it on the screen. */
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
}
