/*
 * Adapter for a vertical list whose rows each hold a horizontal RecyclerView of up to three
 * News_cate items. Row i hands the whole list and its start index i*3 to a new
 * SectionListDataAdapter, together with the screen context, title and booking option passed to the
 * constructor.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Galverel.Galverel.utils.News_cate;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<News_cate> dataList;
    private Context mContext;
    private String dataCateList;
    private int ContextScreen;
    private String fragmentTitle;

    private int haveBookingOption;

    public RecyclerViewDataAdapter(Context context, ArrayList<News_cate> dataList,int currentContext,String _fragmentTitle,int _haveBookingOption) {
        this.dataList = dataList;
        this.mContext = context;
        this.fragmentTitle = _fragmentTitle;
        this.haveBookingOption=_haveBookingOption ;
        this.ContextScreen =currentContext ;
    }



    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cell_content, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }



    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {


        // Each row shows a group of three items
        dataList.get(i*3).getPrice().toString();

        // A fresh adapter and horizontal layout manager are set on every bind, so a recycled row
        // never keeps the previous row's items.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, dataList,i*3,ContextScreen,fragmentTitle,haveBookingOption);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        itemRowHolder.recycler_view_list.setLayoutManager(layoutManager);

        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // Rows are the item count divided by three, rounded up: 7 items give ceil(2.33) = 3 rows,
        // the last starting at index 6; an empty list gives 0 rows.
        return (int) Math.ceil((float) dataList.size()/3.0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);


            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);



        }

    }

}
