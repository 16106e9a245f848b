/*
 * Integer identifiers for the library's layout resources, held as static final constants so
 * layouts are inflated by constant rather than by name. With only constants and a private
 * constructor, the class carries no state.
 */
package com.zennenia.ad_lib;

public final class R$layout {
    public static final int item_real_reward_ad_extra_look_photo = 2131492952;
    public static final int item_real_reward_ad_extra_unlock_vip = 2131492953;
    public static final int item_reward_ad_extra_look_photo = 2131492955;
    public static final int item_reward_ad_extra_unlock_vip = 2131492956;
    public static final int listitem_ad_download_btn_layout = 2131492961;
    public static final int listitem_ad_group_pic = 2131492962;
    public static final int listitem_ad_icon_source_layout = 2131492963;
    public static final int listitem_ad_large_pic = 2131492964;
    public static final int listitem_ad_large_video = 2131492965;
    public static final int listitem_ad_native_express = 2131492966;
    public static final int listitem_ad_small_pic = 2131492967;
    public static final int listitem_ad_title_creative_btn_layout = 2131492968;
    public static final int listitem_ad_vertical_pic = 2131492969;
    public static final int listitem_normal = 2131492970;

    /**
     * Private constructor blocks instantiation; the class exists only to hold these constants.
     */
    private R$layout() {
    }
}
