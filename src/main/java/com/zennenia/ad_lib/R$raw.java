/*
 * Holds one integer identifier for a raw resource; never instantiated.
 */
package com.zennenia.ad_lib;

public final class R$raw {
    public static final int keep = 2131886087;

    private R$raw() {
    }
}
