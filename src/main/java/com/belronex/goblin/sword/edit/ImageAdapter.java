/*
 * Supplies circular thumbnails for a horizontal filter or pack grid from an array of drawable
 * resource ids, one cell per array element, with a round placeholder shown until Picasso finishes
 * loading.
 */
package com.belronex.goblin.sword.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belronex.goblin.sword.R;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    GridViewHolder viewHolder;
    /**
     * Kept as passed in, not copied, so getCount and getView follow any later change to the
     * caller's array.
     */
    private final Integer[] thumbIds;

    public ImageAdapter(Context c, Integer[] mThumbIds) {
        context = c;
        thumbIds = mThumbIds;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolder = new GridViewHolder();

        row = inflater.inflate(R.layout.edit_grid_item, null);
        viewHolder.image = (ImageView) row.findViewById(R.id.img_theme);
        row.setTag(viewHolder);


        // Position indexes thumbIds directly, so it must lie between zero and length minus one,
        // which getCount keeps the grid within.
        Picasso.with(context).load(thumbIds[position]).transform(new CropCircleTransformation()).placeholder(R.drawable.round_placeholder).into(viewHolder.image);

        return row;
    }

    @Override
    public int getCount() {
        return thumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class GridViewHolder {
        ImageView image;
    }

}
