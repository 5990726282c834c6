/*
 * Opens another user's home screen when a row's avatar is tapped. It passes the entry's uid as the
 * visituid extra and starts the activity from the adapter's context.
 */
package net.quabeno.biaoai.adapter;

import android.content.Intent;
import android.view.View;

import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.model.UserProfile;

class OpenHomeListener implements View.OnClickListener{

    final ApplyListAdapter adapter;
    private final UserProfile entry;

    OpenHomeListener(ApplyListAdapter adapter, UserProfile entry){
        this.adapter = adapter;
        this.entry = entry;
    }

    public void onClick (View v){
        String uid = entry.getUid();
        Intent intent = new Intent();
        intent.setClass(adapter.context, OtherHomeActivity.class);
        intent.putExtra("visituid", uid);
        adapter.context.startActivity(intent);
    }
}
