/*
 * Runs the same channel round trip for the AppLovin MAX native ad handler: load over the method
 * channel, build a platform view from the bean, and read events back. The handler keeps a map of
 * ads and a map of loaders, and the tests check that both destroy and expiry empty them. render
 * goes straight to createNativeAd with hand-made MaxNativeAd assets, so the layout and media ratio
 * of each factory id can be checked.
 */
package com.example.flutter_juscall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.applovin.applovin_max.AppLovinMAX;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JCMaxNativeAdTest {

    private AdChannels dart;

    @Before
    public void startApp() {
        dart = new AdChannels(MainActivity.MAX_METHOD_CHANNEL, MainActivity.MAX_EVENT_CHANNEL,
                MainActivity.MAX_VIEW_TYPE);
    }

    private JCMaxNativeView platformView(Map<String, Object> bean, String factoryId) {
        // Copies the bean so adding factoryID leaves the caller's map untouched.
        Map<String, Object> params = new HashMap<>(bean);
        params.put("factoryID", factoryId);
        return (JCMaxNativeView) dart.createView(params);
    }

    private MaxNativeAdView render(MaxNativeAd assets, String factoryId) throws Exception {
        // A separate loader for the same unit id; createNativeAd gets it together with a MaxAd
        // wrapping the chosen assets, while the view itself wraps the ad from loadBean.
        MaxNativeAdLoader loader = new MaxNativeAdLoader("max-1", AppLovinMAX.getInstance().getSdk(), dart.activity);
        return platformView(dart.loadBean("max-1"), factoryId)
                .createNativeAd(new MaxAd("max-1", assets), loader, dart.activity, factoryId);
    }

    @Test
    public void loadRepliesWithTheBeanAndDestroyRemovesTheAd() throws Exception {
        Map<String, Object> bean = dart.loadBean("max-1");
        assertEquals("max-1", bean.get("adUnitID"));
        assertEquals(false, bean.get("hasVideoContent"));
        JCMaxNativeAd handler = platformView(bean, JCMaxNativeView.FACTORY_ID_MEDIUM).getMaxNativeAd();
        // One load puts exactly one entry in the ad map.
        assertEquals(1, handler.getNativeAdMap().size());

        assertEquals(true, dart.call("destroyAd", bean).value);
        // destroyAd removes the ad from both maps, so a later view for the same uuid throws on
        // getView.
        assertTrue(handler.getNativeAdMap().isEmpty() && handler.getNativeAdLoaderMap().isEmpty());
        assertThrows(NullPointerException.class, platformView(bean, JCMaxNativeView.FACTORY_ID_MEDIUM)::getView);
    }

    @Test
    public void loadWithEmptyAdUnitIdRepliesWithTheError() {
        DartReply reply = dart.load("");
        // The error code travels as the decimal string of the loader's invalid-ad-unit code.
        assertEquals(String.valueOf(MaxNativeAdLoader.ERROR_CODE_INVALID_AD_UNIT_ID), reply.errorCode);
        assertTrue(reply.errorMessage.length() > 0);
        assertEquals("onAdFailedToLoad:", reply.errorDetails);
    }

    @Test
    public void platformViewShowsTheAdReportsClicksAndExpiryClearsTheMaps() throws Exception {
        Map<String, Object> bean = dart.loadBean("max-1");
        JCMaxNativeView view = platformView(bean, JCMaxNativeView.FACTORY_ID_BANNER);
        MaxNativeAdView adView = view.getView();
        assertEquals("Ad for max-1", adView.getTitleTextView().getText().toString());
        assertEquals("Open", adView.getCallToActionButton().getText().toString());

        adView.getCallToActionButton().performClick();
        assertEquals("onAdClicked", dart.lastAction());

        // Advancing by EXPIRY_MILLIS expires the ad: the event channel gets onAdExpired with its
        // uuid, and both maps are emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MaxNativeAdLoader.EXPIRY_MILLIS));
        assertEquals("onAdExpired", dart.lastAction());
        assertEquals(bean.get("uuid"), dart.lastUuid());
        assertTrue(view.getMaxNativeAd().getNativeAdMap().isEmpty());
        assertTrue(view.getMaxNativeAd().getNativeAdLoaderMap().isEmpty());
    }

    @Test
    public void launchTakesTheMediaRatioAndMediumOnlyAWiderOne() throws Exception {
        // Worked through: at ratio 1.5, launch uses "1.5" while medium keeps 16:9; at 2.0, wider
        // than 16:9 (about 1.78), medium switches to "2.0" and banner sets no ratio.
        MaxNativeAd narrow = new MaxNativeAd("Title", "Body", "Go", null, 1.5f);
        assertEquals("1.5", AdChannels.mediaRatio(render(narrow, JCMaxNativeView.FACTORY_ID_LAUNCH)));
        assertEquals("16:9", AdChannels.mediaRatio(render(narrow, JCMaxNativeView.FACTORY_ID_MEDIUM)));
        MaxNativeAd wide = new MaxNativeAd("Title", "Body", "Go", null, 2f);
        assertEquals("2.0", AdChannels.mediaRatio(render(wide, JCMaxNativeView.FACTORY_ID_MEDIUM)));
        assertEquals(null, AdChannels.mediaRatio(render(wide, JCMaxNativeView.FACTORY_ID_BANNER)));
    }

    @Test
    public void missingPartsAreHiddenAndOnlyTheIconFreesItsSpace() throws Exception {
        // A missing body and call to action become INVISIBLE, keeping their space; the missing
        // icon becomes GONE.
        MaxNativeAdView adView = render(new MaxNativeAd("Title", null, null, null, 1.5f),
                JCMaxNativeView.FACTORY_ID_MEDIUM);
        assertEquals(View.INVISIBLE, adView.getBodyTextView().getVisibility());
        assertEquals(View.INVISIBLE, adView.getCallToActionButton().getVisibility());
        assertEquals(View.GONE, adView.getIconImageView().getVisibility());
    }
}
