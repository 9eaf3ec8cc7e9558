/*
 * Lists the auto-update frequency choices as rows holding a label and a radio button. The row
 * whose type matches the current setting is checked. That setting comes from the
 * AutoUpdateSettingVO given at construction and is read again on every bind, so a redraw reflects
 * its latest type. Layout, holder creation and view lookup are the hooks handed to AppBaseAdapter.
 */
package com.global.weather.mvp.ui.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.core.mvp.ui.adapter.base.AppBaseAdapter;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.vo.weather.AutoUpdateSettingVO;
import com.global.weather.mvp.other.weather.EAutoUpdateFrequency;
import com.global.weather.mvp.ui.holder.setting.AutoUpdateSettingHolder;

import java.util.List;

import listener.OnItemClickListener;

public class AutoUpdateSettingAdapter extends AppBaseAdapter<EAutoUpdateFrequency, AutoUpdateSettingHolder> {
    /**
     * Read on each bind to decide the checked row; this adapter never changes it.
     */
    private AutoUpdateSettingVO mAutoUpdateSettingVO;

    public AutoUpdateSettingAdapter(Context context, List<EAutoUpdateFrequency> list, AutoUpdateSettingVO autoUpdateSettingVO, OnItemClickListener<EAutoUpdateFrequency> listener) {
        super(context, list, listener);
        this.mAutoUpdateSettingVO = autoUpdateSettingVO;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_auto_update_setting_list_adapter_item;
    }

    @Override
    protected AutoUpdateSettingHolder getHolder() {
        return new AutoUpdateSettingHolder();
    }

    @Override
    protected void initHolder(View inflate, AutoUpdateSettingHolder holder) {
        holder.mUpdateFrequencyTv = (TextView) inflate.findViewById(R.id.updateFrequencyTv);
        holder.mIconIv = (RadioButton) inflate.findViewById(R.id.iconIv);
    }

    @Override
    protected void initData(int position, AutoUpdateSettingHolder holder, EAutoUpdateFrequency data) {
        holder.mUpdateFrequencyTv.setText(data.getRes());
        // Clearing first stops a holder that was bound to an earlier row from staying checked. A
        // frequency whose getType equals the setting's getType is then switched on, and every
        // other row stays off.
        holder.mIconIv.setChecked(false);
        if (mAutoUpdateSettingVO.getType() == data.getType()) holder.mIconIv.setChecked(true);
    }
}
