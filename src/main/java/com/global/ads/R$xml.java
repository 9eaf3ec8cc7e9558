/*
 * Exposes three XML resource identifiers as compile-time constants, so javac copies their values
 * into any code that reads them.
 */
package com.global.ads;

public final class R$xml {

    public static final int gma_ad_services_config = 0x7f150006;
    public static final int image_share_filepaths = 0x7f150007;
    public static final int util_code_provider_paths = 0x7f150009;

    /**
     * Private so the class only serves as a holder of constants.
     */
    private R$xml() {
    }
}
