/*
 * Lists users who applied or were approached, one row per UserProfile, and lets the owner agree or
 * reject. getView reuses rows through an ApplyViewHolder stored as the view tag and fills it from
 * the entry. It picks the status widgets from the entry's status code and the adapter's mode, then
 * attaches new agree, reject and avatar listeners tied to that entry and holder. The agree and
 * reject listeners call submitReply, which sends the answer with an ApplyResponseHandler; all
 * three read the shared context field.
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

import com.loopj.android.http.RequestParams;

public class ApplyListAdapter extends BaseAdapter {
    /**
     * With 0, signed-up rows show the agree and reject buttons; with 1 they show a waiting label
     * instead. Any other value leaves those rows' status widgets as the inflated or recycled view
     * had them.
     */
    private int mode;

    Context context;
    private PrefsStore userInfo;
    /**
     * Untyped list of UserProfile objects; getEntry casts each item on read.
     */
    private ArrayList items;

    public ApplyListAdapter(Context context, int mode) {
        if (items == null) {
            items = new ArrayList();
        }
        this.context = context;
        this.mode = mode;
        userInfo = new PrefsStore(context);
    }

    public UserProfile getEntry(int position) {
        return (UserProfile) items.get(position);
    }

    //初始化
    public void setItems(ArrayList newItems) {
        // Keeps the caller's list itself rather than a copy, so later addItems calls append into
        // that same list.
        this.items = newItems;
        notifyDataSetChanged();
    }

    //加载更多时添加
    public void addItems(ArrayList newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApplyViewHolder holder;

        // A row is inflated only when no recycled view is passed in. The holder caches its child
        // views so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ApplyViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.remark_item, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.remarkHeadImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.remarkName);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.remarkSexImage);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.remarkIntegralLevel);
            holder.ageText = (TextView) convertView.findViewById(R.id.remarkPraiseTime);
            holder.regionText = (TextView) convertView.findViewById(R.id.profitPrice);
            holder.agreeButton = (ImageView) convertView.findViewById(R.id.agreement);
            holder.agreedIcon = (ImageView) convertView.findViewById(R.id.sExpertAgreeIcon);
            holder.rejectButton = (ImageView) convertView.findViewById(R.id.oppose);
            holder.rejectedIcon = (ImageView) convertView.findViewById(R.id.sExpertOpposeIcon);
            holder.statusText = (TextView) convertView.findViewById(R.id.sStatus);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }

        UserProfile entry = (UserProfile) items.get(position);
        //显示用户头像
        ImageLoaderManager.getInstance().displaySimpleImage("http://pic.datingsite.example/" + entry.getAvatar(), holder.avatar);
        // A new listener is made on every bind, so a recycled avatar opens the profile of the
        // entry now shown, not an earlier one.
        holder.avatar.setOnClickListener(new OpenHomeListener(this, entry));

        //显示用户昵称
        holder.nameText.setText(entry.getNickname());

        //显示年龄
        holder.ageText.setText(entry.getAge());

        //显示性别
        if (userInfo.getGender().equals("0")) {
            // The gender comes from the signed-in user's PrefsStore value rather than from the
            // entry: 0 selects this icon, 1 the other, and any other value leaves the previous
            // image.
            holder.genderIcon.setImageResource(R.drawable.u_gil_icon);
        } else if (userInfo.getGender().equals("1")) {
            holder.genderIcon.setImageResource(R.drawable.u_boy_icon);
        }

        // The level icon comes from LevelIconHelper. The region line below joins the province and
        // city names from OptionCodes with no separator.
        LevelIconHelper.setGradeIcon(holder.levelIcon,entry.getLevel());

        //显示地区
        holder.regionText.setText(OptionCodes.regionName(context,entry.getProvince()) + OptionCodes.regionName(context,entry.getCity()));

        /**
         * 3: 待定   1:同意  2:拒绝  0、4:已报名
         */
        //已报名
        if (entry.getStatus().equals("4") || entry.getStatus().equals("0")) {
            //可操作：显示同意、拒绝按钮
            if (mode == 0) {
                // Status 0 or 4 means signed up. In mode 0 both action buttons show so the owner
                // can answer, and all result widgets are hidden.
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.agreedIcon.setVisibility(View.INVISIBLE);
                holder.rejectedIcon.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.INVISIBLE);
            }
            //等待对方回应
            else if (mode == 1) {
                // In mode 1 the row only waits: the buttons are hidden and the status label shows
                // an awaiting-reply text.
                holder.agreeButton.setVisibility(View.INVISIBLE);
                holder.rejectButton.setVisibility(View.INVISIBLE);
                holder.agreedIcon.setVisibility(View.INVISIBLE);
                holder.rejectedIcon.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("待回应..");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.daishangchuan));
            }

        }
        /**
         * 已同意
         */
        else if (entry.getStatus().equals("1")) {
            // Status 1 is agreed, 3 is pending and 2 is rejected; each branch shows its own label
            // and icon and hides the buttons. A status outside 0 to 4 matches no branch and keeps
            // the recycled row's widgets.
            holder.agreedIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已同意");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.orange));
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.rejectButton.setVisibility(View.INVISIBLE);
            holder.rejectedIcon.setVisibility(View.INVISIBLE);

        }
        /**
         * 待定
         */
        else if (entry.getStatus().equals("3")) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("考虑中..");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));

            holder.agreedIcon.setVisibility(View.INVISIBLE);
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.rejectButton.setVisibility(View.INVISIBLE);
            holder.rejectedIcon.setVisibility(View.INVISIBLE);

        }
        /**
         * 已拒绝
         */
        else if (entry.getStatus().equals("2")) {
            holder.rejectedIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已拒绝");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.rejectButton.setVisibility(View.INVISIBLE);
            holder.agreedIcon.setVisibility(View.INVISIBLE);
        }

        // Listeners are attached in every mode and status, even when the buttons are hidden, and
        // each holds this bind's entry and holder.
        holder.agreeButton.setOnClickListener(new AgreeClickListener(this, entry, holder));
        holder.rejectButton.setOnClickListener(new RejectClickListener(this, entry, holder));

        return convertView;
    }

    /**
     * Sends the owner's answer for one record: type 1 agrees and 2 rejects, as passed by the two
     * click listeners. The request carries the signed-in uid and uuid, the entry's record id as
     * lid and the entry's uid as tuid. For an agree on record 12, lid is 12 and the type parameter
     * is the string 1. The reply is only shown as a toast.
     */
    final void submitReply(final int type, final UserProfile user){
        String uid = userInfo.getUid();
        String uuid = userInfo.getUuid();
        String lid = user.getRecordId();
        String tuid = user.getUid();
        RequestParams params = ApiConfig.buildParams(new String[]{"uid","uuid","lid","type","tuid"},new String[]{uid,uuid,lid,type +"",tuid});
        String url = ApiConfig.getApiUrl("leer/AjaxLeerReveit");
        Logger.debug("操作秋波",  "url:" + url + "?" + params.toString());
        HttpRequests.requestGet(url, params, new ApplyResponseHandler(this));
    }

}
