/*
 * Collects the ad networks an app declares, then checks the app's installed code for each
 * network's mediation adapter and SDK. Callers first register each network by display name through
 * checkChannelName, which appends a bean to the shared static intergrateBeanList.
 * integrationChecking must run after that, since it only tests beans already in the list. The scan
 * walks every class name in the app's dex file, marks adapter and SDK presence on matching beans,
 * reads versions through a reflectively created TPInitMediation, then calls the listener.
 * integrationList hands the filled list to the display, showTestTools opens ToolsActivity after a
 * version check, and checkMetaData tests the manifest for an AppLovin key.
 */
package com.tradplus.meditaiton.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.meditaiton.ToolsActivity;
import com.tradplus.meditaiton.task.TPTaskManager;

import dalvik.system.DexFile;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ImportSDKUtil {
    public static final String TAG = "ImportSDK ";
    private static ImportSDKUtil instance;
    private String channalName;
    private static boolean hasMetaData = true;
    /**
     * Shared by registration, the scan and the list screen.
     */
    public static List<IntegrateUtils.IntergrateBean> intergrateBeanList = new ArrayList<>();

    private static boolean hasMeta;

    /**
     * Creates the single instance on the first call and returns that same one afterwards;
     * showTestTools is the only instance method here, and every other method is static.
     */
    public static ImportSDKUtil getInstance() {
        if (instance == null) {
            instance = new ImportSDKUtil();
        }
        return instance;
    }

    /**
     * Rejects a null or empty appId by throwing NullPointerException, then rejects an SDK whose
     * version is too old, and only then passes appId to ToolsActivity as the "app_id" extra.
     */
    public void showTestTools(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("AppId cannot be null!必须传入APPID");
        }
        String sdkVersion = TradPlus.getTradPlusVersion();
        if (!TextUtils.isEmpty(sdkVersion)){
            long sdkVer = Long.parseLong(sdkVersion.replace(".",""));
            if (sdkVer < 9001 || sdkVer == 89101){
                throw new NullPointerException("Tools工具版本和SDK版本不兼容，需更新TPSDK到V9.0.0.1");
            }
        }
        Intent intent = new Intent(context, ToolsActivity.class);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    /**
     * Maps a network's display name, matched exactly and case-sensitively, to its
     * NetworkIntegratePackage and appends a new bean for it to intergrateBeanList. A name with no
     * case leaves the bean's package null, so nothing is added, and a null name throws
     * NullPointerException from the string switch. Registering the same name twice adds two beans,
     * and each matching class name then marks only the first bean still unmarked.
     */
    public static void checkChannelName(String channelName, Context context) {
        IntegrateUtils.IntergrateBean intergrateBean = new IntegrateUtils.IntergrateBean();
        switch (channelName) {
            case "Google Admob":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GOOGLE);
                break;
            case "IronSource":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_IRONSOURCE);
                break;
            case "AppLovin":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPLOVIN);
                break;
            case "Meta":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_FACEBOOK);
                break;
            case "UnityAds":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_UNITY);
                break;
            case "Mimo":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MIMO);
                break;
            case "Beizi":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BEIZI);
                break;
            case "Criteo":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CRITEO);
                break;
            case "Appic":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPIC);
                break;
            case "Bigo":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BIGO);
                break;
            case "zMaticoo":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ZMATICOO);
                break;
            case "Verve":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_VERVE);
                break;
            case "Kidzo":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KIDOZ);
                break;
            case "AdColony":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ADCOLONY);
                break;
            case "AppNext":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPNEXT);
                break;
            case "Vungle":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_VUNGLE);
                break;
            case "Tapjoy":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_TAPJOY);
                break;
            case "ChartBoost":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CHARTBOOST);
                break;
            case "Yandex":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_YANDEX);
                break;
            case "Smaato":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_SMAATO);
                break;
            case "Pangle":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_PANGLE);
                break;
            case "Sigmob":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_SIGMOB);
                break;
            case "Fyber":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_FYBER);
                break;
            case "Ogury":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_OGURY);
                break;
            case "MyTarget":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MYTARGET);
                break;
            case "TapTap":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_TAPTAP);
                break;
            case "AdFly":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ADFLY);
                break;
            case "Awesome":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_AWESOME);
                break;
            case "Helium":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_HELIUM);
                break;
            case "YouDao":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_YOUDAO);
                break;
            case "Toutiao":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CSJ);
                break;
            case "Tencent":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GDT);
                break;
            case "Klevin":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KLEVIN);
                break;
            case "Kuaishou":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KUAISHOU);
                break;
            case "Algorix":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ALGORIX);
                break;
            case "StartApp":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_STARTAPP);
                break;
            case "Mintegral":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MTG);
                break;
            case "Google AdManager":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GAM);
                break;
            case "Maio":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MAIO);
                break;
            case "Baidu":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BAIDU);
                break;
            case "Huawei":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_HUAWEI);
                break;
            case "InMobi":
                intergrateBean.setPackage(channelName, IntegrateUtils.NetworkIntegratePackage.PACKAGE_INMOBI);
                break;
        }
        if (intergrateBean.getNetworkIntegratePackage() != null){
            intergrateBeanList.add(intergrateBean);
        }
    }

    /**
     * Called once the scan finishes without an exception; it is not called when the scan fails.
     */
    public interface IntergrateListener{
        void onSuccess();
    }

    private static Context mContext;
    /**
     * Holds the entry enumeration of the most recent scan; each integrationChecking call replaces
     * it.
     */
    public static Enumeration<String> enumeration;
    /**
     * Hands the dex scan to TPTaskManager as a task, so the flags and versions in
     * intergrateBeanList are complete only once listener.onSuccess fires. Only beans registered
     * when the task reads the list are checked.
     */
    public static void integrationChecking(final Context context, final IntergrateListener listener) {
        mContext = context;
        Log.i(TAG, "start integration Checking: ");
        TPTaskManager.getInstance().run_proxy(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opens the dex data of the app's own installed code, whose entries are the
                    // fully qualified names of its classes.
                    DexFile dexFile = new DexFile(context.getPackageCodePath());
                    enumeration = dexFile.entries();

                    Log.i(TAG, "run: ");
                    // For each class name the beans are tried in list order, and the break after a
                    // match lets one class mark at most one bean. For PACKAGE_GOOGLE,
                    // com.tradplus.ads.google.GoogleInitManager equals pkg[0] and sets hasTP,
                    // while any class whose name contains com.google.android.gms.ads sets hasNW.
                    // PACKAGE_GAM shares that SDK part, so the first such class marks whichever of
                    // the two beans comes first and a later one marks the other.
                    while (enumeration.hasMoreElements()) {
                        String className = enumeration.nextElement();
                        for (int i = 0; i < intergrateBeanList.size(); i++) {
                            // value format: "<adapter init class>@<network sdk package>"
                            String []pkg = intergrateBeanList.get(i).getNetworkIntegratePackage().getValue().split("@");
                            // The else branch is also reached when the name equals an adapter
                            // class whose bean is already marked. contains matches the SDK part
                            // anywhere in the name, not only as a prefix.
                            if (className.equals(pkg[0]) && !intergrateBeanList.get(i).isHasTP()) {
                                intergrateBeanList.get(i).setHasTP(true);
                                Log.i(TAG, "setHasTP i : " + i + ",className :" + className);
                                try {
                                    // hasTP is already set, so it stays true even when the adapter
                                    // cannot be created or its getters throw. The empty catch
                                    // keeps one failing adapter from ending the whole scan.
                                    // Version fields are written only for non-null values, so a
                                    // null leaves any earlier value in place.
                                    TPInitMediation initMediation = create(className);
                                    if (initMediation != null) {
                                        String networkVersionName = initMediation.getNetworkVersionName();
                                        String adapterVersionCode = initMediation.getAdapterVersionCode();
                                        String networkVersionCode = initMediation.getNetworkVersionCode();
                                        String networkAdapter = initMediation.printAdapterVersion();

                                        Log.i(TAG, "========== networkVersionName:"+networkVersionName+", adapterVersionCode: "+adapterVersionCode+", networkVersionCode: "+networkVersionCode);
                                        if (adapterVersionCode != null){
                                            intergrateBeanList.get(i).setAdapterCode(adapterVersionCode);
                                        }

                                        if (networkVersionCode != null){
                                            intergrateBeanList.get(i).setNetworkCode(networkVersionCode);
                                        }

                                        if (networkAdapter != null){
                                            intergrateBeanList.get(i).setNetworkAdapter(networkAdapter);
                                        }
                                    }
                                }catch (Throwable throwable){

                                }
                                break;
                            }else if (className.contains(pkg[1]) && !intergrateBeanList.get(i).isHasNW()) {
                                intergrateBeanList.get(i).setHasNW(true);
                                Log.i(TAG, "setHasNW i : " + i + ",className :" + className);
                                break;
                            }
                        }
                    }
                    // On any Exception from here or above, the error is logged, the listener is
                    // not called, and the beans keep whatever marks were already set.
                    dexFile.close();
                    listener.onSuccess();
                }catch (Exception e){
                    Log.e(TAG, "e----" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Returns the shared list itself rather than a copy, or null when no network has been
     * registered, so callers must handle null.
     */
    public static List<IntegrateUtils.IntergrateBean> integrationList(){
        if (intergrateBeanList.size() > 0){
            return intergrateBeanList;
        }
        return null;
    }

    /**
     * Returns true only when the manifest meta-data holds a non-empty "applovin.sdk.key";
     * otherwise it logs the snippet to add and returns false.
     */
    protected static boolean checkMetaData(final  Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup or a manifest without meta-data counts as a missing key.
        String applovinSdkKey = appInfo == null || appInfo.metaData == null ? null : appInfo.metaData.getString("applovin.sdk.key");
        if (TextUtils.isEmpty(applovinSdkKey)) {
            Log.i(TAG,"Your 'AndroidManifest.xml' Missing \n" +
                    "<meta-data\n" +
                    "      android:name=\"applovin.sdk.key\"\n" +
                    "      android:value=\"YOUR SDK KEY\" />");
            return false;
        }

        return true;
    }



    /**
     * Returns null instead of throwing for any failure, after printing the stack trace;
     * synchronized lets only one thread create an adapter at a time.
     */
    private static synchronized TPInitMediation create(final String className) {
        try {
            return internalCreate(className);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Requires a class loadable by Class.forName that extends TPInitMediation and declares a
     * no-argument constructor; otherwise it throws ClassNotFoundException, ClassCastException or
     * NoSuchMethodException. setAccessible lets that constructor be private.
     */
    private static TPInitMediation internalCreate(String className) throws Exception {
        Class<? extends TPInitMediation> loadedClass = Class.forName(className).asSubclass(TPInitMediation.class);

        Constructor<? extends TPInitMediation> constructor = loadedClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
