/*
 * Maps 147 color names to fixed int identifiers held as public static final fields, with nothing
 * else but a no-argument constructor, so callers read the numbers straight from the class and
 * share no mutable state. The values fill 2131492864 to 2131493010, a range of exactly 147
 * integers, and lie in two runs: 134 values from 2131492864 and 13 values from 2131492998. Each
 * run climbs by one as the names go down the list, so list order and numeric order agree inside a
 * run but not across the two.
 */
package com.brirero.wxshop;

/**
 * Declared final so it cannot be subclassed; each field is a static final int with a constant
 * initialiser, which Java treats as a constant variable, so a class that reads one copies the
 * number into its own compiled form and sees a changed value only after it is rebuilt, and every
 * field is valid as a switch case label.
 */
public final class R$color {
    /**
     * Names follow character-code order, so colorWhite precedes colortransparentBlack and
     * transparent1 precedes transparentBlack; this first name carries 2131492998, the start of the
     * second run, rather than the lowest value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131492998;
    public static final int abc_background_cache_hint_selector_material_light = 2131492999;
    /**
     * Third value of the second run (2131492998, 2131492999, 2131493000); the next name belongs to
     * the first run, and the second run resumes at 2131493001 with
     * abc_primary_text_disable_only_material_dark.
     */
    public static final int abc_color_highlight_material = 2131493000;
    /**
     * Lowest value in the class and start of the first run; every later entry of that run is one
     * more than the previous one of the same run, as abc_search_url_text_normal takes 2131492865.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131493001;
    public static final int abc_primary_text_disable_only_material_light = 2131493002;
    public static final int abc_primary_text_material_dark = 2131493003;
    public static final int abc_primary_text_material_light = 2131493004;
    /**
     * abc_search_url_text holds 2131493005 while its three suffixed variants below hold 2131492865
     * to 2131492867, so names that share a prefix need not have neighbouring values.
     */
    public static final int abc_search_url_text = 2131493005;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_secondary_text_material_dark = 2131493006;
    public static final int abc_secondary_text_material_light = 2131493007;
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int background_floating_material_dark = 2131492870;
    public static final int background_floating_material_light = 2131492871;
    public static final int background_material_dark = 2131492872;
    public static final int background_material_light = 2131492873;
    public static final int black = 2131492874;
    public static final int blue = 2131492875;
    public static final int bright_foreground_disabled_material_dark = 2131492876;
    public static final int bright_foreground_disabled_material_light = 2131492877;
    public static final int bright_foreground_inverse_material_dark = 2131492878;
    public static final int bright_foreground_inverse_material_light = 2131492879;
    public static final int bright_foreground_material_dark = 2131492880;
    public static final int bright_foreground_material_light = 2131492881;
    public static final int btn_blue_normal = 2131492882;
    public static final int btn_blue_pressed = 2131492883;
    public static final int btn_gray_normal = 2131492884;
    public static final int btn_gray_pressed_status = 2131492885;
    public static final int button_material_dark = 2131492886;
    public static final int button_material_light = 2131492887;
    public static final int chrysanthemum = 2131492888;
    public static final int colorAccent = 2131492889;
    public static final int colorActivityBackground = 2131492890;
    public static final int colorDarkGray = 2131492891;
    public static final int colorDividerBlockBackGround = 2131492892;
    public static final int colorLineBackGround = 2131492893;
    public static final int colorLineBackGround2 = 2131492894;
    public static final int colorOrange1 = 2131492895;
    public static final int colorOrangeText = 2131492896;
    public static final int colorPersonnalCenter = 2131492897;
    public static final int colorPrimary = 2131492898;
    public static final int colorPrimaryDark = 2131492899;
    public static final int colorRed = 2131492900;
    public static final int colorSilveryGrey = 2131492901;
    public static final int colorTitle = 2131492902;
    public static final int colorVerticalLine = 2131492903;
    public static final int colorWhite = 2131492904;
    public static final int colortransparentBlack = 2131492905;
    public static final int colortransparentWhite = 2131492906;
    public static final int commonBackground = 2131492907;
    public static final int common_bg = 2131492908;
    public static final int common_botton_bar_blue = 2131492909;
    public static final int darkGray = 2131492910;
    public static final int deepSeaBlue = 2131492911;
    public static final int defaultGray = 2131492912;
    public static final int design_fab_shadow_end_color = 2131492913;
    public static final int design_fab_shadow_mid_color = 2131492914;
    public static final int design_fab_shadow_start_color = 2131492915;
    public static final int design_fab_stroke_end_inner_color = 2131492916;
    public static final int design_fab_stroke_end_outer_color = 2131492917;
    public static final int design_fab_stroke_top_inner_color = 2131492918;
    public static final int design_fab_stroke_top_outer_color = 2131492919;
    public static final int design_snackbar_background_color = 2131492920;
    public static final int design_textinput_error_color_dark = 2131492921;
    public static final int design_textinput_error_color_light = 2131492922;
    public static final int dim_foreground_disabled_material_dark = 2131492923;
    public static final int dim_foreground_disabled_material_light = 2131492924;
    public static final int dim_foreground_material_dark = 2131492925;
    public static final int dim_foreground_material_light = 2131492926;
    /**
     * Sits among first-run names but holds 2131493008, the eleventh value of the second run,
     * directly after abc_secondary_text_material_light at 2131493007.
     */
    public static final int ease_menu_msg_text_color = 2131493008;
    /**
     * The first run picks up where it left off: dim_foreground_material_light holds 2131492926 and
     * this entry 2131492927, with only the second-run name between them.
     */
    public static final int emojicon_tab_nomal = 2131492927;
    public static final int emojicon_tab_selected = 2131492928;
    public static final int erythrine = 2131492929;
    public static final int foreground_material_dark = 2131492930;
    public static final int foreground_material_light = 2131492931;
    public static final int gold = 2131492932;
    public static final int goodslightorange = 2131492933;
    public static final int gray = 2131492934;
    public static final int grayTransparent = 2131492935;
    public static final int gray_normal = 2131492936;
    public static final int gray_pressed = 2131492937;
    public static final int highlighted_text_material_dark = 2131492938;
    public static final int highlighted_text_material_light = 2131492939;
    public static final int hint_foreground_material_dark = 2131492940;
    public static final int hint_foreground_material_light = 2131492941;
    public static final int holo_blue_bright = 2131492942;
    public static final int holo_green_light = 2131492943;
    public static final int holo_orange_light = 2131492944;
    public static final int holo_red_light = 2131492945;
    public static final int lightorange = 2131492946;
    public static final int lineGray = 2131492947;
    public static final int listloading = 2131492948;
    public static final int material_blue_grey_800 = 2131492949;
    public static final int material_blue_grey_900 = 2131492950;
    public static final int material_blue_grey_950 = 2131492951;
    public static final int material_deep_teal_200 = 2131492952;
    public static final int material_deep_teal_500 = 2131492953;
    public static final int material_grey_100 = 2131492954;
    public static final int material_grey_300 = 2131492955;
    public static final int material_grey_50 = 2131492956;
    public static final int material_grey_600 = 2131492957;
    public static final int material_grey_800 = 2131492958;
    public static final int material_grey_850 = 2131492959;
    public static final int material_grey_900 = 2131492960;
    public static final int messageLineBackGroung = 2131492961;
    public static final int orange = 2131492962;
    public static final int primary_dark_material_dark = 2131492963;
    public static final int primary_dark_material_light = 2131492964;
    public static final int primary_material_dark = 2131492965;
    public static final int primary_material_light = 2131492966;
    public static final int primary_text_default_material_dark = 2131492967;
    public static final int primary_text_default_material_light = 2131492968;
    public static final int primary_text_disabled_material_dark = 2131492969;
    public static final int primary_text_disabled_material_light = 2131492970;
    public static final int ripple_material_dark = 2131492971;
    public static final int ripple_material_light = 2131492972;
    public static final int secondary_text_default_material_dark = 2131492973;
    public static final int secondary_text_default_material_light = 2131492974;
    public static final int secondary_text_disabled_material_dark = 2131492975;
    public static final int secondary_text_disabled_material_light = 2131492976;
    public static final int stoneGray = 2131492977;
    public static final int switch_thumb_disabled_material_dark = 2131492978;
    public static final int switch_thumb_disabled_material_light = 2131492979;
    /**
     * The last two values of the second run, 2131493009 here and 2131493010 for the light variant,
     * while the switch_thumb_normal entries below stay in the first run at 2131492980 and
     * 2131492981.
     */
    public static final int switch_thumb_material_dark = 2131493009;
    public static final int switch_thumb_material_light = 2131493010;
    public static final int switch_thumb_normal_material_dark = 2131492980;
    public static final int switch_thumb_normal_material_light = 2131492981;
    public static final int titleGray = 2131492982;
    public static final int top_bar_normal_bg = 2131492983;
    public static final int transparent = 2131492984;
    public static final int transparent1 = 2131492985;
    public static final int transparentBlack = 2131492986;
    public static final int white = 2131492987;
    public static final int zxing_custom_possible_result_points = 2131492988;
    public static final int zxing_custom_result_view = 2131492989;
    public static final int zxing_custom_viewfinder_laser = 2131492990;
    public static final int zxing_custom_viewfinder_mask = 2131492991;
    public static final int zxing_possible_result_points = 2131492992;
    public static final int zxing_result_view = 2131492993;
    public static final int zxing_status_text = 2131492994;
    public static final int zxing_transparent = 2131492995;
    public static final int zxing_viewfinder_laser = 2131492996;
    /**
     * Last entry and top of the first run at 2131492997, which is 2131492864 plus 133, giving that
     * run its 134 values; the next integer, 2131492998, is where the second run begins.
     */
    public static final int zxing_viewfinder_mask = 2131492997;

    /**
     * Instances hold no state, since every field is static; the values are reached through the
     * class name without constructing anything.
     */
    public R$color() {
    }
}
