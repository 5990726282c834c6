/*
 * Feeds an IntegrationWall's ads list to its ListView, building every row through
 * IntegrationAppItemView.
 */
package pp66.com.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pp66.com.typer.AdInfo;
import pp66.com.typer.IntegrationAppItemView;

class ListViewAdapter extends BaseAdapter {
    final IntegrationWall wall;
    ListViewAdapter(IntegrationWall wall){
        this.wall = wall;
    }
    @Override
    public int getCount() {
        return wall.ads.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the AdInfo; getView reads the ad from wall.ads.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdInfo info = (AdInfo) wall.ads.get(position);
        View layout = null;
        try {
            // convertView is ignored, so every call builds a new row; if building throws, null is
            // returned.
            layout = IntegrationAppItemView.getInstance().getAdapterView(wall,info, 0, 0);
            layout.setTag(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }

}
