/*
 * Defines the per-network record that the integration check fills in, and the fixed table tying
 * each supported network to the class names that prove it is present. Each NetworkIntegratePackage
 * value packs two strings around an '@': the fully qualified mediation adapter init class, and an
 * SDK package or class name. ImportSDKUtil splits them and compares dex class names against each
 * part. IntergrateBean carries the chosen constant, the display name, two presence flags and the
 * version strings found for one network.
 */
package com.tradplus.meditaiton.utils;

import java.io.Serializable;

public class IntegrateUtils {

    /**
     * Prefix for most adapter classes; MYTARGET, CRITEO, APPNEXT and STARTAPP spell out a
     * different com.tradplus prefix instead.
     */
    private static final String tp_package = "com.tradplus.ads";

    /**
     * One row of the integration list. hasTP and hasNW start false and are set by the scan, and
     * the version strings stay null until the scan reads them from the adapter. Serializable lets
     * a bean go through Java serialization, and its enum field is written by name.
     */
    public static class IntergrateBean implements Serializable {
        private boolean hasTP;
        private boolean hasNW;
        /**
         * Starts true, unlike the two presence flags, which start false.
         */
        private boolean hasMeta = true;
        private String nwName;
        private String adapterCode;
        private String networkCode;
        /**
         * Holds the text returned by the adapter's printAdapterVersion, kept apart from
         * adapterCode and networkCode.
         */
        private String networkAdapter;
        private NetworkIntegratePackage networkIntegratePackage;

        public String getNetworkAdapter() {
            return networkAdapter;
        }

        public void setNetworkAdapter(String networkAdapter) {
            this.networkAdapter = networkAdapter;
        }

        public String getNetworkCode() {
            return networkCode;
        }

        public void setNetworkCode(String networkCode) {
            this.networkCode = networkCode;
        }

        public String getAdapterCode() {
            return adapterCode;
        }

        public void setAdapterCode(String adapterCode) {
            this.adapterCode = adapterCode;
        }

        public boolean isHasMeta() {
            return hasMeta;
        }

        public void setHasMeta(boolean hasMeta) {
            this.hasMeta = hasMeta;
        }

        /**
         * Sets the display name and the package together; checkChannelName registers the bean only
         * when the package ends up non-null.
         */
        public void setPackage(String nwName,NetworkIntegratePackage networkIntegratePackage){
            this.nwName = nwName;
            this.networkIntegratePackage = networkIntegratePackage;
        }

        public NetworkIntegratePackage getNetworkIntegratePackage() {
            return networkIntegratePackage;
        }

        public void setNetworkIntegratePackage(NetworkIntegratePackage networkIntegratePackage) {
            this.networkIntegratePackage = networkIntegratePackage;
        }

        public boolean isHasTP() {
            return hasTP;
        }

        public void setHasTP(boolean hasTP) {
            this.hasTP = hasTP;
        }

        public boolean isHasNW() {
            return hasNW;
        }

        public void setHasNW(boolean hasNW) {
            this.hasNW = hasNW;
        }

        public String getNwName() {
            return nwName;
        }

        public void setNwName(String nwName) {
            this.nwName = nwName;
        }
    }

