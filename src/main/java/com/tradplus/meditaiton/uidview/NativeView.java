/*
 * Runs a test panel for one native ad unit. The load and show buttons, the message text and the ad
 * container all come from the shared inflated layout. The constructor stores the unit id, inflates
 * the layout and creates the native ad object. Its listener turns load, failure and close events
 * into button and message updates. A load press starts the request and disables load. A show press
 * renders the ad into the container with a list-item layout, re-enables load, and disables show
 * when the cache reports no ready ads. onDestroy releases the ad object.
 */
package com.tradplus.meditaiton.uidview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.meditaiton.tools.R;

public class NativeView extends LinearLayout implements View.OnClickListener{
    private Button mbtn_load;
    private Button mbtn_show;
    private ViewGroup adContainer;
    private TPNative mTPNative;
    private String[] loadState = {"Load","Loading","Loaded","Showing"};
    private String mAdUnitId;
    private Context context;


    public NativeView(Context context, String adunitId) {
        super(context);
        initView(context,adunitId);
    }


    public void initView(Context context, String adunitId) {
        this.context = context;
        mAdUnitId = adunitId;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initView();
    }

    private void initView() {
        adContainer = (ViewGroup) findViewById(R.id.ad_banner_container);
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        mTPNative = new TPNative(context,mAdUnitId);
        mTPNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // A close returns the panel to idle: load is enabled, show is disabled and the
                // message reads "Load".
                bindTextView(mbtn_load,loadState[0],true);
                mbtn_show.setEnabled(false);
                bindTextView(R.id.tv_message,loadState[0]);
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                // Show becomes usable only after a successful load. The TPBaseAd argument is not
                // kept, because rendering happens later through showAd with a layout id.
                mbtn_show.setEnabled(true);
                bindTextView(R.id.tv_message,loadState[2]);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                // Re-enables load and prints the SDK's error code and message in the message text.
                bindTextView(mbtn_load,loadState[0],true);
                int errorCode = tpAdError.getErrorCode();
                String errorMsg = tpAdError.getErrorMsg();
                bindTextView(R.id.tv_message,"onAdLoadFailed :errorCode :"+errorCode+", errorMsg :"+errorMsg);
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                bindTextView(mbtn_load,loadState[0],true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            mTPNative.loadAd();
            // Load stays disabled until a failure, a close or a show press re-enables it.
            bindTextView(mbtn_load,loadState[1],false);
            bindTextView(R.id.tv_message,loadState[1]);
            bindTextView(R.id.tv_message,loadState[1]);

        } else if (id == R.id.btn_show) {
            // The ad is rendered into adContainer using the native_ad_list_item layout. The button
            // updates below run straight after this call.
            mTPNative.showAd(adContainer,R.layout.native_ad_list_item);
            bindTextView(mbtn_load,loadState[0],true);
            // If the cache reports zero ready ads for this unit, show is disabled until the next
            // onAdLoaded enables it again.
            int ready = AdCacheManager.getInstance().getIncludeBottomReadyNum(mAdUnitId);
            if (ready == 0){
                mbtn_show.setEnabled(false);
            }
            bindTextView(R.id.tv_message,loadState[3]);
        }
    }

    public void onDestroy(){
        if (mTPNative != null){
            mTPNative.onDestroy();
        }
    }

    /**
     * Sets a button's label and its enabled state together.
     */
    private void bindTextView(Button btn,CharSequence charSequence,boolean isCanClick){
        btn.setText(charSequence);
        btn.setEnabled(isCanClick);
    }

    /**
     * The id must exist in this panel's inflated layout, or setText throws NullPointerException.
     */
    private void bindTextView(int id ,CharSequence charSequence){
        TextView textView = findViewById(id);
        textView.setText(charSequence);
    }

}
