/*
 * Pages a ViewPager through expert-mode levels, turning each inner list of pages into one page
 * whose RecyclerView shows those QuestionBankExpert items in a five-column grid via a new
 * ExpertBankAdapter. The page view inflated in instantiateItem is also the key handed back to the
 * pager, which is why isViewFromObject compares by identity and destroyItem casts the key back to
 * a View.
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
import com.vr9.cv62.tvl.bean.QuestionBankExpert;

import java.util.ArrayList;
import java.util.List;

public class ExpertPagerAdapter extends PagerAdapter {
    public List<List<QuestionBankExpert>> pages = new ArrayList<List<QuestionBankExpert>>();
    public LayoutInflater inflater = null;
    public Context context;

    public ExpertBankAdapter currentAdapter = null;

    public ExpertPagerAdapter(List<List<QuestionBankExpert>> pages, Context context) {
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
        // Overwritten for each page built, so currentAdapter belongs to the latest instantiated
        // page, not necessarily the one on screen.
        currentAdapter = new ExpertBankAdapter(context, pages.get(position));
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
