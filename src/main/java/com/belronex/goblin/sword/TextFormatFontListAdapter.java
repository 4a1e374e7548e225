/*
 * Supplies the rows of the font list dialog, one for each thumbnail drawable id. Each row is
 * freshly inflated, and Picasso loads that resource into the row's image.
 */
package com.belronex.goblin.sword;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class TextFormatFontListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final Integer[] thumbnailIds;

    public TextFormatFontListAdapter(Activity context, Integer[] mFontRID) {
        super(context, R.layout.text_list_item);
        this.context = context;
        this.thumbnailIds = mFontRID;
    }

    /**
     * Inflates a new row on every call. The position indexes thumbnailIds, which follows the font
     * order of the caller's arrays.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.text_list_item, null, true);
        ImageView thumbnail = (ImageView) rowView.findViewById(R.id.text_item);
        Picasso.with(context).load(thumbnailIds[position]).into(thumbnail);
        return rowView;
    }

    /**
     * The superclass is built with no strings, so the count must come from the thumbnails or the
     * list would show no rows.
     */
    @Override
    public int getCount() {
        return thumbnailIds.length;
    }
}
