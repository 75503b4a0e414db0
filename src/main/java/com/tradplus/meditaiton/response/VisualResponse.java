/*
 * Holds the list of ad units parsed from the Visual service, where each AdUnit pairs a unit id
 * with its ConfigResponse. The whole object is serialized into an extra, so ConfigResponse must be
 * Serializable too or writing the extra fails.
 */
package com.tradplus.meditaiton.response;

import com.tradplus.ads.base.network.response.ConfigResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Visual config: the app's ad units, each with its id and its config. Read from the service's
 * JSON by field name, and passed between screens as a Serializable extra.
 */
public class VisualResponse implements Serializable {
    private ArrayList<AdUnit> adunit_list;

    public ArrayList<AdUnit> getAdunit_list() {
        return adunit_list;
    }

    public static class AdUnit implements Serializable {
        private String aduuid;
        private ConfigResponse adconf;

        public String getAduuid() {
            return aduuid;
        }

        public ConfigResponse getAdconf() {
            return adconf;
        }
    }
}
