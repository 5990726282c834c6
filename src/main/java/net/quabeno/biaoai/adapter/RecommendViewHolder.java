/*
 * Caches the four views of one recommended-member cell.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	final RecommendAdapter adapter;
	ImageView avatar;
	ImageView genderIcon;
	TextView ageView;
	TextView infoView;

	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