    /**
     * Each value reads "<adapter init class>@<SDK package or class>" and holds exactly one '@', so
     * split("@") always yields two parts. For PACKAGE_KUAISHOU the parts are
     * com.tradplus.ads.kwad_ads.KuaishouInitManager and com.kwad.sdk.api.KsAdSDK. Because the
     * second part is tested with contains, a nested class such as com.kwad.sdk.api.KsAdSDK$1 also
     * counts as the SDK. PACKAGE_GAM and PACKAGE_GOOGLE share the SDK part
     * com.google.android.gms.ads.
     */
    public enum  NetworkIntegratePackage {
        PACKAGE_CSJ(tp_package + ".toutiao.ToutiaoInitManager@com.bytedance.sdk.openadsdk"),
        PACKAGE_PANGLE(tp_package + ".fpangolin.PangleInitManager@com.bytedance.overseas"),
        PACKAGE_KUAISHOU(tp_package + ".kwad_ads.KuaishouInitManager@com.kwad.sdk.api.KsAdSDK"),
        PACKAGE_INMOBI(tp_package + ".inmobix.InmobiInitManager@com.inmobi.sdk.InMobiSdk"),
        PACKAGE_UNITY(tp_package + ".unity.adapter.UnityAdsInitManager@com.unity3d.ads"),
        PACKAGE_SIGMOB(tp_package +".sigmob.SigmobInitManager@com.sigmob.windad"),
        PACKAGE_FYBER(tp_package + ".fyber.FyberInitManager@com.fyber.inneractive.sdk"),
        PACKAGE_VUNGLE(tp_package + ".vungle.VungleInitManager@com.vungle.warren"),
        PACKAGE_MYTARGET("com.tradplus.mytarget.MyTargetInitManager@com.my.target.ads"),
        PACKAGE_APPLOVIN(tp_package + ".applovin.carouselui.adapter.AppLovinInitManager@com.applovin.sdk"),
        PACKAGE_BEIZI(tp_package + ".beizi.BeiziInitManager@com.beizi.fusion"),
        PACKAGE_FACEBOOK(tp_package + ".facebook.FacebookInitManager@com.facebook.ads"),
        PACKAGE_YANDEX(tp_package + ".yandex.YandexInitManager@com.yandex.mobile.ads.common.MobileAds"),
        PACKAGE_SMAATO(tp_package + ".smaato.SmaatoInitManager@com.smaato.sdk"),
        PACKAGE_TAPJOY(tp_package + ".tapjoy.TapjoyInitManager@com.tapjoy"),
        PACKAGE_ADCOLONY(tp_package + ".adcolony.AdColonyInitManager@com.adcolony.sdk"),
        PACKAGE_MAIO(tp_package + ".maio.MaioInitManager@jp.maio.sdk.android.MaioAds"),
        PACKAGE_TAPTAP(tp_package + ".taptap.TapTapInitManager@com.tapsdk.tapad"),
        PACKAGE_GDT(tp_package + ".txadnet.TencentInitManager@com.qq.e.comm.managers"),
        PACKAGE_HUAWEI(tp_package + ".huawei.HuaweiInitManager@com.huawei.hms.ads.HwAds"),
        PACKAGE_ZMATICOO(tp_package + ".maticoo.MaticooInitManager@com.maticoo.sdk.core.MaticooAds"),
        PACKAGE_MTG(tp_package + ".mintegral.MintegralInitManager@com.mbridge.msdk.MBridgeSDK"),
        PACKAGE_GAM(tp_package + ".google.AdManagerInit@com.google.android.gms.ads"),
        PACKAGE_IRONSOURCE(tp_package + ".ironsource.IronSourceInitManager@com.ironsource.mediationsdk"),
        PACKAGE_GOOGLE(tp_package +".google.GoogleInitManager@com.google.android.gms.ads"),
        PACKAGE_CHARTBOOST(tp_package + ".chartboostx.CBInitManager@com.chartboost.sdk"),
        PACKAGE_CRITEO("com.tradplus.criteo.CriteoInitManager@com.criteo.publisher.Criteo"),
        PACKAGE_APPIC(tp_package + ".appic.AppicInitManager@com.ap.android.trunk.sdk.core.APSDK"),
        PACKAGE_APPNEXT("com.tradplus.appnext.AppNextInitManager@com.appnext"),
        PACKAGE_VERVE(tp_package + ".verve.VerveInitManager@net.pubnative.lite.sdk.HyBid"),
        PACKAGE_HELIUM(tp_package + ".helium.HeliumInitManager@com.chartboost.heliumsdk.HeliumSdk"),
        PACKAGE_BIGO(tp_package + ".bigo.BigoInitManager@sg.bigo.ads"),
        PACKAGE_YOUDAO(tp_package + ".youdao.YouDaoInitManager@com.youdao.sdk"),
        PACKAGE_OGURY(tp_package + ".ogury.OguryInitManager@com.ogury.sdk.Ogury"),
        PACKAGE_KIDOZ(tp_package + ".kidoz.KidozInitManager@com.kidoz.sdk.api.KidozSDK"),
        PACKAGE_AWESOME(tp_package + ".awesome.AwesomeInitManager@tv.superawesome.sdk"),
        PACKAGE_ADFLY(tp_package + ".adfly.AdFlyInitManager@com.adfly.sdk.core.AdFlySdk"),
        PACKAGE_KLEVIN(tp_package + ".klevin.KlevinInitManager@com.tencent.klevin.KlevinManager"),
        PACKAGE_ALGORIX(tp_package + ".algorix.AlgorixInitManager@com.alxad.api"),
        PACKAGE_STARTAPP("com.tradplus.startapp.StartAppInitManager@com.startapp.sdk.adsbase.StartAppSDK"),
        PACKAGE_BAIDU(tp_package + ".baidu.BaiduInitManager@com.baidu.mobads.sdk.api"),
        PACKAGE_MIMO(tp_package + ".mimo.MimoInitManager@com.miui.zeus.mimo.sdk");
        /**
         * Set once in the constructor and never changed afterwards.
         */
        private final String value;

        NetworkIntegratePackage(String value) {
            this.value = value;
        }

        /**
         * Returns the packed string unsplit; callers split it on '@' themselves.
         */
        public String getValue() {
            return value;
        }
    }

}
