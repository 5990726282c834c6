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

	public Object getItem(int arg0) {

		return MainActivity.localCardTexts == null ? null
				: MainActivity.localCardTexts.get(arg0);
	}

	public long getItemId(int arg0) {

		return MainActivity.localCardTexts == null ? 0 : arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {

		View card_view = LayoutInflater.from(context).inflate(
				UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"layout","umspay_card_item"), null);
		TextView t = (TextView) card_view.findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"id","card_info"));
		ImageView img = (ImageView) card_view.findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"id","img_remove_card"));

		t.setText(MainActivity.localCardTexts.get(arg0));
		img.setOnClickListener(new RemoveCardListener(this, arg0));

		return card_view;
	}

}
