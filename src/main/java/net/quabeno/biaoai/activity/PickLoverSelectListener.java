/*
 * Records a tap in PickLoverInfoModifyActivity's option list: the adapter is given the selected
 * index, and fieldValue takes the matching entry of options, so position must fall within options.
 */
package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击下拉列表中的选项，回调
 *
 */
class PickLoverSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final PickLoverInfoModifyActivity activity;

    PickLoverSelectListener(PickLoverInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.adapter.setSelectedIndex(position);
        activity.fieldValue = activity.options[position];
    }
}
