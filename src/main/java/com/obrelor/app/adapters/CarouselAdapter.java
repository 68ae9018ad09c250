/*
 * Supplies a ViewPager with one page per photo URI: each page inflates the photo card, sizes its
 * SimpleDraweeView through ImagemUtil using the device width, and is added straight into the
 * pager. Pages are keyed by their root view, which destroyItem removes and isViewFromObject
 * matches by identity. Only in the pager whose id is decoradoPager does tapping a photo post a
 * Boolean true event on the default EventBus.
 */
package com.obrelor.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrelor.app.R;
import com.obrelor.app.utils.ImagemUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarouselAdapter extends PagerAdapter {
    private Activity mContext;
    private List<Uri> mPhotos;

    public CarouselAdapter(Activity context, List<Uri> photos) {
        mContext = context;
        this.mPhotos = photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.vh_photo_carousel, null);
        DisplayMetrics metrics = ImagemUtil.getSizeDevice(mContext);
        SimpleDraweeView photo = layout.findViewById(R.id.photo);
        ImagemUtil.changeDimen(photo, mPhotos.get(position), metrics.widthPixels, mContext.getResources().getDimensionPixelOffset(R.dimen.unidade_detail_image_width));
        ViewPager vp = (ViewPager) container;
        vp.addView(layout, 0);
        // The listener is attached only for the decoradoPager instance, so the same adapter in any
        // other pager shows photos with no tap handling.
        if(vp.getId() == R.id.decoradoPager) {
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new Boolean(true));
                }
            });
        }
        // The returned view is the key object the pager later hands back to destroyItem and
        // isViewFromObject.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
