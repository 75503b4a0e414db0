/*
 * A row that shows an ad type and an ad unit id. The constructor inflates the item layout into
 * itself and writes both strings into their text views, so the row is complete once constructed.
 */
package com.tradplus.meditaiton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.meditaiton.tools.R;

public class UIDinfoView extends LinearLayout {

    private Context context;

    public UIDinfoView(Context context, String adtype, String adUnitId) {

        super(context);
        init(context, adtype, adUnitId);

    }

    public void init(Context context, String adtype, String adUnitId) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_uidinfo_item, this);
        initView(adtype, adUnitId);
    }


    private void initView(String adtype, String adUnitId) {

        bindTextView(R.id.tv_adtype, adtype);
        bindTextView(R.id.tv_adUnitId, adUnitId);

    }
    /**
     * Casts the found view to TextView, so each id passed in must name a TextView in the inflated
     * item layout.
     */
    private void bindTextView(int resId, CharSequence charSequence) {
        ((TextView) findViewById(resId)).setText(charSequence);
    }

}
