/*
 * Pages through ProBean images like ProPagerAdapter, but each page's ImageView is filled by Glide
 * from the item's getSrc value. A page is an inflated layout_pro_vp view added to the container
 * and returned as its own key, so isViewFromObject tests identity and destroyItem removes that
 * same view.
 */
package app.ui.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ProBean;

import java.util.ArrayList;
import java.util.List;

public class ProResPagerAdapter extends PagerAdapter {
    public List<ProBean> items = new ArrayList<ProBean>();
    public LayoutInflater inflater = null;
    public Context context;

    public ProResPagerAdapter(List<ProBean> images, Context context) {
        // Keeps the caller's list itself, so getCount reports that list's size.
        this.items = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout_pro_vp, null);
        ImageView proIv = view.findViewById(R.id.iv_pro_item);
        // getSrc is a resource id; the image goes directly into this page's view with no
        // transform.
        Glide.with(context).load(items.get(position).getSrc()).into(proIv);
        // Added to the container before returning, since the pager expects instantiateItem to
        // attach the page itself.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
