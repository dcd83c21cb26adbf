/*
 * Keeps every row in one list of strings, with a second list holding the positions that are
 * headers. It reports two view types, so the ListView recycles header cells and item cells
 * separately. Header rows are bold, white on blue_color and can't be tapped; item rows get normal
 * text in text_color with no background.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tariff list: a header row for each section, followed by its "Definition: Price" rows, in the
 * order they are added.
 */
public class CustomAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final Context context;
    private final ArrayList<String> rows = new ArrayList<>();
    /**
     * Each entry is the size of rows at the moment that header was added, which stays right
     * because rows are only ever appended.
     */
    private final ArrayList<Integer> headers = new ArrayList<>();

    /** The rows come from addSectionHeaderItem and addItem; the lists are the caller's source for them. */
    public CustomAdapter(Context context, ArrayList<Cate_Tarif> sections, ArrayList<Tarif> tarifs) {
        this.context = context;
    }

    public void addItem(String item) {
        rows.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(String item) {
        // The index is taken before the add: with three rows already, the header lands at position
        // 3.
        headers.add(rows.size());
        rows.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headers.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView for this cast. Text, typeface and both colours are
        // set on every call, so a reused cell keeps nothing from the row it showed last.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.activity_tarif__cell, parent, false));
        boolean header = getItemViewType(position) == TYPE_HEADER;
        text.setText(rows.get(position));
        text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        text.setBackgroundColor(header ? context.getResources().getColor(R.color.blue_color) : 0);
        text.setTextColor(context.getResources().getColor(header ? R.color.white : R.color.text_color));
        return text;
    }
}
