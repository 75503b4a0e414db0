/*
 * Runs a test panel that loads and shows one splash ad unit. It uses a regular splash through
 * TPSplash or a native splash through TPNativeSplash, chosen by the flag passed at construction.
 * The constructor stores the container and the flag, inflates the shared load/show layout, wires
 * the buttons and builds one of the two ad objects with its listeners. A Load click starts
 * loading, and the SDK callbacks then update the message text, reset the Load label and enable
 * Show. A Show click puts the ad into the caller's container, onAdClosed empties that container
 * again, and onDestroy releases whichever ad object was built.
 */
package com.tradplus.meditaiton.uidview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.nativead.NativeSplashAdListener;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.nativead.TPNativeSplash;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.tradplus.meditaiton.tools.R;

public class SplashView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private Button mbtn_load;
    private Button mbtn_show;
    private Button mbtn_isReady;
    /**
     * Labels indexed by load stage: 0 is the idle Load label, 1 Loading, 2 Loaded and 3
     * LoadFailed. For example, a successful load writes loadState[2] into the message and
     * loadState[0] back onto the Load button.
     */
    private String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};
    private String mAdUnitId;
    /**
     * Fixed for the life of the view: true builds only mTPSplash, false builds only
     * tpNativeSplash, and every click and onDestroy branch follows the same flag.
     */
    private boolean isNormalSpalsh;
    private TPSplash mTPSplash;//普通Splash广告
    private TPNativeSplash tpNativeSplash;//原生Splash广告
    /**
     * Caller-owned container the ad is shown in. The regular splash receives it at load time, the
     * native splash view is added to it on show, and both close callbacks empty it.
     */
    private ViewGroup adContainer;
    private String TAG = "SplashView";

    public SplashView(Context context, String adUnitId, ViewGroup adContainer, boolean isNormalSpalsh) {
        super(context);
        // Both fields must be set before initView, because initSplash reads isNormalSpalsh and the
        // listeners read adContainer.
        this.adContainer = adContainer;
        this.isNormalSpalsh = isNormalSpalsh;
        initView(context, adUnitId);
    }

    /**
     * Order matters here: context and mAdUnitId are stored first because initTextView and
     * initSplash read them. Buttons are looked up before the ad listeners are attached, because
     * those listeners write to mbtn_load and mbtn_show.
     */
    public void initView(Context context, String adUnitId) {
        this.context = context;
        mAdUnitId = adUnitId;
        // Inflates into this view itself, so the later findViewById calls on this view find the
        // layout's buttons and message text.
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
        initSplash();
    }

    private void initSplash() {
        if(isNormalSpalsh) {
            mTPSplash = new TPSplash(context, mAdUnitId);
            // Regular-splash callbacks: only load success and load failure change the panel. Close
            // empties the container, and the other callbacks just log or toast.
            mTPSplash.setAdListener(new SplashAdListener() {
                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Log.i(TAG,"onAdClicked: " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Log.d(TAG,"onAdImpression: " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Log.i(TAG,"onAdClosed: " + JSON.toJSONString(tpAdInfo));
                    // The container still holds the regular splash after it is dismissed, so it is
                    // emptied here to free the screen.
                    adContainer.removeAllViews();
                }

                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd baseAd) {
                    Log.i(TAG,"onAdLoaded: " + JSON.toJSONString(tpAdInfo));
                    Log.i(TAG,"onAdLoaded: splash object " + mTPSplash.getSplashAd());
                    Toast.makeText(context, "Ad Loaded " + tpAdInfo.adUnitId, Toast.LENGTH_SHORT).show();
                    // Success puts "Loaded" in the message, restores the Load button label from
                    // "Loading" to "Load", and lets the user press Show.
                    bindTextView(R.id.tv_message, loadState[2]);
                    bindTextView(mbtn_load, loadState[0]);
                    mbtn_show.setEnabled(true);
                }

                @Override
                public void onZoomOutStart(TPAdInfo tpAdInfo) {
                    Log.i(TAG,"onZoomOutStart: " + JSON.toJSONString(tpAdInfo));
                    Toast.makeText(context, "Ad ZoomOutStart " + tpAdInfo.adUnitId, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onZoomOutEnd(TPAdInfo tpAdInfo) {
                    Log.i(TAG,"onZoomOutEnd: " + JSON.toJSONString(tpAdInfo));
                    Toast.makeText(context, "Ad ZoomOutEnd " + tpAdInfo.adUnitId, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdShowFailed(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    Log.i(TAG,"Splash onAdShowFailed: ErrorMsg :" +tpAdError.getErrorMsg() + " , ErrorCode : " +tpAdError.getErrorCode());
                }

                // Failure restores the Load label and shows "LoadFailed", but leaves the Show
                // button's enabled state as it was.
                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    bindTextView(mbtn_load, loadState[0]);
                    bindTextView(R.id.tv_message, loadState[3]);
                }
            });

            // Per-layer load progress for the regular splash, covering start, each layer, bidding
            // and the final result. It only logs, apart from a toast when all layers finish.
            mTPSplash.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void onAdAllLoaded(boolean isSuccess) {
                    Toast.makeText(context, "广告位 All Loaded: " + isSuccess, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", "广告位 SDK oneLayerLoadFailed Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " oneLayerLoaded SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdStartLoad(String adUnitId) {
                    Log.d("TradPlusData", " onAdStartLoad SDK Data : " + adUnitId);
                }

                @Override
                public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " oneLayerLoadStart SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onBiddingStart(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " onBiddingStart SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    Log.d("TradPlusData", " onBiddingEnd SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdIsLoading(String adUnitId) {
                    Log.i("TradPlusData", "onAdIsLoading Data : " + adUnitId);
                }
            });

            mTPSplash.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, " onDownloadStart SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onDownloadUpdate(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName, int progress) {
                    Log.d(TAG, "广告位 onDownloadUpdate SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onDownloadPause(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "广告位 onDownloadPause SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onDownloadFinish(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "广告位 onDownloadFinish SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onDownloadFail(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "广告位 onDownloadFail SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onInstalled(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "广告位 onInstalled SDK Data : " + JSON.toJSONString(adInfo));
                }
            });
        } else {
            // The native splash gets no unit id here. The id is given later to loadAd, and a
            // layout is supplied through the renderer below.
            tpNativeSplash = new TPNativeSplash(context);
            //如果需要渲染使用, 需要调用以下代码
            CustomAdRender customAdRender = new CustomAdRender();
            // The renderer decides which inflated views the SDK fills with title, text,
            // call-to-action, icon and main image.
            tpNativeSplash.setNativeAdRender(customAdRender);
            //广告事件回调
            tpNativeSplash.setAdListener(new NativeSplashAdListener() {
                @Override
                public void onAdClicked(TPAdInfo adInfo) {
                    Toast.makeText(context, "NativeAd onAdClicked", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onAdClicked SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onAdImpression(TPAdInfo adInfo) {
                    Toast.makeText(context, "NativeAd onAdImpression", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onAdImpression SDK Data : " + JSON.toJSONString(adInfo));
                }

                @Override
                public void onAdLoaded(TPAdInfo adInfo) {
                    // The base implementation runs first, then the panel state is updated the same
                    // way as for the regular splash.
                    super.onAdLoaded(adInfo);
                    Log.d("TradPlusData", " onAdLoaded SDK Data : " + JSON.toJSONString(adInfo));
                    Log.i(TAG, "onAdLoaded: " + JSON.toJSONString(adInfo));
                    Toast.makeText(context, "Ad Loaded " + adInfo.adUnitId, Toast.LENGTH_SHORT).show();
                    bindTextView(R.id.tv_message, loadState[2]);
                    bindTextView(mbtn_load, loadState[0]);
                    mbtn_show.setEnabled(true);
                }

                // Unlike the regular splash, a native load failure only toasts and logs, so the
                // message text and button labels stay unchanged.
                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    Toast.makeText(context, "NativeAd onAdLoadFailed", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onAdLoadFailed SDK Data : " + tpAdError.getErrorMsg());
                }

                @Override
                public void onAdClosed(TPAdInfo adInfo) {
                    Toast.makeText(context, "NativeAd onAdClosed", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onAdClosed SDK Data : " + JSON.toJSONString(adInfo));
                    // The native splash was added to the container on show, so emptying the
                    // container removes it when the ad closes.
                    adContainer.removeAllViews();
                }

                @Override
                public void onClickSkip(TPAdInfo tpAdInfo) {
                    Toast.makeText(context, "NativeAd onClickSkip", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onClickSkip SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onShowSkip(TPAdInfo tpAdInfo) {
                    Toast.makeText(context, "NativeAd onShowSkip", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", " onShowSkip SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onCountDown(TPAdInfo tpAdInfo, int progress) {
                    Toast.makeText(context, "NativeAd onCountDown", Toast.LENGTH_SHORT).show();
                    Log.d("TradPlusData", "progress = " + progress + " onCountDown SDK Data : " + JSON.toJSONString(tpAdInfo));
                }
            });
            // Mirrors the regular splash's layer listener for the native splash. Here the
            // start-of-load callback does nothing.
            tpNativeSplash.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void onAdAllLoaded(boolean isSuccess) {
                    Toast.makeText(context, "广告位 All Loaded: " + isSuccess, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", "广告位 SDK oneLayerLoadFailed Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " oneLayerLoaded SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdStartLoad(String adUnitId) {

                }

                @Override
                public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " onLoadAdStart SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onBiddingStart(TPAdInfo tpAdInfo) {
                    Log.d("TradPlusData", " onBiddingStart SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    Log.d("TradPlusData", " onBiddingEnd SDK Data : " + JSON.toJSONString(tpAdInfo));
                }

                @Override
                public void onAdIsLoading(String adUnitId) {
                    Log.i("TradPlusData", "onAdIsLoading Data : " + adUnitId);
                }
            });
        }
    }

    /**
     * Wires click handling only for the Load and Show buttons, so the isReady reference is stored
     * but not given this listener here.
     */
    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_isReady = (Button) findViewById(R.id.btn_isReady);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        // Hands the panel's context to the SDK's global instance before any ad object is built in
        // initSplash.
        GlobalTradPlus.getInstance().refreshContext(context);
    }

    private void bindTextView(Button view, CharSequence charSequence) {
        view.setText(charSequence);
    }

    /**
     * Looks the view up by id on every call rather than caching it, so the id must belong to this
     * inflated layout.
     */
    private void bindTextView(int id, CharSequence charSequence) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(charSequence);
    }

    /**
     * Only one of the two ad objects was created, so each is null-checked before it is released.
     */
    public void onDestroy() {
        if (tpNativeSplash != null) {
            tpNativeSplash.onDestroy();
        }

        if (mTPSplash != null) {
            mTPSplash.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            if (isNormalSpalsh) {
                // The regular splash is loaded against the container and the button shows
                // "Loading" until a load callback resets it.
                mTPSplash.loadAd(adContainer);
                bindTextView(mbtn_load, loadState[1]);
            } else {
                // Automatic showing is turned off first, so the native splash stays hidden until
                // Show adds it to the container and calls showAd.
                tpNativeSplash.closeAutoShow();
                tpNativeSplash.loadAd(mAdUnitId);
            }
        } else if (id == R.id.btn_isReady) {
            boolean isLoaded = mTPSplash.isReady();
            mbtn_show.setEnabled(isLoaded);
            if (isLoaded) {
                bindTextView(mbtn_load, loadState[2]);
            }
            bindTextView(R.id.tv_message, "是否有可用广告" + isLoaded);
        } else if (id == R.id.btn_show) {
            if (isNormalSpalsh) {
                mTPSplash.showAd(null);
            } else {
                // The container is emptied before the native splash view is added, so only one ad
                // view is ever inside it.
                adContainer.removeAllViews();
                adContainer.addView(tpNativeSplash);
                tpNativeSplash.showAd();
            }
        }
    }

    /**
     * Inner class so it can use the enclosing view's context to get the layout inflater.
     */
    public class CustomAdRender extends TPNativeAdRender {

        public CustomAdRender() {

        }

        @Override
        public ViewGroup createAdLayoutView() {
            LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the SDK can place the returned layout itself. Each
            // findViewById result below is registered as one native ad asset.
            ViewGroup nativeView = (ViewGroup) infl.inflate(R.layout.tp_tool_native_splash_ad, null);
            setTitleView((TextView) nativeView.findViewById(R.id.native_title), true);
            setSubTitleView((TextView) nativeView.findViewById(R.id.native_text), true);
            setCallToActionView((TextView) nativeView.findViewById(R.id.native_cta_btn), true);
            setIconView((ImageView) nativeView.findViewById(R.id.native_icon_image), true);
            setImageView((ImageView) nativeView.findViewById(R.id.mopub_native_main_image), true);
            return nativeView;
        }
    }
}
