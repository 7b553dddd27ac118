/*
 * Fill-light screen in which a switch, a level seek bar and a horizontal list of modes all drive
 * one overlay, MaskView, whose alpha is set to the current level. Selecting a mode or moving the
 * bar stores the level in progress and calls applyLight. applyLight turns the switch on, syncs the
 * label and the bar, hides TmpView and ColorFilterView, and shows MaskView. The switch toggles
 * between applyLight and turnOffLight. While LowTipPrefs allows the tip, levels below 40 are
 * raised to 40 and LightLowTipDialog offers to turn the tip off. The mode list follows
 * LightManager's live data. Long-pressing a mode opens LightDelConfirmDialog, and confirming
 * deletes the mode from the adapter and from LightManager.
 */
package com.belrerel.torch.light.lightadjust;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belrerel.torch.R;
import com.belrerel.torch.light.colorfilteradj.ColorFilterView;
import com.belrerel.torch.light.colortmpadj.TmpView;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.BaseFragment;
import unnamed.LightManager;
import unnamed.LightMode;
import unnamed.LowTipPrefs;

/**
 * 补光页面
 */
public class LightMaskFragment extends BaseFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, LightAdjAdapter.ModeListener {
    @BindView(R.id.seekbar_alpha)
    SeekBar mSeekBar;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.rv_light_mode)
    RecyclerView mRvLightMode;
    @BindView(R.id.switch_light)
    ImageView mSwitchLight;
    /**
     * Current level used by applyLight; it starts at 50.
     */
    private int progress = 50;
    private LightAdjAdapter adapter;
    private LightLowTipDialog lowTipDialog;

    public static LightMaskFragment newInstance() {
        return new LightMaskFragment();
    }

    @Override
    protected void initView() {
        // The bar is set before the listener is attached, so this first value does not call
        // applyLight and the light stays off.
        mSeekBar.setProgress(progress);
        mSeekBar.setOnSeekBarChangeListener(this);
        mRvLightMode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new LightAdjAdapter(getContext());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.app_light_item_divider));
        mRvLightMode.addItemDecoration(decoration);
        mRvLightMode.setAdapter(adapter);
        adapter.setListener(this);
        mSwitchLight.setOnClickListener(this);
        // The reload is requested before observing. Each emission of the full list replaces the
        // adapter's content.
        LightManager.getInstance().reloadLights();
        LightManager.getInstance().getLightsLiveData().observe(this, new Observer<List<LightMode>>() {
            @Override
            public void onChanged(List<LightMode> modes) {
                adapter.setModes(modes);
            }
        });
        LightManager.getInstance().getNewLightLiveData().observe(this, new Observer<LightMode>() {
            @Override
            public void onChanged(LightMode mode) {
                // Inserts the new mode at position 2. addMode drops it if the list holds fewer
                // than two items.
                adapter.addMode(2, mode);
            }
        });
    }

    @Override
    public void onCustomAddClick() {
        startActivity(AddLightCustomActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_light_fragment_light;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_light:
                if (mSwitchLight.isSelected()) {
                    turnOffLight();
                } else {
                    applyLight();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags clear the mode highlight; programmatic changes made by applyLight keep
        // it.
        if (fromUser) {
            adapter.clearSelection();
        }
        // The parameter shadows the field. With the tip enabled, dragging to 25 sets the bar back
        // to 40, which re-enters this method with fromUser false. It then shows the dialog and
        // stores and applies 40.
        if (progress < 40 && LowTipPrefs.isLowTipEnabled()) {
            seekBar.setProgress(40);
            if (lowTipDialog == null) {
                lowTipDialog = new LightLowTipDialog(getContext());
            }
            // A new listener replaces the old one each time. Checking the box and confirming turns
            // the floor off for later changes.
            lowTipDialog.setListener(new LightLowTipDialog.TipListener() {
                @Override
                public void onConfirmed(boolean next) {
                    if (next) {
                        LowTipPrefs.setLowTipEnabled(false);
                    }
                }
            });
            // The dialog is created once and reused, and this check keeps it from being shown
            // twice during a single drag.
            if (!lowTipDialog.isShowing()) {
                lowTipDialog.show();
            }
            progress = 40;
        }
        this.progress = progress;
        applyLight();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 开启补光
     */
    private void applyLight() {
        // For a level of 70, the label shows "70%", the bar moves to 70 and MaskView gets alpha
        // 70.
        if (!mSwitchLight.isSelected()) {
            mSwitchLight.setSelected(true);
        }
        mTvValue.setText(progress + "%");
        // If the value differs, this fires onProgressChanged with fromUser false, so a mode value
        // below 40 still passes through the low-level floor.
        mSeekBar.setProgress(progress);
        // The other overlays are hidden so that only MaskView shows.
        TmpView.getInstance(ActivityHolder.getContext()).hide();
        ColorFilterView.getInstance(ActivityHolder.getContext()).hide();
        MaskView.getInstance(ActivityHolder.getContext()).show();
        MaskView.getInstance(ActivityHolder.getContext()).setAlpha(progress);
    }

    /**
     * 关闭补光
     */
    private void turnOffLight() {
        mSwitchLight.setSelected(false);
        // The mode highlight is cleared as well, so turning the light back on shows no selected
        // mode.
        adapter.clearSelection();
        MaskView.getInstance(ActivityHolder.getContext()).hide();
    }

    @Override
    public void onModeSelected(int value) {
        // The mode's value is used directly as the level.
        this.progress = value;
        applyLight();
    }

    @Override
    public void onModeLongClick(LightMode mode) {
        // A new dialog is built for each long press.
        LightDelConfirmDialog dialog = new LightDelConfirmDialog(getContext());
        dialog.setMode(mode);
        dialog.setConfirmListener(new LightDelConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //确认删除模式
                adapter.removeMode(mode);
                // Removed from the adapter first so the list updates at once, then from
                // LightManager by id.
                LightManager.getInstance().removeLight(mode.getId());
            }
        });
        dialog.show();
    }

}
