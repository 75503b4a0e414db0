/*
 * Checks that CountryManager.getCountryList builds one JSON entry for each pair in the
 * country_code string array and orders the entries by country name. The array is read from the
 * app's resources, so the expected count follows whatever it holds. Each entry is then parsed,
 * Germany is checked as a known sample, and each name is compared with the one before it using the
 * default locale's Collator.
 */
package com.zenrimex.jcmanager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrimex.jcmanager.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.Collator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryManagerTest {

    @Test
    public void listsEachPairOfCountryCodeSortedByName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] pairs = context.getResources().getStringArray(R.array.country_code);

        List<String> list = CountryManager.getCountryList(context);

        // The array holds two strings per country, so 10 strings must give 5 entries.
        assertEquals(pairs.length / 2, list.size());
        boolean foundGermany = false;
        String previous = null;
        for (String entry : list) {
            JSONObject country = new JSONObject(entry);
            // Germany is found by its ISO code, because its place in the list depends on the
            // sorting.
            if (country.getString("countryIso").equals("DE")) {
                assertEquals("Germany", country.getString("countryName"));
                assertEquals("49", country.getString("countryCode"));
                foundGermany = true;
            }
            String name = country.getString("countryName");
            if (previous != null) {
                // A Collator is used, not String.compareTo, so the order follows the locale's
                // rules; equal neighbouring names are allowed.
                assertTrue(previous + " before " + name, Collator.getInstance().compare(previous, name) <= 0);
            }
            previous = name;
        }
        assertTrue(foundGermany);
    }
}
