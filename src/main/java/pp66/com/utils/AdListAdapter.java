/*
 * Binds appWall.ads to the rows of the ad list. Each row view comes from AppItemView, and its
 * children are found by fixed numeric ids. They are cached in an AdViewHolder stored as the view's
 * tag and reused when the row is recycled. Rows whose URL file name is in DownApk.apknames show
 * the progress bar instead of the download image.
 */
package pp66.com.utils;

import image.loader.net.view.NetImageView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pp66.com.typer.AdInfo;
import pp66.com.typer.AppItemView;
import pp66.com.typer.MyprogressBar;

//填充listview数据到listview
 class AdListAdapter extends BaseAdapter {
	 final AppWall appWall;
	 
	 AdListAdapter(AppWall appWall) {
		this.appWall = appWall;
	}

	@Override
	public int getCount() {
		return appWall.ads.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AdInfo; code that needs the ad reads appWall.ads
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdInfo adInfo = appWall.ads.get(position);
		final AdViewHolder holder;
		View view;
		// A null convertView means there is no row to recycle, so a view and holder are built;
		// otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new AdViewHolder(appWall);
			view = AppItemView.getInstance().getAdapterView(appWall, 0, 0);
			holder.app_icon = (NetImageView) view.findViewById(1);
			holder.app_name = (TextView) view.findViewById(107);
			holder.progressBar = (MyprogressBar) view.findViewById(102);
			holder.downImage = (ImageView) view.findViewById(103);
			holder.app_des = (TextView) view.findViewById(104);
			holder.download = (TextView) view.findViewById(105);
			holder.down_img_layout = (RelativeLayout) view.findViewById(106);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AdViewHolder) convertView.getTag();
		}
		//设置数据到视图中
		if (adInfo.getImg_url() != null)
			holder.app_icon.loadBitmap(adInfo.getImg_url(), 
					appWall.getResources().getIdentifier("ic_launcher", "drawable", appWall.getPackageName()));
		
		String des = adInfo.getDescription();
		// Descriptions over 20 characters keep their first 19 plus "...", so a 25-character text
		// becomes 22 characters.
		if (des.length() > 20)
			des = des.substring(0, 19) +"...";
		// The file name is the text after the last slash, e.g. ".../files/b.apk" gives "b.apk";
		// with no slash, lastIndexOf gives -1 and the whole URL is used.
		if (DownApk.apknames.contains(adInfo.getAd_url().substring(adInfo.getAd_url().lastIndexOf("/")+1))) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.downImage.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.downImage.setVisibility(View.VISIBLE);
		}
		
		holder.progressBar.setMax(100);
		holder.app_des.setText(des);
		holder.app_name.setText(adInfo.getName());
		holder.download.setText(adInfo.getDownloadTime()+"次下载");
		// A new listener is attached on every bind, so a recycled view's listener always refers to
		// the ad now shown at this position.
		holder.down_img_layout.setOnClickListener(new AdItemClickListener(this, adInfo, position));
		return view;
	}
}
