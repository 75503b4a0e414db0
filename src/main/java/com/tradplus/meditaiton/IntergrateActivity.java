/*
 * Shows the integration details of one ad network passed in by intent and, when the test row is
 * tapped, fetches that network's visual configuration and opens the UID settings screen with it.
 * onCreate reads the IntergrateBean and the test-network flag from the intent. initView fills the
 * toolbar and labels and derives the network id. requestConfigData sends that id, parses the JSON
 * reply into a VisualResponse and forwards it together with the flag.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tradplus.ads.base.network.BaseHttpRequest;
import com.tradplus.ads.base.network.TPRequestManager;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.meditaiton.network.HttpVisualRequest;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.DialogUtils;
import com.tradplus.meditaiton.utils.IntegrateUtils;
import com.tradplus.meditaiton.view.UIDInfoSetting;

public class IntergrateActivity extends Activity {
    private Dialog loadingView;
    private IntegrateUtils.IntergrateBean mIntergrateBean;
    private String networkId;
    /**
     * Read from the ad_testnetwork extra, defaulting to false, and passed unchanged to
     * UIDInfoSetting.
     */
    private boolean isTestNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergrate);
        mIntergrateBean = (IntegrateUtils.IntergrateBean) getIntent().getSerializableExtra("IntergrateBean");
        isTestNetwork = getIntent().getBooleanExtra("ad_testnetwork", false);
        initView();
    }

    private void initView() {
        // Without a bean the screen stays as inflated and the test row gets no click listener.
        if (mIntergrateBean == null) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mIntergrateBean.getNwName());
        String adapterCode = mIntergrateBean.getAdapterCode();
        // An empty adapter code shows a long toast and stops before the labels or the test row are
        // set up, so no request can be made.
        if (TextUtils.isEmpty(adapterCode)) {
            Toast.makeText(this, "未集成对应Adapter", Toast.LENGTH_LONG).show();
            return;
        }
        // The network id is the text before the first dot; for example, adapter code 19.5.0 gives
        // 19. The code must contain at least one dot.
        networkId = mIntergrateBean.getAdapterCode().substring(0, adapterCode.indexOf("."));
        TextView tv_id = findViewById(R.id.tv_id);
        tv_id.setText(networkId);
        TextView tv_adapterv = findViewById(R.id.tv_adapterv);
        tv_adapterv.setText(adapterCode);
        TextView tv_adaptersdkv = findViewById(R.id.tv_adaptersdkv);
        tv_adaptersdkv.setText(mIntergrateBean.getNetworkAdapter());
        TextView tv_currentsdkv = findViewById(R.id.tv_currentsdkv);
        tv_currentsdkv.setText(mIntergrateBean.getNetworkCode());
        findViewById(R.id.layout_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfigData();
            }
        });
    }

    /**
     * 请求拉Visual的配置文件
     */
    private void requestConfigData() {
        loadingView = DialogUtils.showDialog(this);
        TPRequestManager.getInstance()
                .requestVisual(this, HttpVisualRequest.getVisaulURL(),
                        networkId, new BaseHttpRequest.OnHttpLoaderListener() {
                            @Override
                            public void loadSuccess(Object result) {
                                // The result is cast to String and parsed before the dialog is
                                // dismissed. The next screen starts with whatever VisualResponse
                                // the parse produced.
                                VisualResponse visualResponse = JSON.parseObject((String) result, VisualResponse.class);
                                Log.i("VisualRequest", "loadSuccess: " + result);
                                startUIDInfoSetting(visualResponse);
                                loadingView.dismiss();
                            }

                            @Override
                            public void loadError(int errorCode, String errorMsg) {
                                // Error and cancel only close the loading dialog and log. No
                                // screen opens and nothing is shown to the user.
                                loadingView.dismiss();
                                Log.i("VisualRequest", "loadError: ");
                            }

                            @Override
                            public void loadCanceled() {
                                loadingView.dismiss();
                                Log.i("VisualRequest", "loadCanceled: ");
                            }
                        });
    }

    private void startUIDInfoSetting(VisualResponse visualResponse) {
        Intent intent = new Intent(this, UIDInfoSetting.class);
        intent.putExtra("ad_visual_response", visualResponse);
        intent.putExtra("ad_testnetwork", isTestNetwork);
        startActivity(intent);
    }
}
