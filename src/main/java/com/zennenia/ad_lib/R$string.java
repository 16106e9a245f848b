/*
 * Integer identifiers for the library's string resources as static final constants; the text
 * itself lives in the resource tables, not here. All fields but show_info are named as ad unit
 * IDs, one per ad format, with bidding and non-bidding variants. The class has only constants and
 * a private constructor, so it is never instantiated.
 */
package com.zennenia.ad_lib;

public final class R$string {
    public static final int banner_bidding_unit_id = 2131951651;
    public static final int banner_unit_id = 2131951652;
    public static final int draw_bidding_unit_id = 2131951682;
    public static final int draw_express_unit_id = 2131951683;
    public static final int draw_unit_id = 2131951684;
    public static final int feed_bidding_unit_id = 2131951691;
    public static final int feed_express_unit_id = 2131951692;
    public static final int feed_mix_unit_id = 2131951693;
    public static final int feed_native_unit_id = 2131951694;
    public static final int full_video_bidding_unit_id = 2131951698;
    public static final int full_video_horizontal_unit_id = 2131951699;
    public static final int full_video_vertical_unit_id = 2131951700;
    public static final int interstitial_bidding_unit_id = 2131951709;
    public static final int interstitial_full_bidding_unit_id = 2131951710;
    public static final int interstitial_full_unit_id = 2131951711;
    public static final int interstitial_unit_id = 2131951712;
    public static final int reward_bidding_unit_id = 2131951939;
    public static final int reward_horizontal_unit_id = 2131951940;
    public static final int reward_vertical_unit_id = 2131951941;
    public static final int show_info = 2131951946;
    public static final int splash_bidding_unit_id = 2131951948;
    public static final int splash_unit_id = 2131951954;

    private R$string() {
    }
}
