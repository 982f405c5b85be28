/*
 * Stands in for the launcher and the user for one screen. launch finds the screen among the
 * manifest's launcher entries and builds it. run then sets the unit system, fills the fields that
 * collectInputs found and clicks Calculate, and it turns what the screen shows into text lines.
 * CalculatorScreensTest calls run directly, and start feeds it from system properties.
 */
package fuel.consumption.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part for one screen, with Robolectric as Android. It starts the named
 * activity through the launcher's intent, selects spinner position {@code units}, types
 * {@code values} into the input fields in their layout order, taps Calculate and prints the action
 * bar's title, each result line shown and the toast, if any.
 * <pre>mvn -q test -Dtest=Launch -Dscreen=RangeActivity -Dunits=1 -Dvalues=50,1.25,15</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * The split limit of -1 keeps trailing empty entries, so values=50,1.25, yields three values
     * with the last one empty. With no values property, a single empty value is passed and every
     * field is cleared.
     */
    @Test
    public void start() throws Exception {
        for (String line : run(System.getProperty("screen", "FuelConsumptionActivity"),
                Integer.parseInt(System.getProperty("units", "0")),
                System.getProperty("values", "").split(",", -1))) {
            System.out.println(line);
        }
    }

    static List<String> run(String screen, int units, String... values) throws Exception {
        Activity activity = launch(screen);
        ((Spinner) activity.findViewById(R.id.measurementSpinner)).setSelection(units);
        // Idling runs whatever the new selection posted to the main looper, so the screen has
        // taken in the unit system before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();

        List<EditText> fields = new ArrayList<>();
        collectInputs(activity.findViewById(android.R.id.content), fields);
        for (int i = 0; i < fields.size(); i++) {
            // Values beyond the field count are ignored, and fields without a value are left
            // empty. Trimming allows spaces after the commas on the command line.
            fields.get(i).setText(i < values.length ? values[i].trim() : "");
        }
        // Counting toasts first means that only a toast raised by this click is reported, not one
        // shown while the screen started.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.calculateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> lines = new ArrayList<>();
        // getActionBar sees the title because the AppCompatActivity stub hands out the platform
        // action bar as its support bar.
        lines.add("Title: " + activity.getActionBar().getTitle());
        ViewGroup results = activity.findViewById(R.id.resultsLayout);
        // isShown is false when the results layout or any of its parents is not visible, so
        // refused input adds no lines. Every child is cast to TextView, so any other kind of child
        // view would throw ClassCastException.
        for (int i = 0; results.isShown() && i < results.getChildCount(); i++) {
            lines.add(((TextView) results.getChildAt(i)).getText().toString());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            lines.add("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        return lines;
    }

    /** Starts the screen as the launcher does: only a MAIN/LAUNCHER entry of the manifest answers. */
    static Activity launch(String screen) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // Only a class in this test's own package can match, so screen is the simple class
            // name.
            if (entry.activityInfo.name.equals(Launch.class.getPackage().getName() + "." + screen)) {
                Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                // setup() takes the activity through create, start and resume, so its layout and
                // click listener exist before run touches them.
                return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent)
                        .setup().get();
            }
        }
        // A screen class that exists but has no launcher entry also fails here.
        throw new IllegalArgumentException(screen + " is not a launcher entry");
    }

    /** Adds the input fields under {@code view} in their layout order. */
    private static void collectInputs(View view, List<EditText> fields) {
        // The search is depth-first with children in index order, so the fields come out in the
        // order they appear in the layout.
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
