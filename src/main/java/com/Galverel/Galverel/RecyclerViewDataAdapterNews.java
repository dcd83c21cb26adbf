/*
 * Adapter for a vertical list of News_content rows, one per item, each holding a horizontal
 * RecyclerView. Row i passes the whole list and index i, with the screen context and title, to a
 * new SectionListDataAdapterNews.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Galverel.Galverel.utils.News_content;

import java.util.ArrayList;

public class RecyclerViewDataAdapterNews extends RecyclerView.Adapter<RecyclerViewDataAdapterNews.ItemRowHolder> {

    private ArrayList<News_content> dataList;
    private Context mContext;
    private String dataCateList;
    private int ContextScreen;

    private String fragmentTitle;

    public RecyclerViewDataAdapterNews(Context context, ArrayList<News_content> dataList,int currentContext,String _fragmentTitle) {
        this.dataList = dataList;
        this.mContext = context;
        this.fragmentTitle = _fragmentTitle;
        this.ContextScreen =currentContext ;
    }



    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cell_content, null);
        // Each row gets a minimum width equal to the parent list's width as measured when the row
        // is created, so a row is never narrower than the list.
        v.setMinimumWidth(viewGroup.getMeasuredWidth());
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }



    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {


        dataList.get(i).getnews_title();

        // Rebuilding the nested adapter and layout manager on every bind keeps a recycled row from
        // showing the items it held before.
        SectionListDataAdapterNews itemListDataAdapter = new SectionListDataAdapterNews(mContext, dataList,i,ContextScreen,fragmentTitle);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        itemRowHolder.recycler_view_list.setLayoutManager(layoutManager);

        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // One row per element; an empty list shows no rows.
        return (dataList.size());
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);


            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);



        }

    }

}
