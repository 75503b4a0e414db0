/*
 * Drives the tools screens through Robolectric and checks the rules behind what they show and
 * start. One test checks that the ad type label on each ad unit row matches the type passed to the
 * unit screen. Others check that the SDK version gate refuses some versions with a specific error,
 * and that only recognised network labels are registered. Others cover how the integration scan
 * marks adapters and network SDKs, that a reused list row does not keep the previous row's text,
 * and which config is registered when a single source is chosen. All of them rely on the local
 * service and shared state that ToolsTestBase resets before each test.
 */
package com.tradplus.meditaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.ImportSDKUtil;
import com.tradplus.meditaiton.utils.IntegrateUtils;
import com.tradplus.meditaiton.utils.LinearIntergrateAdapter;
import com.tradplus.meditaiton.view.NetworkAdUnitActivity;
import com.tradplus.meditaiton.view.UIDInfoSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ToolsRulesTest extends ToolsTestBase {

    @Test
    public void adTypeComesFromSecTypeOrTheConfiguredType() throws Exception {
        // Each unit's adType and secType together pick the shown type; the last entry has no
        // adconf at all, so it tests the missing-config case.
        String json = "{\"adunit_list\":["
                + unit("U0", "interstitial-video", 0, "", "") + "," + unit("U1", "banner", 1, "", "") + ","
                + unit("U2", "native", 2, "", "") + "," + unit("U3", "native", 3, "", "") + ","
                + unit("U4", "native", 4, "", "") + "," + unit("U7", "native", 7, "", "") + ","
                + "{\"aduuid\":\"NOCONF\"}]}";
        // Index by index: interstitial-video with secType 0 shows rewarded-video, and native with
        // secType 2, 3 or 4 shows native-banner, native-draw or native-splash. Native with secType
        // 7 and the unit without a config both show an empty label.
        List<String> expected = Arrays.asList("rewarded-video", "banner", "native-banner", "native-draw",
                "native-splash", "", "");
        // The parsed VisualResponse travels as an intent extra, so UIDInfoSetting reads the same
        // list the test built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIDInfoSetting.class)
                .putExtra("ad_visual_response", JSON.parseObject(json, VisualResponse.class));
        // setup() runs the activity through create, start and resume, so the RecyclerView has an
        // adapter and laid-out rows before any row is looked up.
        RecyclerView list = Robolectric.buildActivity(UIDInfoSetting.class, intent).setup().get().findViewById(R.id.recyview);
        for (int i = 0; i < expected.size(); i++) {
            // the row's label and the type handed to the unit screen agree
            assertEquals(expected.get(i), text(row(list, i), R.id.tv_adtype));
            // row() again, because the click must hit the view holder that is currently bound to
            // position i after scrolling.
            row(list, i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(expected.get(i), started.getStringExtra("ad_Type"));
        }
    }

    /** Plays an SDK of another version. */
    @Implements(TradPlus.class)
    public static class ShadowTradPlus {
        /**
         * Static because the shadowed method is static; each test sets it before calling
         * showTestTools.
         */
        static String version;

        @Implementation
        public static String getTradPlusVersion() {
            return version;
        }
    }

    /**
     * TradPlus lives in a package that Robolectric does not instrument by default, so the shadow
     * only takes effect once that package is listed here.
     */
    @Test
    @Config(shadows = ShadowTradPlus.class, instrumentedPackages = "com.tradplus.ads.base")
    public void showTestToolsNeedsSdk9001AndRefuses89101() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String refused : new String[] {"9.0.0.0", "8.9.1.0.1"}) {
            ShadowTradPlus.version = refused;
            // A refused version is reported as a NullPointerException carrying this exact message,
            // and no tools screen is started.
            NullPointerException e = assertThrows(NullPointerException.class,
                    () -> ImportSDKUtil.getInstance().showTestTools(host, "app-1"));
            assertEquals("Tools工具版本和SDK版本不兼容，需更新TPSDK到V9.0.0.1", e.getMessage());
            assertNull(shadowOf(host).getNextStartedActivity());
        }
        // The two accepted strings, including the empty one, both start ToolsActivity on the host.
        for (String accepted : new String[] {"9.0.0.1", ""}) {
            ShadowTradPlus.version = accepted;
            ImportSDKUtil.getInstance().showTestTools(host, "app-1");
            assertEquals(ToolsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void checkChannelNameRegistersOnlyKnownLabels() {
        // This label is not recognised, so it registers nothing; the size check below shows that
        // only two labels were registered.
        ImportSDKUtil.checkChannelName("Kidzo", null);
        ImportSDKUtil.checkChannelName("Smaato", null);
        ImportSDKUtil.checkChannelName("Kidoz", null);
        // The list is not in call order: the label registered last sits at index 0.
        assertEquals(IntegrateUtils.NetworkIntegratePackage.PACKAGE_KIDOZ, ImportSDKUtil.intergrateBeanList.get(0).getNetworkIntegratePackage());
        assertEquals(IntegrateUtils.NetworkIntegratePackage.PACKAGE_SMAATO, ImportSDKUtil.intergrateBeanList.get(1).getNetworkIntegratePackage());
        assertEquals("Smaato", ImportSDKUtil.intergrateBeanList.get(1).getNwName());
        assertEquals(2, ImportSDKUtil.intergrateBeanList.size());
        // A null label is not tolerated; the call throws NullPointerException.
        assertThrows(NullPointerException.class, () -> ImportSDKUtil.checkChannelName(null, null));
    }

    @Test
    public void scanMatchesAdapterClassesExactlyAndNetworkPackagesAnywhere() throws Exception {
        // Registers five networks, which the assertions below read back by position, 0 to 4, in
        // this order.
        for (String name : new String[] {"Meta", "Google Admob", "Google AdManager", "Vungle", "Tapjoy"}) {
            ImportSDKUtil.checkChannelName(name, null);
        }
        // These names are the entire class list the scan sees through ShadowDexFile, one line per
        // case checked below.
        ShadowDexFile.classNames.addAll(Arrays.asList(
                "com.tradplus.ads.facebook.FacebookInitManager", // Meta's adapter, with its versions
                "shaded.com.facebook.ads.internal.Ad",           // Meta's network, inside another name
                "com.google.android.gms.ads.MobileAds",          // credits Admob first ...
                "com.google.android.gms.ads.AdView",             // ... then Ad Manager
                "com.tradplus.ads.vungle.VungleInitManager",     // an adapter that does not load
                "com.tradplus.ads.tapjoy.TapjoyInitManagerOld")); // not the adapter, and no Tapjoy class
        final CountDownLatch done = new CountDownLatch(1);
        // The scan finishes asynchronously and reports completion through the runnable, so the
        // latch blocks until then, with a 10-second limit.
        ImportSDKUtil.integrationChecking(RuntimeEnvironment.getApplication(), done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<IntegrateUtils.IntergrateBean> beans = ImportSDKUtil.integrationList();
        IntegrateUtils.IntergrateBean meta = beans.get(0);
        assertTrue(meta.isHasTP() && meta.isHasNW());
        // The first network's adapter, network and paired adapter versions all come from its
        // adapter class being found.
        assertEquals("1.19.6.0", meta.getAdapterCode());
        assertEquals("6.19.0", meta.getNetworkCode());
        assertEquals("19.6.0.1", meta.getNetworkAdapter());
        // The two ads classes each credit a different network: each gets its network SDK but no
        // adapter.
        assertTrue(beans.get(1).isHasNW() && !beans.get(1).isHasTP());
        assertTrue(beans.get(2).isHasNW() && !beans.get(2).isHasTP());
        // An adapter class that is present but does not load counts as an adapter, yet reports no
        // adapter version.
        assertTrue(beans.get(3).isHasTP() && !beans.get(3).isHasNW());
        assertNull(beans.get(3).getAdapterCode());
        // A class whose name only extends the adapter's name does not count, and no network class
        // is present, so neither flag is set.
        assertFalse(beans.get(4).isHasTP() || beans.get(4).isHasNW());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void integrationRowReusedForAFoundNetworkDropsTheMissingPartState() {
        // A row with only the network SDK found leaves the adapter part missing; a row bound to it
        // first puts that state into the view.
        IntegrateUtils.IntergrateBean sdkOnly = new IntegrateUtils.IntergrateBean();
        sdkOnly.setHasNW(true);
        IntegrateUtils.IntergrateBean found = new IntegrateUtils.IntergrateBean();
        found.setHasNW(true);
        found.setHasTP(true);
        found.setNetworkCode("6.19.0");
        RecyclerView.Adapter adapter = new LinearIntergrateAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(sdkOnly, found), null);
        // Both positions are bound to one holder, the way RecyclerView reuses a recycled row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // After the rebind, the adapter text must be empty rather than left over from the previous
        // row.
        assertEquals("", text(holder.itemView, R.id.tv_adapter));
        assertEquals("6.19.0", text(holder.itemView, R.id.tv_network_version));
    }

    @Test
    public void resetWaterfallsRegistersTheChosenSourceAloneUnderTheCombinedId() {
        // Arguments are id, name, placement id and sort type; the placement id is what gets joined
        // to the unit id below.
        String bidding = source("11", "Meta", "9", 9);
        String waterfall = source("2", "Admob", "77", 1);
        String adUnit = unit("A1", "banner", 0, bidding, waterfall);

        startSingleSource(adUnit, waterfall);
        // The registered id is the unit id followed by the chosen source's placement id: A1 plus
        // 77 gives A177.
        ConfigResponse registered = ConfigLoadManager.getInstance().getConfigResponse("A177");
        assertEquals(1, registered.getWaterfall().size());
        assertEquals("Admob", registered.getWaterfall().get(0).getName());
        // Only the chosen waterfall source is kept; both bidding lists are registered empty.
        assertEquals(0, registered.getBiddingwaterfall().size() + registered.getC2sbiddingwaterfall().size());

        startSingleSource(adUnit, bidding);
        // Choosing the bidding source gives A1 plus 9, with the source alone in the bidding list.
        registered = ConfigLoadManager.getInstance().getConfigResponse("A19");
        assertEquals(0, registered.getWaterfall().size() + registered.getC2sbiddingwaterfall().size());
        assertEquals("Meta", registered.getBiddingwaterfall().get(0).getName());

        // a config without a waterfall list is not registered
        startSingleSource("{\"aduuid\":\"A2\",\"adconf\":{\"adType\":\"banner\",\"biddingwaterfall\":[],\"c2sbiddingwaterfall\":[]}}", waterfall);
        assertNull(ConfigLoadManager.getInstance().getConfigResponse("A277"));
    }

    /**
     * Starts NetworkAdUnitActivity directly with the extras the unit list would send, and leaves
     * the registration in ConfigLoadManager for the caller to read.
     */
    private static void startSingleSource(String adUnit, String source) {
        // adUnitId is read back from the parsed JSON, so it always matches the aduuid inside
        // adUnit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkAdUnitActivity.class)
                .putExtra("ad_Type", "banner").putExtra("adUnitId", JSON.parseObject(adUnit, VisualResponse.AdUnit.class).getAduuid())
                .putExtra("adUnit", adUnit).putExtra("waterfall", source);
        Robolectric.buildActivity(NetworkAdUnitActivity.class, intent).setup();
    }
}
