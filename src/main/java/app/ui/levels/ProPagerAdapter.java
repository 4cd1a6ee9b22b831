/*
 * Shows a swipeable row of ProBean images, one layout_pro_vp page per item, each loaded by Glide
 * from the item's URI string and passed through RoundedCornerTransform built with the context and
 * 8. Pages are built in instantiateItem, removed in destroyItem and keyed by their own view, which
 * isViewFromObject compares by reference.
 */
package app.ui.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ProBean;

import app.common.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class ProPagerAdapter extends PagerAdapter {
    public List<ProBean> items = new ArrayList<ProBean>();
    public LayoutInflater inflater = null;
    public Context context;

    public ProPagerAdapter(List<ProBean> images, Context context) {
        // The caller's list is kept as is, so the page count follows that list.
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
        // The request is configured in steps: the transform must be added before into starts the
        // load.
        DrawableTypeRequest<String> request = Glide.with(context).load(items.get(position).getUri());
        request.transform(new RoundedCornerTransform(context, 8));
        request.into(proIv);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
