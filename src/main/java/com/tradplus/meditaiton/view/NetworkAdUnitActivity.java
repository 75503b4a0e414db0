/*
 * Loads a single ad source on its own. onCreate reads from the intent the ad type, the ad unit and
 * waterfall entry as JSON, and the base unit id, then builds a new unit id by appending the
 * source's placement id. resetWaterfalls empties the unit config's three waterfall lists, puts the
 * chosen source back into one of them, and registers the config under the new id. initType then
 * creates the load view that matches the ad type, using that id, and onDestroy releases whichever
 * view was created.
 */
package com.tradplus.meditaiton.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

import java.util.ArrayList;

/** 加载网络广告的界面 */
public class NetworkAdUnitActivity extends Activity implements View.OnClickListener {
  private String adType;
  private String adUnitId;
  private String[] loadState;
  /**
   * initType sets at most one of these view fields, based on adType; the others stay null and
   * onDestroy skips them.
   */
  private BannerView bannerView;
  private NativeView nativeView;
  private VideoView interstitialView;
  private VideoView rewardView;
  private SplashView splashView;
  private BannerView nativeBannerView;
  private SplashView naitveSplashView;
  private OfferWallView offerWallView;
  private InterActiveView interActiveView;

  /**
   * True when the source's new_sort_type is 9. It decides which waterfall list the source is put
   * back into.
   */
  private boolean isBidding;
  private VisualResponse.AdUnit adUnit;
  /**
   * The single ad source being tested, parsed from the intent's waterfall extra.
   */
  private ConfigResponse.WaterfallBean waterfallBean;
  private String networkId;
  private String networkName;

  public NetworkAdUnitActivity() {
    this.loadState = new String[] {"Load", "Loading", "Loaded", "LoadFailed"};
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_network_ad_unit);

    Intent intent = getIntent();
    adType = intent.getStringExtra("ad_Type");
    String unitJson = intent.getStringExtra("adUnit");
    // The unit and the source arrive as JSON strings and are parsed back into the SDK's config
    // types.
    adUnit = JSON.parseObject(unitJson, VisualResponse.AdUnit.class);
    String waterfall = intent.getStringExtra("waterfall");
    waterfallBean = JSON.parseObject(waterfall, ConfigResponse.WaterfallBean.class);
    // Example: base id "U1" with source placement id "P2" gives the unit id "U1P2", so each tested
    // source gets its own config entry.
    String preAdUnitId = intent.getStringExtra("adUnitId");
    // 在aduuid后追加广告源的id 组成新的adUnitId
    adUnitId = preAdUnitId + waterfallBean.getAdsource_placement_id();

    networkId = waterfallBean.getId();
    networkName = waterfallBean.getName();
    isBidding = waterfallBean.getNew_sort_type() == 9;
    // Must run before initType, because the views load with adUnitId and need a config registered
    // under that id.
    resetWaterfalls();

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(networkName);
    bindTextView(R.id.tv_adType, adType);
    bindTextView(R.id.tv_adUnitId, adUnitId);
    bindTextView(R.id.tv_networkname, networkName);
    bindTextView(R.id.tv_network_id, networkId);
    // 加载广告
    initType(adUnitId);
  }

  /** 清空各waterfall 只保留当前广告源 并为新的adUnitId设置配置 */
  private void resetWaterfalls() {
    // The lists are cleared one after another. A null config or null list stops the method at that
    // point, after any earlier lists were cleared, and the config is not registered.
    ConfigResponse adconf = adUnit.getAdconf();
    if (adconf == null) return;
    ArrayList<ConfigResponse.WaterfallBean> biddingwaterfall = adconf.getBiddingwaterfall();
    if (biddingwaterfall == null) return;
    // A bidding source goes back to the list that held it: server bidding or client-to-server.
    boolean serverBidding = false;
    // The scan must run before the clear, because clearing removes the entries that show whether
    // the source came from the server bidding list.
    for (ConfigResponse.WaterfallBean bean : biddingwaterfall) {
      serverBidding |= TextUtils.equals(bean.getAdsource_placement_id(), waterfallBean.getAdsource_placement_id());
    }
    biddingwaterfall.clear();
    ArrayList<ConfigResponse.WaterfallBean> c2sbiddingwaterfall = adconf.getC2sbiddingwaterfall();
    if (c2sbiddingwaterfall == null) return;
    c2sbiddingwaterfall.clear();
    ArrayList<ConfigResponse.WaterfallBean> waterfall = adconf.getWaterfall();
    if (waterfall == null) return;
    waterfall.clear();
    // Example: a sort type of 9 whose placement id is not in the server bidding list goes to the
    // client-to-server list. Any other sort type goes to the plain waterfall.
    if (!isBidding) {
      waterfall.add(waterfallBean);
    } else {
      if (serverBidding) {
        biddingwaterfall.add(waterfallBean);
      } else {
        c2sbiddingwaterfall.add(waterfallBean);
      }
    }
    // The lists were changed in place on the config held by adUnit; that trimmed config is now
    // stored under the new unit id.
    TradPlusConfigUtils.getInstance().setConfigByUnitId(null, adUnitId, adconf);
  }
  // 获取广告类型 然后创建 loadView
  private void initType(final String adUnitId) {

    // Each branch compares the whole type string, so an unknown type creates no view and loads
    // nothing. BannerView, VideoView and SplashView each serve two types, told apart by the
    // boolean argument.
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
      // The splash and interactive views also receive ad_splash_container from this layout. Every
      // view itself is added to tp_layout_banner.
      splashView =
          new SplashView(this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container), true);
      bindLayoutView(R.id.tp_layout_banner, splashView);
    }
    if (adType.equals("native-splash")) {
      naitveSplashView =
          new SplashView(
              this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container), false);
      bindLayoutView(R.id.tp_layout_banner, naitveSplashView);
    }
    if (adType.equals("offerwall")) {
      offerWallView = new OfferWallView(this, adUnitId);
      bindLayoutView(R.id.tp_layout_banner, offerWallView);
    }
    if (adType.equals("interactive")) {
      interActiveView =
          new InterActiveView(this, adUnitId, (ViewGroup) findViewById(R.id.ad_splash_container));
      bindLayoutView(R.id.tp_layout_banner, interActiveView);
    }
  }

  @Override
  public void onClick(View view) {}

  private void bindTextView(int id, CharSequence text) {
    TextView textView = (TextView) findViewById(id);
    textView.setText(text);
  }

  private void bindTextView(Button button, CharSequence text) {
    button.setText(text);
  }

  /**
   * Appends the view as the last child of the LinearLayout with the given id.
   */
  private void bindLayoutView(int layout_id, View view) {
    LinearLayout linearLayout = (LinearLayout) findViewById(layout_id);
    linearLayout.addView(view);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Calls onDestroy on the one view initType created; the null checks skip every type that was
    // not used.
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
  }
}
