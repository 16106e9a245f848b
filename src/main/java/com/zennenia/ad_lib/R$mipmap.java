/*
 * Integer identifiers for the library's mipmap icon resources as static constants; the private
 * constructor prevents any instance.
 */
package com.zennenia.ad_lib;

public final class R$mipmap {
    public static final int dislike_icon = 2131689523;
    public static final int ic_ad_reward_photo = 2131689524;
    public static final int ic_ad_reward_vip = 2131689525;
    public static final int icon_member = 2131689605;
    public static final int icon_reward_ad_extra_photo = 2131689614;
    public static final int tt_mute = 2131689641;

    private R$mipmap() {
    }
}
