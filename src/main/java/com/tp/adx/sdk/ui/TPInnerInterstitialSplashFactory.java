/*
 * Builds the view for an interstitial splash ad from either a VAST video config or inline HTML
 * markup. createInterstitialSplash inflates the layout, wires the skip button and picks a path. A
 * locally cached video shows a blurred first frame behind the media view. An image end card is
 * loaded into the main image and blurred. HTML markup goes into an MRAID or plain web view. For
 * images and HTML, a five-second countdown rescheduled each second on the task manager's thread
 * handler calls onClosed at zero. For video, the caller feeds onVideoProgress to drive the same
 * label. onClosed sets isDestroy, which stops the countdown, and reports onClose to the listener.
 */
package com.tp.adx.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.vast.VastVideoConfig;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.base.common.TPTaskManager;
import com.tradplus.ads.base.network.util.ImageLoader;
import com.tradplus.ads.common.util.BitmapUtil;
import com.tradplus.ads.common.util.ResourceUtils;

import java.util.ArrayList;

public class TPInnerInterstitialSplashFactory {

    public interface OnInterstitialSplashStatusListener {

        void onClick();

        void onClose();

    }

    /**
     * Set on each createInterstitialSplash call. The skip button, the countdown's end and web-view
     * jumps all report through it, and every use checks it for null.
     */
    private OnInterstitialSplashStatusListener onInterstitialSplashStatusListener;
    /**
     * Holds the media view and the main image view for the caller to register as click targets.
     * Each createInterstitialSplash call appends both again.
     */
    private ArrayList<View> clickViews = new ArrayList<>();

    private BaseWebView mWebView;
    private ImageView nativeMainImageView = null;

    /**
     * Stays empty unless the video config has a companion ad. An empty value makes setEndCardBlur
     * return at once.
     */
    private String endCardUrl = "";

    public ArrayList<View> getClickViews() {
        return clickViews;
    }

    private TPInnerMediaView mediaView;
    private LinearLayout tp_layout_intersittial_webview;
    private TextView tp_tv_countdown;
    private ImageView tp_inner_skip;
    private ImageView img_blur;
    /**
     * Written by either the video path or the end-card image callback, then shown by setBlurView.
     * It stays null if no frame or image was decoded.
     */
    private Bitmap blurBitmap;

