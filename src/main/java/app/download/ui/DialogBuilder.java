/*
 * Declares a fluent dialog builder whose setters each return the builder for chaining, with
 * create() producing a DialogHandle.
 */
package app.download.ui;

import android.content.DialogInterface;

public interface DialogBuilder {
    DialogHandle create();
    DialogBuilder setTitleResId(int titleResId);
    DialogBuilder setMessage(String message);
    /**
     * Button labels and the title take resource ids, while the message takes literal text.
     */
    DialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener);
    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);
    DialogBuilder setCancelable(boolean cancelable);
    DialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener);
}
