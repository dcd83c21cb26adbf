/*
 * Horizontal list adapter that shows a window of three cards from itemsList, starting at
 * mCurrentIndex. Each card is a third of the screen wide and shows a price and a cover image that
 * Glide fetches from the server image path. Position p maps to itemsList index mCurrentIndex+p.
 * Positions with no item there fail inside the try block and their card is hidden, so fewer than
 * three remaining items leave blank slots. The context passed in has to be a SlidingActivity,
 * because the constructor casts it.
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

import com.Galverel.Galverel.utils.News_cate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>
{
    private ArrayList<News_cate> itemsList;
    private Context mContext;
    private String fragmentTitle;
    private int mCurrentIndex;
    private int ContextScreen;
    private int haveBookingOption;
    SlidingActivity myActivity;
    View v;
    Typeface custom_font_normal;
    public SectionListDataAdapter(Context context,ArrayList<News_cate> itemsList,int currentIndex,int currentContext,String fragmentTitle,int haveBookingOption)
    {
        this.itemsList = itemsList;
        this.mContext = context;
        this.fragmentTitle = fragmentTitle;
        this.mCurrentIndex = currentIndex;
        this.ContextScreen = currentContext;
        this.haveBookingOption = haveBookingOption;
        myActivity = (SlidingActivity) context;
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated without a parent, so the layout's own root params are ignored and replaced
        // below with a third of the display width and the full height. The tag is mCurrentIndex
        // plus the view type, which is always 0 here because no other view type is returned.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null,false);
        v.setTag(mCurrentIndex+viewType);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (wm.getDefaultDisplay().getWidth()) ;
        v.setLayoutParams(new RecyclerView.LayoutParams(width/3, RecyclerView.LayoutParams.MATCH_PARENT));
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position)
    {
        try
        {
                // Example: with 5 items and mCurrentIndex 3, positions 0 and 1 show items 3 and 4,
                // while position 2 asks for index 5, throws, and that card is hidden.
                News_cate singleItem = itemsList.get(mCurrentIndex+position);
                holder.itemView.setVisibility(View.VISIBLE);
                holder.pricebook.setTag(mCurrentIndex+position);
                holder.pricebook.setText(singleItem.getPrice().toString());
                holder.pricebook.setTypeface(custom_font_normal);
                String imagePath = AdresseServeur.IMAGE_USER+itemsList.get(mCurrentIndex+position).getCouverture();
                Glide.with(mContext).load(imagePath).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.itemImage);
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
        // Fixed at three whatever the size of itemsList; missing items are handled by the catch in
        // onBindViewHolder.
        return 3;
    }
    public class SingleItemRowHolder extends RecyclerView.ViewHolder
    {

        protected TextView  pricebook;

        protected ImageView itemImage;

        public SingleItemRowHolder(View view)
        {
            super(view);
            this.pricebook = (TextView) view.findViewById(R.id.pricebook);

            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Context context = v.getContext();
                }
            });
        }
    }

}
