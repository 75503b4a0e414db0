/*
 * Runs a test panel for one full-screen video ad unit, backed by a TPReward when the flag is true
 * and by a TPInterstitial otherwise. Construction stores the unit id and the flag, inflates the
 * shared load/show layout, shows the readiness row and builds one ad object with its listeners.
 * Load, Is Ready and Show clicks call the matching ad method, while listener callbacks write load
 * results and video errors into the message text and the Load label. Showing casts the stored
 * context to Activity, so the panel must be built with an Activity.
 */
package com.tradplus.meditaiton.uidview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.RewardAdExListener;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import com.tradplus.meditaiton.tools.R;

public class VideoView  extends LinearLayout implements View.OnClickListener{
    private Context context;
    private Button mbtn_load;
    private Button mbtn_show;
    private Button mbtn_isReady;
    private boolean mIsReward;
    /**
     * Labels indexed by load stage: 0 is the idle Load label, 1 Loading, 2 Loaded and 3
     * LoadFailed.
     */
    private String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};
    private String mAdUnitId;
    private TPInterstitial mTPInterstitial;
    private TPReward tpReward;

    public VideoView(Context context, String adUnitId,boolean isReward) {
        super(context);
        initView(context,adUnitId, isReward);
    }

    public void initView(Context context, String adUnitId, boolean isReward) {
        this.context = context;
        mAdUnitId = adUnitId;
        // mIsReward must be stored before initTextView runs, because that method decides which ad
        // object to build from it.
        mIsReward  = isReward;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }

    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_isReady = (Button) findViewById(R.id.btn_isReady);
        // The readiness button and its row are made visible here, and unlike the splash panel this
        // view listens to all three buttons.
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_showisready);
        mbtn_isReady.setVisibility(VISIBLE);
        layout.setVisibility(VISIBLE);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        mbtn_isReady.setOnClickListener(this);

        Log.i("VideoView", "mIsReward: " + mIsReward);
        // Exactly one ad object is created, and onClick and onDestroy branch on mIsReward in the
        // same way.
        if (mIsReward) {
            //激励视频
            tpReward = new TPReward(context, mAdUnitId);
            tpReward.setAdListener(new RewardAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo adInfo) {
                    // Success puts "Loaded" in the message, returns the Load button from "Loading"
                    // to "Load", and enables Show.
                    bindTextView(R.id.tv_message, loadState[2]);
                    bindTextView(mbtn_load, loadState[0]);
                    mbtn_show.setEnabled(true);
                }

                @Override
                public void onAdImpression(TPAdInfo adInfo) {

                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    bindTextView(mbtn_load, loadState[0]);
                    bindTextView(R.id.tv_message, loadState[3]);
                }

                @Override
                public void onAdClicked(TPAdInfo adInfo) {

                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    // A playback error also resets the Load label before writing the error code
                    // and message. For example, code 3 with message "x" becomes "onAdVideoError
                    // :errorCode :3, errorMsg :x".
                    bindTextView(mbtn_load, loadState[0]);
                    int errorCode = tpAdError.getErrorCode();
                    String errorMsg = tpAdError.getErrorMsg();
                    bindTextView(R.id.tv_message, "onAdVideoError :errorCode :" + errorCode + ", errorMsg :" + errorMsg);
                }

                @Override
                public void onAdReward(TPAdInfo adInfo) {

                }

                @Override
                public void onAdClosed(TPAdInfo adInfo) {
                }
            });

            //激励视频二播回调
            tpReward.setRewardAdExListener(new RewardAdExListener() {
                @Override
                public void onAdAgainImpression(TPAdInfo adInfo) {

                }

                @Override
                public void onAdPlayAgainReward(TPAdInfo adInfo) {

                }

                @Override
                public void onAdAgainVideoStart(TPAdInfo adInfo) {

                }

                @Override
                public void onAdAgainVideoClicked(TPAdInfo adInfo) {

                }

                @Override
                public void onAdAgainVideoEnd(TPAdInfo adInfo) {

                }
            });

        } else {

            //插屏视频
            mTPInterstitial = new TPInterstitial(context, mAdUnitId);
            mTPInterstitial.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdLoaded(TPAdInfo adInfo) {
                    bindTextView(mbtn_load, loadState[0]);
                    bindTextView(R.id.tv_message, loadState[2]);
                    mbtn_show.setEnabled(true);
                }

                @Override
                public void onAdImpression(TPAdInfo adInfo) {

                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    bindTextView(mbtn_load, loadState[0]);
                    bindTextView(R.id.tv_message, loadState[3]);
                }

                @Override
                public void onAdClicked(TPAdInfo adInfo) {

                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdVideoError(TPAdInfo adInfo, TPAdError tpAdError) {
                    // For interstitials a playback error only updates the message and leaves the
                    // Load button label as it was.
                    int errorCode = tpAdError.getErrorCode();
                    String errorMsg = tpAdError.getErrorMsg();
                    bindTextView(R.id.tv_message, "onAdVideoError :errorCode :" + errorCode + ", errorMsg :" + errorMsg);
                }

                @Override
                public void onAdClosed(TPAdInfo adInfo) {

                }
            });
        }

    }

    /**
     * Sets the label and the enabled state together, while the two-argument overload below changes
     * only the label.
     */
    private void bindTextView(Button view, CharSequence charSequence, boolean enabled) {
        view.setText(charSequence);
        view.setEnabled(enabled);
    }

    private void bindTextView(Button view, CharSequence charSequence) {
        view.setText(charSequence);
    }

    /**
     * Looks the view up by id on every call, so the id must exist in the inflated layout.
     */
    private void bindTextView(int id, CharSequence charSequence) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(charSequence);
    }

    /**
     * Only the ad object created for this panel is non-null, so each is checked before it is
     * released.
     */
    public void onDestroy(){
        if (tpReward != null) {
            tpReward.onDestroy();
        }
        if(mTPInterstitial != null){
            mTPInterstitial.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            if (mIsReward) {
                tpReward.loadAd();
            } else {
                mTPInterstitial.loadAd();
            }
            // Both the button and the message show "Loading" until a load callback replaces them
            // with the result.
            bindTextView(mbtn_load, loadState[1]);
            bindTextView(R.id.tv_message, loadState[1]);
        } else if (id == R.id.btn_isReady) {
            if(mIsReward){
                // Show is enabled only while the SDK reports a ready ad, and the message carries
                // the same true or false value.
                boolean isLoaded = tpReward.isReady();
                mbtn_show.setEnabled(isLoaded);
                bindTextView(R.id.tv_message, "是否有可用广告"+isLoaded);
            }else{
                boolean isLoaded = mTPInterstitial.isReady();
                mbtn_show.setEnabled(isLoaded);
                bindTextView(R.id.tv_message, "是否有可用广告"+isLoaded);
            }
        } else if (id == R.id.btn_show) {
            if (mIsReward) {
                // The context is cast to Activity for showing, so this throws ClassCastException
                // if the panel was built with any other Context.
                tpReward.showAd((Activity) context,"");
            } else {
                mTPInterstitial.showAd((Activity) context,"");
            }
        }
    }

}
