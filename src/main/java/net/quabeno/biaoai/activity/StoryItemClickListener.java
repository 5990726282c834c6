/*
 * Opens BiaoaiStoryDetailActivity for the tapped story, passing that story's id under "key".
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoryItemClickListener implements AdapterView.OnItemClickListener {
    final BiaoaiStoryActivity activity;

    StoryItemClickListener(final BiaoaiStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The target is set explicitly from the list activity, so the detail screen opens in the
        // same task.
        Intent intent = new Intent();
        intent.setClass(activity, BiaoaiStoryDetailActivity.class);
        // 列表带有头部，位置减一
        intent.putExtra("key", activity.adapter.getAnniversary(position - 1).getId());
        activity.startActivity(intent);
    }
}
