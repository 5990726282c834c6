package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击下拉列表中的选项，回调
 *
 */
class PickLoverSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final PickLoverInfoModifyActivity activity;

    PickLoverSelectListener(PickLoverInfoModifyActivity pickloverinfomodifyactivity) {
        activity = pickloverinfomodifyactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.adapter.setSelectedIndex(i);
        activity.fieldValue = activity.options[i];
    }
}
