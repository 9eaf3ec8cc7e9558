/*
 * Holds one plurals resource identifier as a constant; never instantiated.
 */
package com.global.ads;

public final class R$plurals {

    public static final int mtrl_badge_content_description = 0x7f100000;

    private R$plurals() {
    }
}
