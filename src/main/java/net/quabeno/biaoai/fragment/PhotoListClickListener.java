/*
 * Opens PhotoViewActivity from MineFragment's activity, passing the photo list given at
 * construction under the extra "key"; every click sends that same list.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.quabeno.biaoai.activity.PhotoViewActivity;

class PhotoListClickListener implements View.OnClickListener {
  final MineFragment owner;
  private final ArrayList photos;

  PhotoListClickListener(MineFragment fragment, ArrayList photos) {
    this.owner = fragment;
    this.photos = photos;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(owner.activity, PhotoViewActivity.class);
    intent.putStringArrayListExtra("key", photos);
    owner.activity.startActivity(intent);
  }
}
