/*
 * Runs a test panel for one offer wall ad unit. It makes extra parts of the shared layout visible:
 * a readiness-check button and buttons for currency balance, spend, award and user id calls. The
 * constructor stores the unit id, inflates the layout, routes every button to onClick, and creates
 * the ad object with two listeners. The lifecycle listener updates the message and the buttons,
 * while the currency listener only writes to the debug log. Show casts the context to Activity
 * before calling showAd, so this panel must be created with an Activity context. onDestroy
 * releases the ad object.
 */
package com.tradplus.meditaiton.uidview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.offerwall.OffWallBalanceListener;
import com.tradplus.ads.open.offerwall.OfferWallAdListener;
import com.tradplus.ads.open.offerwall.TPOfferWall;
import com.tradplus.meditaiton.tools.R;

public class OfferWallView extends LinearLayout implements View.OnClickListener {
    private Button mbtn_load;
    private Button mbtn_show;
    private Button mbtn_isReady;
    private TPOfferWall tpOfferwall;
    /**
     * Index 3 here is the failure label. Index 1 is set on a load press, and index 0 is restored
     * by the callbacks.
     */
    private String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};
    private String mAdUnitId;
    private Context context;
    private LinearLayout layout_offerwall;


    public OfferWallView(Context context, String adunitId) {
        super(context);
        initView(context, adunitId);
    }


    public void initView(Context context, String adunitId) {
        this.context = context;
        mAdUnitId = adunitId;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }

    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_isReady = (Button) findViewById(R.id.btn_isReady);
        layout_offerwall = (LinearLayout) findViewById(R.id.layout_offerwall);
        // These sections of the shared layout are set visible only in this panel; the other panels
        // leave them at their layout visibility.
        layout_offerwall.setVisibility(VISIBLE);
        LinearLayout ll_show_isReady = (LinearLayout) findViewById(R.id.ll_showisready);
        mbtn_isReady.setVisibility(VISIBLE);
        ll_show_isReady.setVisibility(VISIBLE);

        mbtn_load.setOnClickListener(this);
        // The currency buttons are not stored in fields, because onClick needs only their ids to
        // tell them apart.
        findViewById(R.id.btn_balance).setOnClickListener(this);
        findViewById(R.id.btn_spend).setOnClickListener(this);
        findViewById(R.id.btn_award).setOnClickListener(this);
        findViewById(R.id.btn_userid).setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        mbtn_isReady.setOnClickListener(this);
        tpOfferwall = new TPOfferWall(context, mAdUnitId);
        tpOfferwall.setAdListener(new OfferWallAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // On success, show becomes enabled and only the load label's text is reset. The
                // two-argument bindTextView does not change the load button's enabled state.
                bindTextView(R.id.tv_message, loadState[2]);
                bindTextView(mbtn_load, loadState[0]);
                mbtn_show.setEnabled(true);
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // A load failure shows only the fixed failure label. A video error, handled below,
                // also prints the SDK's code and message.
                bindTextView(mbtn_load, loadState[0]);
                bindTextView(R.id.tv_message, loadState[3]);
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                bindTextView(mbtn_load, loadState[0]);
                int errorCode = tpAdError.getErrorCode();
                String errorMsg = tpAdError.getErrorMsg();
                bindTextView(R.id.tv_message, "onAdVideoError :errorCode :" + errorCode + ", errorMsg :" + errorMsg);
            }

            @Override
            public void onAdReward(TPAdInfo tpAdInfo) {

            }
        });
        // The results of the balance, spend, award and user id calls come back through this
        // listener. Each one is only logged with the ad object's string form and the SDK's amount
        // or message, and nothing in the UI changes.
        tpOfferwall.setOffWallBalanceListener(new OffWallBalanceListener() {
            @Override
            public void currencyBalanceSuccess(int amount, String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 currencyBalanceSuccess SDK Data :  amount = " + amount + " msg = " + msg);
            }

            @Override
            public void currencyBalanceFailed(String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 currencyBalanceFailed SDK Data :  msg = " + msg);
            }

            @Override
            public void spendCurrencySuccess(int amount, String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 spendCurrencySuccess SDK Data : amount = " + amount + " msg = " + msg);
            }

            @Override
            public void spendCurrencyFailed(String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 spendCurrencyFailed SDK Data :  msg = " + msg);
            }

            @Override
            public void awardCurrencySuccess(int amount, String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 awardCurrencySuccess SDK Data : amount = " + amount + " msg = " + msg);
            }

            @Override
            public void awardCurrencyFailed(String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 awardCurrencyFailed SDK Data :  msg = " + msg);
            }

            @Override
            public void setUserIdSuccess() {
                Log.d("TradPlusData", tpOfferwall + "广告位 setUserIdSuccess SDK Data : ");
            }

            @Override
            public void setUserIdFailed(String msg) {
                Log.d("TradPlusData", tpOfferwall + "广告位 setUserIdFailed SDK Data :  msg = " + msg);
            }
        });
    }

    private void bindTextView(Button btn, CharSequence charSequence, boolean isCanClick) {
        btn.setText(charSequence);
        btn.setEnabled(isCanClick);
    }

    private void bindTextView(Button btn, CharSequence charSequence) {
        btn.setText(charSequence);
    }

    private void bindTextView(int id, CharSequence charSequence) {
        TextView textView = findViewById(id);
        textView.setText(charSequence);
    }


    /**
     * Should be called when the panel is discarded so that the ad object is released.
     */
    public void onDestroy() {
        if (tpOfferwall != null) {
            tpOfferwall.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            // The load label changes to the loading text, but the load button stays enabled
            // because the two-argument bindTextView only sets text.
            tpOfferwall.loadAd();
            bindTextView(mbtn_load, loadState[1]);
            bindTextView(R.id.tv_message, loadState[1]);
        } else if (id == R.id.btn_isReady) {
            // Readiness is queried on demand and sets the show button directly, so show can be
            // enabled here even without an onAdLoaded callback. The message appends true or false
            // to its fixed prefix.
            boolean isReady = tpOfferwall.isReady();
            mbtn_show.setEnabled(isReady);
            bindTextView(R.id.tv_message, "是否有可用广告" + isReady);
        } else if (id == R.id.btn_show) {
            // The cast throws ClassCastException when context is not an Activity, for example an
            // application context.
            tpOfferwall.showAd((Activity) context, "");
        } else if (id == R.id.btn_balance) {
            // Balance, spend and award results are reported only through the currency listener's
            // log lines. Spend and award always pass a fixed amount of 10.
            tpOfferwall.getCurrencyBalance();
        } else if (id == R.id.btn_spend) {
            tpOfferwall.spendCurrency(10);
        } else if (id == R.id.btn_award) {
            tpOfferwall.awardCurrency(10);
        } else if (id == R.id.btn_userid) {
            // Always sets the fixed user id "testuser", and the outcome appears only in the
            // currency listener's log.
            tpOfferwall.setUserId("testuser");
        }
    }
}
