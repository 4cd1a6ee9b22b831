/*
 * Feeds a ViewPager with pages of QuestionBank levels: each inner list of pages becomes one page
 * whose RecyclerView lays out those levels in a five-column grid through a fresh
 * QuestionBankAdapter. The pager reads getCount for the page total, calls instantiateItem to build
 * and attach a page, destroyItem to detach it, and isViewFromObject to match each page to the key
 * that instantiateItem returned.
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
import com.vr9.cv62.tvl.bean.QuestionBank;

import java.util.ArrayList;
import java.util.List;

public class BasicPagerAdapter extends PagerAdapter {
    public List<List<QuestionBank>> pages = new ArrayList<List<QuestionBank>>();
    public LayoutInflater inflater = null;
    public Context context;

    /**
     * Points at the adapter of whichever page instantiateItem built most recently; the pager may
     * build neighbouring pages ahead of the visible one.
     */
    public QuestionBankAdapter currentAdapter = null;

    public BasicPagerAdapter(List<List<QuestionBank>> pages, Context context) {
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
        currentAdapter = new QuestionBankAdapter(context, pages.get(position));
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
