/*
 * Controls the screen color-temperature overlay from a slider, an on/off image toggle and a row of
 * preset modes. Picking a preset, moving the slider or switching on all end in applyTmp, which
 * marks the toggle on, syncs the slider, hides the other two overlays and shows TmpView with the
 * inverted value. Switching off clears the preset mark and hides TmpView. tmpProgress holds the
 * current value shared by these paths, and initView must run first because it creates the adapter
 * and registers the listeners.
 */
package com.belrerel.torch.light.colortmpadj;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;

import com.belrerel.torch.R;
import com.belrerel.torch.light.colorfilteradj.ColorFilterView;
import com.belrerel.torch.light.lightadjust.MaskView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.BaseFragment;
import unnamed.TmpModeItem;

public class ColorTmpAdjFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorTmpAdjAdapter.OnTmpSelectedListener {

    @BindView(R.id.seekbar_tmp)
    SeekBar mSeekBarTmp;

    @BindView(R.id.rv_tmp_mode)
    RecyclerView mRvTmpMode;

    @BindView(R.id.switch_color_tmp)
    ImageView mSwitchColorTmp;

    /**
     * Starting slider value; it equals the tmp of the first preset built in buildModes.
     */
    private int tmpProgress = 50;
    private ColorTmpAdjAdapter adapter;

    public static ColorTmpAdjFragment newInstance() {
        return new ColorTmpAdjFragment();
    }

    /**
     * Builds the fixed presets in display order; each tmp is later used directly as a slider
     * progress.
     */
    private List<TmpModeItem> buildModes() {
        List<TmpModeItem> tmpModeItemList = new ArrayList<>();
        TmpModeItem tmpModeItem = null;

        //色温推荐
        tmpModeItem = new TmpModeItem();
        tmpModeItem.setType(0);
        tmpModeItem.setName("推荐");
        tmpModeItem.setTmp(50);
        tmpModeItem.setBackgroundRes(R.drawable.app_light_tmp_selector_rec);
        tmpModeItemList.add(tmpModeItem);

        //色温室外
        tmpModeItem = new TmpModeItem();
        tmpModeItem.setType(1);
        tmpModeItem.setName("室外");
        tmpModeItem.setTmp(20);
        tmpModeItem.setBackgroundRes(R.drawable.app_light_tmp_selector_outside);
        tmpModeItemList.add(tmpModeItem);

        //色温室内
        tmpModeItem = new TmpModeItem();
        tmpModeItem.setType(1);
        tmpModeItem.setName("室内");
        tmpModeItem.setTmp(40);
        tmpModeItem.setBackgroundRes(R.drawable.app_light_tmp_selector_inside);
        tmpModeItemList.add(tmpModeItem);

        //色温台灯
        tmpModeItem = new TmpModeItem();
        tmpModeItem.setType(3);
        tmpModeItem.setName("台灯");
        tmpModeItem.setTmp(60);
        tmpModeItem.setBackgroundRes(R.drawable.app_light_tmp_selector_light);
        tmpModeItemList.add(tmpModeItem);

        //色温助眠
        tmpModeItem = new TmpModeItem();
        tmpModeItem.setType(4);
        tmpModeItem.setName("助眠");
        tmpModeItem.setTmp(80);
        tmpModeItem.setBackgroundRes(R.drawable.app_light_tmp_selector_sleep);
        tmpModeItemList.add(tmpModeItem);

        return tmpModeItemList;
    }

    private void applyTmp() {
        if (!mSwitchColorTmp.isSelected()) {
            mSwitchColorTmp.setSelected(true);
        }
        // Moves the slider when the value came from a preset. When called from onProgressChanged
        // the value is already the same, so SeekBar raises no further callback and the chain
        // stops.
        mSeekBarTmp.setProgress(tmpProgress);

        // The MaskView and ColorFilterView overlays are hidden before TmpView is shown.
        MaskView.getInstance(ActivityHolder.getContext()).hide();
        ColorFilterView.getInstance(ActivityHolder.getContext()).hide();
        TmpView.getInstance(ActivityHolder.getContext()).show();

        // The overlay gets the inverse of the slider: progress 20 becomes 80, 50 stays 50.
        TmpView.getInstance(ActivityHolder.getContext()).setTmp(100 - tmpProgress);
    }

    private void turnOff() {
        mSwitchColorTmp.setSelected(false);

        // The preset row shows no mark while off; tmpProgress is kept, so switching back on
        // restores the last value.
        adapter.clearSelection();

        TmpView.getInstance(ActivityHolder.getContext()).hide();
    }

    @Override
    public void onTmpSelected(int tmp) {
        // For a preset with tmp 80: tmpProgress becomes 80, applyTmp moves the slider to 80,
        // onProgressChanged fires with fromUser false so the mark stays, and applyTmp runs once
        // more with the same value.
        tmpProgress = tmp;
        applyTmp();
    }

    @Override
    protected void initView() {
        super.initView();

        mRvTmpMode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorTmpAdjAdapter(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.app_light_item_divider_18d));
        mRvTmpMode.addItemDecoration(itemDecoration);
        mRvTmpMode.setAdapter(adapter);
        adapter.setItems(buildModes());

        // Set before the listener is attached below, so opening the screen shows the value without
        // switching the overlay on.
        mSeekBarTmp.setProgress(tmpProgress);
        mSeekBarTmp.setOnSeekBarChangeListener(this);

        mSwitchColorTmp.setOnClickListener(this);
        adapter.setOnTmpSelectedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_light_fragment_color_tmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_color_tmp:
                // The toggle's selected state is the on/off flag; applyTmp sets it and turnOff
                // clears it.
                if (mSwitchColorTmp.isSelected()) {
                    turnOff();
                } else {
                    applyTmp();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_tmp:
                //用户拖动色温滑块时，清除色温模式的选中项
                if (fromUser) {
                    // Only a drag by the user clears the preset mark; slider moves made by a
                    // preset tap keep it.
                    adapter.clearSelection();
                }
                tmpProgress = progress;
                // Any change, even while switched off, turns the overlay on.
                applyTmp();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
