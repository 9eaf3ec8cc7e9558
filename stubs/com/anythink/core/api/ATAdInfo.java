/*
 * Stand-in for the TopOn ad SDK (com.anythink): facts about a shown or cached ad. The stand-in
 * never fills an ad, so no instance carries real values.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private String networkType = "";
    private int headerBidding;
    private double ecpm;
    private String currency = "";
    private String ecpmPrecision = "";

    public String getAdNetworkType() {
        return networkType;
    }

    public int isHeaderBiddingAdsource() {
        return headerBidding;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }
}
