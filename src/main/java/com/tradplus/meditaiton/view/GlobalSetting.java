/*
 * Shows privacy settings. The screen displays fixed guidance text, loads the stored CCPA and COPPA
 * choices from the TradPlus SDK into two checkboxes, and lets the user open the SDK's GDPR dialog.
 * Tapping a row makes its checkbox visible and starts sending check changes to setCCPA or
 * setCOPPA. Those methods store the choice in the SDK and update the checkbox text. euTraffic is
 * read once in onCreate and only decides which note appears after the GDPR dialog answers.
 */
package com.tradplus.meditaiton.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.meditaiton.tools.R;

public class GlobalSetting extends Activity implements View.OnClickListener {
    /**
     * Read from the SDK once, when the screen opens.
     */
    private boolean euTraffic;
    /**
     * The stored SDK flags are ints; only the value 1 is treated as checked.
     */
    private int coppaAgeRestrictedUser;
    private int mCcpaDoNotSell;
    private CheckBox mCheckBoxCCPA;
    private CheckBox mCheckBoxCOPPA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_setting);
        // Fixed Chinese guidance saying these settings depend on the release region and belong
        // before SDK init.
        bindTextView(R.id.tv_global_info, "海外隐私规范是否要设置跟发布的 国家地区有关\n" +
                "均要在初始化SDK前设置\n" +
                "以GDPR为例，应用在欧盟地区发布，开发者需要设置GDPR，弹窗让客户选择\n" +
                "具体API使用请参考《海外隐私规范》和Demo");

        euTraffic = TradPlusSdk.isEUTraffic(this);
        mCcpaDoNotSell = TradPlusSdk.isCCPADoNotSell(this);
        mCheckBoxCCPA = (CheckBox) findViewById(R.id.cb_ccpa);
        // No check listener is attached yet (that happens in onClick), so setChecked fires no
        // callback here. setCCPA is called directly to write the stored value back to the SDK and
        // set the matching text.
        mCheckBoxCCPA.setChecked(mCcpaDoNotSell == 1);
        setCCPA(mCcpaDoNotSell == 1);

        coppaAgeRestrictedUser = TradPlusSdk.isCOPPAAgeRestrictedUser(this);
        mCheckBoxCOPPA = (CheckBox) findViewById(R.id.cb_copa);
        mCheckBoxCOPPA.setChecked(coppaAgeRestrictedUser == 1);
        // Same order as for CCPA: set the box state, then call setCOPPA so the text matches.
        setCOPPA(coppaAgeRestrictedUser == 1);

        // 设置点击事件
        LinearLayout gdprRl = (LinearLayout) findViewById(R.id.tv_set_gdpr);
        gdprRl.setOnClickListener(this);
        LinearLayout ccpaRl = (LinearLayout) findViewById(R.id.tv_set_ccpa);
        ccpaRl.setOnClickListener(this);
        LinearLayout copaRl = (LinearLayout) findViewById(R.id.tv_set_coppa);
        copaRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_set_gdpr) {
            // The value passed to the callback is not used. The note shown depends only on
            // euTraffic, read in onCreate.
            TradPlusSdk.showUploadDataNotifyDialog(this, new TradPlusSdk.TPGDPRAuthListener() {
                @Override
                public void onAuthResult(int gdprDataCollection) {

                    if(euTraffic){
                        bindTextView(R.id.tv_gdpr, "欧盟地区需在初始化前设置GDPR弹窗。弹窗仅作为展示示列。");
                    }else{
                        bindTextView(R.id.tv_gdpr, "非欧盟地区无需设置。弹窗仅作为展示示列。");
                    }

                }
            }, null);
            // The note label becomes visible right away, before the dialog answers; its text is
            // filled in by the callback.
            TextView gdprTextView = (TextView) findViewById(R.id.tv_gdpr);
            gdprTextView.setVisibility(View.VISIBLE);

        }else if(id == R.id.tv_set_ccpa){
            mCheckBoxCCPA.setVisibility(View.VISIBLE);
            // Every tap on the row sets a new listener that replaces the old one, so each check
            // change is still forwarded only once.
            mCheckBoxCCPA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setCCPA(isChecked);
                }
            });
        }else if(id == R.id.tv_set_coppa){
            mCheckBoxCOPPA.setVisibility(View.VISIBLE);
            mCheckBoxCOPPA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setCOPPA(isChecked);
                }
            });
        }

    }

    /**
     * Sends the checkbox state to the SDK as the CCPA do-not-sell flag and sets a label saying
     * whether reporting was allowed. The label also notes that the app itself must decide whether
     * the user is in California before SDK init.
     */
    private void setCCPA(boolean isChecked){
        TradPlusSdk.setCCPADoNotSell(this, isChecked);
        if(isChecked){
            mCheckBoxCCPA.setText("ccpa已授权上报。是否是美国加州地区，需要开发者在初始化SDK前进行判断。");
        }else{
            mCheckBoxCCPA.setText("ccpa选择不上报。是否是美国加州地区，需要开发者在初始化SDK前进行判断。");
        }
    }
    /**
     * Sends the checkbox state to the SDK as the COPPA age-restricted flag. Checked is labelled as
     * a child user with a child-directed app; unchecked as an adult.
     */
    private void setCOPPA(boolean isChecked){
        TradPlusSdk.setCOPPAIsAgeRestrictedUser(this, isChecked);
        if(isChecked){
            mCheckBoxCOPPA.setText("是儿童，应用面向儿童。");
        }else{
            mCheckBoxCOPPA.setText("是成年人，应用面向成人。");
        }
    }

    private void bindTextView(int id, CharSequence text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