    public ViewGroup createInterstitialSplash(Context context, VastVideoConfig videoConfig, TPPayloadInfo.SeatBid.Bid mBid, boolean mIsInner, OnInterstitialSplashStatusListener onInterstitialSplashStatusListener) {
        this.onInterstitialSplashStatusListener = onInterstitialSplashStatusListener;
        // The layout and every view below are looked up by resource name at runtime, so those
        // names must exist in the app's resources or the lookups return null and the calls that
        // follow fail.
        ViewGroup mWrapper = (ViewGroup) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ResourceUtils.getLayoutIdByName(context, "tp_inner_layout_interstitial_splash"), null);
        if (mWrapper == null) {
            return null;
        }
        if (mWrapper.getParent() != null) {
            ((ViewGroup) (mWrapper.getParent())).removeView(mWrapper);
        }
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        tp_inner_skip = (ImageView) mWrapper.findViewById(resources.getIdentifier(
                "tp_inner_skip", "id", packageName));
        tp_inner_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosed();
            }
        });
        tp_layout_intersittial_webview = (LinearLayout) mWrapper.findViewById(resources.getIdentifier(
                "tp_layout_intersittial_webview", "id", packageName));

        tp_tv_countdown = (TextView) mWrapper.findViewById(resources.getIdentifier(
                "tp_tv_countdown", "id", packageName));

        img_blur = (ImageView) mWrapper.findViewById(resources.getIdentifier(
                "tp_img_blur", "id", packageName));


        mediaView = (TPInnerMediaView) mWrapper.findViewById(resources.getIdentifier(
                "tp_inner_mediaview", "id", packageName));
        // Both views are added even though one of them is later hidden or removed from the
        // wrapper.
        clickViews.add(mediaView);
        nativeMainImageView = (ImageView) mWrapper.findViewById(resources.getIdentifier(
                "tp_innernative_main_image", "id", packageName));
        clickViews.add(nativeMainImageView);
        if (null != videoConfig) {
            // Only the first companion ad config is read; its resource becomes the end-card image
            // URL.
            if (videoConfig.getVastCompanionAdConfigs().iterator().hasNext()) {
                endCardUrl = videoConfig.getVastCompanionAdConfigs().iterator().next().getVastResource().getResource();
            }

            String mediaUrl = videoConfig.getDiskMediaFileUrl();
            // A non-empty disk path means the video is cached locally. No countdown starts on this
            // path, since onVideoProgress updates the label instead.
            if (!TextUtils.isEmpty(mediaUrl)) {//VideoType
                nativeMainImageView.setVisibility(View.GONE);
                try {
                    // Decoding or blurring may throw. The catch swallows it so the splash still
                    // shows, only without the blurred background.
                    Bitmap vastBitmap = getFirstFrame(mediaUrl);
                    if (vastBitmap != null) {
                        blurBitmap = BitmapUtil.blurBitmap(context, vastBitmap);
                    }
                    setBlurView();
                } catch (Throwable e) {

                }
            } else {
                // On the image path the media view is removed, the countdown restarts from the
                // full five seconds, and the end card is fetched asynchronously.
                mWrapper.removeView(mediaView);
                picResourceCountdown = PICRESOURCE_COUNTDOWN;
                nativeMainImageView.setVisibility(View.VISIBLE);
                countDownPicResource();
                setEndCardBlur(context, endCardUrl);
            }

        } else if (mIsInner) {//HTML
            try {
                // Markup that mentions mraid.js gets the MRAID-capable web view and anything else
                // gets the plain HTML view. A null bid or markup throws here and lands in the
                // catch.
                if (mBid.getAdm().contains("mraid.js")) {
                    prepareMraidView();
                } else {
                    prepareHtmlView();
                }
                mWebView.loadHtmlResponse(mBid.getAdm());
                countDownPicResource();
            } catch (Throwable t) {
                // Markup that can't be shown still gets the countdown, so the splash closes.
                countDownPicResource();
            }

        }
        return mWrapper;
    }

    private void prepareMraidView() {
        // The web views are built with the context held by GlobalTradPlus, not the context passed
        // to createInterstitialSplash.
        mWebView = new InnerMraidWebView(GlobalTradPlus.getInstance().getContext());
        prepareView();
    }

    private void prepareHtmlView() {
        mWebView = new InnerHtmlWebView(GlobalTradPlus.getInstance().getContext(), false);
        prepareView();
    }

    private void addWebViewToInner() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Needs createInterstitialSplash to have looked up the container first; before that the
        // field is null.
        tp_layout_intersittial_webview.addView(mWebView, layoutParams);
    }

    private void prepareView() {
        addWebViewToInner();
        // Of the web-view callbacks only onJump is acted on, and it reports a click to the splash
        // listener.
        mWebView.setLoadListener(new BaseWebView.InnerHtmlLoadListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onDestory() {

            }

            @Override
            public void onJump(String url) {
                if (onInterstitialSplashStatusListener != null) {
                    onInterstitialSplashStatusListener.onClick();
                }
            }


            @Override
            public void onVisibilityChanged(boolean isVisible) {

            }
        });
    }

    /**
     * Seconds the image or HTML splash stays up before closing itself.
     */
    private final int PICRESOURCE_COUNTDOWN = 5;
    private int picResourceCountdown = PICRESOURCE_COUNTDOWN;
    /**
     * Runs on the task manager's thread handler one second after each countDownPicResource call.
     * Starting from 5, it ticks to 4, 3, 2, 1 and then 0. At 0 the label reads 0s and onClosed
     * fires, about five seconds after the first call.
     */
    private Runnable picResourceRunnable = new Runnable() {
        @Override
        public void run() {
            // Once onClosed has run, a pending tick exits without decrementing or rescheduling,
            // which ends the chain.
            if (isDestroy) {
                return;
            }
            picResourceCountdown--;
            TPTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    tp_tv_countdown.setText(picResourceCountdown + "s");
                    if (picResourceCountdown > 0) {
                        countDownPicResource();
                    } else {
                        onClosed();
                    }
                }
            });
        }
    };

    private boolean isDestroy;

    private void countDownPicResource() {
        TPTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                tp_tv_countdown.setText(picResourceCountdown + "s");
            }
        });
        // Only one tick is posted per call, and each tick posts the next through this method. The
        // countdown is therefore a chain rather than a repeating timer.
        TPTaskManager.getInstance().getThreadHandler().postDelayed(picResourceRunnable, 1000);
    }

    public void onClosed() {
        isDestroy = true;
        if (null != onInterstitialSplashStatusListener) {
            onInterstitialSplashStatusListener.onClose();
        }
    }


    /**
     * Unlike onClosed, this reports onClose without setting isDestroy, so a running countdown
     * keeps going.
     */
    public void onJump() {
        if (null != onInterstitialSplashStatusListener) {
            onInterstitialSplashStatusListener.onClose();
        }
    }

    /**
     * 视频播放进度监听
     */
    public void onVideoProgress(final int currentPosition, final int videoTotalTime) {
        TPTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Counts down to one second past picResourceCountdown, using integer division.
                // With the count at 5 and currentPosition 2500, (6000 - 2500) / 1000 = 3 shows 3s.
                // At 5000 it shows 1s. From 5001 the result is 0, so the label is hidden and the
                // skip button shown.
                int time = ((picResourceCountdown + 1) * 1000 - currentPosition) / 1000;
                if (time > 0) {
                    tp_tv_countdown.setText(time + "s");
                } else {
                    tp_tv_countdown.setVisibility(View.GONE);
                    tp_inner_skip.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Does nothing while blurBitmap is null, so callers can invoke it whether or not a blurred
     * image was made.
     */
    public void setBlurView() {
        if (blurBitmap != null) {
            img_blur.setImageBitmap(blurBitmap);
        }
    }

    private void setEndCardBlur(final Context context, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (nativeMainImageView != null) {
            // Loading is asynchronous. On success the full image goes into the main image view and
            // a blurred copy into the background, while a failure leaves both as they were.
            TPImageLoader.getInstance().loadImage(imageUrl, new ImageLoader.ImageLoaderListener() {
                @Override
                public void onSuccess(String s, final Bitmap bitmap) {
                    if (bitmap != null) {
                        try {
                            nativeMainImageView.setImageBitmap(bitmap);
                            blurBitmap = BitmapUtil.blurBitmap(context, bitmap);
                            setBlurView();
                        } catch (Throwable e) {

                        }
                    }
                }

                @Override
                public void onFail(String s, String s1) {
                }
            });
        }
    }

    public Bitmap getFirstFrame(String localVideoPath) {
        try {
            // An empty path gives null without creating a retriever.
            if (TextUtils.isEmpty(localVideoPath)) {
                return null;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(localVideoPath);
                // With no time given, the retriever picks the frame itself. The finally block
                // releases the retriever on both success and failure.
                return media.getFrameAtTime();
            } finally {
                media.release();
            }
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged. Writing throw here lets the compiler
            // treat the method as ending, though sneakyThrow always throws itself.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
