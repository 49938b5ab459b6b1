/*
 * Gives 864 names each a distinct int constant, with values forming one unbroken ascending run
 * from 0x7f090000 (2131296256) to 0x7f09035f (2131297119). The values follow the names sorted by
 * character code. Every name starting with an uppercase letter therefore comes before every name
 * starting with a lowercase one, and each value equals 0x7f090000 plus the name's zero-based rank
 * in that sorted list. The first 429 constants are written in hex and the last 435 in decimal, and
 * the decimal ones continue the count exactly where the hex ones stop. There is no state, method
 * or call order; other code only reads these fields.
 */
package cn.com.galvevio.sports;

/**
 * Declared final and holding only static members, so no subclass can shadow a name and callers
 * read each value through the class without an instance. Every field is a static final int
 * initialized by a literal, which in Java makes it a constant expression. Other classes may have
 * the number copied into them at compile time, so a changed value here reaches them only after
 * they are recompiled too. Because they are constant expressions with distinct values, any of
 * these fields can label cases of one switch statement without a duplicate-label error.
 */
public final class R$id {
    /**
     * Rank 0, the base of the run: 0x7f090000 is 2131296256 in decimal. Subtracting this base from
     * any field's value gives its rank; for example, ALT at 0x7f090001 is rank 1.
     */
    public static final int ALL             = 0x7f090000;
    public static final int ALT             = 0x7f090001;
    public static final int BACKGROUD       = 0x7f090002;
    public static final int BOTTOM          = 0x7f090003;
    /**
     * BOTTOM is a prefix of this name, and a shorter string that is a prefix sorts first, so
     * BOTTOM takes 0x03 and BOTTOM_END takes 0x04. BOTTOM_START follows because 'E' (69) comes
     * before 'S' (83).
     */
    public static final int BOTTOM_END      = 0x7f090004;
    public static final int BOTTOM_START    = 0x7f090005;
    public static final int CARTOON         = 0x7f090006;
    public static final int CTRL            = 0x7f090007;
    public static final int DARK            = 0x7f090008;
    /**
     * This mixed-case name sits between DARK and FILL because its first character already decides
     * its place: 'E' (69) lies between 'D' (68) and 'F' (70), so the lowercase letters after it
     * play no part.
     */
    public static final int EditText_PublisWeibo = 0x7f090009;
    public static final int FILL            = 0x7f09000a;
    public static final int FUNCTION        = 0x7f09000b;
    public static final int LEFT            = 0x7f09000c;
    public static final int LIGHT           = 0x7f09000d;
    /**
     * Comes after LIGHT even though 'a' looks earlier than 'I'. Ordering is by character code, and
     * the second characters compare 'I' (73) against 'a' (97), so LIGHT takes 0x0d and this name
     * takes 0x0e.
     */
    public static final int Layout_Album    = 0x7f09000e;
    public static final int META            = 0x7f09000f;
    public static final int PARK            = 0x7f090010;
    public static final int PROGRESS_ICON   = 0x7f090011;
    /**
     * Follows PROGRESS_ICON for the same reason: after the shared 'P', 'R' (82) is lower than 'u'
     * (117), giving PROGRESS_ICON 0x11 and this name 0x12.
     */
    public static final int PublisWeibo     = 0x7f090012;
    public static final int RED_ARC         = 0x7f090013;
    public static final int RIGHT           = 0x7f090014;
    public static final int SHIFT           = 0x7f090015;
    public static final int STROKE          = 0x7f090016;
    public static final int SYM             = 0x7f090017;
    public static final int TOP             = 0x7f090018;
    public static final int TOP_END         = 0x7f090019;
    public static final int TOP_START       = 0x7f09001a;
    /**
     * After the shared 'T', the 'O' (79) in the TOP names is lower than 'e' (101). All three TOP
     * names, 0x18 to 0x1a, therefore come before this one at 0x1b.
     */
    public static final int TextView_PublishWeibo_TextNum = 0x7f09001b;
    /**
     * Last of the 29 names that start with an uppercase letter, at rank 28 (0x1c). Every
     * lowercase-initial name follows, because even 'Z' (90) is below 'a' (97).
     */
    public static final int WEIBO           = 0x7f09001c;
    /**
     * First lowercase-initial name, at rank 29 (0x1d), which is exactly the size of the uppercase
     * block before it.
     */
    public static final int ab_switch       = 0x7f09001d;
    public static final int ab_test         = 0x7f09001e;
    public static final int accessibility_action_clickable_span = 0x7f09001f;
    /**
     * The 32 numbered names from _0 to _31 fill 0x20 to 0x3f in string order, not numeric order:
     * '1' is followed by '10' through '19' before '2' appears. So _1 is 0x21, _10 is 0x22 and _19
     * is 0x2b, and a value cannot be found as 0x20 plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 0x7f090020;
    public static final int accessibility_custom_action_1 = 0x7f090021;
    public static final int accessibility_custom_action_10 = 0x7f090022;
    public static final int accessibility_custom_action_11 = 0x7f090023;
    public static final int accessibility_custom_action_12 = 0x7f090024;
    public static final int accessibility_custom_action_13 = 0x7f090025;
    public static final int accessibility_custom_action_14 = 0x7f090026;
    public static final int accessibility_custom_action_15 = 0x7f090027;
    public static final int accessibility_custom_action_16 = 0x7f090028;
    public static final int accessibility_custom_action_17 = 0x7f090029;
    public static final int accessibility_custom_action_18 = 0x7f09002a;
    public static final int accessibility_custom_action_19 = 0x7f09002b;
    /**
     * _2 lands at 0x2c, eleven places after _1 at 0x21, because the ten two-digit names _10 to _19
     * share its leading '1' and sort in between.
     */
    public static final int accessibility_custom_action_2 = 0x7f09002c;
    public static final int accessibility_custom_action_20 = 0x7f09002d;
    public static final int accessibility_custom_action_21 = 0x7f09002e;
    public static final int accessibility_custom_action_22 = 0x7f09002f;
    public static final int accessibility_custom_action_23 = 0x7f090030;
    public static final int accessibility_custom_action_24 = 0x7f090031;
    public static final int accessibility_custom_action_25 = 0x7f090032;
    public static final int accessibility_custom_action_26 = 0x7f090033;
    public static final int accessibility_custom_action_27 = 0x7f090034;
    public static final int accessibility_custom_action_28 = 0x7f090035;
    public static final int accessibility_custom_action_29 = 0x7f090036;
    /**
     * _3 is at 0x37 for the same reason: _2 and _20 to _29 take 0x2c to 0x36. Only _30 and _31 sit
     * between _3 and _4, which lands at 0x3a.
     */
    public static final int accessibility_custom_action_3 = 0x7f090037;
    public static final int accessibility_custom_action_30 = 0x7f090038;
    public static final int accessibility_custom_action_31 = 0x7f090039;
    public static final int accessibility_custom_action_4 = 0x7f09003a;
    public static final int accessibility_custom_action_5 = 0x7f09003b;
    public static final int accessibility_custom_action_6 = 0x7f09003c;
    public static final int accessibility_custom_action_7 = 0x7f09003d;
    public static final int accessibility_custom_action_8 = 0x7f09003e;
    public static final int accessibility_custom_action_9 = 0x7f09003f;
    /**
     * Rank 64 (0x40) is the sum of the names before it: 29 uppercase names, the two ab_ names,
     * accessibility_action_clickable_span and the 32 numbered custom actions, so 29 + 2 + 1 + 32 =
     * 64.
     */
    public static final int accordion       = 0x7f090040;
    public static final int action          = 0x7f090041;
    /**
     * action0 falls between action and action_bar. action is a prefix of both, and '0' (48) is
     * lower than '_' (95).
     */
    public static final int action0         = 0x7f090042;
    public static final int action_bar      = 0x7f090043;
    public static final int action_bar_activity_content = 0x7f090044;
    public static final int action_bar_container = 0x7f090045;
    public static final int action_bar_root = 0x7f090046;
    public static final int action_bar_spinner = 0x7f090047;
    public static final int action_bar_subtitle = 0x7f090048;
    public static final int action_bar_title = 0x7f090049;
    public static final int action_container = 0x7f09004a;
    public static final int action_context_bar = 0x7f09004b;
    public static final int action_divider  = 0x7f09004c;
    public static final int action_image    = 0x7f09004d;
    public static final int action_menu_divider = 0x7f09004e;
    public static final int action_menu_presenter = 0x7f09004f;
    public static final int action_mode_bar = 0x7f090050;
    public static final int action_mode_bar_stub = 0x7f090051;
    public static final int action_mode_close_button = 0x7f090052;
    public static final int action_text     = 0x7f090053;
    /**
     * actions comes after every action_ name because '_' (95) is lower than 's' (115). The whole
     * action_ group, from 0x43 to 0x53, therefore precedes it at 0x54.
     */
    public static final int actions         = 0x7f090054;
    public static final int activity_chooser_view_content = 0x7f090055;
    public static final int activity_content = 0x7f090056;
    public static final int ad1FullScreen   = 0x7f090057;
    public static final int ad1StepoutText  = 0x7f090058;
    public static final int ad1StepoutTicker = 0x7f090059;
    public static final int adConfigBegin   = 0x7f09005a;
    public static final int adConfigPause   = 0x7f09005b;
    public static final int adConfigScreenOrientation = 0x7f09005c;
    public static final int adConfigSeek    = 0x7f09005d;
    public static final int ad_civ          = 0x7f09005e;
    /**
     * add at 0x5f is rank 95; in decimal that is 2131296256 + 95 = 2131296351.
     */
    public static final int add             = 0x7f09005f;
    public static final int adjustViewLayout = 0x7f090060;
    public static final int adjust_icon     = 0x7f090061;
    public static final int adjust_text     = 0x7f090062;
    public static final int afc_layout      = 0x7f090063;
    public static final int against_layout  = 0x7f090064;
    public static final int airborne_avatar = 0x7f090065;
    public static final int airborne_desc   = 0x7f090066;
    public static final int airborne_header = 0x7f090067;
    public static final int airborne_icon   = 0x7f090068;
    public static final int airborne_name   = 0x7f090069;
    public static final int airborne_tv_time = 0x7f09006a;
    public static final int airborne_tv_title = 0x7f09006b;
    public static final int album_bg1       = 0x7f09006c;
    public static final int album_chk       = 0x7f09006d;
    public static final int album_count     = 0x7f09006e;
    public static final int album_message_linear = 0x7f09006f;
    public static final int album_name      = 0x7f090070;
    public static final int album_text_intro = 0x7f090071;
    public static final int album_text_page = 0x7f090072;
    public static final int album_text_page_num = 0x7f090073;
    public static final int album_text_title = 0x7f090074;
    public static final int album_thumb     = 0x7f090075;
    public static final int album_title     = 0x7f090076;
    public static final int album_viewPager = 0x7f090077;
    public static final int alertTitle      = 0x7f090078;
    public static final int alignBounds     = 0x7f090079;
    public static final int alignMargins    = 0x7f09007a;
    /**
     * all at 0x7b (rank 123) is a different field from ALL at 0x7f090000. Java names are
     * case-sensitive, so both exist, and using one in place of the other yields a value off by
     * 123.
     */
    public static final int all             = 0x7f09007b;
    public static final int allsize_textview = 0x7f09007c;
    public static final int alpha           = 0x7f09007d;
    public static final int always          = 0x7f09007e;
    public static final int anim_ll         = 0x7f09007f;
    public static final int animation_double_click = 0x7f090080;
    public static final int animation_new_guide = 0x7f090081;
    public static final int animation_playing = 0x7f090082;
    public static final int animation_praise = 0x7f090083;
    public static final int animation_view  = 0x7f090084;
    public static final int appbar_layout   = 0x7f090085;
    public static final int appbar_layout_comment_list_dialog = 0x7f090086;
    public static final int appsize_textview = 0x7f090087;
    public static final int arcloading      = 0x7f090088;
    public static final int area_time_tv    = 0x7f090089;
    public static final int arrow           = 0x7f09008a;
    public static final int arrow_icon      = 0x7f09008b;
    public static final int arrow_left_desc = 0x7f09008c;
    public static final int assists_view    = 0x7f09008d;
    public static final int async           = 0x7f09008e;
    public static final int audio_ll        = 0x7f09008f;
    public static final int audio_long_iv   = 0x7f090090;
    public static final int audio_mid_iv    = 0x7f090091;
    public static final int audio_short_iv  = 0x7f090092;
    public static final int author_civ      = 0x7f090093;
    public static final int author_content_tv = 0x7f090094;
    public static final int author_sub_rl   = 0x7f090095;
    public static final int author_sub_tv   = 0x7f090096;
    public static final int author_title_tv = 0x7f090097;
    /**
     * auto precedes autoFill, autoFit and the auto_play_ names because it is a prefix of each. The
     * camel-case pair comes next because 'F' (70) is below '_' (95), and autoFill comes before
     * autoFit on 'l' (108) versus 't' (116).
     */
    public static final int auto            = 0x7f090098;
    public static final int autoFill        = 0x7f090099;
    public static final int autoFit         = 0x7f09009a;
    public static final int auto_play_all_select_view = 0x7f09009b;
    public static final int auto_play_all_view = 0x7f09009c;
    public static final int auto_play_never_select_view = 0x7f09009d;
    public static final int auto_play_never_view = 0x7f09009e;
    public static final int auto_play_wifi_select_view = 0x7f09009f;
    public static final int auto_play_wifi_view = 0x7f0900a0;
    /**
     * automatic comes after all six auto_play_ names, at 0xa1, because after "auto" the character
     * '_' (95) is lower than 'm' (109).
     */
    public static final int automatic       = 0x7f0900a1;
    public static final int avartar_view    = 0x7f0900a2;
    /**
     * backButton1 precedes back_arrow because 'B' (66) sorts below '_' (95). Uppercase letters
     * inside a name, not only at its start, shift its rank.
     */
    public static final int backButton1     = 0x7f0900a3;
    public static final int back_arrow      = 0x7f0900a4;
    public static final int back_tv         = 0x7f0900a5;
    public static final int banner_focus_image = 0x7f0900a6;
    public static final int banner_indicatorId = 0x7f0900a7;
    public static final int barrier         = 0x7f0900a8;
    public static final int base_appbar     = 0x7f0900a9;
    public static final int base_tl_avartar = 0x7f0900aa;
    public static final int beginning       = 0x7f0900ab;
    public static final int bg_champion     = 0x7f0900ac;
    public static final int bg_items        = 0x7f0900ad;
    public static final int bg_news_fragment = 0x7f0900ae;
    public static final int bg_search_bar   = 0x7f0900af;
    public static final int bg_view         = 0x7f0900b0;
    public static final int bg_view_id      = 0x7f0900b1;
    public static final int bg_white        = 0x7f0900b2;
    public static final int big_print_content = 0x7f0900b3;
    public static final int blocking        = 0x7f0900b4;
    public static final int blog_picture_view = 0x7f0900b5;
    public static final int blue_civ        = 0x7f0900b6;
    public static final int blue_ll         = 0x7f0900b7;
    public static final int blue_team_rb    = 0x7f0900b8;
    public static final int blue_tv         = 0x7f0900b9;
    public static final int blurring_view   = 0x7f0900ba;
    public static final int body            = 0x7f0900bb;
    public static final int bold            = 0x7f0900bc;
    /**
     * bottom here, at 0x7f0900bd (rank 189), and BOTTOM at 0x7f090003 are separate fields, just
     * like all and ALL. The same holds for fill and FILL further down.
     */
    public static final int bottom          = 0x7f0900bd;
    /**
     * bottomContainer ranks before bottom_bar because 'C' (67) is below '_' (95). The camel-case
     * name therefore sits between bottom and the bottom_ group.
     */
    public static final int bottomContainer = 0x7f0900be;
    public static final int bottom_bar      = 0x7f0900bf;
    public static final int bottom_bar_comment = 0x7f0900c0;
    public static final int bottom_bar_like = 0x7f0900c1;
    public static final int bottom_bar_like_ly = 0x7f0900c2;
    public static final int bottom_bar_like_tv = 0x7f0900c3;
    public static final int bottom_divider_view = 0x7f0900c4;
    public static final int bottom_layout   = 0x7f0900c5;
    public static final int bottom_line     = 0x7f0900c6;
    public static final int bottom_mine_avatar = 0x7f0900c7;
    public static final int bottom_text_1 = 0x7f0900c8;
    public static final int bottom_text_2 = 0x7f0900c9;
    public static final int bottom_tip      = 0x7f0900ca;
    /**
     * btRetry sorts before btn: after "bt", 'R' (82) is lower than 'n' (110).
     */
    public static final int btRetry         = 0x7f0900cb;
    public static final int btn             = 0x7f0900cc;
    public static final int btn_add_more    = 0x7f0900cd;
    public static final int btn_all_select  = 0x7f0900ce;
    public static final int btn_attention   = 0x7f0900cf;
    public static final int btn_attention_go_on = 0x7f0900d0;
    public static final int btn_attention_more = 0x7f0900d1;
    public static final int btn_bound_phone = 0x7f0900d2;
    public static final int btn_cancel      = 0x7f0900d3;
    public static final int btn_channel_order = 0x7f0900d4;
    public static final int btn_close       = 0x7f0900d5;
    public static final int btn_common_btn  = 0x7f0900d6;
    public static final int btn_composer    = 0x7f0900d7;
    public static final int btn_copy        = 0x7f0900d8;
    public static final int btn_cover       = 0x7f0900d9;
    public static final int btn_destory     = 0x7f0900da;
    public static final int btn_flag        = 0x7f0900db;
    public static final int btn_go          = 0x7f0900dc;
    public static final int btn_identify    = 0x7f0900dd;
    public static final int btn_interact_vote = 0x7f0900de;
    public static final int btn_living      = 0x7f0900df;
    public static final int btn_login       = 0x7f0900e0;
    public static final int btn_loginout    = 0x7f0900e1;
    public static final int btn_ok          = 0x7f0900e2;
    public static final int btn_only_weibo  = 0x7f0900e3;
    public static final int btn_personal_recommend_switch = 0x7f0900e4;
    public static final int btn_play_or_pause = 0x7f0900e5;
    public static final int btn_push_switch = 0x7f0900e6;
    public static final int btn_quick_follow = 0x7f0900e7;
    public static final int btn_refresh     = 0x7f0900e8;
    public static final int btn_show        = 0x7f0900e9;
    public static final int btn_submit      = 0x7f0900ea;
    public static final int btn_test_ok     = 0x7f0900eb;
    /**
     * The btn_test_push_ names run album, match, news, other, regex_ and then video_, since 'a' <
     * 'm' < 'n' < 'o' < 'r' < 'v'. The fifteen regex_ names take 0xf0 to 0xfe.
     */
    public static final int btn_test_push_album = 0x7f0900ec;
    public static final int btn_test_push_match = 0x7f0900ed;
    public static final int btn_test_push_news = 0x7f0900ee;
    public static final int btn_test_push_other = 0x7f0900ef;
    public static final int btn_test_push_regex_album_1 = 0x7f0900f0;
    public static final int btn_test_push_regex_album_2 = 0x7f0900f1;
    public static final int btn_test_push_regex_match = 0x7f0900f2;
    public static final int btn_test_push_regex_nba_player = 0x7f0900f3;
    public static final int btn_test_push_regex_nba_team = 0x7f0900f4;
    public static final int btn_test_push_regex_news_1 = 0x7f0900f5;
    public static final int btn_test_push_regex_news_2 = 0x7f0900f6;
    public static final int btn_test_push_regex_special = 0x7f0900f7;
    public static final int btn_test_push_regex_super_group_detail = 0x7f0900f8;
    public static final int btn_test_push_regex_super_group_main = 0x7f0900f9;
    public static final int btn_test_push_regex_video_1 = 0x7f0900fa;
    public static final int btn_test_push_regex_video_2 = 0x7f0900fb;
    public static final int btn_test_push_regex_video_3 = 0x7f0900fc;
    public static final int btn_test_push_regex_video_4 = 0x7f0900fd;
    public static final int btn_test_push_regex_video_5 = 0x7f0900fe;
    public static final int btn_test_push_video_1 = 0x7f0900ff;
    /**
     * At 0x100 the rank reaches 256 and the hex gains a third digit. Only the spelling of the
     * value changes; the count still rises by one.
     */
    public static final int btn_test_push_video_2 = 0x7f090100;
    public static final int btn_test_push_video_3 = 0x7f090101;
    public static final int btn_test_push_video_4 = 0x7f090102;
    public static final int btn_title_comment = 0x7f090103;
    public static final int btn_title_post  = 0x7f090104;
    public static final int btn_wordlive    = 0x7f090105;
    public static final int button          = 0x7f090106;
    /**
     * buttonPanel sits between button and button_container, because 'P' (80) is below '_' (95).
     */
    public static final int buttonPanel     = 0x7f090107;
    public static final int button_container = 0x7f090108;
    public static final int button_content_wrapper = 0x7f090109;
    public static final int button_follow   = 0x7f09010a;
    public static final int button_left     = 0x7f09010b;
    public static final int button_retry    = 0x7f09010c;
    public static final int button_right    = 0x7f09010d;
    public static final int button_submit_answer = 0x7f09010e;
    public static final int cancel          = 0x7f09010f;
    public static final int cancel_action   = 0x7f090110;
    public static final int cancel_bg       = 0x7f090111;
    public static final int cancel_button   = 0x7f090112;
    public static final int cancel_imageview = 0x7f090113;
    public static final int captureContainer = 0x7f090114;
    public static final int card_container_rv = 0x7f090115;
    public static final int card_desc       = 0x7f090116;
    public static final int card_f_common_button = 0x7f090117;
    public static final int card_follow_tv1 = 0x7f090118;
    public static final int card_follow_tv2 = 0x7f090119;
    public static final int card_layout     = 0x7f09011a;
    public static final int card_name       = 0x7f09011b;
    public static final int card_portrait   = 0x7f09011c;
    public static final int card_push_layer = 0x7f09011d;
    public static final int card_title      = 0x7f09011e;
    public static final int card_title_extr = 0x7f09011f;
    public static final int card_title_left_pic = 0x7f090120;
    /**
     * cardlist_fragment_container follows every card_ name because, after "card", '_' (95) is
     * below 'l' (108). That includes card_title, card_title_extr and card_title_left_pic, which
     * themselves sort by prefix.
     */
    public static final int cardlist_fragment_container = 0x7f090121;
    public static final int cash_1          = 0x7f090122;
    public static final int cash_2          = 0x7f090123;
    public static final int cash_3          = 0x7f090124;
    public static final int cb_check        = 0x7f090125;
    public static final int cb_hasSound     = 0x7f090126;
    public static final int cb_isTouChuan   = 0x7f090127;
    public static final int cb_permission   = 0x7f090128;
    public static final int cd_content      = 0x7f090129;
    public static final int cd_count        = 0x7f09012a;
    /**
     * cell_1 to cell_8 have single-digit suffixes, so string order and numeric order agree and
     * cell_n is 0x7f09012a + n; for example, cell_8 is 0x12a + 8 = 0x132. Unlike the numbered
     * accessibility names, the suffix here predicts the value.
     */
    public static final int cell_1          = 0x7f09012b;
    public static final int cell_2          = 0x7f09012c;
    public static final int cell_3          = 0x7f09012d;
    public static final int cell_4          = 0x7f09012e;
    public static final int cell_5          = 0x7f09012f;
    public static final int cell_6          = 0x7f090130;
    public static final int cell_7          = 0x7f090131;
    public static final int cell_8          = 0x7f090132;
    /**
     * cell_name_1 follows cell_8 because, at the character after "cell_", 'n' (110) is above every
     * digit, and '8' is only 56.
     */
    public static final int cell_name_1     = 0x7f090133;
    public static final int cell_name_2     = 0x7f090134;
    public static final int cell_name_3     = 0x7f090135;
    public static final int center          = 0x7f090136;
    /**
     * centerBottom comes before center_horizontal and center_vertical because 'B' (66) is below
     * '_' (95).
     */
    public static final int centerBottom    = 0x7f090137;
    public static final int center_horizontal = 0x7f090138;
    public static final int center_vertical = 0x7f090139;
    public static final int center_view     = 0x7f09013a;
    public static final int chains          = 0x7f09013b;
    public static final int change_team_rg  = 0x7f09013c;
    public static final int channel_back    = 0x7f09013d;
    public static final int channel_edit    = 0x7f09013e;
    public static final int channel_more_rv = 0x7f09013f;
    public static final int channel_more_title_1 = 0x7f090140;
    public static final int channel_more_title_2 = 0x7f090141;
    public static final int channel_my_rv   = 0x7f090142;
    public static final int channel_my_title_1 = 0x7f090143;
    public static final int channel_my_title_2 = 0x7f090144;
    public static final int channel_tab     = 0x7f090145;
    public static final int channel_tag     = 0x7f090146;
    public static final int chaohua_entrance = 0x7f090147;
    public static final int checkbox        = 0x7f090148;
    public static final int checkbox_agree  = 0x7f090149;
    public static final int checkbox_right  = 0x7f09014a;
    public static final int checked         = 0x7f09014b;
    public static final int child_recycleview = 0x7f09014c;
    public static final int chip            = 0x7f09014d;
    public static final int chip_group      = 0x7f09014e;
    public static final int choice_pic_view = 0x7f09014f;
    public static final int chronometer     = 0x7f090150;
    public static final int circle          = 0x7f090151;
    public static final int circle_view     = 0x7f090152;
    public static final int ck_check        = 0x7f090153;
    /**
     * The cl_ group runs from 0x154 to 0x1a2, 79 consecutive names, all placed by character codes
     * from the fourth character on.
     */
    public static final int cl_after_login  = 0x7f090154;
    public static final int cl_background   = 0x7f090155;
    public static final int cl_base_info    = 0x7f090156;
    public static final int cl_before_login = 0x7f090157;
    public static final int cl_black_video  = 0x7f090158;
    public static final int cl_bottom       = 0x7f090159;
    public static final int cl_chn_medal_rank = 0x7f09015a;
    public static final int cl_collect      = 0x7f09015b;
    public static final int cl_comment      = 0x7f09015c;
    public static final int cl_content      = 0x7f09015d;
    public static final int cl_content_empty = 0x7f09015e;
    public static final int cl_countries    = 0x7f09015f;
    public static final int cl_dates        = 0x7f090160;
    public static final int cl_detail       = 0x7f090161;
    public static final int cl_extra        = 0x7f090162;
    public static final int cl_feedback     = 0x7f090163;
    public static final int cl_first_line   = 0x7f090164;
    public static final int cl_float_window_close = 0x7f090165;
    public static final int cl_float_window_icon = 0x7f090166;
    public static final int cl_gallery      = 0x7f090167;
    public static final int cl_head_icon    = 0x7f090168;
    public static final int cl_history      = 0x7f090169;
    /**
     * Placed after cl_history because 'o' (111) is above 'i' (105). Its capital 'S' would only
     * matter against another name beginning with cl_hot_, and none appear.
     */
    public static final int cl_hot_Search_news = 0x7f09016a;
    public static final int cl_image_or_video = 0x7f09016b;
    public static final int cl_info         = 0x7f09016c;
    public static final int cl_interact_1   = 0x7f09016d;
    public static final int cl_interact_2   = 0x7f09016e;
    public static final int cl_interact_3   = 0x7f09016f;
    public static final int cl_interact_4   = 0x7f090170;
    public static final int cl_interact_5   = 0x7f090171;
    public static final int cl_interact_6   = 0x7f090172;
    public static final int cl_interact_7   = 0x7f090173;
    public static final int cl_item         = 0x7f090174;
    public static final int cl_judge        = 0x7f090175;
    public static final int cl_left_date_arrow = 0x7f090176;
    public static final int cl_left_player  = 0x7f090177;
    public static final int cl_left_video   = 0x7f090178;
    public static final int cl_lineup       = 0x7f090179;
    public static final int cl_main_content = 0x7f09017a;
    public static final int cl_messages     = 0x7f09017b;
    public static final int cl_my_team_list = 0x7f09017c;
    public static final int cl_new_guide    = 0x7f09017d;
    public static final int cl_panel        = 0x7f09017e;
    public static final int cl_personal_detail_page_jump = 0x7f09017f;
    /**
     * cl_player1 to cl_player5 come after cl_personal_detail_page_jump, because 'l' is above 'e'.
     * They come before cl_playing, because the 'e' (101) in "player" is below the 'i' (105) in
     * "playing".
     */
    public static final int cl_player1      = 0x7f090180;
    public static final int cl_player2      = 0x7f090181;
    public static final int cl_player3      = 0x7f090182;
    public static final int cl_player4      = 0x7f090183;
    public static final int cl_player5      = 0x7f090184;
    public static final int cl_playing      = 0x7f090185;
    public static final int cl_praise       = 0x7f090186;
    public static final int cl_right_date_arrow = 0x7f090187;
    public static final int cl_right_player = 0x7f090188;
    public static final int cl_right_video  = 0x7f090189;
    public static final int cl_setting      = 0x7f09018a;
    public static final int cl_share        = 0x7f09018b;
    public static final int cl_show_album_list = 0x7f09018c;
    public static final int cl_slide_left   = 0x7f09018d;
    public static final int cl_slide_left_guide = 0x7f09018e;
    public static final int cl_status_with_live = 0x7f09018f;
    public static final int cl_status_without_live = 0x7f090190;
    public static final int cl_sub_second_rank = 0x7f090191;
    public static final int cl_sub_third_rank = 0x7f090192;
    public static final int cl_sub_top_rank = 0x7f090193;
    public static final int cl_support_line = 0x7f090194;
    public static final int cl_team         = 0x7f090195;
    /**
     * cl_team1 follows cl_team because a prefix sorts first. cl_team1_click and
     * cl_team1_goalkeeper follow it for the same reason, in 'c' before 'g' order, and the whole
     * team1 set precedes cl_team2.
     */
    public static final int cl_team1        = 0x7f090196;
    public static final int cl_team1_click  = 0x7f090197;
    public static final int cl_team1_goalkeeper = 0x7f090198;
    public static final int cl_team2        = 0x7f090199;
    public static final int cl_team2_click  = 0x7f09019a;
    public static final int cl_team2_goalkeeper = 0x7f09019b;
    /**
     * cl_teams follows every cl_team2 name because '2' (50) is below 's' (115).
     */
    public static final int cl_teams        = 0x7f09019c;
    public static final int cl_tili         = 0x7f09019d;
    public static final int cl_user_base_info = 0x7f09019e;
    public static final int cl_user_home_team = 0x7f09019f;
    public static final int cl_user_interactive_info_four = 0x7f0901a0;
    public static final int cl_user_interactive_info_three = 0x7f0901a1;
    public static final int cl_video_album_info = 0x7f0901a2;
    public static final int clean_recyclerView = 0x7f0901a3;
    public static final int clean_search_text_img = 0x7f0901a4;
    public static final int clear_text      = 0x7f0901a5;
    public static final int clickRemove     = 0x7f0901a6;
    public static final int click_frame     = 0x7f0901a7;
    public static final int click_layout    = 0x7f0901a8;
    public static final int clip_horizontal = 0x7f0901a9;
    public static final int clip_layout     = 0x7f0901aa;
    public static final int clip_vertical   = 0x7f0901ab;
    /**
     * close_image at 0x1ac (rank 428) ends the hex-written half, which holds 429 names in all,
     * from rank 0 through 428.
     */
    public static final int close_image     = 0x7f0901ac;

