/*
 * Displays a swipeable gallery of the photo URLs passed in the launching intent, handing them to
 * GalleryAdapter and routing item clicks to PhotoViewItemClickListener.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.GalleryAdapter;
import net.quabeno.biaoai.widget.GuideGallery;

public class PhotoViewActivity extends BaseActivity {

	private GalleryAdapter adapter;

	private GuideGallery gallery;

	private ArrayList photoUrls; // 相片地址

	private Activity activity = this;

	@SuppressLint("NewApi")
	private void initGallery() {

		adapter = new GalleryAdapter(activity);
		adapter.setUrls(photoUrls);

		gallery = (GuideGallery) this.findViewById(R.id.photo_gallery);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new PhotoViewItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_view);
		// The intent must carry extras with a string list under "key"; with no extras at all this
		// line throws.
		photoUrls = this.getIntent().getExtras().getStringArrayList("key");
		initGallery();
	}

}
