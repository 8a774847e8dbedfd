// Stand-in for appcompat's AlertDialog (and its Builder a): an android.app.AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class d_2 extends AlertDialog {
    d_2(Context context) { super(context); }

    public static class a {
        private final d_2 d;

        public a(Context context) { d = new d_2(context); }
        public a q(CharSequence title) { d.setTitle(title); return this; }
        public a f(int iconRes) { d.setIcon(iconRes); return this; }
        public a d(boolean cancelable) { d.setCancelable(cancelable); return this; }
        public a h(CharSequence message) { d.setMessage(message); return this; }
        public a n(CharSequence text, OnClickListener l) { d.setButton(BUTTON_POSITIVE, text, l); return this; }
        public a j(CharSequence text, OnClickListener l) { d.setButton(BUTTON_NEGATIVE, text, l); return this; }
        public d_2 a() { return d; }
    }
}
