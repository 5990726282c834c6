/*
 * Caches one apply row's child views so ApplyListAdapter can rebind a recycled row without looking
 * them up again; the click listeners change these same views directly.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class ApplyViewHolder {
    final ApplyListAdapter adapter;
    RoundImageView avatar;
    TextView nameText;
    ImageView genderIcon;
    ImageView levelIcon;
    TextView ageText;
    TextView regionText;
    ImageView agreeButton;
    ImageView rejectButton;
    ImageView agreedIcon;
    ImageView rejectedIcon;
    TextView statusText;

    ApplyViewHolder(ApplyListAdapter adapter){
        this.adapter = adapter;
    }

}
