/*
 * A settings panel that inflates its layout into itself and fills labels with device and SDK
 * facts: the package name, the TradPlus SDK version, whether the SDK is initialized, the app id
 * passed in, the advertising id, and the Build product, manufacturer and OS release. It then
 * starts an HTTP request whose JSON reply fills the IP and country label when the reply arrives.
 * Every value is written through bindTextView, which needs the inflated layout, so inflation has
 * to happen before any binding.
 */
package com.tradplus.meditaiton.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.common.TPDataManager;
import com.tradplus.ads.base.network.BaseHttpRequest;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.meditaiton.network.HttpIPRequest;
import com.tradplus.meditaiton.tools.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSettingView extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * The constructor builds the whole panel at once; tpAppId is only displayed, never passed to
     * the SDK here.
     */
    public BaseSettingView(Context context, String tpAppId) {
        super(context);
        initView(context, tpAppId);
    }

    public void initView(Context context, String tpAppId) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, which is what lets bindTextView find the labels by id.
        LayoutInflater.from(context).inflate(R.layout.layout_base_setting, this);
        initTextView(tpAppId);
    }

    /**
     * 绑定文本信息
     * @param tpAppId
     */
    private void initTextView(String tpAppId) {
        TPDataManager tpDataManager=TPDataManager.getInstance();
        // 包名
        String packageName = tpDataManager.getAppPackageName();
        bindTextView(R.id.tv_package_name, packageName);

        //tradplus版本号
        String tradVersionCode = TradPlus.getTradPlusVersion();
        bindTextView(R.id.tv_tp_version, tradVersionCode);

        //tradplus初始化状态
        String initStatus = TradPlusSdk.getIsInit() + "";
        // String concatenation turns the boolean into the text "true" or "false".
        bindTextView(R.id.tv_tp_init, initStatus);

        //tradplus调用初始化方法传入的appId
        bindTextView(R.id.tv_tp_appid, tpAppId);

        //gaid
        String gaid = tpDataManager.getGaidValue();
        bindTextView(R.id.tv_gaid, gaid);

        //产品型号
        String product = Build.PRODUCT;
        bindTextView(R.id.tv_product, product);

        //手机厂商
        String manufacturer = Build.MANUFACTURER;
        bindTextView(R.id.tv_manufacturer, manufacturer);

        //手机os版本
        String os_version = Build.VERSION.RELEASE;
        bindTextView(R.id.tv_os_version, os_version);


        // Starts the request only after all local labels are filled. A cancel or an error leaves
        // the IP label as the layout defined it.
        new HttpIPRequest().request(new BaseHttpRequest.OnHttpLoaderListener() {
            @Override
            public void loadSuccess(Object response) {
                if(response!=null){
                    try {
                        // The reply must be a JSON string with both ip and country. getString
                        // throws if either field is missing; the exception is caught here, so the
                        // label is not updated at all.
                        JSONObject jsonObject = new JSONObject((String) response);
                        String ip = jsonObject.getString("ip");
                        String country = jsonObject.getString("country");
                        // IP and country share one label, on separate lines.
                        bindTextView(R.id.tv_ipv4, ip + "\n" + country);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void loadCanceled() {

            }

            @Override
            public void loadError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Looks the label up in this view's own subtree on every call, so the id must exist in the
     * inflated layout.
     */
    private void bindTextView(int id, CharSequence text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {

    }

}