    /**
     * From here the values are written in decimal and the modifiers read final static, which Java
     * treats the same as static final, but the numbering does not restart. 2131296685 is
     * 0x7f0901ad, rank 429, exactly one past close_image. Every decimal value stays below
     * Integer.MAX_VALUE (2147483647), so each fits in an int and is positive, as are the hex ones,
     * whose top bit is clear.
     */
    public final static int cmtitem_comment_icon = 2131296685;
    public final static int cmtitem_comment_layout = 2131296686;
    public final static int cmtitem_divide_line = 2131296687;
    public final static int cmtitem_liked_icon = 2131296688;
    public final static int cmtitem_liked_layout = 2131296689;
    public final static int cmtitem_liked_num = 2131296690;
    public final static int cmtitem_lyportrait_text = 2131296691;
    public final static int cmtitem_portrait = 2131296692;
    public final static int cmtlist_custom_divider = 2131296693;
    /**
     * collapseActionView comes after the cmt names because, in the second character, 'm' (109) is
     * below 'o' (111). Its rank is 2131296694 − 2131296256 = 438.
     */
    public final static int collapseActionView = 2131296694;
    public final static int collapsing_toolbar = 2131296695;
    public final static int comment_count = 2131296696;
    public final static int comment_del_content = 2131296697;
    public final static int comment_layout = 2131296698;
    public final static int comment_out_content = 2131296699;
    public final static int comment_tv = 2131296700;
    public final static int common_btn = 2131296701;
    public final static int common_btn_icon = 2131296702;
    public final static int common_btn_text = 2131296703;
    public final static int common_button = 2131296704;
    public final static int community_tab_strip = 2131296705;
    public final static int community_viewpager = 2131296706;
    public final static int complete_button = 2131296707;
    public final static int composer_at_btn = 2131296708;
    public final static int composer_back_btn = 2131296709;
    public final static int composer_blog_view = 2131296710;
    public final static int composer_comment_forward_image = 2131296711;
    public final static int composer_comment_forward_layout = 2131296712;
    public final static int composer_content_layout = 2131296713;
    public final static int composer_content_length = 2131296714;
    public final static int composer_control_layout = 2131296715;
    public final static int composer_emotion_btn = 2131296716;
    public final static int composer_emotion_page = 2131296717;
    public final static int composer_emotion_stub = 2131296718;
    public final static int composer_forward_view = 2131296719;
    public final static int composer_goto_camera = 2131296720;
    public final static int composer_input_edit = 2131296721;
    public final static int composer_input_layout = 2131296722;
    public final static int composer_pic_btn = 2131296723;
    public final static int composer_right_btn = 2131296724;
    public final static int composer_root_layout = 2131296725;
    public final static int composer_subtitle_text = 2131296726;
    public final static int composer_supertopic_btn = 2131296727;
    public final static int composer_sync_image = 2131296728;
    public final static int composer_sync_text = 2131296729;
    public final static int composer_text_back = 2131296730;
    public final static int composer_title = 2131296731;
    public final static int composer_title_image = 2131296732;
    public final static int composer_title_text = 2131296733;
    public final static int composer_tool_check = 2131296734;
    public final static int composer_tools_bar = 2131296735;
    public final static int composer_topic_btn = 2131296736;
    public final static int composer_video_view = 2131296737;
    public final static int composer_wb_content = 2131296738;
    public final static int composer_wb_image = 2131296739;
    public final static int composer_wb_title = 2131296740;
    public final static int confirm = 2131296741;
    public final static int confirm_button = 2131296742;
    public final static int container = 2131296743;
    public final static int container_bottom = 2131296744;
    public final static int container_group = 2131296745;
    public final static int container_nba_deal_news = 2131296746;
    public final static int container_top = 2131296747;
    /**
     * content precedes contentPanel and content_frame because it is a prefix of both. contentPanel
     * precedes content_frame because 'P' (80) is below '_' (95).
     */
    public final static int content = 2131296748;
    public final static int contentPanel = 2131296749;
    public final static int content_frame = 2131296750;
    public final static int content_layout = 2131296751;
    public final static int content_recyclerView = 2131296752;
    public final static int content_textview = 2131296753;
    public final static int content_tip = 2131296754;
    public final static int content_transparent = 2131296755;
    public final static int controlLayout1 = 2131296756;
    public final static int coordinator = 2131296757;
    public final static int corner_mark = 2131296758;
    public final static int countdown = 2131296759;
    public final static int cover_layout = 2131296760;
    public final static int cover_view = 2131296761;
    public final static int create_time_tv = 2131296762;
    public final static int crop = 2131296763;
    public final static int crop_finish_iv = 2131296764;
    public final static int ctl_rv = 2131296765;
    public final static int cube = 2131296766;
    public final static int custom = 2131296767;
    public final static int customPanel = 2131296768;
    public final static int custom_float_container = 2131296769;
    public final static int custom_fragment_container = 2131296770;
    public final static int cut = 2131296771;
    public final static int cutdownprogress = 2131296772;
    public final static int cv_super_topic_layout = 2131296773;
    public final static int cv_team_list = 2131296774;
    public final static int danmaku_view = 2131296775;
    public final static int date_bar_tv = 2131296776;
    public final static int date_cl = 2131296777;
    public final static int date_picker_actions = 2131296778;
    public final static int date_tv = 2131296779;
    public final static int day = 2131296780;
    public final static int day_view = 2131296781;
    /**
     * decodingTypeFFMpeg precedes decodingTypeHardware on 'F' (70) versus 'H' (72). Its rank is
     * 2131296782 − 2131296256 = 526.
     */
    public final static int decodingTypeFFMpeg = 2131296782;
    public final static int decodingTypeHardware = 2131296783;
    public final static int decor_content_parent = 2131296784;
    public final static int defaultEffect = 2131296785;
    public final static int default_activity_button = 2131296786;
    public final static int delete_all_search_history = 2131296787;
    public final static int depth = 2131296788;
    public final static int desc = 2131296789;
    public final static int desc_tv_other_profile = 2131296790;
    public final static int descs_layout = 2131296791;
    public final static int design_bottom_sheet = 2131296792;
    public final static int design_menu_item_action_area = 2131296793;
    public final static int design_menu_item_action_area_stub = 2131296794;
    public final static int design_menu_item_text = 2131296795;
    public final static int design_navigation_view = 2131296796;
    public final static int detail_activity_header_avatar = 2131296797;
    public final static int detail_activity_header_id = 2131296798;
    public final static int detail_activity_header_info_follow_card = 2131296799;
    public final static int detail_activity_header_left_button = 2131296800;
    public final static int detail_activity_header_left_button_text = 2131296801;
    public final static int detail_activity_header_right_button = 2131296802;
    public final static int detail_activity_header_right_button_text = 2131296803;
    public final static int detail_activity_header_title_text = 2131296804;
    public final static int detail_cmtitemview_root = 2131296805;
    public final static int detail_header_info_avatar = 2131296806;
    public final static int detail_header_loading_root = 2131296807;
    public final static int detail_item_header = 2131296808;
    public final static int detail_item_header_v = 2131296809;
    public final static int detail_ly = 2131296810;
    public final static int detail_middle_tab = 2131296811;
    public final static int detail_new_liked_photo = 2131296812;
    public final static int detail_new_liked_photo0_portrait = 2131296813;
    public final static int detail_new_liked_photo1_portrait = 2131296814;
    public final static int detail_new_liked_photo2_portrait = 2131296815;
    public final static int detailweibo_child_comment_like_layout = 2131296816;
    public final static int devide = 2131296817;
    public final static int devide_left = 2131296818;
    public final static int devide_line = 2131296819;
    public final static int devide_rigth = 2131296820;
    public final static int dgv_wobble_tag = 2131296821;
    public final static int dialog_button = 2131296822;
    public final static int dialog_button_close = 2131296823;
    public final static int dialog_cl = 2131296824;
    public final static int dialog_comment_reply_container = 2131296825;
    public final static int dialog_share_layout = 2131296826;
    public final static int dimensions = 2131296827;
    public final static int direct = 2131296828;
    public final static int disableHome = 2131296829;
    /**
     * The four dismissLevel names run Detached, DoubleTap, Reset, SingleTap, ordered by 'e' before
     * 'o' and then 'D' < 'R' < 'S'. They take ranks 574 to 577.
     */
    public final static int dismissLevelDetached = 2131296830;
    public final static int dismissLevelDoubleTap = 2131296831;
    public final static int dismissLevelReset = 2131296832;
    public final static int dismissLevelSingleTap = 2131296833;
    public final static int divide_in_title_and_content = 2131296834;
    public final static int divide_line = 2131296835;
    public final static int divider = 2131296836;
    public final static int divider_bottom = 2131296837;
    public final static int divider_interact_vote = 2131296838;
    public final static int divider_line = 2131296839;
    /**
     * The five numbered divider_line_ names sort by their digits. divider_line_bottom, beginning
     * with 'b' (98), comes after all of them because every digit is lower.
     */
    public final static int divider_line_1_1 = 2131296840;
    public final static int divider_line_1_2 = 2131296841;
    public final static int divider_line_2_1 = 2131296842;
    public final static int divider_line_2_2 = 2131296843;
    public final static int divider_line_2_3 = 2131296844;
    public final static int divider_line_bottom = 2131296845;
    public final static int divider_view = 2131296846;
    public final static int divider_with_avatar = 2131296847;
    public final static int dot_icon = 2131296848;
    public final static int dot_left = 2131296849;
    public final static int dot_right = 2131296850;
    public final static int down_day_view = 2131296851;
    public final static int down_degree = 2131296852;
    public final static int down_download = 2131296853;
    public final static int down_during = 2131296854;
    public final static int down_item_center_layout = 2131296855;
    public final static int down_item_right_layout = 2131296856;
    public final static int down_layout = 2131296857;
    public final static int down_line = 2131296858;
    public final static int down_progress = 2131296859;
    /**
     * The down_team names follow a team1-then-team2 pattern: '1' sorts before '2', and within each
     * team icon, score and view follow 'i' < 's' < 'v'. The final_team names further down use the
     * same arrangement.
     */
    public final static int down_team1_icon = 2131296860;
    public final static int down_team1_score = 2131296861;
    public final static int down_team1_view = 2131296862;
    public final static int down_team2_icon = 2131296863;
    public final static int down_team2_score = 2131296864;
    public final static int down_team2_view = 2131296865;
    public final static int down_time_view = 2131296866;
    public final static int down_title = 2131296867;
    public final static int download_info_progress = 2131296868;
    public final static int draw_view = 2131296869;
    public final static int dropdown_menu = 2131296870;
    public final static int durationonly = 2131296871;
    public final static int dynamicgridview = 2131296872;
    public final static int e_team_icon = 2131296873;
    public final static int east_team = 2131296874;
    public final static int east_team_score = 2131296875;
    public final static int edit_image_buttons = 2131296876;
    public final static int edit_image_clip_btn = 2131296877;
    public final static int edit_query = 2131296878;
    public final static int edit_text = 2131296879;
    /**
     * edit_text2 follows edit_text directly. The shorter name is a prefix and sorts first, and no
     * other edit_text name comes between them.
     */
    public final static int edit_text2 = 2131296880;
    public final static int edit_video_cover = 2131296881;
    public final static int edit_video_delete = 2131296882;
    public final static int edit_video_duration = 2131296883;
    public final static int emotion_content = 2131296884;
    public final static int emotion_layout = 2131296885;
    public final static int emotion_mixture_page = 2131296886;
    public final static int emotion_mixture_tab = 2131296887;
    public final static int emotion_mixture_tab_content = 2131296888;
    public final static int emotion_page_empty = 2131296889;
    public final static int emotion_tab_scroll = 2131296890;
    public final static int emotion_viewpager = 2131296891;
    public final static int emptyGuideButton = 2131296892;
    public final static int empty_button_icon = 2131296893;
    public final static int empty_button_text = 2131296894;
    public final static int empty_data_layout = 2131296895;
    public final static int empty_tv = 2131296896;
    public final static int enable_service_text = 2131296897;
    public final static int end = 2131296898;
    public final static int end_animation_view = 2131296899;
    public final static int end_padder = 2131296900;
    public final static int enterAlways = 2131296901;
    public final static int enterAlwaysCollapsed = 2131296902;
    public final static int et_auth = 2131296903;
    public final static int et_content = 2131296904;
    public final static int et_feature_name = 2131296905;
    public final static int et_feature_plan = 2131296906;
    public final static int et_layer_alpha = 2131296907;
    public final static int et_layer_rgb = 2131296908;
    public final static int et_phone = 2131296909;
    public final static int et_rgb = 2131296910;
    public final static int et_search_input = 2131296911;
    public final static int et_text = 2131296912;
    public final static int et_url = 2131296913;
    public final static int exitUntilCollapsed = 2131296914;
    public final static int expand = 2131296915;
    public final static int expand_activities_button = 2131296916;
    public final static int expanded_menu = 2131296917;
    public final static int ext_card_layout = 2131296918;
    public final static int extra_button_text = 2131296919;
    public final static int fade = 2131296920;
    public final static int fans = 2131296921;
    public final static int fans_num = 2131296922;
    public final static int feed_flag_lable = 2131296923;
    public final static int feed_flag_line = 2131296924;
    /**
     * fill is rank 2131296925 − 2131296256 = 669, a separate field from FILL at rank 10. The fillX
     * and fillY that follow precede fill_horizontal because 'X' (88) and 'Y' (89) are below '_'
     * (95).
     */
    public final static int fill = 2131296925;
    public final static int fillX = 2131296926;
    public final static int fillY = 2131296927;
    public final static int fill_horizontal = 2131296928;
    public final static int fill_vertical = 2131296929;
    /**
     * filled comes after fill_vertical rather than right after fill. At the fifth character, '_'
     * (95), 'X' (88) and 'Y' (89) are all below 'e' (101).
     */
    public final static int filled = 2131296930;
    public final static int filter_chip = 2131296931;
    public final static int final_day_view = 2131296932;
    public final static int final_icon = 2131296933;
    public final static int final_layout = 2131296934;
    public final static int final_score = 2131296935;
    public final static int final_team1_icon = 2131296936;
    public final static int final_team1_score = 2131296937;
    public final static int final_team1_view = 2131296938;
    public final static int final_team2_icon = 2131296939;
    public final static int final_team2_score = 2131296940;
    public final static int final_team2_view = 2131296941;
    public final static int final_team_bg = 2131296942;
    public final static int final_team_layout = 2131296943;
    public final static int final_time_view = 2131296944;
    public final static int fingerGroup = 2131296945;
    public final static int first_navigation = 2131296946;
    public final static int fit = 2131296947;
    public final static int fitToContents = 2131296948;
    public final static int fix_top_view = 2131296949;
    public final static int fixed = 2131296950;
    /**
     * The fl_ group runs from 2131296951 to 2131296990, ranks 695 to 734: 40 names in a row.
     */
    public final static int fl_album_container = 2131296951;
    public final static int fl_bottom_comment_container = 2131296952;
    public final static int fl_center_container = 2131296953;
    public final static int fl_close = 2131296954;
    public final static int fl_comment_dialog = 2131296955;
    public final static int fl_comment_dialog_container = 2131296956;
    public final static int fl_comment_list_container = 2131296957;
    public final static int fl_comment_reply_container = 2131296958;
    public final static int fl_container = 2131296959;
    public final static int fl_container_for_new_video = 2131296960;
    public final static int fl_container_for_pull_refresh = 2131296961;
    public final static int fl_content = 2131296962;
    public final static int fl_fragment_container = 2131296963;
    public final static int fl_gift = 2131296964;
    public final static int fl_header = 2131296965;
    public final static int fl_history_content = 2131296966;
    public final static int fl_item = 2131296967;
    public final static int fl_item_logo = 2131296968;
    public final static int fl_layout_image = 2131296969;
    public final static int fl_loading = 2131296970;
    public final static int fl_loading_more = 2131296971;
    public final static int fl_login = 2131296972;
    public final static int fl_main_layout = 2131296973;
    public final static int fl_menus = 2131296974;
    public final static int fl_middle = 2131296975;
    public final static int fl_new = 2131296976;
    public final static int fl_next_video_tip = 2131296977;
    public final static int fl_next_video_tip_horizontal = 2131296978;
    public final static int fl_praise = 2131296979;
    public final static int fl_schedule = 2131296980;
    public final static int fl_search = 2131296981;
    public final static int fl_search_container = 2131296982;
    public final static int fl_slide_load_main = 2131296983;
    public final static int fl_status = 2131296984;
    public final static int fl_times_and_length = 2131296985;
    public final static int fl_user = 2131296986;
    public final static int fl_video_detail_comment_container = 2131296987;
    public final static int fl_video_detail_page_container = 2131296988;
    public final static int fl_video_view_container = 2131296989;
    public final static int fl_web_container = 2131296990;
    public final static int flingRemove = 2131296991;
    public final static int flip = 2131296992;
    public final static int flipper = 2131296993;
    public final static int flowlayout = 2131296994;
    public final static int focus_icon_flag = 2131296995;
    public final static int followView = 2131296996;
    public final static int follow_avatar = 2131296997;
    public final static int follow_common_button = 2131296998;
    public final static int follow_portrait_layout = 2131296999;
    /**
     * 2131297000 is a round decimal only because of where the count falls: it is rank 744, since
     * 2131297000 − 2131296256 = 744.
     */
    public final static int follow_round_iv = 2131297000;
    public final static int foot_message = 2131297001;
    public final static int foot_progressbar = 2131297002;
    public final static int footer_view = 2131297003;
    public final static int forbid_btn = 2131297004;
    public final static int forever = 2131297005;
    public final static int forward_weibo_image = 2131297006;
    public final static int fragment_container = 2131297007;
    public final static int fragment_container_view_tag = 2131297008;
    public final static int frameLayout = 2131297009;
    public final static int frame_layout_empty = 2131297010;
    public final static int frame_layout_error = 2131297011;
    public final static int frame_layout_progress = 2131297012;
    public final static int frame_video_holder = 2131297013;
    public final static int full_screen_container_bottom = 2131297014;
    public final static int full_screen_container_top = 2131297015;
    public final static int fullscreen = 2131297016;
    public final static int gender_divider = 2131297017;
    /**
     * gestureLevelDoubleTap comes first on 'D' (68) versus 'H' (72). HorizonScroll precedes its
     * Lighting and Sound variants as their prefix, and Lighting precedes Sound on 'L' (76) versus
     * 'S' (83).
     */
    public final static int gestureLevelDoubleTap = 2131297018;
    public final static int gestureLevelHorizonScroll = 2131297019;
    public final static int gestureLevelHorizonScrollLighting = 2131297020;
    public final static int gestureLevelHorizonScrollSound = 2131297021;
    public final static int gestureLevelSingleTap = 2131297022;
    public final static int gestureLevelVerticalScroll = 2131297023;
    public final static int ghost_view = 2131297024;
    public final static int ghost_view_holder = 2131297025;
    public final static int gif_flag = 2131297026;
    public final static int gif_stub = 2131297027;
    public final static int gif_view = 2131297028;
    public final static int gift_layout1 = 2131297029;
    public final static int gift_layout2 = 2131297030;
    public final static int gift_vf = 2131297031;
    public final static int gift_vf_box = 2131297032;
    public final static int gift_vf_press_me = 2131297033;
    /**
     * gl_1 to gl_5 precede gl_center because the digits (48 to 57) are all below 'c' (99).
     * gl_center then precedes gl_left_center and gl_right_center on 'c' < 'l' < 'r'.
     */
    public final static int gl_1 = 2131297034;
    public final static int gl_2 = 2131297035;
    public final static int gl_3 = 2131297036;
    public final static int gl_4 = 2131297037;
    public final static int gl_5 = 2131297038;
    public final static int gl_center = 2131297039;
    public final static int gl_left_center = 2131297040;
    public final static int gl_right_center = 2131297041;
    public final static int glide_custom_view_target_tag = 2131297042;
    public final static int glide_tag_id = 2131297043;
    public final static int gone = 2131297044;
    public final static int gradview = 2131297045;
    public final static int gridViewPager = 2131297046;
    public final static int grid_radar = 2131297047;
    public final static int grid_view_interact = 2131297048;
    public final static int gridview = 2131297049;
    public final static int group_divider = 2131297050;
    public final static int group_tabbar = 2131297051;
    public final static int groups = 2131297052;
    public final static int guess_float_button = 2131297053;
    public final static int guide_layout = 2131297054;
    public final static int gv_column = 2131297055;
    public final static int gv_gradview = 2131297056;
    public final static int gv_match_event = 2131297057;
    public final static int hardware = 2131297058;
    public final static int header_bg = 2131297059;
    public final static int header_content = 2131297060;
    public final static int header_details_hide = 2131297061;
    public final static int header_details_show = 2131297062;
    public final static int header_iv = 2131297063;
    public final static int header_login_rl = 2131297064;
    public final static int header_play_time = 2131297065;
    public final static int header_text = 2131297066;
    public final static int header_title = 2131297067;
    public final static int hideable = 2131297068;
    public final static int history_list = 2131297069;
    public final static int history_list2 = 2131297070;
    public final static int hms_message_text = 2131297071;
    public final static int hms_progress_bar = 2131297072;
    public final static int hms_progress_text = 2131297073;
    public final static int holder_shadow_dark_video_bottom = 2131297074;
    public final static int holder_shadow_dark_video_top = 2131297075;
    public final static int holder_shadow_light_video_bottom = 2131297076;
    public final static int holder_shadow_light_video_top = 2131297077;
    /**
     * home precedes homeAsUp as its prefix. Both precede horizontal because, after "ho", 'm' (109)
     * is below 'r' (114).
     */
    public final static int home = 2131297078;
    public final static int homeAsUp = 2131297079;
    public final static int horizontal = 2131297080;
    public final static int host_bg_view = 2131297081;
    public final static int hot_feed_title_sp_avatar = 2131297082;
    public final static int hpl_feed_matches = 2131297083;
    public final static int hpl_match_2nd = 2131297084;
    public final static int hpl_slider_group = 2131297085;
    public final static int hpl_video_album_group = 2131297086;
    public final static int ib_video_play = 2131297087;
    public final static int ic_dislike = 2131297088;
    public final static int ic_player_data = 2131297089;
    public final static int ic_player_info = 2131297090;
    public final static int ic_praise_for_black = 2131297091;
    public final static int ic_video = 2131297092;
    /**
     * icon is followed by icon1 to icon7 and only then icon_champion, because digits sort below
     * '_' (95). With single digits the suffix predicts the value: icon1 is 2131297094 and icon7 is
     * 2131297100.
     */
    public final static int icon = 2131297093;
    public final static int icon1 = 2131297094;
    public final static int icon2 = 2131297095;
    public final static int icon3 = 2131297096;
    public final static int icon4 = 2131297097;
    public final static int icon5 = 2131297098;
    public final static int icon6 = 2131297099;
    public final static int icon7 = 2131297100;
    public final static int icon_champion = 2131297101;
    public final static int icon_frame = 2131297102;
    public final static int icon_group = 2131297103;
    public final static int icon_text = 2131297104;
    /**
     * This name comes after every icon name because, in the second character, 'd' (100) is above
     * 'c' (99).
     */
    public final static int id_for_auto_completion_content = 2131297105;
    public final static int id_for_empty_content = 2131297106;
    public final static int identify_code_input = 2131297107;
    public final static int ifRoom = 2131297108;
    public final static int im_weibo_bmiddle_pic = 2131297109;
    public final static int im_weibo_repeater_pic = 2131297110;
    public final static int im_weibo_user_pic = 2131297111;
    /**
     * image precedes the image_ names as their prefix. Among them, image_header precedes
     * image_header_scrim for the same reason, and image_icon follows on 'h' (104) before 'i'
     * (105).
     */
    public final static int image = 2131297112;
    public final static int image_add = 2131297113;
    public final static int image_chaohua = 2131297114;
    public final static int image_chaohua_rank = 2131297115;
    public final static int image_header = 2131297116;
    public final static int image_header_scrim = 2131297117;
    public final static int image_icon = 2131297118;
    /**
     * Last field, at rank 2131297119 − 2131296256 = 863, which is 0x35f. The two halves together
     * hold 864 names, with no gap and no repeated value.
     */
    public final static int image_is_v = 2131297119;
}
