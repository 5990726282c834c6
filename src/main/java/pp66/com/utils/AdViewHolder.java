/*
 * Holds a row's child views, looked up once by id in AdListAdapter.getView so that recycled rows
 * skip the lookups; AppWall.updateProgressPartly reaches progressBar through it.
 */
package pp66.com.utils;

import image.loader.net.view.NetImageView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pp66.com.typer.MyprogressBar;

class AdViewHolder {
	final AppWall appWall;
	NetImageView app_icon;
	TextView app_name;
	MyprogressBar progressBar;
	TextView app_des;
	ImageView downImage;
	TextView download;
	RelativeLayout down_img_layout;

	AdViewHolder(AppWall appWall) {
		this.appWall = appWall;
	}
}
