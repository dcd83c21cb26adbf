/*
 * Adapter for a row of full-screen-wide news cards drawn from itemsList from mCurrentIndex onward.
 * Each card shows the news title in a font loaded once in the constructor, and a header image that
 * Glide loads with center cropping. Position p maps to itemsList index mCurrentIndex+p.
 * getItemCount limits the positions to items that exist, so a start index past the end of the list
 * yields no cards. The context has to be a SlidingActivity, because the constructor casts it.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galverel.Galverel.utils.News_content;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SectionListDataAdapterNews extends RecyclerView.Adapter<SectionListDataAdapterNews.SingleItemRowHolder>
{
    private ArrayList<News_content> itemsList;
    private Context mContext;
    private String fragmentTitle;
    private int mCurrentIndex;
    private int ContextScreen;
    SlidingActivity myActivity;
    View v;
    int lastPosition = -1;
    Typeface custom_font_normal;
    public SectionListDataAdapterNews(Context context,ArrayList<News_content> itemsList,int currentIndex,int currentContext,String fragmentTitle)
    {
        this.itemsList = itemsList;
        this.mContext = context;
        this.fragmentTitle = fragmentTitle;
        this.mCurrentIndex = currentIndex;
        this.ContextScreen = currentContext;
        myActivity = (SlidingActivity) context;
        // Loaded once here and reused by every bind, instead of being read from assets for each
        // card.
        custom_font_normal = Typeface.createFromAsset(mContext.getAssets(),  "fonts/CaviarDreams.ttf");
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated without a parent, so the card takes the params set below: the full display
        // width and the parent's height, which makes one card fill the visible row.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_news, null,false);
        v.setTag(mCurrentIndex+viewType);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (wm.getDefaultDisplay().getWidth()) ;
        v.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position)
    {
        try
        {
                // getItemCount counts the items from mCurrentIndex on, so each position has one.
                News_content singleItem = itemsList.get(mCurrentIndex+position);
                holder.itemView.setVisibility(View.VISIBLE);
                //Setting text view title
                holder.tvTitle.setTag(mCurrentIndex + position);
                holder.tvTitle.setText(singleItem.getnews_title());
                holder.tvTitle.setTypeface(custom_font_normal);
                // Glide's ALL disk cache strategy caches both the source and the resized image, so
                // rebinding the same card does not download it again.
                Glide.with(mContext).load(itemsList.get(mCurrentIndex+position).getheader_image()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.itemImage);
        }
        catch (Exception e)
        {
            // Only this holder's card is hidden; a later bind with an item shows it again.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public int getItemCount()
    {
        // Clamped at zero so that a start index beyond the list gives an empty row. Example: 4
        // items with mCurrentIndex 6 give 0 rather than -2, and 4 items with mCurrentIndex 1 give
        // 3.
        return Math.max(itemsList.size() - mCurrentIndex, 0);
    }
    public class SingleItemRowHolder extends RecyclerView.ViewHolder
    {

        protected TextView  tvTitle;

        protected ImageView itemImage;

        public SingleItemRowHolder(View view)
        {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
        }
    }

}
