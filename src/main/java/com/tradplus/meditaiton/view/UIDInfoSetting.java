/*
 * Shows the ad units of a VisualResponse, received as an intent extra, in a vertical RecyclerView
 * with dividers, and opens UIDInfoActivity for the tapped unit. onCreate first sets the layout
 * manager. Then initData fills mData and the test-network flag, and initView builds the adapter
 * over that list. On a tap, the unit's type is derived from its ad config and passed along with
 * its id, the flag and the unit serialized to JSON.
 */
package com.tradplus.meditaiton.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.meditaiton.UIDInfoActivity;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.LinearViewAdapter;

import java.util.ArrayList;

public class UIDInfoSetting extends Activity  {

    private static final String TAG = "UIDInfoSetting";
    private VisualResponse visualResponse;
    private RecyclerView mRecyclerView;
    /**
     * Copy of the response's ad unit list, indexed by the adapter position passed to the click
     * callback.
     */
    private ArrayList<VisualResponse.AdUnit> mData;
    private boolean isTestNetwork;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uidinfo_setting);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("广告位信息");
        mRecyclerView = findViewById(R.id.recyview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
        initView();
    }

    private void initData() {
        // Precondition: the launching intent carries a VisualResponse with a non-null ad unit list
        // under this key.
        visualResponse = (VisualResponse) getIntent().getSerializableExtra("ad_visual_response");
        mData = new ArrayList<>();
        for (int i = 0; i < visualResponse.getAdunit_list().size(); i++) {
            mData.add(visualResponse.getAdunit_list().get(i));
        }
        // Defaults to false when the extra is absent, and is forwarded unchanged to every opened
        // detail screen.
        isTestNetwork = getIntent().getBooleanExtra("ad_testnetwork", false);
    }

    private void initView() {

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(new LinearViewAdapter(this, mData, new LinearViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.i(TAG, "onClick: position : " + position);
                bindButton(mData.get(position), UIDInfoActivity.class);
            }
        }));

    }

    /**
     * Derives a type label from the unit's config, returning an empty string when the unit has no
     * config.
     */
    private String getAdType(VisualResponse.AdUnit adUnit) {
        ConfigResponse adconf = adUnit.getAdconf();
        if (adconf == null) {
            return "";
        } else {

            String adType = "";
            int secType = adconf.getSecType();
            // A secType of 1 or less keeps the config's own type, except that interstitial-video
            // is reported as rewarded-video.
            if (secType <= 1) {
                if (TextUtils.equals("interstitial-video", adconf.getAdType())) {
                    adType = "rewarded-video";
                } else {
                    adType = adconf.getAdType();
                }
            } else {
                // secType 2, 3 and 4 map to native subtypes, e.g. 3 gives native-draw. Any other
                // value above 1 matches no case and returns the empty string.
                switch (secType) {
                    case 2:
                        adType = "native-banner";
                        break;
                    case 3:
                        adType = "native-draw";
                        break;
                    case 4:
                        adType = "native-splash";
                        break;
                }
            }
            return adType;
        }
    }

    private void bindButton(VisualResponse.AdUnit adUnit, Class clz) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("ad_testnetwork", isTestNetwork);
        intent.putExtra("ad_Type", getAdType(adUnit));
        intent.putExtra("adUnitId", adUnit.getAduuid());
        // The whole unit is sent as a JSON string alongside the separate type and id extras.
        intent.putExtra("adUnit", JSON.toJSONString(adUnit));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
