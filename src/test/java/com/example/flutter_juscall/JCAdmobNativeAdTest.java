/*
 * Drives the AdMob native ad handler end to end through AdChannels: loading over the method
 * channel, building the platform view from the returned bean, and reading actions back from the
 * event channel. Two paths are used: platformView builds a view from a loaded bean, while render
 * calls createNativeAd directly with a hand-made NativeAd so the layout can be checked for chosen
 * inputs. The tests cover destroy, load errors, impression and click events, video events, the
 * layout and media ratio each factory id yields, hiding of missing parts, and the different view
 * registration for ads served through the Facebook adapter.
 */
package com.example.flutter_juscall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JCAdmobNativeAdTest {

    private AdChannels dart;

    @Before
    public void startApp() {
        // A fresh activity and channel pair per test, so events from one test never show up in the
        // next.
        dart = new AdChannels(MainActivity.ADMOB_METHOD_CHANNEL, MainActivity.ADMOB_EVENT_CHANNEL,
                MainActivity.ADMOB_VIEW_TYPE);
    }

    private JCAdmobNativeView platformView(Map<String, Object> bean, String factoryId, boolean disableFacebookClick,
                                           boolean enableNonCtaClick) {
        // Copies the bean so the added keys leave the caller's map unchanged, since some tests
        // reuse it as destroyAd arguments; disableAdmobClick is always false here.
        Map<String, Object> params = new HashMap<>(bean);
        params.put("factoryID", factoryId);
        params.put("disableFBLaunchAdClick", disableFacebookClick);
        params.put("disableAdmobClick", false);
        params.put("enableAdmobNonCTAClick", enableNonCtaClick);
        return (JCAdmobNativeView) dart.createView(params);
    }

    private NativeAdView render(NativeAd ad, String factoryId, boolean disableFacebookClick,
                                boolean enableNonCtaClick) throws Exception {
        // A real bean is loaded first so the platform view has an ad to wrap; createNativeAd then
        // renders the given ad instead, with the same flags passed again as arguments.
        return platformView(dart.loadBean("unit-1"), factoryId, disableFacebookClick, enableNonCtaClick)
                .createNativeAd(ad, LayoutInflater.from(dart.activity), factoryId, disableFacebookClick, false,
                        enableNonCtaClick);
    }

    private static NativeAd ad(String body, String callToAction, String advertiser, boolean icon, float ratio,
                               String adapter) {
        // icon false gives a null image, and adapter becomes the response's adapter name, which
        // selects the Facebook branch in the last test.
        return new NativeAd("Headline", body, callToAction, advertiser,
                icon ? new NativeAd.Image(new ColorDrawable(Color.RED)) : null, new MediaContent(ratio, false),
                new ResponseInfo(adapter));
    }

    @Test
    public void loadRepliesWithTheBeanAndDestroyRemovesTheAd() throws Exception {
        Map<String, Object> bean = dart.loadBean("unit-1");
        assertEquals("unit-1", bean.get("adUnitID"));
        assertEquals(false, bean.get("hasVideoContent"));

        // destroyAd takes the same bean as its arguments and answers true; a view created
        // afterwards for that uuid has no ad, and getView throws NullPointerException.
        assertEquals(true, dart.call("destroyAd", bean).value);
        JCAdmobNativeView view = platformView(bean, JCAdmobNativeView.FACTORY_ID_MEDIUM, false, false);
        assertThrows(NullPointerException.class, view::getView);
    }

    @Test
    public void loadWithEmptyAdUnitIdRepliesWithTheError() {
        // An empty ad unit id fails the load: the reply carries error code "1", a non-empty
        // message and details naming the failed callback.
        DartReply reply = dart.load("");
        assertEquals("1", reply.errorCode);
        assertTrue(reply.errorMessage.length() > 0);
        assertEquals("onAdFailedToLoad:", reply.errorDetails);
    }

    @Test
    public void platformViewShowsTheLoadedAdAndReportsImpressionAndClicks() throws Exception {
        Map<String, Object> bean = dart.loadBean("unit-1");
        NativeAdView adView = (NativeAdView) platformView(bean, JCAdmobNativeView.FACTORY_ID_MEDIUM, false, false)
                .getView();

        assertEquals("Ad for unit-1", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Native ad of unit-1", ((TextView) adView.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Open", ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // Creating the view is enough for the impression to be the newest event.
        assertEquals("onAdImpression", dart.lastAction());

        adView.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals("onAdClicked", dart.lastAction());
        // The click event's nativeAd uuid matches the loaded bean, tying the event to this ad.
        assertEquals(bean.get("uuid"), dart.lastUuid());
    }

    @Test
    public void videoStartAndEndReachTheEventChannel() throws Exception {
        Map<String, Object> bean = dart.loadBean("video-unit");
        // The video-unit id gives an ad with video content, which starts playing as soon as the
        // view is created.
        assertEquals(true, bean.get("hasVideoContent"));
        platformView(bean, JCAdmobNativeView.FACTORY_ID_MEDIUM, false, false).getView();
        assertEquals("onVideoStart", dart.lastAction());
        assertEquals(bean.get("uuid"), dart.lastUuid());
        // Advancing the clock by VideoController.VIDEO_MILLIS lets the video run to its end, which
        // posts onVideoEnd with the same uuid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoController.VIDEO_MILLIS));
        assertEquals("onVideoEnd", dart.lastAction());
        assertEquals(bean.get("uuid"), dart.lastUuid());
    }

    @Test
    public void factoryIdPicksTheLayoutAndOnlyLaunchTakesTheMediaRatio() throws Exception {
        NativeAd ad = ad("Body", "Go", null, true, 1.5f, null);
        // Worked through with a 1.5 aspect ratio: medium and an unknown factory id both keep the
        // layout's 16:9, banner sets no ratio, and only launch takes the ad's own ratio, written
        // as "1.5".
        assertEquals("16:9", AdChannels.mediaRatio(render(ad, JCAdmobNativeView.FACTORY_ID_MEDIUM, false, false)));
        assertEquals("16:9", AdChannels.mediaRatio(render(ad, "unknown", false, false)));
        assertNull(AdChannels.mediaRatio(render(ad, JCAdmobNativeView.FACTORY_ID_BANNER, false, false)));
        assertEquals("1.5", AdChannels.mediaRatio(render(ad, JCAdmobNativeView.FACTORY_ID_LAUNCH, false, false)));

        // With no media content at all, banner still sets no ratio and launch falls back to 16:9.
        NativeAd noMedia = new NativeAd("Headline", "Body", "Go", null, null, null, null);
        assertNull(AdChannels.mediaRatio(render(noMedia, JCAdmobNativeView.FACTORY_ID_BANNER, false, false)));
        assertEquals("16:9", AdChannels.mediaRatio(render(noMedia, JCAdmobNativeView.FACTORY_ID_LAUNCH, false, false)));
    }

    @Test
    public void missingPartsAreHiddenAndOnlyTheIconFreesItsSpace() throws Exception {
        // With body, call to action and icon missing, body and button become INVISIBLE so their
        // space stays, while the icon is GONE; the title stays visible.
        NativeAdView adView = render(ad(null, null, null, false, 1.5f, null),
                JCAdmobNativeView.FACTORY_ID_MEDIUM, false, false);
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.native_ad_body).getVisibility());
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.native_ad_icon).getVisibility());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.native_ad_title).getVisibility());
    }

    @Test
    public void facebookAdsShowTheAdvertiserAndRegisterOnlyMediaAndCallToAction() throws Exception {
        // facebook-unit yields an ad that shows its advertiser in the title slot; with
        // disableFBLaunchAdClick true, a tap on the button emits no onAdClicked, so the newest
        // action is still the impression.
        NativeAdView loaded = (NativeAdView) platformView(dart.loadBean("facebook-unit"),
                JCAdmobNativeView.FACTORY_ID_LAUNCH, true, false).getView();
        assertEquals("Advertiser", ((TextView) loaded.findViewById(R.id.native_ad_title)).getText().toString());
        loaded.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals("onAdImpression", dart.lastAction());

        // This adapter class name marks an ad as served through the Facebook adapter: even with
        // enableNonCtaClick true it shows the advertiser, leaves the headline view unregistered
        // and registers only call to action and media.
        String adapter = "com.google.ads.mediation.FacebookAdapter";
        NativeAdView facebook = render(ad("Body", "Go", "Brand", true, 1.5f, adapter),
                JCAdmobNativeView.FACTORY_ID_MEDIUM, false, true);
        assertEquals("Brand", ((TextView) facebook.findViewById(R.id.native_ad_title)).getText().toString());
        assertNull(facebook.getHeadlineView());
        assertTrue(facebook.getCallToActionView() != null && facebook.getMediaView() != null);

        // A Facebook-adapter ad without an advertiser leaves the title INVISIBLE instead of
        // falling back to the headline.
        NativeAdView noAdvertiser = render(ad("Body", "Go", null, true, 1.5f, adapter),
                JCAdmobNativeView.FACTORY_ID_LAUNCH, true, false);
        assertEquals(View.INVISIBLE, noAdvertiser.findViewById(R.id.native_ad_title).getVisibility());

        // Any other adapter shows the headline and, with enableNonCtaClick true, registers
        // headline, icon and body; with it false and no adapter, the headline view stays
        // unregistered.
        NativeAdView admob = render(ad("Body", "Go", "Brand", true, 1.5f, "AdMobAdapter"),
                JCAdmobNativeView.FACTORY_ID_MEDIUM, false, true);
        assertEquals("Headline", ((TextView) admob.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(admob.getHeadlineView() != null && admob.getIconView() != null && admob.getBodyView() != null);
        assertNull(render(ad("Body", "Go", null, true, 1.5f, null), JCAdmobNativeView.FACTORY_ID_MEDIUM,
                false, false).getHeadlineView());
    }
}
