/*
 * ArrayAdapter that draws each Intervention as a list row. The title reads "number - type label -
 * date" and the body shows the request text. Rows are recycled through a CategoryViewHolder stored
 * in each view's tag.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Inter_Cell extends ArrayAdapter<Intervention> {
    private ArrayList<String> mData = new ArrayList<>();
    public Typeface custom_font;
    Typeface custom_font_normal_Bold,custom_font_normal,custom_font_normal_italic;

    public Inter_Cell(Context context, List<Intervention> category) {
        super(context, 0, category);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;



        // A recycled row already carries its holder in the tag, so the view lookups and font
        // loading run only when a row is first inflated.
        if (convertView != null) {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_inter__cell, parent, false);
            // The bold font is loaded from assets once per newly inflated row and kept in a field
            // shared by every row.
            custom_font_normal_Bold = Typeface.createFromAsset(
                    convertView.getContext().getResources().getAssets(),
                    "fonts/Volkswagen-Serial-Heavy-Regular.ttf");


            viewHolder = new CategoryViewHolder();

            viewHolder.text_title = (TextView)convertView.findViewById(R.id.text_title);
            viewHolder.text_inter = (TextView)convertView.findViewById(R.id.text_inter);
            viewHolder.text_title.setTypeface(custom_font);
            viewHolder.text_inter.setTypeface(custom_font);
            convertView.setTag(viewHolder);

        }



        Intervention inter = getItem(position);

        String typeInter ="";
        // Types 1 to 3 map to the choiseTarif strings; any other type leaves the label empty.
        if(inter.gettype()==1)
            typeInter=convertView.getResources().getString(R.string.choiseTarif1);
        else
        if(inter.gettype()==2)
            typeInter=convertView.getResources().getString(R.string.choiseTarif2);
        else
        if(inter.gettype()==3)
            typeInter=convertView.getResources().getString(R.string.choiseTarif3);




        // Numbering is one-based. Position 0 with type 1 gives "1 - " followed by the choiseTarif1
        // text, " - ", and the creation date as dd-MM-yyyy.
        viewHolder.text_title.setText(position+1 + " - "+typeInter + " - "+parseDateToddMMyyyy(inter.getDate_Creation()));
        viewHolder.text_title.setTypeface(custom_font_normal_Bold);

        viewHolder.text_inter.setText(inter.gettext_demande());
        viewHolder.text_inter.setTypeface(custom_font_normal_Bold);

        return convertView;
    }



    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats it as "dd-MM-yyyy", dropping the time. On a
     * ParseException the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return str;
    }

    /**
     * Appends to the separate mData string list, not the adapter's Intervention list, then
     * notifies the list that it should redraw.
     */
    public void addItem(final String item) {

        mData.add(item);
        notifyDataSetChanged();
    }


    /**
     * Keeps the row's two TextViews so that binding a recycled row needs no findViewById calls.
     */
    private class CategoryViewHolder {
        public TextView text_title;
        public TextView text_inter;
    }
}
