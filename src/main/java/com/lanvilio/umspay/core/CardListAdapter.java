/*
 * Renders the saved-card texts held in the static MainActivity.localCardTexts list, one row per
 * card with a text and a remove icon. Count, item and id all read that shared list, and a null
 * list counts as empty.
 */
package com.lanvilio.umspay.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.UmsPayHelper;

public class CardListAdapter extends BaseAdapter {

	Context context;

	public CardListAdapter(Context context) {
		super();
		this.context = context;
	}

	public int getCount() {
		return MainActivity.localCardTexts == null ? 0
				: MainActivity.localCardTexts.size();
	}

	public Object getItem(int position) {

		return MainActivity.localCardTexts == null ? null
				: MainActivity.localCardTexts.get(position);
	}

	public long getItemId(int position) {

		// Ids are just row positions; a null list yields 0.
		return MainActivity.localCardTexts == null ? 0 : position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call without reusing convertView; the layout and view
		// ids are looked up by name through UmsPayHelper.readStaticInt.
		View cardView = LayoutInflater.from(context).inflate(
				UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"layout","umspay_card_item"), null);
		TextView cardText = (TextView) cardView.findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"id","card_info"));
		ImageView removeIcon = (ImageView) cardView.findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"id","img_remove_card"));

		cardText.setText(MainActivity.localCardTexts.get(position));
		// The remove listener captures this row's position and this adapter, so it acts on the
		// list as it stood when the row was drawn.
		removeIcon.setOnClickListener(new RemoveCardListener(this, position));

		return cardView;
	}

}
