/*
 * Entry screen of a debugging tool for the ad SDK. It adds base and user setting views, lists the
 * integrated ad networks, and lets the user switch test mode and open the UID settings screen.
 * onCreate turns on tools mode and disables automatic ad loading globally, and onDestroy turns
 * both off again. It checks a fixed list of network names and waits for ImportSDKUtil's
 * integration check to report success before listing the networks. Meanwhile it fetches the visual
 * configuration that the UID button passes on.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.network.BaseHttpRequest;
import com.tradplus.ads.base.network.TPRequestManager;
import com.tradplus.ads.base.network.TPSettingManager;
import com.tradplus.ads.base.util.TestDeviceUtil;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.meditaiton.network.HttpVisualRequest;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.DialogUtils;
import com.tradplus.meditaiton.utils.ImportSDKUtil;
import com.tradplus.meditaiton.utils.IntegrateUtils;
import com.tradplus.meditaiton.utils.ToolsDataManager;
import com.tradplus.meditaiton.view.BaseSettingView;
import com.tradplus.meditaiton.view.NetworkInfoView;
import com.tradplus.meditaiton.view.UIDInfoSetting;
import com.tradplus.meditaiton.view.UserSettingView;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends Activity {
    private ProgressDialog loadingView;
    /**
     * Null until the config request succeeds. Tapping the UID button before that, or after a
     * failed request, starts UIDInfoSetting with a null response.
     */
    private VisualResponse visualResponse;
    private ArrayList<String> intergrateNetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        bindLayout();
        // Both global switches set here are reset in onDestroy, before super.onDestroy runs.
        TestDeviceUtil.getInstance().setTools(true);
        TPSettingManager.getInstance().setGlobalCloseAutoload(true);
        addNetWorkName();
        // The success callback is not assumed to arrive on the main thread, so building the
        // network list is posted to the UI thread.
        ImportSDKUtil.integrationChecking(this, new ImportSDKUtil.IntergrateListener() {
            @Override
            public void onSuccess() {
                Log.i("ToolsActivity", "onSuccess: ");
                ToolsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BindIntergrateLayout();
                    }
                });
            }
        });
        // Started last, after the view setup, with an empty network id, unlike the per-network
        // request in IntergrateActivity.
        requestConfigData();
    }

    /**
     * 请求拉Visual的配置文件
     */
    private void requestConfigData() {
        loadingView = DialogUtils.showDialog(this);
        TPRequestManager.getInstance()
                .requestVisual(this, HttpVisualRequest.getVisaulURL(),
                        "", new BaseHttpRequest.OnHttpLoaderListener() {
                            @Override
                            public void loadSuccess(Object result) {
                                // The parsed response is only stored here; it is read when the UID
                                // button is tapped.
                                visualResponse = JSON.parseObject((String) result, VisualResponse.class);
                                Log.i("VisualRequest", "loadSuccess: " + result);
                                loadingView.dismiss();
                            }

                            @Override
                            public void loadError(int errorCode, String errorMsg) {
                                // Failure or cancellation only closes the dialog and logs, leaving
                                // visualResponse as it was.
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

    private void CheckAvailable() {
        // Each check shows its own long toast, so both can appear, and neither stops the caller.
        if (TextUtils.isEmpty(TradPlus.getTradPlusName())) {
            Toast.makeText(this, "未集成TradPlus SDK, 无法使用Tools", Toast.LENGTH_LONG).show();
        }
        if (!TradPlusSdk.getIsInit()) {
            Toast.makeText(this, "TradPlus SDK 未初始化成功, 无法使用Tools", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike IntergrateActivity, no test-network flag is added, so UIDInfoSetting receives only
     * the response.
     */
    private void startUIDInfoSetting(VisualResponse visualResponse) {
        Intent intent = new Intent(this, UIDInfoSetting.class);
        intent.putExtra("ad_visual_response", visualResponse);
        startActivity(intent);
    }


    private void bindLayout() {
        // getStringExtra returns null when the extra is missing, and that null goes to
        // BaseSettingView as is.
        String appId = getIntent().getStringExtra("app_id");
        bindLayoutView(R.id.layout_base_setting, new BaseSettingView(this,appId));
        bindLayoutView(R.id.layout_user_setting, new UserSettingView(this));
        bindButton(R.id.ll_adUnitId_info, UIDInfoSetting.class);
        bindCheckBox(R.id.is_testmode);
    }

    private void BindIntergrateLayout() {
        // Each call appends one NetworkInfoView per listed network to layout_network. Nothing is
        // removed first, so a second success callback would list them twice.
        List<IntegrateUtils.IntergrateBean> mList = ImportSDKUtil.integrationList();
        for (int i = 0; i < mList.size(); i++) {
            IntegrateUtils.IntergrateBean intergrateBean = mList.get(i);
            String networkName = intergrateBean.getNwName();
            // isHasTP only matters for the two networks filtered below; every other network is
            // listed whatever it returns.
            boolean isCode = intergrateBean.isHasTP();
            //如果是要跳过展示在列表中的AdFly 和Appic,则在这里过滤。
            if (("AdFly".equals(networkName) && !isCode) || ("Appic".equals(networkName) && !isCode)) {
                continue;
            }
            bindLayoutView(R.id.layout_network, new NetworkInfoView(this, intergrateBean));
        }
    }

    private void bindLayoutView(int layoutId, View view) {
        LinearLayout linearLayout = findViewById(layoutId);
        linearLayout.addView(view);
    }

    /**
     * Opens UIDInfoSetting through startUIDInfoSetting with the visualResponse held at click time.
     */
    private void bindButton(int id, final Class clz) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUIDInfoSetting(visualResponse);
            }
        });
    }

    private void bindCheckBox(int id) {//选定测试模式后传入测试设备ID
        CheckBox box = findViewById(id);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is written to both ToolsDataManager and TestDeviceUtil. The box's
                // starting state is never read, so nothing is stored until the user toggles it.
                ToolsDataManager.getInstance().setCheckTestMode(isChecked);
                TestDeviceUtil.getInstance().setTestDevice(isChecked);
            }
        });
    }

    private void bindTextView(int id, CharSequence content) {
        TextView textView = findViewById(id);
        textView.setText(content);
    }


    /**
     * Only names in this list are passed to checkChannelName, in the order they are added.
     */
    private void addNetWorkName() {
        intergrateNetName = new ArrayList<>();
        intergrateNetName.add("AdColony");
        intergrateNetName.add("AdFly");
        intergrateNetName.add("Algorix");
        intergrateNetName.add("Appic");
        intergrateNetName.add("AppLovin");
        intergrateNetName.add("Awesome");
        intergrateNetName.add("AppNext");
        intergrateNetName.add("Beizi");
        intergrateNetName.add("Bigo");
        intergrateNetName.add("Baidu");
        intergrateNetName.add("ChartBoost");
        intergrateNetName.add("Criteo");
        intergrateNetName.add("Meta");
        intergrateNetName.add("UnityAds");
        intergrateNetName.add("Fyber");
        intergrateNetName.add("Google Admob");
        intergrateNetName.add("Google AdManager");
        intergrateNetName.add("Helium");
        intergrateNetName.add("Huawei");
        intergrateNetName.add("InMobi");
        intergrateNetName.add("IronSource");
        intergrateNetName.add("Kidzo");
        intergrateNetName.add("Klevin");
        intergrateNetName.add("Kuaishou");
        intergrateNetName.add("Maio");
        intergrateNetName.add("Mimo");
        intergrateNetName.add("Mintegral");
        intergrateNetName.add("MyTarget");
        intergrateNetName.add("Ogury");
        intergrateNetName.add("Sigmob");
        intergrateNetName.add("Smaato");
        intergrateNetName.add("StartApp");
        intergrateNetName.add("TapTap");
        intergrateNetName.add("Tapjoy");
        intergrateNetName.add("Toutiao");
        intergrateNetName.add("Pangle");
        intergrateNetName.add("Tencent");
        intergrateNetName.add("Verve");
        intergrateNetName.add("Vungle");
        intergrateNetName.add("Yandex");
        intergrateNetName.add("YouDao");
        intergrateNetName.add("zMaticoo");

        // The list is a static field on ImportSDKUtil. Clearing it drops entries from an earlier
        // run before each name is checked again, and this happens before integrationChecking is
        // started in onCreate.
        ImportSDKUtil.intergrateBeanList.clear();
        for (int i = 0; i < intergrateNetName.size(); i++) {
            ImportSDKUtil.checkChannelName(intergrateNetName.get(i), this);
        }

    }

    @Override
    protected void onDestroy() {
        // Restores the defaults changed in onCreate so tools mode and the autoload switch do not
        // outlive this screen.
        TestDeviceUtil.getInstance().setTools(false);
        TPSettingManager.getInstance().setGlobalCloseAutoload(false);
        super.onDestroy();
    }
}
