/*
 * Declares one static final int per color resource name, so code can refer to a color by a fixed
 * constant. The fields are sorted by name in ASCII order, and their values rise strictly in that
 * same order. The values have gaps between them. Because every field is a compile-time constant,
 * Java copies its value into each class that uses it. Changing a value here therefore has no
 * effect on those classes until they are recompiled.
 */
package app.res.id;

/** 定义颜色资源常量 */
public final class ColorResources {
  /**
   * The table starts here at its lowest value, 2131099648. The next four fields take consecutive
   * values, up to 2131099652.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
  public static final int abc_background_cache_hint_selector_material_light = 2131099649;
  public static final int abc_btn_colored_borderless_text_material = 2131099650;
  public static final int abc_btn_colored_text_material = 2131099651;
  public static final int abc_color_highlight_material = 2131099652;
  /**
   * The numbers jump from 2131099652 to 2131099655, so the two values in between do not appear in
   * this class. Adding an offset to one constant does not give another constant. In each
   * _dark/_light pair in this class, the _light value is exactly one more than the _dark value,
   * here 2131099655 and 2131099656.
   */
  public static final int abc_hint_foreground_material_dark = 2131099655;
  public static final int abc_hint_foreground_material_light = 2131099656;
  public static final int abc_primary_text_disable_only_material_dark = 2131099657;
  public static final int abc_primary_text_disable_only_material_light = 2131099658;
  public static final int abc_primary_text_material_dark = 2131099659;
  public static final int abc_primary_text_material_light = 2131099660;
  /**
   * The four abc_search_url_text fields run 2131099661 to 2131099664. The bare name sorts before
   * its _normal, _pressed and _selected variants, so it also gets the lowest value.
   */
  public static final int abc_search_url_text = 2131099661;
  public static final int abc_search_url_text_normal = 2131099662;
  public static final int abc_search_url_text_pressed = 2131099663;
  public static final int abc_search_url_text_selected = 2131099664;
  public static final int abc_secondary_text_material_dark = 2131099665;
  public static final int abc_secondary_text_material_light = 2131099666;
  public static final int abc_tint_btn_checkable = 2131099667;
  public static final int abc_tint_default = 2131099668;
  public static final int abc_tint_edittext = 2131099669;
  public static final int abc_tint_seek_thumb = 2131099670;
  public static final int abc_tint_spinner = 2131099671;
  public static final int abc_tint_switch_track = 2131099672;
  /**
   * Another gap follows: 2131099672 is followed by 2131099679.
   */
  public static final int accent_material_dark = 2131099679;
  public static final int accent_material_light = 2131099680;
  public static final int background_floating_material_dark = 2131099687;
  public static final int background_floating_material_light = 2131099688;
  public static final int background_material_dark = 2131099689;
  public static final int background_material_light = 2131099690;
  public static final int bright_foreground_disabled_material_dark = 2131099708;
  public static final int bright_foreground_disabled_material_light = 2131099709;
  public static final int bright_foreground_inverse_material_dark = 2131099710;
  public static final int bright_foreground_inverse_material_light = 2131099711;
  public static final int bright_foreground_material_dark = 2131099712;
  public static final int bright_foreground_material_light = 2131099713;
  public static final int button_material_dark = 2131099714;
  public static final int button_material_light = 2131099715;
  /**
   * The values jump from 2131099715 to 2131099777 here. The card_ fields are then consecutive,
   * from 2131099777 to 2131099782.
   */
  public static final int card_collection_title = 2131099777;
  public static final int card_pic_perss_color = 2131099778;
  public static final int card_timeline_tv_orange = 2131099779;
  public static final int card_topic_board_sub_text_color = 2131099780;
  public static final int card_user_state_offline = 2131099781;
  public static final int card_user_state_online = 2131099782;
  public static final int col_new_dot = 2131099788;
  /**
   * The hex-like digits in this name are not the field's value. 2131099795 is not 0x939393, and no
   * color is stored in this class.
   */
  public static final int color_939393 = 2131099795;
  /**
   * color_primary comes after color_939393 because a digit sorts before a letter in ASCII.
   */
  public static final int color_primary = 2131099806;
  public static final int color_primary_dark = 2131099807;
  public static final int common_404_text = 2131099809;
  public static final int common_background = 2131099810;
  public static final int common_black_50 = 2131099811;
  public static final int common_black_75 = 2131099812;
  /**
   * The common_button_ fields are consecutive, from 2131099813 to 2131099823. A longer name that
   * extends a shorter one, such as the _disable variant, sorts right after it and gets the next
   * value.
   */
  public static final int common_button_anti_default_bg_stroke_color = 2131099813;
  public static final int common_button_border_text = 2131099814;
  public static final int common_button_default_bg_color_disable = 2131099815;
  public static final int common_button_default_bg_color_highlight = 2131099816;
  public static final int common_button_default_bg_color_normal = 2131099817;
  public static final int common_button_default_text_color = 2131099818;
  public static final int common_button_default_text_color_disable = 2131099819;
  public static final int common_button_text = 2131099820;
  public static final int common_button_white_bg_color = 2131099821;
  public static final int common_button_white_bg_color_highlight = 2131099822;
  public static final int common_button_white_bg_color_normal = 2131099823;
  public static final int common_e7 = 2131099824;
  public static final int common_ec = 2131099825;
  public static final int common_gray_66 = 2131099826;
  public static final int common_gray_93_half_transparency = 2131099827;
  public static final int common_grey_99 = 2131099828;
  public static final int common_line = 2131099829;
  public static final int common_link_blue = 2131099830;
  public static final int common_orange = 2131099831;
  public static final int common_pink_text_f6 = 2131099832;
  public static final int common_prompt_red = 2131099833;
  public static final int common_selected_background = 2131099834;
  public static final int composer_black_press = 2131099835;
  public static final int composer_edit_hint_color = 2131099836;
  public static final int composer_edit_text_length = 2131099837;
  public static final int composer_edit_text_length_over = 2131099838;
  public static final int composer_red = 2131099839;
  public static final int composer_theme_color = 2131099840;
  /**
   * Inside the design_ group the value jumps from 2131099850 to 2131099878, so even fields that
   * share a prefix need not have adjacent values.
   */
  public static final int design_bottom_navigation_shadow_color = 2131099850;
  public static final int design_error = 2131099878;
  public static final int design_fab_shadow_end_color = 2131099879;
  public static final int design_fab_shadow_mid_color = 2131099880;
  public static final int design_fab_shadow_start_color = 2131099881;
  public static final int design_fab_stroke_end_inner_color = 2131099882;
  public static final int design_fab_stroke_end_outer_color = 2131099883;
  public static final int design_fab_stroke_top_inner_color = 2131099884;
  public static final int design_fab_stroke_top_outer_color = 2131099885;
  public static final int design_snackbar_background_color = 2131099887;
  public static final int detail_bottom_bar_comment_text_disable_color = 2131099888;
  public static final int detail_middletab_count_text = 2131099889;
  public static final int detail_portrait_border_color = 2131099890;
  /**
   * The four dim_foreground fields show the same pairing rule: the _dark values are 2131099891 and
   * 2131099893, and each matching _light value is one more.
   */
  public static final int dim_foreground_disabled_material_dark = 2131099891;
  public static final int dim_foreground_disabled_material_light = 2131099892;
  public static final int dim_foreground_material_dark = 2131099893;
  public static final int dim_foreground_material_light = 2131099894;
  public static final int emotion_diliver_line_color = 2131099897;
  public static final int empty_guide_button_bg_color = 2131099898;
  public static final int empty_view_text_color = 2131099899;
  /**
   * These three gray fields are in the order 1, 10, 7 because their names are compared as text,
   * where "10" comes before "7". Their values 2131099900, 2131099901 and 2131099902 follow that
   * order.
   */
  public static final int emui_color_gray_1 = 2131099900;
  public static final int emui_color_gray_10 = 2131099901;
  public static final int emui_color_gray_7 = 2131099902;
  public static final int error_color_material_dark = 2131099903;
  public static final int error_color_material_light = 2131099904;
  public static final int feed_blog_content_mark_border_color = 2131099905;
  public static final int feed_blog_content_mark_text_color = 2131099906;
  public static final int feed_comment_like_color = 2131099908;
  public static final int foreground_material_dark = 2131099909;
  public static final int foreground_material_light = 2131099910;
  public static final int highlighted_text_material_dark = 2131099913;
  public static final int highlighted_text_material_light = 2131099914;
  public static final int imageviewer_btn_text_color = 2131099916;
  public static final int imageviewer_btn_text_color_disable = 2131099917;
  public static final int imageviewer_btn_text_color_highlight = 2131099918;
  public static final int infopage_close_color = 2131099919;
  public static final int infopage_close_effect = 2131099920;
  public static final int list_item_background_sel = 2131099929;
  public static final int main_button_text_color_for_light_color_button = 2131099930;
  public static final int main_content_button_disabled_text_color = 2131099931;
  public static final int main_content_button_text_color = 2131099932;
  public static final int main_content_retweet_text_color = 2131099933;
  public static final int main_content_split_line_color = 2131099934;
  public static final int main_content_subtitle_text_color = 2131099935;
  public static final int main_content_text_color = 2131099936;
  public static final int main_feed_card_background_color = 2131099937;
  public static final int main_highlight_text_color = 2131099938;
  public static final int main_prompt_text_color = 2131099939;
  public static final int material_blue_grey_800 = 2131099940;
  public static final int material_blue_grey_900 = 2131099941;
  public static final int material_blue_grey_950 = 2131099942;
  public static final int material_deep_teal_200 = 2131099944;
  public static final int material_deep_teal_500 = 2131099945;
  /**
   * material_grey_50 comes after material_grey_300 for the same text-ordering reason: "5" is
   * greater than "3".
   */
  public static final int material_grey_100 = 2131099946;
  public static final int material_grey_300 = 2131099947;
  public static final int material_grey_50 = 2131099948;
  public static final int material_grey_600 = 2131099949;
  public static final int material_grey_800 = 2131099950;
  public static final int material_grey_850 = 2131099951;
  public static final int material_grey_900 = 2131099952;
  /**
   * The values jump from 2131099952 to 2131099974 and then to 2131100027 at the next field.
   */
  public static final int membership_name_text_color = 2131099974;
  public static final int navigationbar_button_disabled_text_color = 2131100027;
  public static final int navigationbar_common_text_color = 2131100028;
  public static final int navigationbar_highlighted_text_color = 2131100029;
  public static final int navigationbar_text_color = 2131100030;
  public static final int notification_action_color_filter = 2131100034;
  public static final int notification_icon_bg_color = 2131100035;
  public static final int notification_material_background_media_default_color = 2131100036;
  public static final int order_divider_color = 2131100037;
  public static final int pagecard_smallpage_img_inner_stroke_color = 2131100038;
  public static final int pic_tag_btn_text_color_selector = 2131100041;
  public static final int pop_title_text_color = 2131100053;
  /**
   * The primary_ fields run consecutively, from 2131100055 to 2131100062, in four _dark/_light
   * pairs.
   */
  public static final int primary_dark_material_dark = 2131100055;
  public static final int primary_dark_material_light = 2131100056;
  public static final int primary_material_dark = 2131100057;
  public static final int primary_material_light = 2131100058;
  public static final int primary_text_default_material_dark = 2131100059;
  public static final int primary_text_default_material_light = 2131100060;
  public static final int primary_text_disabled_material_dark = 2131100061;
  public static final int primary_text_disabled_material_light = 2131100062;
  public static final int ripple_material_dark = 2131100068;
  public static final int ripple_material_light = 2131100069;
  public static final int secondary_text_default_material_dark = 2131100073;
  public static final int secondary_text_default_material_light = 2131100074;
  public static final int secondary_text_disabled_material_dark = 2131100075;
  public static final int secondary_text_disabled_material_light = 2131100076;
  public static final int sg_foundation_composer_menu_button_selector = 2131100080;
  public static final int sg_foundation_dark = 2131100081;
  public static final int sg_foundation_white_alpha_80 = 2131100082;
  public static final int sg_res_cm_divider = 2131100083;
  /**
   * Mixed-case names sort by ASCII code, where uppercase letters come before lowercase.
   * sg_res_cm_divider still comes first because "m" is less than "o".
   */
  public static final int sg_res_colorAccent = 2131100084;
  public static final int sg_res_colorAccentFocused = 2131100085;
  public static final int sg_res_colorPrimary = 2131100086;
  public static final int sg_res_colorPrimaryDark = 2131100087;
  public static final int sg_res_common_black_highlighted = 2131100088;
  public static final int sg_res_common_cc = 2131100089;
  public static final int sg_res_common_gray_32 = 2131100090;
  public static final int sg_res_common_gray_33 = 2131100091;
  public static final int sg_res_common_gray_66 = 2131100092;
  public static final int sg_res_common_gray_93 = 2131100093;
  public static final int sg_res_common_gray_99 = 2131100094;
  public static final int sg_res_common_gray_a3 = 2131100095;
  public static final int sg_res_common_gray_e3 = 2131100096;
  public static final int sg_res_common_gray_ef = 2131100097;
  public static final int sg_res_common_gray_f8 = 2131100098;
  public static final int sg_res_common_gray_f9 = 2131100099;
  public static final int sg_res_common_white_highlighted = 2131100100;
  public static final int sg_res_main_bottom_menu_bg_dark = 2131100101;
  public static final int sg_res_primaryBackground = 2131100102;
  public static final int sg_res_windowBackground = 2131100103;
  /**
   * The digit groups in these names, such as 20_000000, do not appear in their values, which are
   * 2131100104 onward.
   */
  public static final int sg_wcff_color_20_000000 = 2131100104;
  public static final int sg_wcff_color_25_000000 = 2131100105;
  public static final int sg_wcff_color_333333 = 2131100106;
  public static final int sg_wcff_color_939393 = 2131100107;
  public static final int sg_wcff_common_yellow = 2131100108;
  public static final int sg_wcff_empty_title = 2131100109;
  public static final int sg_wcff_main_color = 2131100110;
  public static final int sg_wcff_main_link_text_color = 2131100111;
  public static final int sg_wcff_progress_color = 2131100112;
  public static final int sg_wcff_progress_title_color = 2131100113;
  public static final int sg_wcff_red_color = 2131100114;
  public static final int sg_wcff_text_color_99 = 2131100115;
  public static final int sg_wcff_title_text = 2131100116;
  /**
   * The largest gap in the table follows: 2131100117 is followed by 2131100268.
   */
  public static final int span_forground_bg_red = 2131100117;
  public static final int status_common_comment_cell_background = 2131100268;
  public static final int status_fwd_cmt_like_list_line = 2131100269;
  public static final int switch_thumb_disabled_material_dark = 2131100270;
  public static final int switch_thumb_disabled_material_light = 2131100271;
  public static final int switch_thumb_material_dark = 2131100272;
  public static final int switch_thumb_material_light = 2131100273;
  public static final int switch_thumb_normal_material_dark = 2131100274;
  public static final int switch_thumb_normal_material_light = 2131100275;
  public static final int timeline_clickable_text_highlighted_background = 2131100292;
  public static final int timeline_image_loading_color = 2131100293;
  /**
   * This name sorts after the timeline_ fields and before toolbar_ because "i" is less than "o".
   */
  public static final int title_navagationtextcolor = 2131100294;
  public static final int toolbar_shadow_color = 2131100296;
  public static final int tooltip_background_dark = 2131100297;
  public static final int tooltip_background_light = 2131100298;
  public static final int top_category_scroll_text_color_day_new = 2131100299;
  public static final int topic_btn_bg = 2131100300;
  public static final int topic_btn_strock = 2131100301;
  public static final int transparent = 2131100303;
  /**
   * As with the earlier trio, gray_10 sorts before gray_7, so the values 2131100322 to 2131100324
   * follow text order rather than numeric order.
   */
  public static final int upsdk_color_gray_1 = 2131100322;
  public static final int upsdk_color_gray_10 = 2131100323;
  public static final int upsdk_color_gray_7 = 2131100324;
  public static final int video_black_50 = 2131100325;
  public static final int weibo_loadbar_progress = 2131100329;
  /**
   * The weibodialog_ fields sort after the field ending in _loadbar_progress, because "_" is lower
   * than "d" in ASCII. They run consecutively from 2131100330 to the table's highest value,
   * 2131100338.
   */
  public static final int weibodialog_background_white_color = 2131100330;
  public static final int weibodialog_footbutton_background = 2131100331;
  public static final int weibodialog_footview_cancle_disable_color = 2131100332;
  public static final int weibodialog_footview_cancle_normal_color = 2131100333;
  public static final int weibodialog_footview_cancle_selector = 2131100334;
  public static final int weibodialog_footview_confirm_selector = 2131100335;
  public static final int weibodialog_footview_line_color = 2131100336;
  public static final int weibodialog_footview_mid_selector = 2131100337;
  public static final int weibodialog_footview_press_color = 2131100338;
}
