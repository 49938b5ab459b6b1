package cn.com.galvevio.sports;

/**
 * View id constants.
 */
public final class ViewIds {
    /**
     * Each constant has a literal int initializer, so each is a compile-time constant. Java copies
     * its value into every class that reads it, so a changed value reaches callers only once they
     * are recompiled. Such constants can also serve as switch case labels.
     */
    public static final int ALL = 2131296256;
    public static final int ALT = 2131296257;

    public static final int BACKGROUD = 2131296258;
    /**
     * BOTTOM and bottom are separate Java identifiers because case matters. BOTTOM is 2131296259
     * and bottom is 2131296470, so one cannot stand in for the other.
     */
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;

    public static final int CARTOON = 2131296262;
    public static final int CTRL = 2131296263;

    public static final int DARK = 2131296264;

    /**
     * EditText_PublisWeibo sits between DARK and FILL because 'E' sorts before 'F' and after 'D'.
     * Upper- and lower-case letters inside a name do not change that rule.
     */
    public static final int EditText_PublisWeibo = 2131296265;
    public static final int FILL = 2131296266;
    public static final int FUNCTION = 2131296267;

    public static final int LEFT = 2131296268;
    public static final int LIGHT = 2131296269;
    /**
     * Layout_Album comes after LIGHT because upper-case 'I' sorts before lower-case 'a'. Its value
     * of 2131296270 follows from that position.
     */
    public static final int Layout_Album = 2131296270;
    public static final int META = 2131296271;

    public static final int NO_DEBUG = 2131296272;

    public static final int PARK = 2131296273;
    public static final int PROGRESS_ICON = 2131296274;
    public static final int PublisWeibo = 2131296275;

    public static final int RED_ARC = 2131296276;
    public static final int RIGHT = 2131296277;

    public static final int SHIFT = 2131296278;
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    public static final int STROKE = 2131296282;
    public static final int SYM = 2131296283;

    public static final int TOP = 2131296284;
    public static final int TOP_END = 2131296285;
    public static final int TOP_START = 2131296286;
    /**
     * TextView_PublishWeibo_TextNum follows TOP_START because upper-case 'O' sorts before
     * lower-case 'e'.
     */
    public static final int TextView_PublishWeibo_TextNum = 2131296287;
    public static final int WEIBO = 2131296288;
    /**
     * ab_switch is the first all-lower-case name, since every upper-case letter sorts before every
     * lower-case one. Its value of 2131296289 is one more than WEIBO's 2131296288, so the sequence
     * has no gap at the change of case.
     */
    public static final int ab_switch = 2131296289;

