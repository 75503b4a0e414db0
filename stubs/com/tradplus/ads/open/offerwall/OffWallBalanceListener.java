// Stand-in for the ad SDK's offerwall currency listener (an ad service, not rebuilt).
package com.tradplus.ads.open.offerwall;

public interface OffWallBalanceListener {
    void currencyBalanceSuccess(int amount, String msg);

    void currencyBalanceFailed(String msg);

    void spendCurrencySuccess(int amount, String msg);

    void spendCurrencyFailed(String msg);

    void awardCurrencySuccess(int amount, String msg);

    void awardCurrencyFailed(String msg);

    void setUserIdSuccess();

    void setUserIdFailed(String msg);
}
