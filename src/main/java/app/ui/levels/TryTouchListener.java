/*
 * When a finger lifts from a row's try button, shows icon_click_sound_n and posts a
 * ResetBackgroundRunnable on a Handler to restore the normal icon 200 ms later. Returning false
 * leaves the event unconsumed, so the row's click listener still plays the sound.
 */
package app.ui.levels;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.vr9.cv62.tvl.R;

public class TryTouchListener implements View.OnTouchListener {
    public final SoundSelectAdapter.SoundViewHolder holder;

    public TryTouchListener(SoundSelectAdapter.SoundViewHolder soundVH) {
        this.holder = soundVH;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) { // 抬起事件
            // 处理按钮抬起时的逻辑
            holder.tryIcon.setBackgroundResource(R.mipmap.icon_click_sound_n);
            new Handler().postDelayed(new ResetBackgroundRunnable(this), 200);
        }
        return false;
    }
}
