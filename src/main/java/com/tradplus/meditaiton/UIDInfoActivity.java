/*
 * Shows one ad unit's details. It reads the ad type, unit id and the unit's JSON config from the
 * launching intent, registers that config with the SDK, adds a demo view matching the type, and
 * lists the unit's bidding and waterfall sources in two lists. In test-network mode a checkbox
 * switches between a bidding-only and a waterfall-only config, registering a trimmed copy on each
 * change. Otherwise tapping a source opens a detail screen that gets the source and the unit as
 * JSON. onDestroy releases whichever demo view was created.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.config.TradPlusConfigUtils;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.uidview.BannerView;
import com.tradplus.meditaiton.uidview.InterActiveView;
import com.tradplus.meditaiton.uidview.NativeView;
import com.tradplus.meditaiton.uidview.OfferWallView;
import com.tradplus.meditaiton.uidview.SplashView;
import com.tradplus.meditaiton.uidview.VideoView;
import com.tradplus.meditaiton.utils.LinearViewAdAdapter;
import com.tradplus.meditaiton.view.NetworkAdUnitActivity;

import java.util.ArrayList;

public class UIDInfoActivity extends Activity {

    private static final String TAG = "AdUnitId";

    private String adType;
    private String adUnitId;
    /**
     * Raw unit JSON, kept so setView can parse a fresh copy on each toggle instead of changing
     * adUnit.
     */
    private String adUnitStr;
    /**
     * Parsed once in onCreate. Its lists back both RecyclerViews and the detail intent, so it must
     * stay untrimmed.
     */
    private VisualResponse.AdUnit adUnit;
    /**
     * At most one of these view fields is set, chosen by adType in initType. The rest stay null
     * and are skipped in onDestroy.
     */
    private BannerView bannerView;
    private NativeView nativeView;
    private BannerView nativeBannerView;
    private VideoView interstitialView;
    private VideoView rewardView;
    private SplashView naitveSplashView;
    private SplashView splashView;
    private OfferWallView offerWallView;
    private RecyclerView mRecyclerViewWaterFall;
    private RecyclerView mRecyclerViewBidding;
    private InterActiveView interActiveView;
    /**
     * Read from the intent. When true, the bidding checkbox is shown and taps on list rows do
     * nothing.
     */
    private boolean isTestNetwork;
    private CheckBox cb_isbidding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uidinfo);
        adType = getIntent().getStringExtra("ad_Type");
        adUnitId = getIntent().getStringExtra("adUnitId");
        adUnitStr = getIntent().getStringExtra("adUnit");
        adUnit = JSON.parseObject(adUnitStr, VisualResponse.AdUnit.class);
        // The cached config response is cleared before the unit's config is registered below, and
        // setView clears it again on every toggle.
        ConfigLoadManager.getInstance().clearConfigResponse();
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(adType + "广告位信息");
        bindTextView(R.id.tv_adType, adType);
        bindTextView(R.id.tv_adUnitId, adUnitId);
        // Both lists must be looked up before the setView call below, which sets their visibility.
        mRecyclerViewBidding = (RecyclerView) findViewById(R.id.recyview_bidding);
        mRecyclerViewBidding.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewWaterFall = (RecyclerView) findViewById(R.id.recyview_waterfall);
        mRecyclerViewWaterFall.setLayoutManager(new LinearLayoutManager(this));
        Log.i(TAG, "adType: " + adType);
        isTestNetwork = getIntent().getBooleanExtra("ad_testnetwork", false);
        if (isTestNetwork) {
            cb_isbidding = (CheckBox) findViewById(R.id.cb_isbidding);
            cb_isbidding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setView(isChecked);
                }
            });
            cb_isbidding.setVisibility(View.VISIBLE);
            // The checked-change listener fires only on changes, so the initial unchecked state is
            // applied here: the waterfall list is visible and the registered config has both
            // bidding lists emptied.
            setView(false);
        } else {
            // Outside test mode the full config, with the waterfall and both bidding lists, is
            // registered unchanged.
            TradPlusConfigUtils.getInstance().setConfigByUnitId(null, adUnitId, adUnit.getAdconf());
        }

        // Runs after the config is registered, so the demo view is built against it.
        initType(adUnitId);
    }


    /**
     * Shows one list and hides the other, then registers a copy of the config that keeps only the
     * matching sources.
     */
    private void setView(boolean isBidding) {
        mRecyclerViewBidding.setVisibility(isBidding ? View.VISIBLE : View.GONE);
        mRecyclerViewWaterFall.setVisibility(isBidding ? View.GONE : View.VISIBLE);
        // A new copy is parsed so that clearing lists below leaves the field adUnit, and the lists
        // it backs, intact.
        VisualResponse.AdUnit adUnit = JSON.parseObject(adUnitStr, VisualResponse.AdUnit.class);
        if (isBidding) {
            // Bidding mode keeps only the two bidding lists.
            adUnit.getAdconf().getWaterfall().clear();
        } else {
            // Waterfall mode keeps only the waterfall.
            adUnit.getAdconf().getC2sbiddingwaterfall().clear();
            adUnit.getAdconf().getBiddingwaterfall().clear();
        }
        ConfigLoadManager.getInstance().clearConfigResponse();
        TradPlusConfigUtils.getInstance().setConfigByUnitId(null, adUnitId, adUnit.getAdconf());
    }

    /**
     * Each adType string matches at most one branch. For example, "banner" builds a BannerView
     * with false and "native-banner" builds the same class with true. Any other value adds no demo
     * view, but both source lists are still filled.
     */
    private void initType(final String adUnitId) {
        if (adType.equals("banner")) {
            bannerView = new BannerView(this, adUnitId, false);
            bindLayoutView(R.id.tp_layout_banner, bannerView);
        }
        if (adType.equals("native")) {
            nativeView = new NativeView(this, adUnitId);
            bindLayoutView(R.id.tp_layout_banner, nativeView);
        }
        if (adType.equals("native-banner")) {
            nativeBannerView = new BannerView(this, adUnitId, true);
            bindLayoutView(R.id.tp_layout_banner, nativeBannerView);
        }
        if (adType.equals("interstitial")) {
            interstitialView = new VideoView(this, adUnitId, false);
            bindLayoutView(R.id.tp_layout_banner, interstitialView);
        }
        if (adType.equals("rewarded-video")) {
            rewardView = new VideoView(this, adUnitId, true);
            bindLayoutView(R.id.tp_layout_banner, rewardView);
        }
        if (adType.equals("splash")) {
            // Splash, native-splash and interactive views also receive the ad_splash_container
            // ViewGroup, which the other types don't.
            splashView = new SplashView(this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container), true);
            bindLayoutView(R.id.tp_layout_banner, splashView);
        }
        if (adType.equals("native-splash")) {
            naitveSplashView = new SplashView(this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container), false);
            bindLayoutView(R.id.tp_layout_banner, naitveSplashView);
        }
        if (adType.equals("offerwall")) {
            offerWallView = new OfferWallView(this, adUnitId);
            bindLayoutView(R.id.tp_layout_banner, offerWallView);
        }
        if (adType.equals("interactive")) {
            interActiveView = new InterActiveView(this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container));
            bindLayoutView(R.id.tp_layout_banner, interActiveView);
        }

        // Holds the biddingwaterfall entries first, then the c2sbiddingwaterfall ones. A tap
        // position indexes this order: with 2 + 1 entries, position 2 is the single
        // c2sbiddingwaterfall entry.
        final ArrayList<ConfigResponse.WaterfallBean> biddingList = new ArrayList<>();
        biddingList.addAll(adUnit.getAdconf().getBiddingwaterfall());
        biddingList.addAll(adUnit.getAdconf().getC2sbiddingwaterfall());
        mRecyclerViewBidding.addItemDecoration(new DividerItemDecoration(UIDInfoActivity.this, DividerItemDecoration.VERTICAL));
        mRecyclerViewBidding.setAdapter(new LinearViewAdAdapter(this, biddingList, new LinearViewAdAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // In test-network mode taps are ignored, so no detail screen opens.
                if (!isTestNetwork) {
                    bindButton(biddingList.get(position),NetworkAdUnitActivity.class);
                }
            }
        }));
        mRecyclerViewWaterFall.addItemDecoration(new DividerItemDecoration(UIDInfoActivity.this, DividerItemDecoration.VERTICAL));
        // Uses the field's waterfall list directly, so the position passed to the click handler
        // indexes that same list.
        mRecyclerViewWaterFall.setAdapter(new LinearViewAdAdapter(this, adUnit.getAdconf().getWaterfall(), new LinearViewAdAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!isTestNetwork) {
                    bindButton(adUnit.getAdconf().getWaterfall().get(position),NetworkAdUnitActivity.class);
                }
            }
        }));
    }

    /**
     * Appends the view to the LinearLayout found by id. Every demo view goes into
     * tp_layout_banner.
     */
    private void bindLayoutView(final int viewId, final View view) {
        LinearLayout linearLayout = (LinearLayout) findViewById(viewId);
        linearLayout.addView(view);
    }

    private void bindTextView(final int viewId, final CharSequence text) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(text);
    }

    /**
     * Opens intentClass with the ad type, unit id, the tapped source as JSON and the whole
     * untrimmed unit as JSON.
     */
    private void bindButton(final ConfigResponse.WaterfallBean waterfallBean, final Class intentClass) {
        Intent intent = new Intent(this, intentClass);
        intent.putExtra("ad_Type", adType);
        intent.putExtra("adUnitId", adUnitId);
        intent.putExtra("waterfall", JSON.toJSONString(waterfallBean));
        intent.putExtra("adUnit", JSON.toJSONString(adUnit));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Only the view initType created is non-null, so the checks skip every other type.
        if (bannerView != null) {
            bannerView.onDestroy();
        }
        if (nativeView != null) {
            nativeView.onDestroy();
        }
        if (nativeBannerView != null) {
            nativeBannerView.onDestroy();
        }
        if (interstitialView != null) {
            interstitialView.onDestroy();
        }
        if (rewardView != null) {
            rewardView.onDestroy();
        }
        if (splashView != null) {
            splashView.onDestroy();
        }
        if (naitveSplashView != null) {
            naitveSplashView.onDestroy();
        }
        if (offerWallView != null) {
            offerWallView.onDestroy();
        }
        if (interActiveView != null) {
            interActiveView.onDestroy();
        }
        // The demo views are released before the framework's own teardown.
        super.onDestroy();
    }
}
