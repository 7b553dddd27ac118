/*
 * Controls a full-screen color overlay. A horizontal list offers five colors with ids 0 to 4, a
 * seek bar sets the strength and an image acts as an on/off switch through its selected state.
 * Choosing a color, moving the bar or switching on all go through applyFilter. applyFilter hides
 * the two other overlays, shows this one and sets its color from the current mode and value.
 * Switching off clears the list selection and hides the overlay but keeps mode and value.
 */
package com.belrerel.torch.light.colorfilteradj;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belrerel.torch.R;
import com.belrerel.torch.light.colortmpadj.TmpView;
import com.belrerel.torch.light.lightadjust.MaskView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.BaseFragment;
import unnamed.ColorItem;

public class ColorFilterFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorAdapter.OnColorSelectListener {
    @BindView(R.id.rv_filter_mode)
    RecyclerView mRvFilterMode;
    @BindView(R.id.seekbar_color_filter)
    SeekBar mSeekBar;
    @BindView(R.id.tv_value)
    TextView mTvFilterValue;
    @BindView(R.id.switch_color_filter)
    ImageView mSwitchFilter;

    private ColorAdapter adapter;
    /**
     * Starts at 5, outside the ids 0 to 4 set in buildFilterModes, and is passed as is to
     * setOverlayColor until a color is picked.
     */
    private int filterMode = 5;
    /**
     * Initial seek bar position and the percentage shown in the label.
     */
    private int filterValue = 75;

    public static ColorFilterFragment newInstance() {
        return new ColorFilterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_light_fragment_color_filter;
    }

    @Override
    protected void initView() {
        super.initView();
        mRvFilterMode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorAdapter(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.app_light_item_divider_18d));
        mRvFilterMode.addItemDecoration(dividerItemDecoration);
        mRvFilterMode.setAdapter(adapter);
        adapter.setItems(buildFilterModes());
        // The progress is set before the listener is attached, so this first value does not call
        // applyFilter and switch the overlay on.
        mSeekBar.setProgress(filterValue);
        mSeekBar.setOnSeekBarChangeListener(this);
        adapter.setOnColorSelectListener(this);
        mSwitchFilter.setOnClickListener(this);
    }

    private List<ColorItem> buildFilterModes() {
        List<ColorItem> items = new ArrayList<>();
        ColorItem item1 = new ColorItem();
        item1.setId(0);
        item1.setName("黄色");
        item1.setBackgroundRes(R.drawable.app_light_filter_yellow);
        items.add(item1);

        ColorItem item2 = new ColorItem();
        item2.setId(1);
        item2.setName("蓝色");
        item2.setBackgroundRes(R.drawable.app_light_filter_blue);
        items.add(item2);

        ColorItem item3 = new ColorItem();
        item3.setId(2);
        item3.setName("绿色");
        item3.setBackgroundRes(R.drawable.app_light_filter_green);
        items.add(item3);

        ColorItem item4 = new ColorItem();
        item4.setId(3);
        item4.setName("红色");
        item4.setBackgroundRes(R.drawable.app_light_filter_red);
        items.add(item4);

        ColorItem item5 = new ColorItem();
        item5.setId(4);
        item5.setName("黑色");
        item5.setBackgroundRes(R.drawable.app_light_filter_black);
        items.add(item5);

        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_color_filter:
                // The switch's selected state is the only record of whether the filter is on.
                if (mSwitchFilter.isSelected()) {
                    resetFilter();
                } else {
                    applyFilter();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_color_filter:
                // Any progress change turns the filter on, even while it is switched off.
                filterValue = progress;
                applyFilter();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void applyFilter() {
        if (!mSwitchFilter.isSelected()) {
            mSwitchFilter.setSelected(true);
        }
        // Hiding the other two overlays keeps only one overlay on screen at a time.
        TmpView.getInstance(ActivityHolder.getContext()).hide();
        MaskView.getInstance(ActivityHolder.getContext()).hide();
        ColorFilterView.getInstance(ActivityHolder.getContext()).show();
        // show must come first, because setOverlayColor only acts on an overlay that is already
        // shown.
        ColorFilterView.getInstance(ActivityHolder.getContext()).setOverlayColor(filterMode, filterValue);
        // A value of 75 gives the label "75%".
        mTvFilterValue.setText(filterValue + "%");
        // Setting the progress to its current value does not fire onProgressChanged again, so this
        // does not loop.
        mSeekBar.setProgress(filterValue);
    }

    private void resetFilter() {
        // filterMode and filterValue are left as they are, so switching on again restores the last
        // color and strength.
        mSwitchFilter.setSelected(false);
        adapter.clearSelection();
        ColorFilterView.getInstance(ActivityHolder.getContext()).hide();
    }

    @Override
    public void onColorSelected(int colorId) {
        // colorId is the ColorItem id from the adapter, 0 to 4 in list order.
        filterMode = colorId;
        applyFilter();
    }
}
