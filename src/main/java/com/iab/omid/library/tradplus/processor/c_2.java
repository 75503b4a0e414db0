/*
 * Builds the top level of a view-tree walk. It gathers the distinct root views of the views held
 * by current ad sessions, sorts them by h.c, and hands each one to the callback with the wrapped
 * delegate as the processor for the next level. Its own JSON entry comes from utils.c_2 with four
 * zero arguments, plus e_2.a().
 */
package com.iab.omid.library.tradplus.processor;

import android.view.View;

import com.iab.omid.library.tradplus.utils.e_2;
import com.iab.omid.library.tradplus.utils.h;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c_2 implements a_2 {

    /**
     * Processor passed to the callback with every root view; this class does not call it itself.
     */
    private final a_2 a;


    public c_2(a_2 delegate) {
        this.a = delegate;
    }


    ArrayList<View> a() {

        ArrayList<View> rootViews = new ArrayList<>();
        com.iab.omid.library.tradplus.internal.c_2 adSessionManager = com.iab.omid.library.tradplus.internal.c_2.c();
        if (adSessionManager == null) {
            return rootViews;
        }
        Collection<com.iab.omid.library.tradplus.adsession.a_2> adSessions = adSessionManager.a();
        // Capacity is twice the session count plus three; for example, 4 sessions give 11.
        int expectedHashSize = (adSessions.size() * 2) + 3;
        // Keyed by identity, so a root view shared by several ad views is added once, compared
        // with == rather than equals.
        IdentityHashMap<View, View> winDecors = new IdentityHashMap<>(expectedHashSize);
        View rootView = null;
        View adView;
        for (com.iab.omid.library.tradplus.adsession.a_2 adSession : adSessions) {
            adView = adSession.c();
            // Sessions with no view, or whose view fails h.e, add nothing.
            if (adView == null || !h.e(adView)) {
                continue;
            }
            rootView = adView.getRootView();
            if (rootView == null) {
                continue;
            }

            if (!winDecors.containsKey(rootView)) {
                winDecors.put(rootView, rootView);

                float rootViewZ = h.c(rootView);
                // Insertion sort on h.c: index walks back past entries with a strictly larger
                // value, so the list stays ascending and a root with an equal value goes after the
                // existing one. For example, values [1, 3] and a new 2 give index 1 and the list
                // [1, 2, 3].
                int index = rootViews.size();
                // 遍历寻找插入目标位置
                while (index > 0 && h.c(rootViews.get(index - 1)) > rootViewZ) {
                    index = index - 1;
                }
                rootViews.add(index, rootView);
            }
        }
        return rootViews;
    }


    @Override
    public JSONObject a(View rootView) {
        JSONObject rootInfo = com.iab.omid.library.tradplus.utils.c_2.a(0, 0, 0, 0);
        com.iab.omid.library.tradplus.utils.c_2.a(rootInfo, e_2.a());
        return rootInfo;
    }


    @Override
    public void a(View ignore, JSONObject info, a_2.a_3 callback, boolean canProcess, boolean hasParent) {
        // Roots are recomputed from the current sessions on each call rather than cached.
        ArrayList<View> rootViews = a();
        for (View rootView : rootViews) {
            callback.a(rootView, a, info, hasParent);
        }
    }

}
