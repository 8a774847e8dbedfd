// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity is all the app needs.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Lacks the library's support action bar and fragment manager.
 */
public class AppCompatActivity extends Activity {
}
