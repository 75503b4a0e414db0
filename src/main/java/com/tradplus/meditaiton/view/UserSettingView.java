/*
 * Inflates its rows into itself and handles their clicks in one listener, which tells them apart
 * by view id and starts a different activity for each.
 */
package com.tradplus.meditaiton.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tradplus.meditaiton.tools.R;

/**
 * User settings panel of the tools screen: one row opens the privacy settings, the other the
 * app's permissions.
 */
public class UserSettingView extends LinearLayout implements View.OnClickListener {

    public UserSettingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_user_setting, this);
        findViewById(R.id.tv_global_setting).setOnClickListener(this);
        findViewById(R.id.tv_permissions_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_global_setting) {
            // The intent adds no new-task flag, so the view must be built with an Activity context
            // for startActivity to work.
            getContext().startActivity(new Intent(getContext(), GlobalSetting.class));
        } else if (v.getId() == R.id.tv_permissions_setting) {
            getContext().startActivity(new Intent(getContext(), PermissionsSetting.class));
        }
    }
}
