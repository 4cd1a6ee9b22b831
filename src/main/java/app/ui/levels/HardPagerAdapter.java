/*
 * Drives a ViewPager over hard-mode levels: each inner list of pages is one page, rendered as a
 * RecyclerView grid five cells wide backed by its own HardCheckpointAdapter. Pages are inflated
 * and attached in instantiateItem, detached in destroyItem, and identified by the page view
 * itself, which isViewFromObject checks by reference.
 */
package app.ui.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.QuestionBankHard;

import java.util.ArrayList;
import java.util.List;

public class HardPagerAdapter extends PagerAdapter {
    public List<List<QuestionBankHard>> pages = new ArrayList<List<QuestionBankHard>>();
    public LayoutInflater inflater = null;
    public Context context;

    public HardCheckpointAdapter currentAdapter = null;

    public HardPagerAdapter(List<List<QuestionBankHard>> pages, Context context) {
        this.pages = pages;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_vp, null);
        RecyclerView recyclerView = view.findViewById(R.id.rc_item);
        // Each page gets its own HardCheckpointAdapter, which reads the saved CheckpointHard
        // records at construction, so a rebuilt page picks up progress saved since.
        currentAdapter = new HardCheckpointAdapter(context, pages.get(position));
        // With five columns, a page of 12 levels shows rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(currentAdapter);
        //将view加入到ViewPager中
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
