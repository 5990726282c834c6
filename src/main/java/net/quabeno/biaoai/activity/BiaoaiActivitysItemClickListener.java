/*
 * Opens BiaoaiActivitysDetailActivity for the tapped list row, passing the event id from the
 * activity's adapter under "activity_id".
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BiaoaiActivitysItemClickListener implements AdapterView.OnItemClickListener {
    final BiaoaiActivitysActivity activity;

    BiaoaiActivitysItemClickListener(
            final BiaoaiActivitysActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, the first event row arrives as position 1 and is looked up as event 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        intent.setClass(activity, BiaoaiActivitysDetailActivity.class);
        // 列表带有头部，位置减一
        intent.putExtra("activity_id", activity.adapter.getEvent(position - 1).getId());
        activity.startActivity(intent);
    }
}
