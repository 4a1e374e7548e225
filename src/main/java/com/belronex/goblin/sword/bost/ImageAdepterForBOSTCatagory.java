/*
 * Feeds a list of ArrayListForCheckBOSTCatagory entries to an AdapterView, building one row per
 * entry from item_bost and, when an entry's type flag is true, drawing its thumbnail as a circle
 * through Picasso.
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

public class ImageAdepterForBOSTCatagory extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayListForCheckBOSTCatagory> items;
    CatagoryViewHolder viewHolder;

    public ImageAdepterForBOSTCatagory(Context c, ArrayList<ArrayListForCheckBOSTCatagory> items) {
        context = c;

        this.items = items;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new holder and a new row are made on each call, so the recycled row passed in is
        // replaced and the viewHolder field only points at the last row built.
        viewHolder = new CatagoryViewHolder();

        row = inflater.inflate(R.layout.item_bost, null);
        viewHolder.image = (ImageView) row.findViewById(R.id.img_theme);
        viewHolder.idText = (TextView)row.findViewById(R.id.IDText);

        row.setTag(viewHolder);
        // Color 0 is fully transparent ARGB, which clears any background the layout gives the
        // image.
        viewHolder.image.setBackgroundColor(0);

        // Entries whose type is false keep an empty image, and a null type throws when unboxed.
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

    static class CatagoryViewHolder {
        ImageView image;
        TextView idText;
    }

}
