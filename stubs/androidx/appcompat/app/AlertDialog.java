// Stand-in for appcompat's AlertDialog (and its Builder): an android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) { super(context); }

    public static class Builder {
        private final AlertDialog d;

        public Builder(Context context) { d = new AlertDialog(context); }
        public Builder setTitle(CharSequence title) { d.setTitle(title); return this; }
        public Builder setIcon(int iconRes) { d.setIcon(iconRes); return this; }
        public Builder setCancelable(boolean cancelable) { d.setCancelable(cancelable); return this; }
        public Builder setMessage(CharSequence message) { d.setMessage(message); return this; }
        public Builder setPositiveButton(CharSequence text, OnClickListener l) { d.setButton(BUTTON_POSITIVE, text, l); return this; }
        public Builder setNegativeButton(CharSequence text, OnClickListener l) { d.setButton(BUTTON_NEGATIVE, text, l); return this; }
        /**
         * Every call returns the one dialog made in the constructor; appcompat's create() builds a
         * new dialog each time.
         */
        public AlertDialog create() { return d; }
    }
}
