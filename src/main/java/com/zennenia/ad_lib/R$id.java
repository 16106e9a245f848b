/*
 * Integer identifiers for view IDs used in the library's layouts, exposed as static final
 * constants so code can find views by a compile-time constant instead of by name. The class holds
 * only constants and a private constructor, so it has no state or behaviour and is never
 * instantiated.
 */
package com.zennenia.ad_lib;

public final class R$id {
    /**
     * The values rise in field order and are all distinct, so no two names in this class resolve
     * to the same view.
     */
    public static final int ad_contentPanel = 2131296335;
    public static final int ad_title_creative_btn_layout = 2131296343;
    public static final int app_info = 2131296370;
    public static final int app_name = 2131296372;
    public static final int author_name = 2131296376;
    public static final int btn_listitem_creative = 2131296405;
    public static final int btn_listitem_remove = 2131296406;
    public static final int btn_listitem_stop = 2131296407;
    public static final int fl_shakeview_container = 2131296549;
    public static final int icon_source_layout = 2131296585;
    public static final int iv_listitem_dislike = 2131296640;
    public static final int iv_listitem_dislike_layout = 2131296641;
    public static final int iv_listitem_express = 2131296642;
    public static final int iv_listitem_icon = 2131296643;
    public static final int iv_listitem_image = 2131296644;
    public static final int iv_listitem_image1 = 2131296645;
    public static final int iv_listitem_image2 = 2131296646;
    public static final int iv_listitem_image3 = 2131296647;
    public static final int iv_listitem_video = 2131296648;
    public static final int layout_image_group = 2131296677;
    public static final int package_size = 2131296809;
    public static final int permissions_content = 2131296827;
    public static final int permissions_url = 2131296828;
    public static final int privacy_agreement = 2131296839;
    public static final int text_idle = 2131297009;
    public static final int tt_ad_logo = 2131297049;
    public static final int tv_listitem_ad_desc = 2131297110;
    public static final int tv_listitem_ad_source = 2131297111;
    public static final int tv_listitem_ad_title = 2131297112;
    public static final int tv_source_desc_layout = 2131297136;
    public static final int version_name = 2131297753;

    /**
     * Private so that no instance can be made; every member is static.
     */
    private R$id() {
    }
}
