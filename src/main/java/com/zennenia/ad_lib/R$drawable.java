/*
 * Integer identifiers for the library's drawable resources, held as static constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.zennenia.ad_lib;

public final class R$drawable {
    public static final int btn_bg_blue = 2131230936;
    public static final int btn_bg_creative = 2131230937;
    public static final int btn_bg_red = 2131230938;
    public static final int shape_real_reward_ad_extra_bg = 2131231154;
    public static final int shape_reward_ad_extra_bg = 2131231155;
    public static final int tt_ad_cover_btn_begin_bg = 2131231262;

    private R$drawable() {
    }
}
