/*
 * On click, sends a logged-out user from the welcome screen to login and logs a logged-in user in
 * automatically.
 */
package net.quabeno.biaoai.activity;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeClickListener(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.userPrefs.isLoggedIn()) {
            activity.gotoLogin();
        } else {
            activity.autoLogin();
        }
    }
}
