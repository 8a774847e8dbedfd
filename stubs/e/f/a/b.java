// Stand-in for the report dialog library's dialog: an android.app.Dialog.
package e.f.a;

import android.app.Activity;
import android.app.Dialog;

public class b extends Dialog {
    public b(Activity activity) {
        super(activity);
    }
}
