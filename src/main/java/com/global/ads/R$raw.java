/*
 * Exposes three raw resource identifiers as static final int constants; the private constructor
 * prevents instances.
 */
package com.global.ads;

public final class R$raw {

    public static final int applovin_consent_flow_unified_cmp = 0x7f110000;
    public static final int load = 0x7f110003;
    public static final int omsdk_v1_4_12 = 0x7f110004;

    private R$raw() {
    }
}
