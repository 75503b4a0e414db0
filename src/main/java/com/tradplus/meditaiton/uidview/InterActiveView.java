/*
 * Runs a test panel for one interactive ad unit. The load and show buttons and the message come
 * from the shared inflated layout, but the ad view goes into a container supplied by the caller.
 * The constructor stores the unit id and the container, inflates the layout and creates the ad
 * object with its listener. A load press sets custom parameters and starts loading, and the
 * listener reports success or failure through the message and the load label. A show press fetches
 * the ad view, moves it into the container and shows it. onDestroy releases the ad object.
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
import com.tradplus.ads.open.interactive.InterActiveAdListener;
import com.tradplus.ads.open.interactive.TPInterActive;
import com.tradplus.meditaiton.tools.R;

import java.util.HashMap;
import java.util.Map;

public class InterActiveView extends LinearLayout implements View.OnClickListener{
    private Button mbtn_load;
    private Button mbtn_show;
    private ViewGroup adContainer;
    private TPInterActive tpInterActive;
    /**
     * Index 3 here is the failure label, whereas in the banner and native panels index 3 means
     * showing.
     */
    private String[] loadState = {"Load","Loading","Loaded","LoadFailed"};
    private String mAdUnitId;
    private Context context;


    public InterActiveView(Context context, String adunitId, ViewGroup adContainer) {
        super(context);
        initView(context,adunitId,adContainer);
    }


    public void initView(Context context, String adunitId, ViewGroup adContainer) {
        this.context = context;
        mAdUnitId = adunitId;
        // The container belongs to the caller. A show press clears all of its children, including
        // views this panel did not add.
        this.adContainer = adContainer;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }

    private void initTextView() {
        mbtn_load =(Button) findViewById(R.id.btn_load);
        mbtn_show =(Button) findViewById(R.id.btn_show);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        // The unit id is bound when the object is created, so loadAd and the later calls take no
        // id.
        tpInterActive = new TPInterActive(context,mAdUnitId);
        tpInterActive.setAdListener(new InterActiveAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // The two-argument bindTextView changes only the text, so the load button's
                // enabled state is left as it was while show becomes enabled.
                bindTextView(R.id.tv_message,loadState[2]);
                bindTextView(mbtn_load,loadState[0]);
                mbtn_show.setEnabled(true);
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // A load failure shows only the fixed failure label. A video error, handled below,
                // also prints the SDK's code and message.
                bindTextView(mbtn_load,loadState[0]);
                bindTextView(R.id.tv_message,loadState[3]);
            }
            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                bindTextView(mbtn_load,loadState[0]);
                int errorCode = tpAdError.getErrorCode();
                String errorMsg = tpAdError.getErrorMsg();
                bindTextView(R.id.tv_message,"onAdVideoError :errorCode :"+errorCode+", errorMsg :"+errorMsg);
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }
        });
    }

    private void bindTextView(Button btn,CharSequence charSequence,boolean isCanClick){
        btn.setText(charSequence);
        btn.setEnabled(isCanClick);
    }

    private void bindTextView(Button btn ,CharSequence charSequence){
        btn.setText(charSequence);
    }

    private void bindTextView(int id ,CharSequence charSequence){
        TextView textView = findViewById(id);
        textView.setText(charSequence);
    }




    public void onDestroy(){
        if(tpInterActive != null){
            tpInterActive.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            // A new map is built on every press and set before loadAd, so each request carries
            // width 120, height 120 and need_close true.
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("width",120);
            customMap.put("height",120);
            customMap.put("need_close",true);
            tpInterActive.setCustomParams(customMap);
            tpInterActive.loadAd();
            bindTextView(mbtn_load,loadState[1]);
            bindTextView(R.id.tv_message,loadState[1]);
        } else if (id == R.id.btn_show) {
            // The container is cleared even when no ad view is returned, so pressing show before a
            // load leaves it empty.
            adContainer.removeAllViews();
            View adView = tpInterActive.getInterActiveAd();
            if (null != adView) {
                // The ad view is detached first because addView throws IllegalStateException for a
                // view that is still attached elsewhere.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
                // showAd runs only after the view is in the container.
                tpInterActive.showAd("");
            }
        }
    }
}
