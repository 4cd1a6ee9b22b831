/*
 * Lays out nine TextView cells as a 3×3 block in a RelativeLayout. Each cell is one ninth of the
 * display width after 60 dp is taken off. Every constructor leads to initCells, which creates the
 * cells row by row, links them by generated ids with relative rules, and stores them in textArrays
 * as [row][column] for callers to fill through getTextArrays. The 3 dp gaps between cells leave
 * the layout's own background colour visible.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import app.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Grid extends RelativeLayout {
    public  List<List<TextView>> textArrays;

    public Grid(Context context) {
        this(context, null);
    }

    public Grid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Grid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCells(context);
    }


    public final void initCells(Context context) {


        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // The division by 9 is integer and happens before the 1.1 factor on the next line: on a
        // 1000 px display with 60 dp at 180 px, 820/9 gives 91 px wide and (int)(91*1.1) gives 100
        // px high.
        int width = (wm.getDefaultDisplay().getWidth()-DensityUtil.dpToPx(getContext(),60))/9;
        int height = (int) ((wm.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(getContext(), 60)) / 9 * 1.1);
        textArrays=new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<TextView> textViews=new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(context);

                textView.setWidth(width);
                textView.setHeight(height);
                textView.setTypeface(App.bebasTypeface);
                int dpPadding = DensityUtil.dpToPx(context, 0);

                textView.setPadding(dpPadding, dpPadding, dpPadding, DensityUtil.dpToPx(context, 4));

                textView.setBackgroundColor(getResources().getColor(R.color.grid_text_bg));
                textView.setId(View.generateViewId());
                textView.setGravity(Gravity.CENTER);

                // addView must come before getLayoutParams, because it attaches RelativeLayout's
                // default LayoutParams, which the cast below needs and which receive the rules.
                addView(textView);
                textViews.add(textView);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                // Row 0 starts at the parent's start edge, and rows 1 and 2 start under column 0
                // of the row above. That row is already in textArrays because each row is stored
                // only after its inner loop finishes.
                if (j == 0) {
                    if (i == 0)
                    {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else
                    {
                        if (i==1) {
                            layoutParams.addRule(RelativeLayout.BELOW, textArrays.get(0).get(0).getId());

                        } else
                        {
                            layoutParams.addRule(RelativeLayout.BELOW, textArrays.get(1).get(0).getId());
                        }
                        layoutParams.topMargin=DensityUtil.dpToPx(context, 3);
                    }

                } else {

                    // Columns 1 and 2 sit right of the previous cell in the same row and share its
                    // top, so a whole row follows where its first cell lands.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, textViews.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, textViews.get(j - 1).getId());
                    layoutParams.leftMargin=DensityUtil.dpToPx(context, 3);

                }

            }
            textArrays.add(textViews);
        }



        this.setBackgroundColor(getResources().getColor(R.color.grid));
    }

    public  List<List<TextView>> getTextArrays() {
        return textArrays;
    }


    @Override
    public void    onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // The parent's specs are ignored, and the same value, 126 dp in pixels, is passed to
        // RelativeLayout for both width and height.
        int width=DensityUtil.dpToPx(this.getContext(),42*3);
        super.onMeasure(width,width);
    }
}
