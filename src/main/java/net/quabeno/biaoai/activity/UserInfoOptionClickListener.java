/*
 * Records the option tapped in UserInfoModifyActivity: the adapter highlights it, and its value
 * becomes fieldValue, which UserInfoModifyCallback stores after a successful update.
 */
package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

class UserInfoOptionClickListener implements AdapterView.OnItemClickListener {
    final UserInfoModifyActivity activity;

    UserInfoOptionClickListener(final UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionAdapter.setSelectedIndex(position);
        // position indexes optionValues directly, so the array must follow the adapter's order.
        activity.fieldValue = activity.optionValues[position];
    }
}
