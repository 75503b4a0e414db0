/*
 * Exercises the mediation test tools screen by screen on top of ToolsTestBase, whose helpers open
 * the tools, follow started activities, tap views and read texts. Each test starts from openTools
 * and walks one path: the main screen's app and device fields and network rows, a network's screen
 * and its test ad units, the ad unit list with a unit's bidding and waterfall sources, each ad
 * type's demo panel, the offerwall currency calls, and the privacy and permissions screens. Many
 * checks read shared state left by a tap, such as configs registered in ConfigLoadManager, toasts,
 * dialogs and log lines, so each step depends on the one before it.
 */
package com.tradplus.meditaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.ImportSDKUtil;
import com.tradplus.meditaiton.utils.ToolsDataManager;
import com.tradplus.meditaiton.view.GlobalSetting;
import com.tradplus.meditaiton.view.NetworkAdUnitActivity;
import com.tradplus.meditaiton.view.PermissionsSetting;
import com.tradplus.meditaiton.view.UIDInfoSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ToolsJobsTest extends ToolsTestBase {

    @Test
    public void showTestToolsOpensTheToolsScreenAndRefusesAnEmptyAppId() throws Exception {
        // An empty app id is refused with a NullPointerException carrying the message below, and
        // no activity is started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NullPointerException refused = assertThrows(NullPointerException.class,
                () -> ImportSDKUtil.getInstance().showTestTools(host, ""));
        assertEquals("AppId cannot be null!必须传入APPID", refused.getMessage());
        assertNull(shadowOf(host).getNextStartedActivity());

        // openTools passes app-1, which arrives as the app_id intent extra.
        assertEquals("app-1", openTools().getIntent().getStringExtra("app_id"));
    }

    @Test
    public void toolsScreenShowsTheAppAndDeviceAndOpensTheFetchedAdUnits() throws Exception {
        // A network's SDK class name added before opening makes the scan mark that network's SDK
        // as found.
        ShadowDexFile.classNames.add("com.facebook.ads.AdView");
        ToolsActivity tools = openTools();

        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), text(tools, R.id.tv_package_name));
        // The screen reports the SDK version, that the SDK is not yet initialised, and the app id
        // passed to openTools.
        assertEquals("9.0.0.1", text(tools, R.id.tv_tp_version));
        assertEquals("false", text(tools, R.id.tv_tp_init));
        assertEquals("app-1", text(tools, R.id.tv_tp_appid));
        assertEquals(Build.PRODUCT, text(tools, R.id.tv_product));
        assertEquals(Build.MANUFACTURER, text(tools, R.id.tv_manufacturer));
        assertEquals(Build.VERSION.RELEASE, text(tools, R.id.tv_os_version));

        // Tapping the test mode switch sets the flag kept in ToolsDataManager.
        tap(tools.getWindow().getDecorView(), R.id.is_testmode);
        assertTrue(ToolsDataManager.getInstance().isCheckTestMode());

        // 42 networks, less AdFly and Appic, which are listed only with their adapter
        assertEquals(40, ((ViewGroup) tools.findViewById(R.id.layout_network)).getChildCount());
        // Meta's SDK class was added above, so its row reads SDK Found.
        assertEquals("SDK Found", text(networkRow(tools, "Meta"), R.id.tv_sdk));

        RecyclerView list = openAdUnitList(tools);
        // The fetched list has one row per entry of UNIT_IDS, in the same order, starting with B1.
        assertEquals(UNIT_IDS.length, list.getAdapter().getItemCount());
        assertEquals("B1", text(row(list, 0), R.id.tv_adUnitId));
        // opened again in the same process, the tools list each network once
        assertEquals(40, ((ViewGroup) openTools().findViewById(R.id.layout_network)).getChildCount());
    }

    @Test
    public void testModeOpensAFoundNetworkAndFetchesItsAdUnits() throws Exception {
        // Meta and Pangle get both adapter and SDK classes, Admob only its SDK class.
        ShadowDexFile.classNames.add("com.tradplus.ads.facebook.FacebookInitManager");
        ShadowDexFile.classNames.add("com.facebook.ads.AdView");
        ShadowDexFile.classNames.add("com.google.android.gms.ads.MobileAds");
        ShadowDexFile.classNames.add("com.tradplus.ads.fpangolin.PangleInitManager");
        ShadowDexFile.classNames.add("com.bytedance.overseas.sdk.AdSdk");
        ToolsActivity tools = openTools();

        View admob = networkRow(tools, "Google Admob");
        // Admob has its SDK but no adapter, so its adapter field reads Missing Adapter in red, and
        // a click only shows a toast.
        assertEquals("Missing Adapter", text(admob, R.id.tv_adapter));
        assertEquals(Color.RED, ((TextView) admob.findViewById(R.id.tv_adapter)).getCurrentTextColor());
        admob.performClick();
        assertEquals("请根据SDK下载平台正确集成", ShadowToast.getTextOfLatestToast());
        // Pangle's adapter and SDK both found: its row asks for test mode like any found network
        networkRow(tools, "Pangle").performClick();
        assertEquals("请开启测试模式", ShadowToast.getTextOfLatestToast());

        View meta = networkRow(tools, "Meta");
        assertEquals("6.19.0", text(meta, R.id.tv_network_version));
        meta.performClick();
        // Without test mode, a click on a fully found network only shows a toast and starts
        // nothing.
        assertEquals("请开启测试模式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tools).getNextStartedActivity());

        tap(tools.getWindow().getDecorView(), R.id.is_testmode);
        meta.performClick();
        // With test mode on, the same click opens the network screen, which shows network id 1 and
        // the version strings from FacebookInitManager.
        IntergrateActivity network = follow(IntergrateActivity.class);
        assertEquals("1", text(network, R.id.tv_id));
        assertEquals("1.19.6.0", text(network, R.id.tv_adapterv));
        assertEquals("19.6.0.1", text(network, R.id.tv_adaptersdkv));

        network.findViewById(R.id.layout_test).performClick();
        // The test ad units are fetched off the main thread, so this waits until the next activity
        // is started; the fetch carried networkid=1.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(queries.contains("networkid=1"));
        UIDInfoSetting units = follow(UIDInfoSetting.class);
        // The ad unit screen is told it lists a test network's units.
        assertTrue(units.getIntent().getBooleanExtra("ad_testnetwork", false));
        RecyclerView list = units.findViewById(R.id.recyview);
        assertEquals("T1", text(row(list, 0), R.id.tv_adUnitId));

        // a test network's unit: the bidding toggle registers one side of its sources
        row(list, 0).performClick();
        UIDInfoActivity unit = follow(UIDInfoActivity.class);
        View bidding = unit.findViewById(R.id.cb_isbidding);
        assertEquals(View.VISIBLE, bidding.getVisibility());
        // While bidding is off, the unit's single source sits in the waterfall; the toggle moves
        // it to the bidding list and swaps which list is visible.
        ConfigResponse registered = ConfigLoadManager.getInstance().getConfigResponse("T1");
        assertEquals(0, registered.getBiddingwaterfall().size());
        assertEquals(1, registered.getWaterfall().size());
        bidding.performClick();
        registered = ConfigLoadManager.getInstance().getConfigResponse("T1");
        assertEquals(1, registered.getBiddingwaterfall().size());
        assertEquals(0, registered.getWaterfall().size());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.recyview_bidding).getVisibility());
        assertEquals(View.GONE, unit.findViewById(R.id.recyview_waterfall).getVisibility());
        row((RecyclerView) unit.findViewById(R.id.recyview_bidding), 0).performClick();
        // A test network's source opens nothing when clicked.
        assertNull(shadowOf(unit).getNextStartedActivity());
    }

    @Test
    public void adUnitListOpensAUnitAndASingleSource() throws Exception {
        RecyclerView list = openAdUnitList(openTools());
        // Rows follow UNIT_TYPES and UNIT_IDS index for index.
        for (int i = 0; i < UNIT_IDS.length; i++) {
            assertEquals(UNIT_TYPES[i], text(row(list, i), R.id.tv_adtype));
            assertEquals(UNIT_IDS[i], text(row(list, i), R.id.tv_adUnitId));
        }

        row(list, 0).performClick();
        UIDInfoActivity unit = follow(UIDInfoActivity.class);
        assertEquals("banner", text(unit, R.id.tv_adType));
        assertEquals("B1", text(unit, R.id.tv_adUnitId));
        // A unit from the ordinary list has no bidding toggle, and its panel is a BannerView.
        assertEquals(View.GONE, unit.findViewById(R.id.cb_isbidding).getVisibility());
        assertTrue(((ViewGroup) unit.findViewById(R.id.tp_layout_banner)).getChildAt(0) instanceof com.tradplus.meditaiton.uidview.BannerView);
        RecyclerView bidding = unit.findViewById(R.id.recyview_bidding);
        RecyclerView waterfall = unit.findViewById(R.id.recyview_waterfall);
        // For B1, Meta is the bidding source with network id p9 and Admob is first in the
        // waterfall.
        assertEquals("Meta", text(row(bidding, 0), R.id.network_name));
        assertEquals("p9", text(row(bidding, 0), R.id.tv_network_id));
        assertEquals("Admob", text(row(waterfall, 0), R.id.network_name));

        row(waterfall, 0).performClick();
        NetworkAdUnitActivity single = follow(NetworkAdUnitActivity.class);
        assertEquals("B177", text(single, R.id.tv_adUnitId));
        assertEquals("Admob", text(single, R.id.tv_networkname));
        assertEquals("2", text(single, R.id.tv_network_id));
        // Opening a single source registers a config for B177 holding only that Admob source in
        // its waterfall, with no bidding or client bidding sources, and a load of it succeeds.
        ConfigResponse registered = ConfigLoadManager.getInstance().getConfigResponse("B177");
        assertEquals("Admob", registered.getWaterfall().get(0).getName());
        assertEquals(0, registered.getBiddingwaterfall().size() + registered.getC2sbiddingwaterfall().size());
        tap(single.getWindow().getDecorView(), R.id.btn_load);
        assertEquals("Loaded", text(single, R.id.tv_message));
    }

    @Test
    public void eachDemoPanelLoadsShowsAndFailsWithoutAConfig() throws Exception {
        RecyclerView list = openAdUnitList(openTools());
        for (int i = 0; i < UNIT_IDS.length; i++) {
            String type = UNIT_TYPES[i];
            row(list, i).performClick();
            UIDInfoActivity unit = follow(UIDInfoActivity.class);
            // Each unit's demo panel is the first child of the banner layout; splash and
            // interactive ads render into the separate splash container.
            View panel = ((ViewGroup) unit.findViewById(R.id.tp_layout_banner)).getChildAt(0);
            ViewGroup splash = unit.findViewById(R.id.ad_splash_container);

            tap(panel, R.id.btn_load);
            assertEquals(type, "Loaded", text(panel, R.id.tv_message));
            // Only panels that show the ready button are asked whether an ad is ready.
            if (panel.findViewById(R.id.btn_isReady).getVisibility() == View.VISIBLE) {
                tap(panel, R.id.btn_isReady);
                assertEquals(type, "是否有可用广告true", text(panel, R.id.tv_message));
            }
            tap(panel, R.id.btn_show);
            // Full-screen types show in a dialog whose texts include the unit id; splash and
            // interactive types show in the splash container; the rest show in the panel's banner
            // container.
            if (type.matches("interstitial|rewarded-video|offerwall")) {
                Dialog ad = ShadowDialog.getLatestDialog();
                assertTrue(type, ad.isShowing() && texts(ad.getWindow().getDecorView()).contains(UNIT_IDS[i]));
                ad.dismiss();
            } else if (type.contains("splash") || type.equals("interactive")) {
                assertTrue(type, texts(splash).contains(UNIT_IDS[i]));
            } else {
                assertEquals(type, "Showing", text(panel, R.id.tv_message));
                assertTrue(type, texts(panel.findViewById(R.id.ad_banner_container)).contains(UNIT_IDS[i]));
            }
            if (type.contains("splash")) {
                // Six seconds on the main looper lets splash ads close and empty the container.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                assertEquals(type + " closes", 0, splash.getChildCount());
            }

            // Clearing all registered configs makes the next load fail; native-splash reports it
            // as a toast, banner, native-banner and native as error text, and the rest as
            // LoadFailed.
            ConfigLoadManager.getInstance().clearConfigResponse();
            tap(panel, R.id.btn_load);
            if (type.equals("native-splash")) {
                assertEquals("NativeAd onAdLoadFailed", ShadowToast.getTextOfLatestToast());
            } else if (type.matches("banner|native-banner|native")) {
                assertTrue(type, text(panel, R.id.tv_message).startsWith("onAdLoadFailed :errorCode :1, errorMsg :"));
            } else {
                assertEquals(type, "LoadFailed", text(panel, R.id.tv_message));
            }
        }
    }

    @Test
    public void offerwallKeepsTheBalance() throws Exception {
        RecyclerView list = openAdUnitList(openTools());
        // Row 7 is expected to be the offerwall unit, whose panel has the currency buttons used
        // below.
        row(list, 7).performClick();
        View panel = ((ViewGroup) follow(UIDInfoActivity.class).findViewById(R.id.tp_layout_banner)).getChildAt(0);

        // Each tap logs its result under the TradPlusData tag; worked through, award 10 brings the
        // balance to 10, the first spend of 10 brings it to 0, and the second spend fails.
        tap(panel, R.id.btn_userid);
        assertTrue(lastOfferwallLog().endsWith("setUserIdSuccess SDK Data : "));
        tap(panel, R.id.btn_award);
        assertTrue(lastOfferwallLog().endsWith("awardCurrencySuccess SDK Data : amount = 10 msg = awarded 10"));
        tap(panel, R.id.btn_spend);
        assertTrue(lastOfferwallLog().endsWith("spendCurrencySuccess SDK Data : amount = 0 msg = spent 10"));
        tap(panel, R.id.btn_spend);
        assertTrue(lastOfferwallLog().contains("spendCurrencyFailed"));
        tap(panel, R.id.btn_balance);
        assertTrue(lastOfferwallLog().endsWith("currencyBalanceSuccess SDK Data :  amount = 0 msg = balance of testuser"));
    }

    private static String lastOfferwallLog() {
        // Reads the newest line under that tag; throws when nothing has been logged yet.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TradPlusData");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void privacyScreenWritesTheChoicesAndPermissionsScreenListsThem() throws Exception {
        ToolsActivity tools = openTools();
        tap(tools.getWindow().getDecorView(), R.id.tv_global_setting);
        GlobalSetting privacy = follow(GlobalSetting.class);
        // CCPA starts at 0; tapping its set button and then its check box makes it 1 and changes
        // the box text, and COPPA below follows the same two taps.
        assertEquals(0, TradPlusSdk.isCCPADoNotSell(privacy));
        assertEquals("ccpa选择不上报。是否是美国加州地区，需要开发者在初始化SDK前进行判断。", text(privacy, R.id.cb_ccpa));

        View screen = privacy.getWindow().getDecorView();
        tap(screen, R.id.tv_set_ccpa);
        tap(screen, R.id.cb_ccpa);
        assertEquals(1, TradPlusSdk.isCCPADoNotSell(privacy));
        assertEquals("ccpa已授权上报。是否是美国加州地区，需要开发者在初始化SDK前进行判断。", text(privacy, R.id.cb_ccpa));
        tap(screen, R.id.tv_set_coppa);
        tap(screen, R.id.cb_copa);
        assertEquals(1, TradPlusSdk.isCOPPAAgeRestrictedUser(privacy));
        assertEquals("是儿童，应用面向儿童。", text(privacy, R.id.cb_copa));

        // Setting GDPR shows its text field and a dialog; the positive button, once the looper is
        // idled, fills that field.
        tap(screen, R.id.tv_set_gdpr);
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.tv_gdpr).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("非欧盟地区无需设置。弹窗仅作为展示示列。", text(privacy, R.id.tv_gdpr));

        tap(tools.getWindow().getDecorView(), R.id.tv_permissions_setting);
        PermissionsSetting permissions = follow(PermissionsSetting.class);
        // The permissions screen lists the app's permissions, INTERNET among them, and not the no
        // permissions text.
        assertTrue(texts(permissions.findViewById(R.id.permissions_setting)).contains("android.permission.INTERNET"));
        assertFalse(texts(permissions.findViewById(R.id.permissions_setting)).contains("no permissions"));
    }
}
