// Stand-in for the ad SDK's offerwall (an ad service, not rebuilt): the plain wall shows full
// screen until it is dismissed; the user's currency balance is kept in memory.
package com.tradplus.ads.open.offerwall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.core.ListenedUnitAd;

public class TPOfferWall extends ListenedUnitAd<OfferWallAdListener> {
    private OffWallBalanceListener balanceListener;
    private int balance;
    private String userId;

    public TPOfferWall(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setOffWallBalanceListener(OffWallBalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    public void showAd(Activity activity, String sceneId) {
        shown(showFullScreen(activity));
    }

    public void getCurrencyBalance() {
        balanceListener.currencyBalanceSuccess(balance, "balance of " + userId);
    }

    /**
     * Spending more than the balance fails and leaves it as it was.
     */
    public void spendCurrency(int amount) {
        if (amount > balance) {
            balanceListener.spendCurrencyFailed("balance " + balance + " is less than " + amount);
            return;
        }
        balance -= amount;
        balanceListener.spendCurrencySuccess(balance, "spent " + amount);
    }

    public void awardCurrency(int amount) {
        balance += amount;
        balanceListener.awardCurrencySuccess(balance, "awarded " + amount);
    }

    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            balanceListener.setUserIdFailed("empty user id");
            return;
        }
        this.userId = userId;
        balanceListener.setUserIdSuccess();
    }
}
