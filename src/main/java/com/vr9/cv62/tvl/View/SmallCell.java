/*
 * Builds a 3×3 block of small TextViews labelled 1 to 9 in row-major order, using the same
 * display-width formula as Grid's cells, with each column a third of Grid's column width. The
 * cells start invisible on a lucency background, and callers reach them through getTextArrays as
 * [row][column] to show or change them. Pixels lost to integer division are given back as a right
 * margin on column 2 and a bottom margin on row 2.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

import app.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallCell extends RelativeLayout {
    public  List<List<TextView>> textArrays;

    public SmallCell(Context context) {
        // Every constructor builds the cells, so textArrays is set however the view is made.
        super(context);
        initCells(context);
    }

    public SmallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCells(context);
    }

    public SmallCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCells(context);
    }


    public final void initCells(Context context) {


        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        // These are the pixels left over when Grid's column width is split in three. With a 1000
        // px display and 60 dp at 180 px, 820/9 is 91 and 91%3 is 1.
        int rightRemainder=(wm.getDefaultDisplay().getWidth()-DensityUtil.dpToPx(getContext(),60))/9%3;
        // Leftover pixels of the Grid cell height (column width times 1.1, as in Grid) when split
        // in three, less 1.
        int bottomRemainder=(int) ((wm.getDefaultDisplay().getWidth()-DensityUtil.dpToPx(getContext(), 60))/9*1.1)%3-1;
        // Continuing the example, width is 91/3 = 30 and rawHeight is 33.0. The cast on the next
        // line binds to rawHeight alone, so height is 33 minus 1 dp in pixels, e.g. 30 at 3 px per
        // dp.
        int width = (wm.getDefaultDisplay().getWidth()-DensityUtil.dpToPx(getContext(),60))/9/3;
        double rawHeight = width*1.1;
        int height =  (int) rawHeight-DensityUtil.dpToPx(getContext(), 1);
        // heightOffset is the fraction that the int cast drops, and it is only logged below.
        double heightOffset=rawHeight-DensityUtil.dpToPx(getContext(), 1)-height;

        Log.e("1922","double="+(rawHeight-DensityUtil.dpToPx(getContext(), 1)));
        Log.e("1922","heightOffset="+heightOffset);
        Log.e("1922","height"+height);
        textArrays=new ArrayList<>();
        for (int i = 0; i <3; i++) {
            List<TextView> textViews=new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(context);

                textView.setWidth(width);
                textView.setHeight(height);
                textView.setTextSize(8);
                // Cells stay hidden until a caller makes them visible through textArrays.
                textView.setVisibility(INVISIBLE);
                textView.setBackgroundColor(getResources().getColor(R.color.lucency));
                textView.setId(View.generateViewId());
                textView.setGravity(Gravity.CENTER);
                // 设置 加粗效果
                textView.getPaint().setFakeBoldText(true);
                // Labels run row-major from 1, so row 1, column 2 gives 1*3+2+1 = 6.
                textView.setText(i*3+j+1+"");
                addView(textView);
                textViews.add(textView);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                if (j == 0) {
                    if (i == 0)
                    {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else
                    {
                        if (i==1) {

                            // Zero top margins let the rows touch, unlike Grid's 3 dp gaps.
                            layoutParams.addRule(RelativeLayout.BELOW, textArrays.get(0).get(0).getId());
                            layoutParams.topMargin=DensityUtil.dpToPx(context, 0);

                        } else
                        {
                            layoutParams.addRule(RelativeLayout.BELOW, textArrays.get(1).get(0).getId());
                            layoutParams.topMargin=DensityUtil.dpToPx(context, 0);
                            // bottomMargin gives back the Grid-height remainder. In the example,
                            // (int)(91*1.1) is 100 and 100%3-1 is 0, so the margin is 1 px.
                            layoutParams.bottomMargin=bottomRemainder+1;
                        }
                    }

                } else {
                    if (j == 1)
                    {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, textViews.get(j - 1).getId());
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, textViews.get(j - 1).getId());
                        layoutParams.leftMargin=DensityUtil.dpToPx(context, 0);

                    }else if (j == 2)
                    {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, textViews.get(j - 1).getId());
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, textViews.get(j - 1).getId());
                        layoutParams.leftMargin=DensityUtil.dpToPx(context, 0);
                        // Only the last column takes rightRemainder, 1 px in the example, so the
                        // leftover width sits at the right edge.
                        layoutParams.rightMargin=rightRemainder;
                    }


                }

            }
            textArrays.add(textViews);
        }



        this.setBackgroundColor(getResources().getColor(R.color.lucency));
    }

    public  List<List<TextView>> getTextArrays() {
        return textArrays;
    }


    @Override
    public void    onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // As in Grid, the parent's specs are ignored, and 126 dp in pixels is passed for both
        // dimensions.
        int width=DensityUtil.dpToPx(this.getContext(),42*3);
        super.onMeasure(width,width);
    }
}
