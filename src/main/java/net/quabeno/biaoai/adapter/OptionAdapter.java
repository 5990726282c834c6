/*
 * Shows a fixed array of option strings as a single-choice list with a check icon.
 * setSelectedIndex stores the chosen position and notifies the list so every visible row rebinds.
 * getView shows the icon only on the row whose position equals that index and hides it with GONE
 * on all others.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quabeno.biaoai.R;

public class OptionAdapter extends BaseAdapter {
	private String options[] = {};
	private Context context;
	/**
	 * Starts at 0, so the first option is checked until a caller changes it. An index outside the
	 * array checks no row.
	 */
	private int selectedIndex = 0;

	public OptionAdapter(Context context, String options[]) {
		this.context = context;
		// The array is kept by reference; a null array makes getCount throw NullPointerException.
		this.options = options;
	}

	public String getOption(int pos) {
		return options[pos];
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;
		if (convertView == null) {
			holder = new OptionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.job_item,null);
			holder.labelView = (TextView) convertView.findViewById(R.id.jobitemview);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.correctIcon);
			convertView.setTag(holder);

		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		holder.labelView.setText(options[position]);
		if (position == selectedIndex) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
