package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class ViewHolder {
    final ApplyListAdapter adapter;
    RoundImageView avatar;
    TextView nameText;
    ImageView levelIcon;
    ImageView picture;
    TextView timeText;
    TextView priceText;
    ImageView agreeButton;
    ImageView rejectButton;
    ImageView agreedIcon;
    ImageView rejectedIcon;
    TextView statusText;

    ViewHolder(ApplyListAdapter adapter){
        this.adapter = adapter;
    }

}
