// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves. Only the
// member that the app calls: the "support" action bar is the platform's own, so a title set
// through it shows in the screen's action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * This stub returns the platform android.app.ActionBar, unlike AppCompat, whose
     * getSupportActionBar returns its own androidx.appcompat.app.ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
