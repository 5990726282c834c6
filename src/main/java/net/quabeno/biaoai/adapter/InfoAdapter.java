/*
 * Lists BankAccount entries built once, in the constructor, from four parallel ProfileOptions
 * arrays. There is no setter, so the list is fixed for the adapter's life. getView reuses rows
 * through an InfoViewHolder in the tag and writes bank, branch, card number and account name into
 * the contact_info_item views.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.BankAccount;
import net.quabeno.biaoai.util.ProfileOptions;

public class InfoAdapter extends BaseAdapter {
	
	private ArrayList items;
	private Context context;
	
	public InfoAdapter(Context context){
		this.context=context;
		
		if (items == null) {
			items = new ArrayList();
        }
		// Must run after items is created, because loadInfos adds to it.
		loadInfos();
	}

	private void loadInfos() {
		String bankNames[]=ProfileOptions.bankNames;
		String bankBranches[]=ProfileOptions.bankBranches;
		String cardNumbers[]=ProfileOptions.cardNumbers;
		String accountNames[]=ProfileOptions.accountNames;
		// The four arrays are read at the same index. bankBranches, cardNumbers and accountNames
		// must be at least as long as bankNames, or ArrayIndexOutOfBoundsException is thrown;
		// extra entries in them are ignored. For example, three bank names give three accounts.
		for(int i=0;i<bankNames.length;i++){
			BankAccount info=new BankAccount();
			info.setBank(bankNames[i]);
			info.setBranch(bankBranches[i]);
			info.setCardNumber(cardNumbers[i]);
			info.setAccountName(accountNames[i]);
			items.add(info);
		}
	}
	
	public BankAccount getInfo(int pos){
		return (BankAccount) items.get(pos);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder;
		if (convertView == null) {
			holder = new InfoViewHolder(this);			
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_info_item, null);			
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_info_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.contact_info_item_subtitle);	
			holder.valueView = (TextView) convertView.findViewById(R.id.contact_info_item_value);
			holder.footerView = (TextView) convertView.findViewById(R.id.contact_info_item_footer);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}	
		BankAccount info=(BankAccount) items.get(position);

		holder.titleView.setText(info.getBank());
		holder.subtitleView.setText(info.getBranch());	
		holder.valueView.setText(info.getCardNumber());
		holder.footerView.setText(info.getAccountName());
		return convertView;
	}
}
