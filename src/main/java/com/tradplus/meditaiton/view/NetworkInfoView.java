/*
 * Renders one row for an integration bean: it inflates a layout into itself, shows the network
 * name, and then, depending on whether both the SDK and the adapter are present, shows either
 * their version codes or a found/missing pair with the missing part in red. The same branch
 * chooses the click behaviour. A complete integration registers the view itself as listener, which
 * opens IntergrateActivity only when the tools data manager reports test mode. A partial one
 * installs a listener that only shows a toast.
 */
package com.tradplus.meditaiton.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tradplus.meditaiton.IntergrateActivity;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.IntegrateUtils.IntergrateBean;
import com.tradplus.meditaiton.utils.ToolsDataManager;

public class NetworkInfoView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Kept so the click handler can pass this same bean on as an extra.
     */
    private IntergrateBean mIntergrate;

    public NetworkInfoView(Context context, IntergrateBean intergrateBean) {

        super(context);
        init(context,intergrateBean);

    }

    public void init(Context context , IntergrateBean intergrateBean) {
        this.context = context;
        this.mIntergrate = intergrateBean;
        // Inflating with this as the parent makes the children findable by findViewById in the
        // bind helpers, so this step must run before initView.
        LayoutInflater.from(context).inflate(R.layout.layout_network, this);
        initView(intergrateBean);

    }


    private void initView(IntergrateBean intergrateBean) {

        String nwName = intergrateBean.getNwName();
        boolean hasNW = intergrateBean.isHasNW();
        boolean hasTP = intergrateBean.isHasTP();
        String adapterCode = intergrateBean.getAdapterCode();
        String networkCode = intergrateBean.getNetworkCode();

        Log.i("ImportSDK", "~~~~~~~~~~nwName: " + nwName + ", hasNW :" + hasNW + " , hasTP :" + hasTP
                + ", adapterCode : " + adapterCode + " , networkCode :" + networkCode);

        bindTextView(R.id.network, nwName);

        // Version codes are shown only when both flags hold; e.g. hasNW true with hasTP false
        // falls to the first inner case, showing "SDK Found" and a red "Missing Adapter".
        if (hasTP && hasNW) {
            bindTextView(R.id.tv_network_version, networkCode);
            bindTextView(R.id.tv_adapter_version, adapterCode);
            setOnClickListener(this);
        } else {

            // When both flags are false, neither case matches, so only the name is bound and no
            // click listener is set.
            if (hasNW && hasTP == false) {
                bindTextView(R.id.tv_sdk, "SDK Found");
                bindTextMissingView(R.id.tv_adapter, "Missing Adapter");
                setClickListener();
            } else if (hasNW == false && hasTP) {
                bindTextView(R.id.tv_adapter, "Adapter Found");
                bindTextMissingView(R.id.tv_sdk, "Missing SDK");
                setClickListener();
            }
        }
    }

    private void setClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "请根据SDK下载平台正确集成", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The flag is read at click time, so changing test mode later affects rows that already
        // exist.
        boolean checkTestMode = ToolsDataManager.getInstance().isCheckTestMode();
        if (checkTestMode) {
            Intent intent = new Intent(context, IntergrateActivity.class);
            intent.putExtra("IntergrateBean", mIntergrate);
            // UIDInfoSetting reads this same extra key as a boolean.
            intent.putExtra("ad_testnetwork", true);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请开启测试模式", Toast.LENGTH_SHORT).show();
        }
    }


    private void bindTextView(int resId, CharSequence charSequence) {
        ((TextView) findViewById(resId)).setText(charSequence);
    }

    /**
     * Both casts assume the id names a TextView in the inflated layout; findViewById is called
     * twice, once for the text and once for the red colour.
     */
    private void bindTextMissingView(int resId, CharSequence charSequence) {
        ((TextView) findViewById(resId)).setText(charSequence);
        ((TextView) findViewById(resId)).setTextColor(Color.RED);

    }

}