    public static final int ab_test = 2131296290;
    public static final int accelerate = 2131296291;
    public static final int accessibility_action_clickable_span = 2131296292;
    /**
     * The accessibility_custom_action_N names are sorted as text, not as numbers. Their values
     * therefore cannot be worked out as _0 plus N.
     */
    public static final int accessibility_custom_action_0 = 2131296293;
    public static final int accessibility_custom_action_1 = 2131296294;
    /**
     * _10 follows _1 because "10" sorts before "2" as text. For example, _0 + 2 = 2131296295 lands
     * on _10, not on _2.
     */
    public static final int accessibility_custom_action_10 = 2131296295;
    public static final int accessibility_custom_action_11 = 2131296296;
    public static final int accessibility_custom_action_12 = 2131296297;
    public static final int accessibility_custom_action_13 = 2131296298;
    public static final int accessibility_custom_action_14 = 2131296299;
    public static final int accessibility_custom_action_15 = 2131296300;
    public static final int accessibility_custom_action_16 = 2131296301;
    public static final int accessibility_custom_action_17 = 2131296302;
    public static final int accessibility_custom_action_18 = 2131296303;
    public static final int accessibility_custom_action_19 = 2131296304;
    /**
     * _2 is 2131296305, twelve past _0, because _10 through _19 sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131296305;
    public static final int accessibility_custom_action_20 = 2131296306;
    public static final int accessibility_custom_action_21 = 2131296307;
    public static final int accessibility_custom_action_22 = 2131296308;
    public static final int accessibility_custom_action_23 = 2131296309;
    public static final int accessibility_custom_action_24 = 2131296310;
    public static final int accessibility_custom_action_25 = 2131296311;
    public static final int accessibility_custom_action_26 = 2131296312;
    public static final int accessibility_custom_action_27 = 2131296313;
    public static final int accessibility_custom_action_28 = 2131296314;
    public static final int accessibility_custom_action_29 = 2131296315;
    /**
     * _3 is 2131296316, one past _29, and the same pattern repeats for _4 through _9. Code that
     * steps through these ids must look up each name, not add an offset to _0.
     */
    public static final int accessibility_custom_action_3 = 2131296316;
    public static final int accessibility_custom_action_30 = 2131296317;
    public static final int accessibility_custom_action_31 = 2131296318;
    public static final int accessibility_custom_action_4 = 2131296319;
    public static final int accessibility_custom_action_5 = 2131296320;
    public static final int accessibility_custom_action_6 = 2131296321;
    public static final int accessibility_custom_action_7 = 2131296322;
    public static final int accessibility_custom_action_8 = 2131296323;
    /**
     * _9 is the last of the series at 2131296324, and the names run from _0 to _31.
     */
    public static final int accessibility_custom_action_9 = 2131296324;
    public static final int accordion = 2131296325;
    public static final int action = 2131296326;
    /**
     * action0 sorts between action and action_bar because the digit '0' comes before the
     * underscore in character-code order.
     */
    public static final int action0 = 2131296327;
    public static final int action_bar = 2131296328;
    public static final int action_bar_activity_content = 2131296329;
    public static final int action_bar_container = 2131296330;
    public static final int action_bar_root = 2131296331;
    public static final int action_bar_spinner = 2131296332;
    public static final int action_bar_subtitle = 2131296333;
    public static final int action_bar_title = 2131296334;
    public static final int action_container = 2131296335;
    public static final int action_context_bar = 2131296336;
    public static final int action_divider = 2131296337;
    public static final int action_image = 2131296338;
    public static final int action_menu_divider = 2131296339;
    public static final int action_menu_presenter = 2131296340;
    public static final int action_mode_bar = 2131296341;
    public static final int action_mode_bar_stub = 2131296342;
    public static final int action_mode_close_button = 2131296343;
    public static final int action_text = 2131296344;
    /**
     * actions comes after action_text because 's' sorts after the underscore. A shorter name is
     * not always placed before a longer one that shares its start.
     */
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int activity_content;
    /**
     * The ad1 and adConfig names come before ad_civ because '1' and 'C' both sort before the
     * underscore.
     */
    public static final int ad1FullScreen = 2131296348;
    public static final int ad1StepoutText = 2131296349;
    public static final int ad1StepoutTicker = 2131296350;
    public static final int adConfigBegin = 2131296351;
    public static final int adConfigPause = 2131296352;
    public static final int adConfigScreenOrientation = 2131296353;
    public static final int adConfigSeek = 2131296354;
    public static final int ad_civ = 2131296355;
    /**
     * add follows ad_civ because the underscore sorts before lower-case 'd'.
     */
    public static final int add = 2131296356;
    public static final int adjustViewLayout = 2131296357;
    public static final int adjust_icon = 2131296358;
    public static final int adjust_text = 2131296359;
    public static final int afc_layout = 2131296360;
    public static final int against_layout = 2131296361;
    public static final int airborne_avatar = 2131296362;
    public static final int airborne_desc = 2131296363;
    public static final int airborne_header = 2131296364;
    public static final int airborne_icon = 2131296365;
    public static final int airborne_name = 2131296366;
    public static final int airborne_tv_time = 2131296367;
    public static final int airborne_tv_title = 2131296368;
    public static final int album_bg1 = 2131296369;
    public static final int album_chk = 2131296370;
    public static final int album_count = 2131296371;
    public static final int album_message_linear = 2131296372;
    public static final int album_name = 2131296373;
    public static final int album_text_intro = 2131296374;
    public static final int album_text_page = 2131296375;
    public static final int album_text_page_num = 2131296376;
    public static final int album_text_title = 2131296377;
    public static final int album_thumb = 2131296378;
    public static final int album_title = 2131296379;
    public static final int album_viewPager = 2131296380;
    public static final int alertTitle = 2131296381;
    public static final int alignBounds = 2131296382;
    public static final int alignMargins = 2131296383;
    public static final int aligned = 2131296384;
    /**
     * all (2131296385) and ALL (2131296256) are two different constants. Mixing them up compiles
     * without complaint and silently selects the other id.
     */
    public static final int all = 2131296385;
    public static final int allsize_textview = 2131296386;
    public static final int alpha = 2131296387;
    public static final int always = 2131296388;
    public static final int anim_ll = 2131296389;
    public static final int animateToEnd = 2131296390;
    public static final int animateToStart = 2131296391;
    public static final int animation_blue_support = 2131296392;
    public static final int animation_double_click = 2131296393;
    public static final int animation_new_guide = 2131296394;
    public static final int animation_playing = 2131296395;
    public static final int animation_praise = 2131296396;
    public static final int animation_rb_match = 2131296397;
    public static final int animation_rb_news = 2131296398;
    public static final int animation_rb_personal = 2131296399;
    public static final int animation_rb_super_group = 2131296400;
    public static final int animation_rb_video_list = 2131296401;
    public static final int animation_red_support = 2131296402;
    public static final int animation_view = 2131296403;
    public static final int appbar_layout = 2131296404;
    public static final int appbar_layout_comment_list_dialog = 2131296405;
    public static final int appsize_textview = 2131296406;
    public static final int arc = 2131296407;
    public static final int arcloading = 2131296408;
    public static final int area_time_tv = 2131296409;
    public static final int arrow = 2131296410;
    public static final int arrow_icon = 2131296411;
    public static final int arrow_left_desc = 2131296412;
    public static final int asConfigured = 2131296413;
    public static final int assists_turnover_ratio = 2131296414;
    public static final int assists_turnover_ratio_name = 2131296415;
    public static final int assists_view = 2131296416;
    public static final int async = 2131296417;
    public static final int audio_ll = 2131296418;
    public static final int audio_long_iv = 2131296419;
    public static final int audio_mid_iv = 2131296420;
    public static final int audio_short_iv = 2131296421;
    public static final int author_civ = 2131296422;
    public static final int author_content_tv = 2131296423;
    public static final int author_sub_rl = 2131296424;
    public static final int author_sub_tv = 2131296425;
    public static final int author_title_tv = 2131296426;
    public static final int auto = 2131296427;
    public static final int autoComplete = 2131296428;
    public static final int autoCompleteToEnd = 2131296429;
    public static final int autoCompleteToStart = 2131296430;
    public static final int autoFill = 2131296431;
    public static final int autoFit = 2131296432;
    public static final int auto_play_all_select_view = 2131296433;
    public static final int auto_play_all_view = 2131296434;
    public static final int auto_play_never_select_view = 2131296435;
    public static final int auto_play_never_view = 2131296436;
    public static final int auto_play_wifi_select_view = 2131296437;
    public static final int auto_play_wifi_view = 2131296438;
    public static final int automatic = 2131296439;
    public static final int avartar_view = 2131296440;
    public static final int backButton1 = 2131296441;
    public static final int back_arrow = 2131296442;
    public static final int back_tv = 2131296443;
    public static final int banner_focus_image = 2131296444;
    public static final int banner_indicatorId = 2131296445;
    public static final int barrier = 2131296446;
    public static final int base_appbar = 2131296447;
    public static final int base_tl_avartar = 2131296448;
    public static final int baseline = 2131296449;
    public static final int beginOnFirstDraw = 2131296450;
    public static final int beginning = 2131296451;
    public static final int bg_champion = 2131296452;
    public static final int bg_items = 2131296453;
    public static final int bg_news_fragment = 2131296454;
    public static final int bg_search_bar = 2131296455;
    public static final int bg_view = 2131296456;
    public static final int bg_view_id = 2131296457;
    public static final int bg_white = 2131296458;
    public static final int big_print_content = 2131296459;
    public static final int blackVideo = 2131296460;
    public static final int blocking = 2131296461;
    public static final int blog_picture_view = 2131296462;
    public static final int blue_civ = 2131296463;
    public static final int blue_ll = 2131296464;
    public static final int blue_team_rb = 2131296465;
    public static final int blue_tv = 2131296466;
    public static final int blurring_view = 2131296467;
    public static final int body = 2131296468;
    public static final int bold = 2131296469;
    /**
     * bottom here and BOTTOM near the top are different constants with different values, even
     * though they differ only in case.
     */
    public static final int bottom = 2131296470;
    public static final int bottomContainer = 2131296471;
    public static final int bottom_bar = 2131296472;
    public static final int bottom_bar_comment = 2131296473;
    public static final int bottom_bar_like = 2131296474;
    public static final int bottom_bar_like_ly = 2131296475;
    public static final int bottom_bar_like_tv = 2131296476;
    public static final int bottom_divider_view = 2131296477;
    public static final int bottom_layout = 2131296478;
    public static final int bottom_line = 2131296479;
    public static final int bottom_mine_avatar = 2131296480;
    public static final int bottom_text_1 = 2131296481;
    public static final int bottom_text_2 = 2131296482;
    public static final int bottom_tip = 2131296483;
    public static final int bounce = 2131296484;
    public static final int btRetry = 2131296485;
    public static final int btn = 2131296486;
    public static final int btnCloseTip = 2131296487;
    public static final int btn_add_more = 2131296488;
    public static final int btn_all_select = 2131296489;
    public static final int btn_attention = 2131296490;
    public static final int btn_attention_go_on = 2131296491;
    public static final int btn_attention_more = 2131296492;
    public static final int btn_bound_phone = 2131296493;
    public static final int btn_cancel = 2131296494;
    public static final int btn_channel_order = 2131296495;
    public static final int btn_close = 2131296496;
    public static final int btn_common_btn = 2131296497;
    public static final int btn_composer = 2131296498;
    public static final int btn_copy = 2131296499;
    public static final int btn_cover = 2131296500;
    public static final int btn_destory = 2131296501;
    public static final int btn_dlna_switch = 2131296502;
    public static final int btn_flag = 2131296503;
    public static final int btn_flashlight = 2131296504;
    public static final int btn_go = 2131296505;
    public static final int btn_identify = 2131296506;
    public static final int btn_living = 2131296507;
    public static final int btn_login = 2131296508;
    public static final int btn_loginout = 2131296509;
    public static final int btn_ok = 2131296510;
    public static final int btn_only_weibo = 2131296511;
    public static final int btn_over_record = 2131296512;
    public static final int btn_personal_recommend_switch = 2131296513;
    public static final int btn_play_or_pause = 2131296514;
    public static final int btn_push_hot = 2131296515;
    public static final int btn_push_interactive = 2131296516;
    public static final int btn_push_match = 2131296517;
    public static final int btn_push_personalise = 2131296518;
    public static final int btn_push_switch = 2131296519;
    public static final int btn_quick_follow = 2131296520;
    public static final int btn_refresh = 2131296521;
    public static final int btn_replay = 2131296522;
    public static final int btn_resolution_3d = 2131296523;
    public static final int btn_resolution_high = 2131296524;
    public static final int btn_resolution_low = 2131296525;
    public static final int btn_resolution_super = 2131296526;
    public static final int btn_show = 2131296527;
    public static final int btn_stop_record = 2131296528;
    public static final int btn_submit = 2131296529;
    public static final int btn_test_ok = 2131296530;
    public static final int btn_test_push_album = 2131296531;
    public static final int btn_test_push_match = 2131296532;
    public static final int btn_test_push_news = 2131296533;
    public static final int btn_test_push_news_like = 2131296534;
    public static final int btn_test_push_news_messsage = 2131296535;
    public static final int btn_test_push_other = 2131296536;
    public static final int btn_test_push_regex_album_1 = 2131296537;
    public static final int btn_test_push_regex_album_2 = 2131296538;
    public static final int btn_test_push_regex_match = 2131296539;
    public static final int btn_test_push_regex_nba_player = 2131296540;
    public static final int btn_test_push_regex_nba_team = 2131296541;
    public static final int btn_test_push_regex_news_1 = 2131296542;
    public static final int btn_test_push_regex_news_2 = 2131296543;
    public static final int btn_test_push_regex_special = 2131296544;
    public static final int btn_test_push_regex_super_group_detail = 2131296545;
    public static final int btn_test_push_regex_super_group_main = 2131296546;
    public static final int btn_test_push_regex_video_1 = 2131296547;
    public static final int btn_test_push_regex_video_2 = 2131296548;
    public static final int btn_test_push_regex_video_3 = 2131296549;
    public static final int btn_test_push_regex_video_4 = 2131296550;
    public static final int btn_test_push_regex_video_5 = 2131296551;
    public static final int btn_test_push_video_1 = 2131296552;
    public static final int btn_test_push_video_2 = 2131296553;
    public static final int btn_test_push_video_3 = 2131296554;
    public static final int btn_test_push_video_4 = 2131296555;
    public static final int btn_title_comment = 2131296556;
    public static final int btn_title_post = 2131296557;
    public static final int btn_turn = 2131296558;
    public static final int btn_voice = 2131296559;
    public static final int btn_wordlive = 2131296560;
    public static final int button = 2131296561;
    public static final int buttonPanel = 2131296562;
    public static final int button_back = 2131296563;
    public static final int button_container = 2131296564;
    public static final int button_content_wrapper = 2131296565;
    public static final int button_dislike = 2131296566;
    public static final int button_follow = 2131296567;
    public static final int button_left = 2131296568;
    public static final int button_more = 2131296569;
    public static final int button_retry = 2131296570;
    public static final int button_right = 2131296571;
    public static final int button_submit_answer = 2131296572;
    public static final int cancel = 2131296573;
    public static final int cancel_action = 2131296574;
    public static final int cancel_bg = 2131296575;
    public static final int cancel_button = 2131296576;
    public static final int cancel_imageview = 2131296577;
    public static final int captureContainer = 2131296578;
    public static final int card_container_rv = 2131296579;
    public static final int card_desc = 2131296580;
    public static final int card_f_common_button = 2131296581;
    public static final int card_follow_tv1 = 2131296582;
    public static final int card_follow_tv2 = 2131296583;
    public static final int card_layout = 2131296584;
    public static final int card_name = 2131296585;
    public static final int card_portrait = 2131296586;
    public static final int card_push_layer = 2131296587;
    public static final int card_title = 2131296588;
    public static final int card_title_extr = 2131296589;
    public static final int card_title_left_pic = 2131296590;
    public static final int cardlist_fragment_container = 2131296591;
    /**
     * cash_1 to cash_3, cell_name_1 to cell_name_3 and similar single-digit series stay in numeric
     * order only because none of them reaches 10. A tenth entry would sort right after the first.
     */
    public static final int cash_1 = 2131296592;
    public static final int cash_2 = 2131296593;
    public static final int cash_3 = 2131296594;
    public static final int cb_check = 2131296595;
    public static final int cb_hasSound = 2131296596;
    public static final int cb_isTouChuan = 2131296597;
    public static final int cd_content = 2131296598;
    public static final int cd_count = 2131296599;
    public static final int cell_name_1 = 2131296600;
    public static final int cell_name_2 = 2131296601;
    public static final int cell_name_3 = 2131296602;
    public static final int center = 2131296603;
    public static final int centerBottom = 2131296604;
    public static final int center_horizontal = 2131296605;
    public static final int center_vertical = 2131296606;
    public static final int center_view = 2131296607;
    public static final int chain = 2131296608;
    public static final int chains = 2131296609;
    public static final int change_team_rg = 2131296610;
    public static final int channel_back = 2131296611;
    public static final int channel_edit = 2131296612;
    public static final int channel_more_rv = 2131296613;
    public static final int channel_more_title_1 = 2131296614;
    public static final int channel_more_title_2 = 2131296615;
    public static final int channel_my_rv = 2131296616;
    public static final int channel_my_title_1 = 2131296617;
    public static final int channel_my_title_2 = 2131296618;
    public static final int channel_tab = 2131296619;
    public static final int channel_tag = 2131296620;
    public static final int chaohua_entrance = 2131296621;
    public static final int check_if_share = 2131296622;
    public static final int checkbox = 2131296623;
    public static final int checkbox_agree = 2131296624;
    public static final int checkbox_right = 2131296625;
    public static final int checked = 2131296626;
    public static final int child_recycleview = 2131296627;
    public static final int chip = 2131296628;
    public static final int chip1 = 2131296629;
    public static final int chip2 = 2131296630;
    public static final int chip3 = 2131296631;
    public static final int chip_group = 2131296632;
    public static final int choice_pic_view = 2131296633;
    public static final int chronometer = 2131296634;
    public static final int circle = 2131296635;
    public static final int circle_center = 2131296636;
    public static final int circle_view = 2131296637;
    public static final int ck_check = 2131296638;
    public static final int cl_after_login = 2131296639;
    public static final int cl_background = 2131296640;
    public static final int cl_base_info = 2131296641;
    public static final int cl_before_login = 2131296642;
    public static final int cl_black_video = 2131296643;
    public static final int cl_bottom = 2131296644;
    public static final int cl_chn_medal_rank = 2131296645;
    public static final int cl_collect = 2131296646;
    public static final int cl_comment = 2131296647;
    public static final int cl_content = 2131296648;
    public static final int cl_content_empty = 2131296649;
    public static final int cl_countries = 2131296650;
    public static final int cl_dates = 2131296651;
    public static final int cl_detail = 2131296652;
    public static final int cl_extra = 2131296653;
    public static final int cl_feedback = 2131296654;
    public static final int cl_first_line = 2131296655;
    public static final int cl_float_window = 2131296656;
    public static final int cl_float_window_close = 2131296657;
    public static final int cl_float_window_icon = 2131296658;
    public static final int cl_gallery = 2131296659;
    public static final int cl_head_icon = 2131296660;
    public static final int cl_header = 2131296661;
    public static final int cl_history = 2131296662;
    public static final int cl_hot_Search_news = 2131296663;
    public static final int cl_image_or_video = 2131296664;
    public static final int cl_info = 2131296665;
    /**
     * cl_interact_1 to cl_interact_7 run from 2131296666 to 2131296672. Adding 0 to 6 to
     * cl_interact_1 gives the right id here only because the series has fewer than ten members.
     */
    public static final int cl_interact_1 = 2131296666;
    public static final int cl_interact_2 = 2131296667;
    public static final int cl_interact_3 = 2131296668;
    public static final int cl_interact_4 = 2131296669;
    public static final int cl_interact_5 = 2131296670;
    public static final int cl_interact_6 = 2131296671;
    public static final int cl_interact_7 = 2131296672;
    public static final int cl_item = 2131296673;
    public static final int cl_judge = 2131296674;
    public static final int cl_left_date_arrow = 2131296675;
    public static final int cl_left_player = 2131296676;
    public static final int cl_left_video = 2131296677;
    public static final int cl_lineup = 2131296678;
    public static final int cl_main_content = 2131296679;
    public static final int cl_match_content = 2131296680;
    public static final int cl_match_phase = 2131296681;
    public static final int cl_match_phase_float = 2131296682;
    public static final int cl_messages = 2131296683;
    public static final int cl_more_btn = 2131296684;
    public static final int cl_my_team_list = 2131296685;
    public static final int cl_new_guide = 2131296686;
    public static final int cl_new_message = 2131296687;
    public static final int cl_panel = 2131296688;
    public static final int cl_personal_detail_page_jump = 2131296689;
    /**
     * cl_player1 to cl_player5 are 2131296690 to 2131296694. Like the other short series, they
     * stay consecutive only while no suffix has two digits.
     */
    public static final int cl_player1 = 2131296690;
    public static final int cl_player2 = 2131296691;
    public static final int cl_player3 = 2131296692;
    public static final int cl_player4 = 2131296693;
    public static final int cl_player5 = 2131296694;
    public static final int cl_playing = 2131296695;
    public static final int cl_praise = 2131296696;
    public static final int cl_right_date_arrow = 2131296697;
    public static final int cl_right_player = 2131296698;
    public static final int cl_right_video = 2131296699;
    public static final int cl_setting = 2131296700;
    public static final int cl_share = 2131296701;
    public static final int cl_share_title = 2131296702;
    public static final int cl_show_album_list = 2131296703;
    public static final int cl_slide_left = 2131296704;
    public static final int cl_slide_left_guide = 2131296705;
    public static final int cl_status_with_live = 2131296706;
    public static final int cl_status_without_live = 2131296707;
    public static final int cl_sub_second_rank = 2131296708;
    public static final int cl_sub_third_rank = 2131296709;
    public static final int cl_sub_top_rank = 2131296710;
    public static final int cl_support_count_animation_area = 2131296711;
    public static final int cl_support_count_tip = 2131296712;
    public static final int cl_support_line = 2131296713;
    public static final int cl_team = 2131296714;
    /**
     * cl_team1 follows cl_team because a name sorts right after any shorter name it begins with.
     * cl_team1_click and cl_team1_goalkeeper come next, before cl_team2.
     */
    public static final int cl_team1 = 2131296715;
    public static final int cl_team1_click = 2131296716;
    public static final int cl_team1_goalkeeper = 2131296717;
    public static final int cl_team2 = 2131296718;
    public static final int cl_team2_click = 2131296719;
    public static final int cl_team2_goalkeeper = 2131296720;
    public static final int cl_teams = 2131296721;
    public static final int cl_tili = 2131296722;
    public static final int cl_top = 2131296723;
    public static final int cl_user_base_info = 2131296724;
    public static final int cl_user_home_team = 2131296725;
    public static final int cl_user_interactive_info_four = 2131296726;
    public static final int cl_user_interactive_info_three = 2131296727;
    /**
     * cl_video_album_info is the last entry, at 2131296728.
     */
    public static final int cl_video_album_info = 2131296728;
}
