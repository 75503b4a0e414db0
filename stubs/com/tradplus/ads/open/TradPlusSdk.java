// Stand-in for the ad SDK's entry class (an ad service, not rebuilt): nothing here initialises the
// SDK, and the privacy choices (GDPR, CCPA, COPPA) are kept in the app's preferences and read back.
package com.tradplus.ads.open;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

public class TradPlusSdk {
    private static final String PREFS = "tradplus_privacy";
    private static final String EU_COUNTRIES = "AT BE BG CY CZ DE DK EE ES FI FR GR HR HU IE IT LT LU LV MT NL PL PT RO SE SI SK";
    /**
     * onAuthResult's level when the user agrees to data collection, and when the user refuses.
     */
    public static final int GDPR_AGREED = 0;
    public static final int GDPR_REFUSED = 1;

    public static boolean getIsInit() {
        // Always false in this stub, whereas the TradPlus SDK reports whether its initialisation
        // has completed.
        return false;
    }

    /**
     * True when the device's region is a country of the European Union.
     */
    public static boolean isEUTraffic(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return Arrays.asList(EU_COUNTRIES.split(" ")).contains(country);
    }

    /**
     * 1 for do not sell, 0 for may sell, -1 until set.
     */
    public static int isCCPADoNotSell(Context context) {
        return prefs(context).getInt("ccpa", -1);
    }

    /**
     * 1 for an age-restricted user, 0 for not, -1 until set.
     */
    public static int isCOPPAAgeRestrictedUser(Context context) {
        return prefs(context).getInt("coppa", -1);
    }

    public static void setCCPADoNotSell(Context context, boolean doNotSell) {
        prefs(context).edit().putInt("ccpa", doNotSell ? 1 : 0).apply();
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean isAgeRestricted) {
        prefs(context).edit().putInt("coppa", isAgeRestricted ? 1 : 0).apply();
    }

    /**
     * Asks the user about data collection; the answer is kept and handed to the listener.
     */
    public static void showUploadDataNotifyDialog(final Context context, final TPGDPRAuthListener listener, String policyUrl) {
        new AlertDialog.Builder(context)
                .setMessage("May our ad partners collect and use your data for personalised ads?"
                        + (policyUrl == null ? "" : "\n" + policyUrl))
                .setPositiveButton("Agree", (dialog, which) -> answerGdpr(context, listener, GDPR_AGREED))
                .setNegativeButton("Refuse", (dialog, which) -> answerGdpr(context, listener, GDPR_REFUSED))
                .show();
    }

    private static void answerGdpr(Context context, TPGDPRAuthListener listener, int level) {
        prefs(context).edit().putInt("gdpr", level).apply();
        listener.onAuthResult(level);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public interface TPGDPRAuthListener {
        void onAuthResult(int level);
    }
}
