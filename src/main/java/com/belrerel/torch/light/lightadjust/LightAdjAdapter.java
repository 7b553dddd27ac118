/*
 * Horizontal list adapter for light modes. It draws each LightMode in one of two styles and keeps
 * a single selected entry. Types 0 and 2 show an icon, and type 1 shows the first character of its
 * name in a badge. A click on a type 2 item calls onCustomAddClick instead of selecting it. A
 * click on another item clears the previous selection, marks the new one, redraws the whole list
 * and reports the mode's value to the ModeListener. A long click reports the mode itself.
 * setModes, addMode and removeMode each end with a full refresh.
 */
package com.belrerel.torch.light.lightadjust;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import unnamed.LightMode;

/**
 * 补光特殊模式  适配器
 */
public class LightAdjAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; setModes copies entries into it rather than keeping the caller's
     * list.
     */
    private List<LightMode> modes;
    private Context context;
    private ModeListener listener;
    /**
     * The mode last marked selected, or null. The click handlers and removeMode keep this
     * reference and the modes' selected flags in step.
     */
    private LightMode selectedMode;

    public LightAdjAdapter(Context context) {
        this.context = context;
        modes = new ArrayList<>();
    }

    /**
     * Only the flag is cleared. selectedMode keeps its reference, and the next click overwrites
     * it.
     */
    public void clearSelection() {
        if (selectedMode != null) {
            selectedMode.setSelected(false);
            notifyDataSetChanged();
        }
    }

    public void addMode(int index, LightMode mode) {
        // An index equal to the size appends. A larger index, or a null mode, is ignored without
        // error.
        if (mode == null || index > modes.size()) {
            return;
        }
        modes.add(index, mode);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so every holder is a LightItemViewHolder.
        bindItem((LightItemViewHolder) holder, position);
    }

    public LightItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_light_item_light_mode, parent, false);
        return new LightItemViewHolder(view);
    }

    public void bindItem(LightItemViewHolder holder, int pos) {
        // Holders are recycled across positions, so listeners are reassigned on every bind. The
        // lambdas capture the mode for this position.
        final LightMode mode = modes.get(pos);
        final int type = mode.getType();
        //类型 0 与 2 使用图标样式
        if (type == 2 || type == 0) {
            // The badge must be hidden because a recycled holder may last have shown a type 1
            // item.
            holder.rlCustom.setVisibility(View.GONE);
            holder.ivIndicator.setVisibility(View.VISIBLE);
            holder.ivIndicator.setImageResource(mode.getIconRes());
            holder.tvName.setText(mode.getName());
            holder.ivIndicator.setSelected(mode.isSelected());
            holder.ivIndicator.setOnClickListener((v) -> {
                // Compares by reference, so tapping the selected item again keeps its flag true
                // instead of toggling it off.
                if (selectedMode != null && selectedMode != mode) {
                    selectedMode.setSelected(false);
                }
                selectedMode = mode;
                mode.setSelected(true);
                // A full refresh is needed so the previously selected item redraws as unselected.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onModeSelected(mode.getValue());
                }
            });
            holder.ivIndicator.setOnLongClickListener((v) -> {
                if (listener != null) {
                    listener.onModeLongClick(mode);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            if (type == 2) {
                //自定义添加
                holder.ivIndicator.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onCustomAddClick();
                    }
                });
            }
        }
        //类型 1 是自定义模式的样式，显示名称首字
        if (type == 1) {
            // Mirrors the icon branch in badge style. For any type other than 0, 1 or 2, the
            // holder keeps its previous visibility and listeners.
            holder.rlCustom.setVisibility(View.VISIBLE);
            holder.ivIndicator.setVisibility(View.GONE);
            holder.rlCustom.setBackgroundResource(R.drawable.app_light_selector_custom);
            holder.rlCustom.setSelected(mode.isSelected());
            String name = mode.getName();
            String flag = "";
            // A null or empty name gives an empty badge. Otherwise the badge shows the first
            // character, so "Reading" shows "R".
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                flag = name.substring(0, 1);
            }
            holder.tvName.setText(name);
            holder.tvCustom.setText(flag);
            holder.rlCustom.setOnClickListener((v) -> {
                if (selectedMode != null && selectedMode != mode) {
                    selectedMode.setSelected(false);
                }
                selectedMode = mode;
                mode.setSelected(true);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onModeSelected(mode.getValue());
                }
            });
            holder.rlCustom.setOnLongClickListener((v) -> {
                if (listener != null) {
                    listener.onModeLongClick(mode);
                }
                return true;
            });
        }
    }

    public void setListener(ModeListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current items stay. selectedMode is left as it is.
     */
    public void setModes(List<LightMode> modes) {
        if (modes != null) {
            this.modes.clear();
            this.modes.addAll(modes);
            notifyDataSetChanged();
        }
    }

    public void removeMode(LightMode mode) {
        // indexOf matches by equals, while the selection check below uses reference identity.
        int index = modes.indexOf(mode);
        if (index != -1) {
            if (selectedMode != null && selectedMode == mode) {
                selectedMode = null;
            }
            modes.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    class LightItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_custom_indicator)
        RelativeLayout rlCustom;
        @BindView(R.id.tv_custom)
        TextView tvCustom;
        @BindView(R.id.iv_light_indicator)
        ImageView ivIndicator;
        @BindView(R.id.tv_name)
        TextView tvName;

        public LightItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item-tap callbacks: the selected mode's value, the long-pressed mode, or the add item.
     */
    interface ModeListener {
        void onModeSelected(int value);

        void onModeLongClick(LightMode mode);

        void onCustomAddClick();
    }
}
