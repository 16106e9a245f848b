/*
 * One integer identifier for a theme style resource; never instantiated.
 */
package com.zennenia.ad_lib;

public final class R$style {
    public static final int NotTitleTheme = 2132017458;

    private R$style() {
    }
}
