package shared.common.core.base.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorHelper {

    /**
     * A short shake of the view, used on a wrong entry; the caller sets the repeat count and starts it.
     */
    public static ObjectAnimator createAnimator(View target) {
        PropertyValuesHolder shake = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -10f, 10f, -10f, 10f, -5f, 5f, 0f);
        return ObjectAnimator.ofPropertyValuesHolder(target, shake).setDuration(500);
    }
}
