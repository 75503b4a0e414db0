/*
 * Builds a country list sorted by localized name, each entry a JSON string with countryName,
 * countryIso and countryCode. getCountryList reads alternating ISO and code values from a resource
 * array, names each region in the system locale and caches array and list statically;
 * CountryComparator parses entries back to compare names with a Collator.
 */
package com.zenrimex.jcmanager.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.zenrimex.jcmanager.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryManager {

    private static List<String> sCountryList;
    private static String[] sCountryCodeArray;

    public static List<String> getCountryList(Context context) {
        // Later calls return this same cached list, even if the system locale has changed since it
        // was built.
        if (sCountryList != null) {
            return sCountryList;
        }

        if (sCountryCodeArray == null) {
            sCountryCodeArray = context.getResources().getStringArray(R.array.country_code);
        }

        Locale systemLocale = getSystemLocale();
        String lang = systemLocale.getLanguage();

        int arrayLen = sCountryCodeArray.length;
        // Each country uses two slots, so a 10-element array gives capacity 6.
        sCountryList = new ArrayList<>(arrayLen / 2 + 1);
        String countryIso;
        String countryCode;
        String countryName;
        for (int i = 0; i < arrayLen; i += 2) {
            try {
                countryIso = sCountryCodeArray[i];
                countryCode = sCountryCodeArray[i + 1];
                // Pairing the system language with the ISO region makes getDisplayCountry name the
                // region in the system locale, e.g. Germany for DE in English.
                countryName = new Locale(lang, countryIso)
                        .getDisplayCountry(systemLocale);
                JSONObject countryObj = new JSONObject();
                countryObj.put("countryName", countryName);
                countryObj.put("countryIso", countryIso);
                countryObj.put("countryCode", countryCode);
                sCountryList.add(countryObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // Stops at the first JSON failure; entries added before it are still sorted and
                // cached.
                break;
            }
        }

        Collections.sort(sCountryList, new CountryComparator());
        return sCountryList;
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocale() {
        Configuration config =  Resources.getSystem().getConfiguration();
        // From Android N the primary locale is the first of the locale list; earlier versions
        // expose it through the deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /**
     * Compare object implementation
     */
    private static class CountryComparator implements Comparator<String> {

        Collator mCollator;

        CountryComparator() {
            mCollator = Collator.getInstance();
        }

        @Override
        public int compare(String lhs, String rhs) {
            int result = 0;
            try {
                JSONObject countryObj1 = new JSONObject(lhs);
                JSONObject countryObj2 = new JSONObject(rhs);
                String name1 = countryObj1.optString("countryName");
                String name2 = countryObj2.optString("countryName");
                result = mCollator.compare(name1, name2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
