/*
 * Shows temperature modes as cells, each with a tappable image and a name, and tracks the last
 * tapped mode. A tap moves the mark to that mode, redraws the whole list and passes the mode's tmp
 * value to the registered listener; clearSelection lets the owner unmark it. Selection state lives
 * on the TmpModeItem objects, with selectedItem pointing at the last tapped one.
 */
package com.belrerel.torch.light.colortmpadj;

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

import unnamed.TmpModeItem;

public class ColorTmpAdjAdapter extends RecyclerView.Adapter {

    /**
     * Private copy filled by setItems; the caller's list is not kept, so later changes to it do
     * not reach the adapter.
     */
    private List<TmpModeItem> items = new ArrayList<>();

    private Context context;
    /**
     * Last tapped mode, or null before any tap; clearSelection unmarks it but keeps this
     * reference.
     */
    private TmpModeItem selectedItem;
    private OnTmpSelectedListener listener;

    public ColorTmpAdjAdapter(Context context) {
        this.context = context;
    }

    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.app_light_item_tmp_mode, parent, false));
    }

    public void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            // Full refresh, since the position of the unmarked item is not tracked.
            notifyDataSetChanged();
        }
    }

    public void bindColorViewHolder(ColorViewHolder holder, int position) {
        final TmpModeItem tmpModeItem = items.get(position);
        holder.ivSelected.setBackgroundResource(tmpModeItem.getBackgroundRes());
        // Selected state is read from the item on every bind, so a recycled view does not keep
        // another row's mark.
        holder.ivSelected.setSelected(tmpModeItem.isSelected());
        holder.tvName.setText(tmpModeItem.getName());

        holder.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unmark the previous mode before marking this one; tapping the mode that is
                // already marked leaves it marked.
                if (selectedItem != null && selectedItem != tmpModeItem) {
                    selectedItem.setSelected(false);
                }
                selectedItem = tmpModeItem;
                selectedItem.setSelected(true);

                // Rebinds every row so both the old and the new mark are redrawn.
                ColorTmpAdjAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onTmpSelected(tmpModeItem.getTmp());
                }
            }
        });
    }

    public void setOnTmpSelectedListener(OnTmpSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TmpModeItem> tmpModeItemList) {
        // A null list is ignored and the current items stay; an empty list empties the row.
        if (tmpModeItemList != null) {
            items.clear();
            items.addAll(tmpModeItemList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are only made by createColorViewHolder, so this cast holds.
        bindColorViewHolder((ColorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnTmpSelectedListener {
        public void onTmpSelected(int tmp);
    }
}
