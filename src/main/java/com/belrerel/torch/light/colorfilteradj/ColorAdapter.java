/*
 * Shows color choices as rows with a background drawable, a name and a check mark, keeping at most
 * one item marked as selected. A tap deselects the previously selected item, marks the tapped one,
 * redraws every row and reports the item's id to the listener. clearSelection unmarks the current
 * item. The selection lives in the ColorItem objects themselves, so setItems copies references
 * into the adapter's own list rather than the list object.
 */
package com.belrerel.torch.light.colorfilteradj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.torch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorItem;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    private List<ColorItem> items = new ArrayList<>();
    private Context context;
    private OnColorSelectListener listener;

    public interface OnColorSelectListener {
        void onColorSelected(int colorId);
    }

    /**
     * clearSelection unmarks this item but keeps the reference, so a later tap on another item
     * just unmarks it again.
     */
    private ColorItem selectedItem;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    public void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            // A full redraw is needed because the adapter does not track which position holds the
            // selected item.
            notifyDataSetChanged();
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.app_light_item_filter_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        final ColorItem item = items.get(position);
        holder.rlColor.setBackgroundResource(item.getBackgroundRes());
        // Both branches set visibility because holders are recycled and may still show the
        // previous row's check mark.
        if (item.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.tvName.setText(item.getName());
        // A new listener is set on each bind and captures this row's item, not the holder's
        // current position.
        holder.rlColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected item keeps it selected and reports its id again.
                if (selectedItem != null && selectedItem != item) {
                    selectedItem.setSelected(false);
                }
                selectedItem = item;
                item.setSelected(true);
                notifyDataSetChanged();
                if (listener != null) {
                    // Reports the item's id, not its adapter position. The fragment's ids are 0–4 in
                    // list order.
                    listener.onColorSelected(item.getId());
                }
            }
        });
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ColorItem> items) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_color)
        RelativeLayout rlColor;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
