package home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.home.list.ClickHandler;
import app.json.JsonBox;
import app.util.AppUtils;

import com.midero.tkec.ui.home.HomeFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.List;

import loader.ImageLoader;

/**
 * Pages of the home banner: one image per banner; a tap opens the banner's link.
 */
public final class BannerHolder extends PagerAdapter {
    public final HomeFragment fragment;
    public boolean looping = false;
    public List<JsonBox> items = new ArrayList<>();

    public BannerHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setItems(List<JsonBox> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JsonBox banner = items.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = banner.json.isNull("imageUrl") ? null : banner.json.optString("imageUrl");
        AppUtils.loadImage(container.getContext(), ImageLoader.getInstance().buildUrl(imageUrl), imageView, R.drawable.icon_loading);
        imageView.setOnClickListener(new ClickHandler(this, 8, banner));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
