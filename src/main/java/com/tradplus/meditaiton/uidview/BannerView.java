/*
 * Runs a test panel for one banner ad unit. The constructor flag decides whether the ad is a
 * standard banner or a native banner. Buttons and a message text come from a shared inflated
 * layout. The constructor stores the unit id and the flag, inflates the layout, and creates only
 * one of the two ad objects with its listener. A load press attaches that ad view to the container
 * and starts a load, SDK callbacks then update the buttons and the message, and a show press
 * displays the ad and asks the cache whether show stays enabled. The host calls onDestroy to
 * release the ad object.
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
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.nativead.TPNativeBanner;
import com.tradplus.meditaiton.tools.R;

public class BannerView extends LinearLayout implements View.OnClickListener{
    private Button mbtn_load;
    private Button mbtn_show;
    private ViewGroup adContainer;
    private TPBanner tpBanner;
    /**
     * Labels are picked by index: 0 is the idle load label, 1 is shown while loading, 2 after a
     * load succeeds and 3 after a show press. Reordering the array changes every displayed state.
     */
    private String[] loadState = {"Load","Loading","Loaded","Showing"};
    private String mAdUnitId;
    private Context context;
    private boolean mIsNativeBanner;
    private TPNativeBanner tpNativeBanner;


    public BannerView(Context context, String adunitId,boolean isNativeBanner) {
        super(context);
        initView(context,adunitId,isNativeBanner);
    }


    /**
     * The fields must be set before the private initView runs, because it reads context and
     * mIsNativeBanner to choose and build the ad object. Inflating with this as the root attaches
     * the layout's children to this view, which the later findViewById calls rely on.
     */
    public void initView(Context context, String adunitId,boolean isNativeBanner) {
        this.context = context;
        mAdUnitId = adunitId;
        mIsNativeBanner = isNativeBanner;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initView();
    }

    private void initView() {
        adContainer = findViewById(R.id.ad_banner_container);
        mbtn_load = findViewById(R.id.btn_load);
        mbtn_show = findViewById(R.id.btn_show);

        // Both branches install listeners with identical UI behaviour, so a change to one listener
        // has to be repeated in the other to keep the two modes in step.
        if (!mIsNativeBanner){
            tpBanner = new TPBanner(context);
            tpBanner.setAdListener(new BannerAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    // Show becomes usable only after a successful load. The load button stays
                    // disabled from the load press until a failure, a close or a show press
                    // re-enables it.
                    mbtn_show.setEnabled(true);
                    bindTextView(R.id.tv_message,loadState[2]);
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    // A failed show re-enables load so the user can retry, and leaves the message
                    // text unchanged.
                    bindTextView(mbtn_load,loadState[0],true);
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    // Resets the load button, then prints the SDK's code and message. For example,
                    // code 3 with message "timeout" displays "onAdLoadFailed :errorCode :3,
                    // errorMsg :timeout".
                    bindTextView(mbtn_load,loadState[0],true);
                    int errorCode = tpAdError.getErrorCode();
                    String errorMsg = tpAdError.getErrorMsg();
                    bindTextView(R.id.tv_message,"onAdLoadFailed :errorCode :"+errorCode+", errorMsg :"+errorMsg);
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
                public void onAdClicked(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onBannerRefreshed() {

                }
            });
            tpBanner.closeAutoShow();
        }else{
            tpNativeBanner = new TPNativeBanner(context);
            tpNativeBanner.setAdListener(new BannerAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    mbtn_show.setEnabled(true);
                    bindTextView(R.id.tv_message,loadState[2]);
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    bindTextView(mbtn_load,loadState[0],true);
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    bindTextView(mbtn_load,loadState[0],true);
                    int errorCode = tpAdError.getErrorCode();
                    String errorMsg = tpAdError.getErrorMsg();
                    bindTextView(R.id.tv_message,"onAdLoadFailed :errorCode :"+errorCode+", errorMsg :"+errorMsg);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    bindTextView(mbtn_load,loadState[0],true);
                    mbtn_show.setEnabled(false);
                    bindTextView(R.id.tv_message,loadState[0]);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onBannerRefreshed() {

                }
            });
            tpNativeBanner.closeAutoShow();
        }
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            // detach the banner from any previous parent before re-adding it
            if (!mIsNativeBanner){
                if (tpBanner.getParent() != null) {
                    ((ViewGroup)tpBanner.getParent()).removeView(tpBanner);
                }
                // addView throws IllegalStateException for a view that still has a parent, so the
                // detach must come first. Repeated load presses reuse the same ad object in the
                // same container.
                adContainer.addView(tpBanner);
                tpBanner.loadAd(mAdUnitId);
            }else{
                if (tpNativeBanner.getParent() != null) {
                    ((ViewGroup)tpNativeBanner.getParent()).removeView(tpNativeBanner);
                }
                adContainer.addView(tpNativeBanner);
                tpNativeBanner.loadAd(mAdUnitId);
            }
            // Load stays disabled until a listener callback or a show press re-enables it, which
            // stops this panel from sending overlapping load requests.
            bindTextView(mbtn_load,loadState[1],false);
            bindTextView(R.id.tv_message,loadState[1]);

        } else if (id == R.id.btn_show) {
            if (!mIsNativeBanner){
                tpBanner.showAd();
            }else{
                tpNativeBanner.showAd();
            }
            // Showing re-enables load at once so the user can fetch another ad.
            bindTextView(mbtn_load,loadState[0],true);
            // If the cache reports no ready ads for this unit, show is disabled until the next
            // onAdLoaded. For example, this happens after the only loaded ad has just been shown.
            int ready = AdCacheManager.getInstance().getIncludeBottomReadyNum(mAdUnitId);
            if (ready == 0){
                mbtn_show.setEnabled(false);
            }
            bindTextView(R.id.tv_message,loadState[3]);
        }
    }



    /**
     * Releases whichever ad object the constructor created; the null checks skip the one that was
     * never built.
     */
    public void onDestroy(){
        if (tpBanner != null){
            tpBanner.onDestroy();
        }
        if (tpNativeBanner != null){
            tpNativeBanner.onDestroy();
        }
    }

    /**
     * Sets a button's label and its enabled state together so the two stay consistent.
     */
    private void bindTextView(Button btn,CharSequence charSequence,boolean isCanClick){
        btn.setText(charSequence);
        btn.setEnabled(isCanClick);
    }

    /**
     * Looks up the view by id in this panel's inflated layout on every call. If the id is missing
     * there, setText throws NullPointerException.
     */
    private void bindTextView(int id ,CharSequence charSequence){
        TextView textView = findViewById(id);
        textView.setText(charSequence);
    }

}
