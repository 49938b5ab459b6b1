package cn.com.galvevio.sports;

/**
 * Each constant is an Android view ID in the usual 0xPPTTEEEE layout. The top byte is the package
 * (0x7f here), the next byte is the resource type (0x09 for every id in this class), and the low
 * 16 bits are the entry index. For example, 0x7f09001d splits into package 0x7f, type 0x09 and
 * entry 0x001d, which is 29. The values are static final int compile-time constants, so Java
 * copies them into every class that reads them. After any value changes, those classes must be
 * recompiled or they keep the old number. The entries follow the names in plain character-code
 * order, so adding or removing a name shifts the numbers of every later entry. Store or compare
 * these IDs only within a single build, never across builds.
 */
public final class R$id {
    /**
     * Entry 0 of the id type. Uppercase names come first because 'A' to 'Z' sort before any
     * lowercase letter.
     */
    public static final int ALL             = 0x7f090000;
    public static final int ALT             = 0x7f090001;
    public static final int BACKGROUD       = 0x7f090002;
    public static final int BOTTOM          = 0x7f090003;
    public static final int BOTTOM_END      = 0x7f090004;
    public static final int BOTTOM_START    = 0x7f090005;
    public static final int CARTOON         = 0x7f090006;
    public static final int CTRL            = 0x7f090007;
    public static final int DARK            = 0x7f090008;
    /**
     * This name starts with an uppercase 'E', so it sorts with the all-caps group, between DARK
     * and FILL. It does not sort with the lowercase names. Keep the spelling exactly as it is,
     * because the name is the lookup key and this value follows from it.
     */
    public static final int EditText_PublisWeibo = 0x7f090009;
    public static final int FILL            = 0x7f09000a;
    public static final int FUNCTION        = 0x7f09000b;
    public static final int LEFT            = 0x7f09000c;
    public static final int LIGHT           = 0x7f09000d;
    public static final int Layout_Album    = 0x7f09000e;
    public static final int META            = 0x7f09000f;
    public static final int PARK            = 0x7f090010;
    public static final int PROGRESS_ICON   = 0x7f090011;
    /**
     * This sorts after PROGRESS_ICON because 'R' (0x52) is below 'u' (0x75). The mixed-case tail
     * does not move it among the all-caps entries.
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
    public static final int TextView_PublishWeibo_TextNum = 0x7f09001b;
    /**
     * WEIBO is entry 0x1c (28), the last uppercase-initial name. The lowercase run begins at the
     * next entry.
     */
    public static final int WEIBO           = 0x7f09001c;
    /**
     * This is the first lowercase-initial name, entry 0x1d (29). It follows directly after WEIBO
     * because '_' and the lowercase letters all sort above 'Z'.
     */
    public static final int ab_switch       = 0x7f09001d;
    public static final int ab_test         = 0x7f09001e;
    public static final int accessibility_action_clickable_span = 0x7f09001f;
    public static final int accessibility_custom_action_0 = 0x7f090020;
    public static final int accessibility_custom_action_1 = 0x7f090021;
    /**
     * The numbered suffixes sort as text, not as numbers. So _10 through _19 sit between _1 and
     * _2, and _2 gets entry 0x2c rather than 0x22. Do not compute an action's ID as a base value
     * plus its number; look up each name instead.
     */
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
     * This sorts after _19 because the character '2' comes after '1' followed by anything. Its
     * entry is 0x2c (44), while _1 is 0x21 (33).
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
     * _3 likewise comes after _29, and _30 and _31 follow it before _4.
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
    public static final int accordion       = 0x7f090040;
    public static final int action          = 0x7f090041;
    /**
     * Text order puts action0 after action, because a shorter prefix sorts first. It also comes
     * before action_bar, because '0' (0x30) is below '_' (0x5f).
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
    public static final int actions         = 0x7f090054;
    public static final int activity_chooser_view_content = 0x7f090055;
    public static final int activity_content;
    /**
     * Names with a digit or capital after the prefix sort ahead of the underscore forms. Here
     * ad1... and adConfig... come before ad_civ because '1' and 'C' are below '_'.
     */
    public static final int ad1FullScreen   = 0x7f090057;
    public static final int ad1StepoutText  = 0x7f090058;
    public static final int ad1StepoutTicker = 0x7f090059;
    public static final int adConfigBegin   = 0x7f09005a;
    public static final int adConfigPause   = 0x7f09005b;
    public static final int adConfigScreenOrientation = 0x7f09005c;
    public static final int adConfigSeek    = 0x7f09005d;
    public static final int ad_civ          = 0x7f09005e;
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
     * This is a different ID from ALL (0x7f090000). Resource names are case-sensitive, so all and
     * ALL are two distinct entries, and a lookup must use the exact case.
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
     * auto, autoFill and autoFit precede auto_play_... because 'F' is below '_'. That is why the
     * capitalised variants sit in the middle of the lowercase run.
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
    public static final int automatic       = 0x7f0900a1;
    public static final int avartar_view    = 0x7f0900a2;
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
     * This is distinct from BOTTOM (0x7f090003). As with all and ALL, the two names differ only in
     * case and map to separate entries.
     */
    public static final int bottom          = 0x7f0900bd;
    /**
     * bottomContainer sorts before bottom_bar because 'C' (0x43) is below '_' (0x5f).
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
    public static final int bottom_text_1;
    public static final int bottom_text_2;
    public static final int bottom_tip      = 0x7f0900ca;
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
    public static final int btn_test_push_album = 0x7f0900ec;
    public static final int btn_test_push_match = 0x7f0900ed;
    public static final int btn_test_push_news = 0x7f0900ee;
    public static final int btn_test_push_other = 0x7f0900ef;
    /**
     * The regex group sorts before the plain video group because 'r' is below 'v'. Each button in
     * these test groups has its own entry, and the numbering within a group follows the suffix
     * text.
     */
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
    public static final int btn_test_push_video_2 = 0x7f090100;
    public static final int btn_test_push_video_3 = 0x7f090101;
    public static final int btn_test_push_video_4 = 0x7f090102;
    public static final int btn_title_comment = 0x7f090103;
    public static final int btn_title_post  = 0x7f090104;
    public static final int btn_wordlive    = 0x7f090105;
    public static final int button          = 0x7f090106;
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
    /**
     * The capital 'C' places captureContainer after cancel_imageview but before card_... ('p' is
     * below 'r').
     */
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
     * cell_1 to cell_8 happen to be consecutive only because each suffix is a single digit. A
     * cell_10 would sort between cell_1 and cell_2 and renumber the cells after it.
     */
    public static final int cell_1          = 0x7f09012b;
    public static final int cell_2          = 0x7f09012c;
    public static final int cell_3          = 0x7f09012d;
    public static final int cell_4          = 0x7f09012e;
    public static final int cell_5          = 0x7f09012f;
    public static final int cell_6          = 0x7f090130;
    public static final int cell_7          = 0x7f090131;
    public static final int cell_8          = 0x7f090132;
    public static final int cell_name_1     = 0x7f090133;
    public static final int cell_name_2     = 0x7f090134;
    public static final int cell_name_3     = 0x7f090135;
    public static final int center          = 0x7f090136;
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
     * The uppercase 'S' inside the name does not affect its position relative to cl_history,
     * because the names already differ at 'i' against 'o'.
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
     * cl_player1 to cl_player5 are consecutive, from 0x180 to 0x184. The digit suffix sorts before
     * cl_playing's 'i' because '1' is below 'i'.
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
     * cl_team1 comes after cl_team, since a prefix sorts first. It is followed by cl_team1_click
     * and cl_team1_goalkeeper before cl_team2.
     */
    public static final int cl_team1        = 0x7f090196;
    public static final int cl_team1_click  = 0x7f090197;
    public static final int cl_team1_goalkeeper = 0x7f090198;
    public static final int cl_team2        = 0x7f090199;
    public static final int cl_team2_click  = 0x7f09019a;
    public static final int cl_team2_goalkeeper = 0x7f09019b;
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
     * This is entry 0x1ac, which is 428, the highest index listed here. Its lower 16 bits give
     * that index: 0x7f0901ac & 0xFFFF = 0x01ac.
     */
    public static final int close_image     = 0x7f0901ac;
}
