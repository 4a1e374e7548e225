/*
 * Backs a ViewPager with one ImageView per path: getCount follows the list's size, instantiateItem
 * decodes the file at that position into a fit-centred ImageView and adds it to the container, and
 * destroyItem removes that same view, which isViewFromObject matches by identity.
 */
package com.belronex.goblin.sword;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per image file, each decoded from disk when the page is built, so a rewritten file
 * shows anew.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The caller's list is kept, not copied, so additions or removals change getCount; the pager
     * sees them after notifyDataSetChanged.
     */
    private final List<String> filePaths;

    public ImagePagerAdapter(Context context, List<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // decodeFile returns null for a missing or undecodable file, which leaves that page empty
        // instead of throwing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
