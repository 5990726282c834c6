/*
 * Lists entrust requests as UserProfile rows and lets the user answer them. getView binds the
 * profile fields, then uses the record's status string and the adapter's mode to choose which
 * answer views are visible. It also attaches a fresh AcceptClickListener and RefuseClickListener
 * tied to that row's record and holder. Those listeners call sendResponse, which sends a GET to
 * entrust/isAccept, and ResponseHandler toasts the reply.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

public class RequestAdapter extends BaseAdapter {
	private PrefsStore settings;
	/**
	 * This field is package-visible because AcceptClickListener, RefuseClickListener and
	 * ResponseHandler read it for resources and toasts.
	 */
	Context context;
	private ArrayList requests;
	/**
	 * For pending records, 0 shows the accept and refuse buttons and 1 shows a waiting text. Any
	 * other value sets no visibility for pending rows.
	 */
	private int mode;

	public RequestAdapter(Context context, int mode) {
		if (this.requests == null) {
			this.requests = new ArrayList();
		}
		this.context = context;
		this.mode = mode;
		this.settings = new PrefsStore(context);
	}

	/**
	 * The decision is sent in decimal as the flag parameter, so 2 becomes "2". The uid and uuid
	 * are read from PrefsStore on every call. A new ResponseHandler is created for each request.
	 */
	final void sendResponse(int decision, String recordId) {
		String uid = this.settings.getUid();
		String uuid = this.settings.getUuid();
		String decisionString = decision + "";

		// Keys and values are paired by index, so both arrays must keep the same length and order.
		String[] keyArray = { "uid", "uuid", "mid", "flag" };
		String[] valueArray = { uid, uuid, recordId, decisionString };

		RequestParams params = ApiConfig.buildParams(keyArray, valueArray);
		String url = ApiConfig.getApiUrl("entrust/isAccept");
		Logger.log("操作委托", "url:" + url);

		HttpRequests.requestGet(url, params, new ResponseHandler(this));
	}

	public UserProfile getRequest(int position) {
		return (UserProfile) this.requests.get(position);
	}

	public void setRequests(ArrayList requests) {
		this.requests = requests;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page after the current requests, in order. A null list set earlier would make this
	 * throw.
	 */
	public void addRequests(ArrayList requests) {
		this.requests.addAll(requests);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return requests.size();
	}

	@Override
	public Object getItem(int position) {
		return getRequest(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is read before the holder so the listeners below can capture it as final.
		final UserProfile request = (UserProfile) this.requests.get(position);
		RequestViewHolder holder;

		if (convertView == null) {
			holder = new RequestViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_entrust, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivEntrustAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvEntrustUsername);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.ivEntrustGender);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(R.id.ivEntrustBadge);
			holder.ageView = (TextView) convertView.findViewById(R.id.tvEntrustAge);
			holder.infoView = (TextView) convertView.findViewById(R.id.tvEntrustInfo);
			holder.acceptButton = (ImageView) convertView
					.findViewById(R.id.ivAccept);
			holder.agreedIcon = (ImageView) convertView
					.findViewById(R.id.ivAccept1);
			holder.refuseButton = (ImageView) convertView
					.findViewById(R.id.ivReject);
			holder.refusedIcon = (ImageView) convertView
					.findViewById(R.id.ivReject1);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tvEntrustStatus);
			convertView.setTag(holder);
		} else {
			holder = (RequestViewHolder) convertView.getTag();
		}

		ImageLoaderManager.getInstance().displaySimpleImage(
				"http://pic.photoshare.example/" + request.getAvatar(), holder.avatar);
		holder.nameView.setText(request.getNickname());
		holder.ageView.setText(request.getAge());

		// The icon comes from the signed-in user's stored gender, not from the request. Stored "0"
		// shows the female icon and "1" the male one, and other values keep the recycled row's
		// icon.
		if (this.settings.getGender().equals("0")) {
			holder.genderIcon.setImageResource(R.drawable.female);
		} else if (this.settings.getGender().equals("1")) {
			holder.genderIcon.setImageResource(R.drawable.male);
		}

		LevelIconHelper.setGradeIcon(holder.badgeIcon, request.getLevel());
		// Province and city codes are turned into names through OptionCodes and joined with no
		// separator.
		holder.infoView.setText(OptionCodes.regionName(this.context,
				request.getProvince())
				+ OptionCodes.regionName(this.context, request.getCity()));

		// Statuses "0" and "1" both count as pending. Each branch sets all five answer views, so a
		// recycled row drops the previous record's state. A status outside "0" to "4", or a
		// pending row under a mode other than 0 or 1, sets none of them.
		if ((request.getStatus().equals("1"))
				|| (request.getStatus().equals("0"))) {
			if (this.mode == 0) {
				holder.acceptButton.setVisibility(View.VISIBLE);
				holder.refuseButton.setVisibility(View.VISIBLE);
				holder.agreedIcon.setVisibility(View.INVISIBLE);
				holder.refusedIcon.setVisibility(View.INVISIBLE);
				holder.statusView.setVisibility(View.INVISIBLE);
			} else if (this.mode == 1) {
				holder.acceptButton.setVisibility(View.INVISIBLE);
				holder.refuseButton.setVisibility(View.INVISIBLE);
				holder.agreedIcon.setVisibility(View.INVISIBLE);
				holder.refusedIcon.setVisibility(View.INVISIBLE);
				holder.statusView.setVisibility(View.VISIBLE);

				holder.statusView.setText("待回应..");
				holder.statusView.setTextColor(context.getResources().getColor(
						R.color.principal));
			}
		} else if (request.getStatus().equals("2")) {
			// This shows the same state AcceptClickListener draws after sending 2, except that
			// hidden views here are INVISIBLE rather than GONE.
			holder.agreedIcon.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);

			holder.statusView.setText("已同意");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));

			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.refuseButton.setVisibility(View.INVISIBLE);
			holder.refusedIcon.setVisibility(View.INVISIBLE);
		} else if (request.getStatus().equals("3")) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText("考虑中..");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.blue));

			holder.agreedIcon.setVisibility(View.INVISIBLE);
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.refuseButton.setVisibility(View.INVISIBLE);
			holder.refusedIcon.setVisibility(View.INVISIBLE);
		} else if (request.getStatus().equals("4")) {
			holder.refusedIcon.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);

			holder.statusView.setText("已拒绝");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.red));

			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.refuseButton.setVisibility(View.INVISIBLE);
			holder.agreedIcon.setVisibility(View.INVISIBLE);
		}

		// New listeners are attached on every bind and replace those of the row's earlier record,
		// so a tap answers the record now shown. Buttons left INVISIBLE receive no taps.
		holder.acceptButton.setOnClickListener(new AcceptClickListener(this,
				request, holder));

		holder.refuseButton.setOnClickListener(new RefuseClickListener(this,
				request, holder));

		return convertView;
	}
}
