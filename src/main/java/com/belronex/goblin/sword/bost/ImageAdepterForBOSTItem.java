/*
 * Works like the category adapter but for ArrayListForCheckBOSTItem entries: each row is inflated
 * from item_bost, and only entries with a true type flag get their thumbnail loaded, cropped to a
 * circle by Picasso.
 */
package com.belronex.goblin.sword.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronex.goblin.sword.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageAdepterForBOSTItem extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayListForCheckBOSTItem> items;
    ItemViewHolder viewHolder;

    public ImageAdepterForBOSTItem(Context c, ArrayList<ArrayListForCheckBOSTItem> items) {
        context = c;

        this.items = items;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call builds a new holder and inflates a new row rather than reusing the row passed
        // in; the holder is tagged on the row but never read back here.
        viewHolder = new ItemViewHolder();

        row = inflater.inflate(R.layout.item_bost, null);
        viewHolder.image = (ImageView) row.findViewById(R.id.img_theme);
        viewHolder.idText = (TextView)row.findViewById(R.id.IDText);

        row.setTag(viewHolder);

        // Only the thumbnail is loaded, since this adapter never reads the original drawable id,
        // and a null type throws on unboxing.
        if(items.get(position).getType()){
            Picasso.with(context).load(items.get(position).getDrawableThumb()).transform(new CropCircleTransformation()).into(viewHolder.image);
        }


        return row;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ItemViewHolder {
        ImageView image;
        TextView idText;
    }

}
