/*
 * Sets up what the tools tests share: a local HTTP server standing in for the Visual config
 * service, JSON builders for ad units and sources, and helpers that tap views, follow started
 * screens and wait for background work. Before each test, startVisualService points the tools at
 * the server through system properties and clears the static state kept in ImportSDKUtil,
 * ToolsDataManager and ShadowDexFile. Tests fill ShadowDexFile.classNames before running a scan.
 * Screens are built with Robolectric from the intents that earlier taps started, and waitFor keeps
 * the main looper idling until responses from other threads have been delivered.
 */
package com.tradplus.meditaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tradplus.meditaiton.network.HttpVisualRequest;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.ImportSDKUtil;
import com.tradplus.meditaiton.utils.ToolsDataManager;
import com.tradplus.meditaiton.view.UIDInfoSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.BooleanSupplier;

import dalvik.system.DexFile;

/**
 * Runs the tools as a user does, with a local server playing the Visual config service and the
 * app's class list given to the integration scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTestBase.ShadowDexFile.class)
public abstract class ToolsTestBase {
    /** The nine ad types, each unit with one waterfall source; the banner also has a bidding one. */
    static final String[] UNIT_IDS = {"B1", "NB1", "N1", "I1", "R1", "S1", "NS1", "O1", "IA1"};
    /**
     * Index i here corresponds to index i in UNIT_IDS; the second native unit shows as
     * native-banner and the third native one as native-splash, because of their secType values in
     * APP_CONFIG.
     */
    static final String[] UNIT_TYPES = {"banner", "native-banner", "native", "interstitial", "rewarded-video",
            "splash", "native-splash", "offerwall", "interactive"};
    /**
     * Only B1 has a bidding source, with placement id 9; every waterfall source has its own
     * placement id, from 77 to 85.
     */
    static final String APP_CONFIG = "{\"adunit_list\":["
            + unit("B1", "banner", 0, source("11", "Meta", "9", 9), source("2", "Admob", "77", 1)) + ","
            + unit("NB1", "native", 2, "", source("2", "Admob", "78", 1)) + ","
            + unit("N1", "native", 1, "", source("2", "Admob", "79", 1)) + ","
            + unit("I1", "interstitial", 0, "", source("2", "Admob", "80", 1)) + ","
            + unit("R1", "interstitial-video", 0, "", source("2", "Admob", "81", 1)) + ","
            + unit("S1", "splash", 0, "", source("2", "Admob", "82", 1)) + ","
            + unit("NS1", "native", 4, "", source("2", "Admob", "83", 1)) + ","
            + unit("O1", "offerwall", 0, "", source("2", "Admob", "84", 1)) + ","
            + unit("IA1", "interactive", 0, "", source("2", "Admob", "85", 1)) + "]}";
    /** What the service gives for the test network with id 1. */
    static final String META_CONFIG = "{\"adunit_list\":["
            + unit("T1", "interstitial", 0, source("1", "Meta", "5", 9), source("1", "Meta", "6", 1)) + "]}";

    /**
     * The server's handler threads add to this list while tests read it, so it is synchronized.
     */
    final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void startVisualService() throws Exception {
        // Port 0 lets the OS pick a free port on loopback; the real port is read back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/visual", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // String.valueOf records a request with no query as "null" instead of adding a null
            // entry.
            queries.add(String.valueOf(query));
            // Only the exact query networkid=1 gets the test network's config; every other query,
            // including none, gets APP_CONFIG.
            byte[] body = ("networkid=1".equals(query) ? META_CONFIG : APP_CONFIG).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String local = "localhost:" + server.getAddress().getPort();
        // Set before any screen is opened, so every Visual request the tools build goes to this
        // server.
        System.setProperty(HttpVisualRequest.VISUAL_URL_PROPERTY, "http://" + local + "/visual");
        // The base panel's IP lookup goes to a public host: its HTTPS goes to this server instead.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.getAddress().getPort()));
        // A new app process starts with no networks registered and test mode off.
        ImportSDKUtil.intergrateBeanList.clear();
        ToolsDataManager.getInstance().setCheckTestMode(false);
        // A new list, so names added by an earlier test cannot show up in this one.
        ShadowDexFile.classNames = new ArrayList<>();
    }

    @After
    public void stopVisualService() {
        // A delay of 0 stops the server at once and frees the port for the next test.
        server.stop(0);
    }

    static String source(String id, String name, String placementId, int sortType) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"adsource_placement_id\":\"" + placementId
                + "\",\"new_sort_type\":" + sortType + ",\"configBean\":{\"placementId\":\"p" + placementId + "\"}}";
    }

    /**
     * bidding and waterfall are inserted raw between brackets: an empty string gives an empty
     * list, and several sources must be joined with commas.
     */
    static String unit(String id, String adType, int secType, String bidding, String waterfall) {
        return "{\"aduuid\":\"" + id + "\",\"adconf\":{\"adType\":\"" + adType + "\",\"secType\":" + secType
                + ",\"biddingwaterfall\":[" + bidding + "],\"c2sbiddingwaterfall\":[],\"waterfall\":[" + waterfall + "]}}";
    }

    /** Opens the tools as the host app does, and waits for the network list and the config. */
    ToolsActivity openTools() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImportSDKUtil.getInstance().showTestTools(host, "app-1");
        // showTestTools only starts the screen; follow builds ToolsActivity from the intent it
        // sent.
        final ToolsActivity tools = follow(ToolsActivity.class);
        final ViewGroup rows = tools.findViewById(R.id.layout_network);
        // Waits until the network rows have been added and the most recent dialog is no longer
        // showing.
        waitFor(() -> rows.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return tools;
    }

    /** Taps the tools screen's ad unit row and gives the list it opens. */
    static RecyclerView openAdUnitList(ToolsActivity tools) {
        // tap() idles the looper, so the UIDInfoSetting intent has been sent before follow looks
        // for it.
        tap(tools.getWindow().getDecorView(), R.id.ll_adUnitId_info);
        return follow(UIDInfoSetting.class).findViewById(R.id.recyview);
    }

    /** Builds the screen that the last tap started. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Takes the oldest started intent that no earlier call has consumed, so screens have to be
        // followed in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the main looper so that results posted from other threads get
        // delivered, then sleeps 10 ms; after 10 seconds it fails with "timed out".
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, int id) {
        // Idling after the click runs any work the click posted to the main looper before the
        // caller checks the result.
        root.findViewById(id).performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** All text shown in a view tree. */
    static String texts(View view) {
        // A TextView is a leaf here: its own text plus a newline is returned, and its children are
        // never visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The row of a list at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled and idled first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finds a row by its network text, which must match exactly; the first match is returned, and
     * no match fails the test.
     */
    static View networkRow(Activity tools, String name) {
        ViewGroup rows = tools.findViewById(R.id.layout_network);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.network).equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** The app's class list as the integration scan reads it from the app's code file. */
    @Implements(DexFile.class)
    public static class ShadowDexFile {
        /**
         * Static and public so that tests can set the names before a scan; startVisualService
         * replaces it with an empty list.
         */
        public static List<String> classNames = new ArrayList<>();

        /**
         * An empty constructor lets the scan create a DexFile without opening any file.
         */
        @Implementation
        protected void __constructor__(String fileName) {
        }

        /**
         * The scan gets exactly these names, in this order.
         */
        @Implementation
        protected Enumeration<String> entries() {
            return Collections.enumeration(classNames);
        }
    }
}
