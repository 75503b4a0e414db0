// Stand-in for the ad SDK's loaded ad (an ad service, not rebuilt): a plain ad made from the unit
// id and the source that filled it.
package com.tradplus.ads.base.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TPBaseAd {
    private final TPAdInfo adInfo;

    public TPBaseAd(TPAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public TPAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * The plain ad's view: the source's name and the unit id, dark on a light ground.
     */
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad: " + adInfo.adSourceName + " / " + adInfo.adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        return view;
    }
}
