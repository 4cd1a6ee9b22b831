/*
 * Backs a ViewPager of medium-mode levels, one page per inner list of pages. Each page is an
 * inflated item_vp view whose RecyclerView gets a five-column GridLayoutManager and a fresh
 * MediumCheckpointAdapter; the view is added to the container and returned as the page key, which
 * isViewFromObject and destroyItem rely on.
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
import com.vr9.cv62.tvl.bean.QuestionBankMedium;

import java.util.ArrayList;
import java.util.List;

public class MediumPagerAdapter extends PagerAdapter {
    public List<List<QuestionBankMedium>> pages = new ArrayList<List<QuestionBankMedium>>();
    public LayoutInflater inflater = null;
    public Context context;

    /**
     * Holds the adapter of the page built last; since the pager can build pages beside the visible
     * one, it may not match what is shown.
     */
    public MediumCheckpointAdapter currentAdapter = null;

    public MediumPagerAdapter(List<List<QuestionBankMedium>> pages, Context context) {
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
        // Zero inner lists gives an empty pager.
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_vp, null);
        RecyclerView recyclerView = view.findViewById(R.id.rc_item);
        currentAdapter = new MediumCheckpointAdapter(context, pages.get(position));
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
