/*
 * Shows one image card per string in mImages inside a ViewPager. Each page inflates the card
 * layout, Glide loads the string at that position into the card's image, and the page's position
 * is stored as its view tag. The adapter itself is the click handler for every page, and it
 * reports the tapped position to the listener that was registered.
 */
package com.lt.tourservice.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lt.tourservice.R;

public class CardPagerAdapter extends PagerAdapter implements View.OnClickListener{

    Context context;
    String[] mImages;

    public CardPagerAdapter(Context context,String[] mImages) {
        this.mImages = mImages;
        this.context = context;
    }


    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(
                container.getContext()).inflate(
                R.layout.item_card_tour, container, false);

        ImageView imageView = v.findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is bound to the context passed to the constructor, not to the container's context.
        // mImages[position] stays in range because getCount reports the array length.
        Glide.with(context).load(mImages[position]).into(imageView);

        v.setOnClickListener(this);
        // The tag holds the boxed Integer position that onClick casts back, so nothing else may
        // replace this view's tag.
        v.setTag(position);
        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares by identity and destroyItem can cast and remove it.
        container.addView(v);
        Log.d("instantiateItem","1111");
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override//实现onClick的方法
    public void onClick(View v) {
        //data是通过setTag()方法传过来的点击位置
        if (onItemClickListener != null)
        {
            // Clicks are dropped while no listener is set.
            onItemClickListener.onItemClick(v,(int)v.getTag());
            //使用了自定义的接口，实现回调来实现点击事件
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int data);
        //接口里定义的onItemClick方法
    }
}
