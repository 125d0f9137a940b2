package com.yandex.mobile.ads.rewarded;

/**
 * Stand-in for Yandex Mobile Ads' Reward, which is not served here: the amount and type of a
 * reward.
 */
public final class Reward {
    private final int amount;
    private final String type;

    public Reward(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
