/*
 * ArrayAdapter over Tarif items that inflates activity_tarif__cell rows. It recycles rows by
 * storing a view holder in each row's tag. Every row's title gets a fixed text in
 * custom_font_normal_Bold whatever the item is. addItem appends a string to mData and notifies the
 * list.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Tarif_Cell extends ArrayAdapter<Tarif>{

   public Typeface custom_font;
    Typeface custom_font_normal;
    Typeface custom_font_normal_Bold;
    private ArrayList<String> mData = new ArrayList<String>();

    public  Tarif_Cell(Context context, List<Tarif> category) {
        // The resource id is 0 because getView inflates its own layout instead of using
        // ArrayAdapter's default one.
        super(context,0, category);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;

        //Recycling views where possible
        if (convertView != null) {
            // A recycled row already carries its holder in the tag set below, so findViewById runs
            // only once per inflated row.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_tarif__cell, parent, false);
            viewHolder = new CategoryViewHolder();
            viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            convertView.setTag(viewHolder);
        }

        //Setting data
        Tarif item = getItem(position);
        viewHolder.text_title.setText("TEST");
        viewHolder.text_title.setTypeface(custom_font_normal_Bold);

        return convertView;
    }

    public void addItem(final String item) {
        mData.add(item);
        // Asks any attached list to redraw.
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String item) {
    }

    /**
     * Caches a row's views so getView avoids repeated lookups.
     */
    private class CategoryViewHolder {
        public TextView text_title;
        public ImageView image;

    }

}
