package feature.puzzle.app.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain progress dialog with a message, shown while a reward countdown runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        setMessage(text);
        setCancelable(false);
    }
}
