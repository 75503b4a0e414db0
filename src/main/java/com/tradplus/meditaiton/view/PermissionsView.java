/*
 * A single row that inflates the permission item layout into itself and shows the given permission
 * string in its text view. The constructor does all the work, so the row is ready once it is
 * built.
 */
package com.tradplus.meditaiton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.meditaiton.tools.R;

public class PermissionsView extends LinearLayout{

    private Context context;

    public PermissionsView(Context context, String permissions) {
        super(context);
        initView(context,permissions);
    }

    public void initView(Context context, String permissions) {
        this.context = context;
         // Inflation into this must come first, because bindTextView looks the text view up among
         // this view's children.
         LayoutInflater.from(context).inflate(R.layout.layout_permissions, this);
         initTextView(permissions);
    }

    private void initTextView(String permissions) {
        bindTextView(R.id.package_permissions,permissions);
    }

    private void bindTextView(int resId,CharSequence text) {
        ((TextView) findViewById(resId)).setText(text);
    }
}
