/*
 * Extends the AppCompat seek bar to paint a "BPM·" label, showing progress plus 30, that follows
 * the thumb. init sets up the text paint and installs an internal seek listener that forwards
 * touch start and stop to an OnIndicatorChangeListener registered through the overloaded
 * setOnSeekBarChangeListener. Each onDraw recomputes the label position from progress/max and also
 * reports a derived x to that listener, so it is called on every redraw.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.vr9.cv62.tvl.R;

public class IndicatorSeekBar extends AppCompatSeekBar {
    public Paint paint;
    public OnIndicatorChangeListener listener;
    public Rect textBounds = new Rect();
    /**
     * Field initialisers run after the superclass constructor, so getResources works here. init
     * then uses thumbWidth for the side padding, e.g. 150 px gives 150/2 + 20 = 95 px each side.
     */
    public int thumbWidth = dipToPx(50f);
    public int maxWidth = dipToPx(50f);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    //进行初始化操作
    public final void init(Context context) {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(spToPx(13));

        Typeface tf=Typeface.createFromAsset(context.getAssets(), "bebas.ttf");//根据路径得到Typeface
        paint.setTypeface(tf);//设置字体

        //初始化padding的大小，可以不考虑进行修改
        setPadding(thumbWidth / 2 + 20, 0, thumbWidth / 2 + 20, 0);

        //设置滚动进度监听器
        this.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // listener is read at each callback, so one registered after construction still
                // gets touch start and stop.
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }


    public final int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue,
                getResources().getDisplayMetrics());
    }

    /**
     * The int cast truncates toward zero, e.g. 50 dp at density 2.5 is 125 px; spToPx does the
     * same with the font scale.
     */
    public int dipToPx(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue,
                getResources().getDisplayMetrics());
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到String类型的进度值
        String progressText = "BPM·" + (getProgress() + 30);
        //测量文本的大小
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        //文本居中
        float scale = (float) getProgress() / getMax();
        Log.e("2002", "progressRatio: " + scale);
        float thumbPos = getWidth() * scale;

        // Centres the label on the thumb. With thumbWidth 150, text 100 px wide, a 1000 px view
        // and progress 50 of 100, textPos is (150-100)/2 - 75 + 500 = 450, so the text spans 450
        // to 550 around thumbPos 500.
        float textPos = (thumbWidth - textBounds.width()) / 2 - thumbWidth * scale;
        float edgeShift;
        // edgeShift grows to 15 px at either end and pulls the label inward: at scale 0 it moves
        // right by 15, at scale 1 left by 15, and at 0.5 it is zero.
        if (scale <= 0.5) {//这里实现进度指示小方块的偏移
            edgeShift = (0.5f - scale) * 30;
            textPos += thumbPos + edgeShift;
        } else {
            edgeShift = (scale - 0.5f) * 30;
            textPos += thumbPos - edgeShift;
        }
        //在画布上面绘制文本
        canvas.drawText(progressText, textPos, getHeight() / 2.0f + textBounds.height() / 2.0f, paint);
        if (listener != null) {
            // maxWidth equals thumbWidth as initialised, so the middle term is 0. In the example
            // above indicatorX is 500 - 75 = 425.
            float indicatorX = thumbPos - (maxWidth - thumbWidth) / 2 - thumbWidth * scale;
            //将进度和位置信息抛给监听器
            listener.onIndicatorMoved(this, getProgress(), indicatorX);
        }
    }


    /**
     * This overload takes the custom interface and only stores it, leaving the internal SeekBar
     * listener from init in place to forward tracking events.
     */
    public void setOnSeekBarChangeListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorChangeListener {
        void onIndicatorMoved(SeekBar seekBar, int progress, float x);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
