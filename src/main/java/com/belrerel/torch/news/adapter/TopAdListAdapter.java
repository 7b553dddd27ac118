/*
 * Shows ad items in a RecyclerView, one row per item with an icon and a title. setItems copies a
 * new list into the adapter's own list and refreshes the view. onCreateViewHolder inflates a row,
 * and ButterKnife binds that row's views into the holder. onBindViewHolder fills the row from the
 * item at its position. It also sets a click listener that reports the click and then passes the
 * item's link and title to the click handler.
 */
package com.belrerel.torch.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.torch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdLoader;
import unnamed.AdPosition;
import unnamed.StatisticsReporter;

public class TopAdListAdapter extends RecyclerView.Adapter {
    
    private Context context;
    private List<AdItem> items = new ArrayList<>();

    public TopAdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.app_news_item_top_ad_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders, so every
        // holder is an ItemViewHolder.
        bindItemViewHolder((ItemViewHolder)holder, position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        final AdItem item = items.get(position);
        AdLoader.getInstance().loadImage(context, item.getIconUrl(), holder.ivIcon);
        holder.tvTitle.setText(item.getTitle());
        // The listener is replaced on every bind, so a recycled row reports the item captured here
        // rather than the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsReporter.reportAd(AdPosition.NEWS_TOP_LIST, "click", item.getId());
                AdClickHandler.handleClick(context, item.getLinkUrl(), item.getTitle());
            }
        });
    }

    public void setItems(List<AdItem> list) {
        // A null or empty list is ignored and the current items stay on screen, so this method
        // cannot clear the adapter.
        if(list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_title)
        TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            // This fills ivIcon and tvTitle through the generated binding, so both are set before
            // any bind reads them.
            ButterKnife.bind(this, view);
        }
    }
    
}
