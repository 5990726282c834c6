package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

class UserHeightItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoModifyActivity activity;

    UserHeightItemClickListener(final UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.optionAdapter.setSelectedIndex(arg2);
        activity.fieldValue = activity.optionValues[arg2];
    }
}
