/*
 * Restores a row's try icon background to icon_try_sound. TryTouchListener posts it 200 ms after a
 * finger lifts, and a null tryIcon is skipped.
 */
package app.ui.levels;

import com.vr9.cv62.tvl.R;

public class ResetBackgroundRunnable implements Runnable {
    public final TryTouchListener listener;

    public ResetBackgroundRunnable(TryTouchListener tryTouchListener) {
        this.listener = tryTouchListener;
    }

    @Override
    public void run() {
        // 在这里重置 background 为未点击时的图像
        if (listener.holder.tryIcon != null) {
            listener.holder.tryIcon.setBackgroundResource(R.mipmap.icon_try_sound);
        }
    }
}
