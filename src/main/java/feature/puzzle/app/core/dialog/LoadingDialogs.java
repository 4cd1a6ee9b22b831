/*
 * Builds a LoadingDialog with the given message; the caller shows it.
 */
package feature.puzzle.app.core.dialog;

import android.content.Context;

public class LoadingDialogs {

    public static LoadingDialog create(Context context, String text) {
        return new LoadingDialog(context, text);
    }
}
