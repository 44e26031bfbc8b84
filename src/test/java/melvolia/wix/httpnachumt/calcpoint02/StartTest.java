/*
 * Gets the launcher intent from the manifest through the package manager, loads the class it
 * names, and builds that activity with the intent. The cast to MainActivity fails if the launcher
 * entry points anywhere else. The test then checks the first screen: the action bar is hidden,
 * mode 1 is checked, the labels show and the weight is 100, and the point input is hidden.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Android starts it: the launcher entry of the manifest opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivityInModeOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest declares no launcher activity, which makes the next line
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(((RadioButton) activity.findViewById(R.id.ot1)).isChecked());
        assertEquals("Food energy", Views.text(activity, R.id.idH1));
        assertEquals("100", Views.text(activity, R.id.idD5));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pointEdit).getVisibility());
    }
}
