/*
 * Declares only int constants for view ids, inside a final class with no methods, so nothing runs
 * here except field initialization. Most values are literals in one run that starts at 2131296256,
 * which is 0x7f090000 in hex, and goes up by one per entry. The entries follow their names sorted
 * by character code. One stretch is written in hex and the rest in decimal; both give the same
 * int. The stretch from mtrl_view_tag_bottom_padding through selection_type takes each value from
 * the same-named field of R.id instead of a literal. Fields set from a literal are compile-time
 * constants, so classes that read them keep copies in their own compiled code and must be
 * recompiled when a value here changes.
 */
package cn.com.galvevio.sports;

/**
 * View id constants.
 */
public final class ViewIds {
    /**
     * Base of the literal run: offset 0, value 2131296256, equal to 0x7f090000. Other offsets in
     * these comments count from it. Names sort by character code: uppercase letters (65 to 90)
     * come before the underscore (95), which comes before lowercase letters (97 to 122). Values go
     * up by one in that same order, so this first block of 956 entries spans offsets 0 to 955.
     */
    public static final int ALL = 2131296256;
    /**
     * Offset 1, value 2131296257: one above ALL, because "ALT" sorts right after "ALL" ('T'
     * follows 'L').
     */
    public static final int ALT = 2131296257;

    /**
     * Offset 2, value 2131296258. The name is used exactly as spelled; any code that looks up this
     * id must use this spelling.
     */
    public static final int BACKGROUD = 2131296258;
    /**
     * Offset 3, value 2131296259. Java names are case-sensitive, so this field and the lowercase
     * bottom field at offset 214 (2131296470) are separate constants with different values.
     * Reading one where the other is meant yields a different id.
     */
    public static final int BOTTOM = 2131296259;
    /**
     * Offset 4. "BOTTOM" sorts before "BOTTOM_END" because a shorter prefix comes first, and
     * "BOTTOM_END" sorts before "BOTTOM_START" because 'E' (69) is below 'S' (83).
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;

    /**
     * Offset 6, value 2131296262. The C-initial names begin here, right after the three B-initial
     * entries and the two-entry A group, so the first letter alone sets the place within the
     * uppercase names.
     */
    public static final int CARTOON = 2131296262;
    /**
     * Offset 7. "CARTOON" sorts before "CTRL" because 'A' (65) is below 'T' (84) at the second
     * character.
     */
    public static final int CTRL = 2131296263;

    /**
     * Offset 8, value 2131296264. Its counterpart LIGHT is at offset 13 (2131296269). The two
     * values are five apart only because four names sort between them.
     */
    public static final int DARK = 2131296264;

    public static final int EditText_PublisWeibo = 2131296265;
    /**
     * Offset 10, value 2131296266. The lowercase fill field sits at offset 758 (2131297014), so
     * the two ids differ by 748 and cannot be used interchangeably.
     */
    public static final int FILL = 2131296266;
    public static final int FUNCTION = 2131296267;

    /**
     * Offset 12, value 2131296268. The lowercase left field has offset 1541 (2131297797); only the
     * letter case tells them apart.
     */
    public static final int LEFT = 2131296268;
    /**
     * Offset 13. "LIGHT" sorts ahead of the mixed-case name on the next entry because at the
     * second character 'I' (73) is below 'a' (97).
     */
    public static final int LIGHT = 2131296269;
    /**
     * Offset 14, value 2131296270. Names that start with an uppercase letter sit with the all-caps
     * names even when the rest is lowercase or underscores, because the first character decides
     * first.
     */
    public static final int Layout_Album = 2131296270;
    /**
     * Offset 15. "META" follows "Layout_Album" because 'M' (77) is above 'L' (76), whatever the
     * later characters are.
     */
    public static final int META = 2131296271;

    /**
     * Offset 16, value 2131296272. The underscore inside the name does not affect its place here,
     * since the first letter 'N' already separates it from its neighbours.
     */
    public static final int NO_DEBUG = 2131296272;

    /**
     * Offset 17, value 2131296273. The P-initial group has three entries; this one is first
     * because 'A' (65) is below 'R' (82) at the second character.
     */
    public static final int PARK = 2131296273;
    public static final int PROGRESS_ICON = 2131296274;
    public static final int PublisWeibo = 2131296275;

    /**
     * Offset 20, value 2131296276, the first of two R-initial entries. "RED_ARC" sorts before
     * "RIGHT" because 'E' (69) is below 'I' (73).
     */
    public static final int RED_ARC = 2131296276;
    /**
     * Offset 21, value 2131296277. The lowercase right field is not a literal; it takes its value
     * from R.id.right. Code that compares against both must not assume any numeric relation
     * between them.
     */
    public static final int RIGHT = 2131296277;

    /**
     * Offset 22, value 2131296278. The S-initial group runs from here through offset 27.
     */
    public static final int SHIFT = 2131296278;
    /**
     * Offset 23. "SHOW_ALL", "SHOW_PATH" and "SHOW_PROGRESS" follow "SHIFT" because 'O' (79) is
     * above 'I' (73) at the third character. Among themselves they sort by the letter after the
     * underscore: 'A', then 'P' with "PA" before "PR".
     */
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    /**
     * Offset 26, value 2131296282. "STROKE" follows every "SH" name because 'T' (84) is above 'H'
     * (72) at the second character.
     */
    public static final int STROKE = 2131296282;
    /**
     * Offset 27, value 2131296283, the last S-initial entry, since 'Y' (89) is above 'T' (84) at
     * the second character.
     */
    public static final int SYM = 2131296283;

    /**
     * Offset 28, value 2131296284. The lowercase top field is at offset 2747 (2131299003). Both
     * exist side by side only because Java treats case as significant.
     */
    public static final int TOP = 2131296284;
    public static final int TOP_END = 2131296285;
    /**
     * Offset 30. "TOP" comes before "TOP_END" and "TOP_START" because a name that is a prefix of
     * another sorts first.
     */
    public static final int TOP_START = 2131296286;
    public static final int TextView_PublishWeibo_TextNum = 2131296287;
    public static final int WEIBO = 2131296288;
    /**
     * Offset 33, value 2131296289: the first name that starts with a lowercase letter. The 33
     * entries before it, offsets 0 to 32, all start with uppercase letters, which sort before
     * lowercase ones.
     */
    public static final int ab_switch = 2131296289;

    /**
     * Offset 34. "ab_switch" sorts before "ab_test" because 's' (115) is below 't' (116).
     */
    public static final int ab_test = 2131296290;
    /**
     * Offset 35, value 2131296291. "accelerate" comes after both "ab_" names because 'c' (99) is
     * above 'b' (98) at the second character.
     */
    public static final int accelerate = 2131296291;
    public static final int accessibility_action_clickable_span = 2131296292;
    /**
     * Offset 37, value 2131296293, the first of 32 numbered entries with suffixes 0 through 31.
     * The suffixes sort as text, not as numbers: after _0 and _1 come _10 to _19, then _2. So _2
     * is 2131296305, twelve above this entry.
     */
    public static final int accessibility_custom_action_0 = 2131296293;
    public static final int accessibility_custom_action_1 = 2131296294;
    /**
     * Value 2131296295. Suffix 10 comes right after suffix 1 because text ordering compares "1"
     * with "10" and the shorter string sorts first.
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
     * Value 2131296305, twelve above suffix _0. This entry follows _19 because the character '2'
     * (50) is above '1' (49), whatever the rest of the suffix is.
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
     * Value 2131296316. Suffix _3 follows _29, which comes after _2 and _20 to _28 in text order.
     * That puts it 23 above _0.
     */
    public static final int accessibility_custom_action_3 = 2131296316;
    public static final int accessibility_custom_action_30 = 2131296317;
    public static final int accessibility_custom_action_31 = 2131296318;
    /**
     * Value 2131296319. Suffixes _4 to _9 each sort after every two-digit suffix whose first digit
     * is smaller, which is why they sit at the end of this group.
     */
    public static final int accessibility_custom_action_4 = 2131296319;
    public static final int accessibility_custom_action_5 = 2131296320;
    public static final int accessibility_custom_action_6 = 2131296321;
    public static final int accessibility_custom_action_7 = 2131296322;
    public static final int accessibility_custom_action_8 = 2131296323;
    /**
     * Value 2131296324, the last of the numbered group. The group spans 2131296293 to 2131296324:
     * 31 steps for 32 entries, one per suffix from 0 to 31.
     */
    public static final int accessibility_custom_action_9 = 2131296324;
    public static final int accordion = 2131296325;
    public static final int action = 2131296326;
    /**
     * Offset 71, value 2131296327. "action" comes before "action0" (shorter prefix first), and
     * "action0" comes before "action_bar" because '0' (48) is below '_' (95).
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
     * Offset 89, value 2131296345. "actions" sorts after every "action_" name because 's' (115) is
     * above '_' (95).
     */
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int activity_content = 2131296347;
    /**
     * Offset 92, value 2131296348. "ad1FullScreen" comes after the "act" names because 'd' (100)
     * is above 'c' (99), and before the "adConfig" names because '1' (49) is below 'C' (67).
     */
    public static final int ad1FullScreen = 2131296348;
    public static final int ad1StepoutText = 2131296349;
    public static final int ad1StepoutTicker = 2131296350;
    public static final int adConfigBegin = 2131296351;
    public static final int adConfigPause = 2131296352;
    public static final int adConfigScreenOrientation = 2131296353;
    public static final int adConfigSeek = 2131296354;
    /**
     * Offset 99, value 2131296355. "ad_civ" sorts after "adConfigSeek" because '_' (95) is above
     * 'C' (67); the next name, "add", follows because 'd' (100) is above '_' (95).
     */
    public static final int ad_civ = 2131296355;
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
     * Offset 129, value 2131296385. This is the lowercase twin of ALL at offset 0. It sits 129
     * positions later because lowercase names come after every uppercase name and after the "a"
     * names that sort before "all".
     */
    public static final int all = 2131296385;
    /**
     * Offset 130. "allsize_textview" follows "all" because a name that extends another sorts after
     * it.
     */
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
    /**
     * Offset 157, value 2131296413. "asConfigured" sorts before "assists_turnover_ratio" because
     * 'C' (67) is below 's' (115) at the third character.
     */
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
    /**
     * Offset 171, value 2131296427. "auto" comes before "autoComplete", which comes before
     * "auto_play_all_select_view" because 'C' (67) is below '_' (95).
     */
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
    /**
     * Offset 185, value 2131296441. "backButton1" is the first b-initial name; it comes before
     * "back_arrow" because 'B' (66) is below '_' (95).
     */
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
     * Offset 214, value 2131296470. The uppercase BOTTOM is at offset 3. Comparisons must use
     * whichever field the consuming code actually expects, since the ints differ.
     */
    public static final int bottom = 2131296470;
    /**
     * Offset 215. "bottomContainer" follows "bottom" and comes before "bottom_bar" because 'C'
     * (67) is below '_' (95).
     */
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
    /**
     * Offset 229, value 2131296485. "btRetry" comes before "btn" because 'R' (82) is below 'n'
     * (110) at the third character.
     */
    public static final int btRetry = 2131296485;
    /**
     * Offset 230. Every "btn_" name below follows this entry because it extends "btn", and they
     * sort among themselves by the text after the underscore.
     */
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
    /**
     * Offset 256, value 2131296512. "btn_over_record" comes after "btn_only_weibo" because 'v'
     * (118) is above 'n' (110) at the second character after the underscore.
     */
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
    /**
     * Offset 281, value 2131296537. The "btn_test_push_regex_" names sort before
     * "btn_test_push_video_" because 'r' (114) is below 'v' (118).
     */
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
    /**
     * Offset 305, value 2131296561. "button" sorts after the whole "btn" run because 'u' (117) is
     * above 'n' (110) at the second character.
     */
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
    /**
     * Offset 317, value 2131296573, the first c-initial name. "cancel" comes before
     * "cancel_action" because the shorter prefix sorts first.
     */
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
     * Offset 336, value 2131296592. The cash_1 to cash_3 entries take three consecutive values,
     * 2131296592 to 2131296594, because their names differ only in the last digit.
     */
    public static final int cash_1 = 2131296592;
    public static final int cash_2 = 2131296593;
    public static final int cash_3 = 2131296594;
    /**
     * Offset 339, value 2131296595. "cb_check" follows "cash_3" because 'b' (98) is above 'a' (97)
     * at the second character.
     */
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
    /**
     * Offset 365, value 2131296621. It follows "channel_tag" because the strings first differ at
     * the fourth character, where 'o' (111) is above 'n' (110).
     */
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
    /**
     * Offset 383, value 2131296639. The "cl_" run begins here and continues through
     * cl_video_album_info at offset 472, 90 entries in all.
     */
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
     * Offset 472, value 2131296728, the last "cl_" entry. The next name starts with "cle", and '_'
     * (95) is below 'e' (101).
     */
    public static final int cl_video_album_info = 2131296728;

	 /**
	  * Offset 473, value 2131296729, one above the entry before it. The indentation switches from
	  * here to a tab plus spaces; Java ignores leading whitespace, so this has no effect on the
	  * constants.
	  */
	 public static final int clean_recyclerView = 2131296729;
	  public static final int clean_search_text_img = 2131296730;
	  public static final int clear_text = 2131296731;
	  public static final int clickRemove = 2131296732;
	  public static final int click_frame = 2131296733;
	  public static final int click_layout = 2131296734;
	  public static final int clip_horizontal = 2131296735;
	  public static final int clip_layout = 2131296736;
	  public static final int clip_vertical = 2131296737;
	  public static final int clockwise = 2131296738;
	  public static final int close_image = 2131296739;
	  public static final int cmtitem_comment_icon = 2131296740;
	  public static final int cmtitem_comment_layout = 2131296741;
	  public static final int cmtitem_divide_line = 2131296742;
	  public static final int cmtitem_liked_icon = 2131296743;
	  public static final int cmtitem_liked_layout = 2131296744;
	  public static final int cmtitem_liked_num = 2131296745;
	  public static final int cmtitem_lyportrait_text = 2131296746;
	  public static final int cmtitem_portrait = 2131296747;
	  public static final int cmtlist_custom_divider = 2131296748;
	  public static final int collapseActionView = 2131296749;
	  public static final int collapsing_toolbar = 2131296750;
	  public static final int comment_count = 2131296751;
	  public static final int comment_del_content = 2131296752;
	  public static final int comment_iv = 2131296753;
	  public static final int comment_layout = 2131296754;
	  public static final int comment_out_content = 2131296755;
	  public static final int comment_tv = 2131296756;
	  /**
	   * Offset 501, value 2131296757. "commonButton" comes before "common_btn" because 'B' (66) is
	   * below '_' (95).
	   */
	  public static final int commonButton = 2131296757;
	  public static final int common_btn = 2131296758;
	  public static final int common_btn_icon = 2131296759;
	  public static final int common_btn_text = 2131296760;
	  public static final int common_button = 2131296761;
	  public static final int community_tab_strip = 2131296762;
	  public static final int community_viewpager = 2131296763;
	  public static final int complete_button = 2131296764;
	  /**
	   * Offset 509, value 2131296765. The "composer_" names follow the "complete_" name because
	   * 's' (115) is above 'l' (108) at the fifth character.
	   */
	  public static final int composer_at_btn = 2131296765;
	  public static final int composer_back_btn = 2131296766;
	  public static final int composer_blog_view = 2131296767;
	  public static final int composer_comment_forward_image = 2131296768;
	  public static final int composer_comment_forward_layout = 2131296769;
	  public static final int composer_content_layout = 2131296770;
	  public static final int composer_content_length = 2131296771;
	  public static final int composer_control_layout = 2131296772;
	  public static final int composer_emotion_btn = 2131296773;
	  public static final int composer_emotion_page = 2131296774;
	  public static final int composer_emotion_stub = 2131296775;
	  public static final int composer_forward_view = 2131296776;
	  public static final int composer_goto_camera = 2131296777;
	  public static final int composer_input_edit = 2131296778;
	  public static final int composer_input_layout = 2131296779;
	  public static final int composer_pic_btn = 2131296780;
	  public static final int composer_right_btn = 2131296781;
	  public static final int composer_root_layout = 2131296782;
	  public static final int composer_subtitle_text = 2131296783;
	  public static final int composer_supertopic_btn = 2131296784;
	  public static final int composer_sync_image = 2131296785;
	  public static final int composer_sync_text = 2131296786;
	  public static final int composer_text_back = 2131296787;
	  public static final int composer_title = 2131296788;
	  public static final int composer_title_image = 2131296789;
	  public static final int composer_title_text = 2131296790;
	  public static final int composer_tool_check = 2131296791;
	  public static final int composer_tools_bar = 2131296792;
	  public static final int composer_topic_btn = 2131296793;
	  public static final int composer_video_view = 2131296794;
	  public static final int composer_wb_content = 2131296795;
	  public static final int composer_wb_image = 2131296796;
	  public static final int composer_wb_title = 2131296797;
	  public static final int confirm = 2131296798;
	  public static final int confirm_button = 2131296799;
	  /**
	   * Offset 544, value 2131296800. "container" comes before "container_bottom" (prefix first),
	   * and the "content" names come after the "container" names because 'e' (101) is above 'a'
	   * (97) at the sixth character.
	   */
	  public static final int container = 2131296800;
	  public static final int container_bottom = 2131296801;
	  public static final int container_controller = 2131296802;
	  public static final int container_group = 2131296803;
	  public static final int container_nba_deal_news = 2131296804;
	  public static final int container_top = 2131296805;
	  public static final int content = 2131296806;
	  public static final int contentPanel = 2131296807;
	  public static final int content_frame = 2131296808;
	  public static final int content_layout = 2131296809;
	  public static final int content_recyclerView = 2131296810;
	  public static final int content_textview = 2131296811;
	  public static final int content_tip = 2131296812;
	  public static final int content_transparent = 2131296813;
	  public static final int contiguous = 2131296814;
	  public static final int controlLayout1 = 2131296815;
	  public static final int coordinator = 2131296816;
	  public static final int corner_mark = 2131296817;
	  public static final int cos = 2131296818;
	  public static final int countdown = 2131296819;
	  /**
	   * Offset 564, value 2131296820. "counterclockwise" follows "countdown" because 'e' (101) is
	   * above 'd' (100) at the sixth character.
	   */
	  public static final int counterclockwise = 2131296820;
	  public static final int cover_layout = 2131296821;
	  public static final int cover_view = 2131296822;
	  public static final int create_time_tv = 2131296823;
	  public static final int crop = 2131296824;
	  public static final int crop_finish_iv = 2131296825;
	  public static final int ctl_rv = 2131296826;
	  public static final int cube = 2131296827;
	  public static final int custom = 2131296828;
	  public static final int customPanel = 2131296829;
	  public static final int custom_float_container = 2131296830;
	  public static final int custom_fragment_container = 2131296831;
	  public static final int cut = 2131296832;
	  public static final int cutdownprogress = 2131296833;
	  public static final int cv_super_topic_layout = 2131296834;
	  public static final int cv_team_list = 2131296835;
	  public static final int danmaku_view = 2131296836;
	  public static final int date_bar_tv = 2131296837;
	  public static final int date_cl = 2131296838;
	  public static final int date_picker_actions = 2131296839;
	  public static final int date_tv = 2131296840;
	  /**
	   * Offset 585, value 2131296841. "day" comes before "day_view" because it is a prefix of it.
	   */
	  public static final int day = 2131296841;
	  public static final int day_view = 2131296842;
	  public static final int decelerate = 2131296843;
	  public static final int decelerateAndComplete = 2131296844;
	  /**
	   * Offset 589, value 2131296845. The two "decodingType" names sort by their suffixes:
	   * "FFMpeg" before "Hardware" because 'F' (70) is below 'H' (72).
	   */
	  public static final int decodingTypeFFMpeg = 2131296845;
	  public static final int decodingTypeHardware = 2131296846;
	  public static final int decor_content_parent = 2131296847;
	  public static final int decoration = 2131296848;
	  public static final int defaultEffect = 2131296849;
	  public static final int default_activity_button = 2131296850;
	  public static final int delete_all_search_history = 2131296851;
	  public static final int deltaRelative = 2131296852;
	  public static final int depth = 2131296853;
	  public static final int desc = 2131296854;
	  public static final int desc_tv_other_profile = 2131296855;
	  public static final int descs_layout = 2131296856;
	  public static final int design_bottom_sheet = 2131296857;
	  public static final int design_menu_item_action_area = 2131296858;
	  public static final int design_menu_item_action_area_stub = 2131296859;
	  public static final int design_menu_item_text = 2131296860;
	  public static final int design_navigation_view = 2131296861;
	  public static final int detail_activity_header_avatar = 2131296862;
	  public static final int detail_activity_header_id = 2131296863;
	  public static final int detail_activity_header_info_follow_card = 2131296864;
	  public static final int detail_activity_header_left_button = 2131296865;
	  public static final int detail_activity_header_left_button_text = 2131296866;
	  public static final int detail_activity_header_right_button = 2131296867;
	  public static final int detail_activity_header_right_button_text = 2131296868;
	  public static final int detail_activity_header_title_text = 2131296869;
	  public static final int detail_cmtitemview_root = 2131296870;
	  public static final int detail_header_info_avatar = 2131296871;
	  public static final int detail_header_loading_root = 2131296872;
	  public static final int detail_item_header = 2131296873;
	  public static final int detail_item_header_v = 2131296874;
	  public static final int detail_ly = 2131296875;
	  public static final int detail_middle_tab = 2131296876;
	  public static final int detail_new_liked_photo = 2131296877;
	  public static final int detail_new_liked_photo0_portrait = 2131296878;
	  public static final int detail_new_liked_photo1_portrait = 2131296879;
	  public static final int detail_new_liked_photo2_portrait = 2131296880;
	  public static final int detailweibo_child_comment_like_layout = 2131296881;
	  /**
	   * Offset 626, value 2131296882. This spelling sorts before the "dgv_" and "dialog_" names
	   * only by comparing characters; code that needs this id must use the name exactly as
	   * declared.
	   */
	  public static final int devide = 2131296882;
	  public static final int devide_left = 2131296883;
	  public static final int devide_line = 2131296884;
	  public static final int devide_rigth = 2131296885;
	  public static final int dgv_wobble_tag = 2131296886;
	  public static final int dialog_button = 2131296887;
	  public static final int dialog_button_close = 2131296888;
	  public static final int dialog_cl = 2131296889;
	  public static final int dialog_comment_reply_container = 2131296890;
	  public static final int dialog_share_layout = 2131296891;
	  public static final int dimensions = 2131296892;
	  public static final int direct = 2131296893;
	  public static final int disableHome = 2131296894;
	  public static final int disablePostScroll = 2131296895;
	  public static final int disableScroll = 2131296896;
	  public static final int disjoint = 2131296897;
	  public static final int dislike_arrow_down = 2131296898;
	  public static final int dislike_arrow_up = 2131296899;
	  public static final int dislike_layout = 2131296900;
	  /**
	   * Offset 645, value 2131296901. The four "dismissLevel" names take consecutive values in the
	   * order Detached, DoubleTap, Reset, SingleTap, which is their character-code order.
	   */
	  public static final int dismissLevelDetached = 2131296901;
	  public static final int dismissLevelDoubleTap = 2131296902;
	  public static final int dismissLevelReset = 2131296903;
	  public static final int dismissLevelSingleTap = 2131296904;
	  public static final int divide_in_title_and_content = 2131296905;
	  public static final int divide_line = 2131296906;
	  public static final int divider = 2131296907;
	  public static final int divider_line = 2131296908;
	  public static final int divider_line_1_1 = 2131296909;
	  public static final int divider_line_1_2 = 2131296910;
	  public static final int divider_line_2_1 = 2131296911;
	  public static final int divider_line_2_2 = 2131296912;
	  public static final int divider_line_2_3 = 2131296913;
	  public static final int divider_line_bottom = 2131296914;
	  public static final int divider_view = 2131296915;
	  public static final int divider_with_avatar = 2131296916;
	  public static final int dlna_list = 2131296917;
	  public static final int dlna_list_layout = 2131296918;
	  public static final int dlna_zhanwei_layout = 2131296919;
	  public static final int dot_icon = 2131296920;
	  public static final int dot_left = 2131296921;
	  public static final int dot_right = 2131296922;
	  public static final int down_day_view = 2131296923;
	  public static final int down_degree = 2131296924;
	  public static final int down_download = 2131296925;
	  public static final int down_during = 2131296926;
	  public static final int down_item_center_layout = 2131296927;
	  public static final int down_item_right_layout = 2131296928;
	  public static final int down_layout = 2131296929;
	  public static final int down_line = 2131296930;
	  public static final int down_progress = 2131296931;
	  public static final int down_team1_icon = 2131296932;
	  public static final int down_team1_score = 2131296933;
	  public static final int down_team1_view = 2131296934;
	  public static final int down_team2_icon = 2131296935;
	  public static final int down_team2_score = 2131296936;
	  public static final int down_team2_view = 2131296937;
	  public static final int down_time_view = 2131296938;
	  public static final int down_title = 2131296939;
	  public static final int download_info_progress = 2131296940;
	  public static final int download_long_img_view = 2131296941;
	  /**
	   * Offset 686, value 2131296942. The six "drag" names run from 2131296942 to 2131296947 in
	   * the order Down, End, Left, Right, Start, Up.
	   */
	  public static final int dragDown = 2131296942;
	  public static final int dragEnd = 2131296943;
	  public static final int dragLeft = 2131296944;
	  public static final int dragRight = 2131296945;
	  public static final int dragStart = 2131296946;
	  public static final int dragUp = 2131296947;
	  public static final int draw_guide_container = 2131296948;
	  public static final int draw_view = 2131296949;
	  public static final int dropdown_menu = 2131296950;
	  public static final int durationonly = 2131296951;
	  public static final int dynamicgridview = 2131296952;
	  public static final int e_team_icon = 2131296953;
	  /**
	   * Offset 698, value 2131296954. "easeIn" comes before "easeInOut" (prefix first), and
	   * "easeOut" comes last because 'O' (79) is above 'I' (73).
	   */
	  public static final int easeIn = 2131296954;
	  public static final int easeInOut = 2131296955;
	  public static final int easeOut = 2131296956;
	  public static final int east_team = 2131296957;
	  public static final int east_team_score = 2131296958;
	  public static final int edit_image_buttons = 2131296959;
	  public static final int edit_image_clip_btn = 2131296960;
	  public static final int edit_query = 2131296961;
	  public static final int edit_text = 2131296962;
	  public static final int edit_text2 = 2131296963;
	  public static final int edit_video_cover = 2131296964;
	  public static final int edit_video_delete = 2131296965;
	  public static final int edit_video_duration = 2131296966;
	  public static final int effective_fg_pct = 2131296967;
	  public static final int effective_fg_pct_name = 2131296968;
	  public static final int efficiency = 2131296969;
	  public static final int efficiency_name = 2131296970;
	  public static final int elastic = 2131296971;
	  public static final int emotion_content = 2131296972;
	  public static final int emotion_layout = 2131296973;
	  public static final int emotion_mixture_page = 2131296974;
	  public static final int emotion_mixture_tab = 2131296975;
	  public static final int emotion_mixture_tab_content = 2131296976;
	  public static final int emotion_page_empty = 2131296977;
	  public static final int emotion_tab_scroll = 2131296978;
	  public static final int emotion_viewpager = 2131296979;
	  public static final int emptyGuideButton = 2131296980;
	  public static final int empty_button_icon = 2131296981;
	  public static final int empty_button_text = 2131296982;
	  public static final int empty_data_layout = 2131296983;
	  public static final int empty_tv = 2131296984;
	  public static final int enable_service_text = 2131296985;
	  /**
	   * Offset 730, value 2131296986. "end" comes before "endToStart" and "end_padder" because it
	   * is a prefix of both; "endToStart" comes before "end_padder" because 'T' (84) is below '_'
	   * (95).
	   */
	  public static final int end = 2131296986;
	  public static final int endToStart = 2131296987;
	  public static final int end_padder = 2131296988;
	  public static final int enterAlways = 2131296989;
	  public static final int enterAlwaysCollapsed = 2131296990;
	  public static final int et_auth = 2131296991;
	  public static final int et_content = 2131296992;
	  public static final int et_feature_name = 2131296993;
	  public static final int et_feature_plan = 2131296994;
	  public static final int et_layer_alpha = 2131296995;
	  public static final int et_layer_rgb = 2131296996;
	  public static final int et_phone = 2131296997;
	  public static final int et_rgb = 2131296998;
	  public static final int et_search_input = 2131296999;
	  public static final int et_text = 2131297000;
	  public static final int et_url = 2131297001;
	  public static final int exitUntilCollapsed = 2131297002;
	  public static final int expand = 2131297003;
	  public static final int expand_activities_button = 2131297004;
	  public static final int expanded_menu = 2131297005;
	  public static final int expose_hot_comment = 2131297006;
	  public static final int ext_card_layout = 2131297007;
	  public static final int extra_button_text = 2131297008;
	  public static final int fade = 2131297009;
	  public static final int fans = 2131297010;
	  public static final int fans_num = 2131297011;
	  public static final int feed_flag_lable = 2131297012;
	  public static final int feed_flag_line = 2131297013;
	  /**
	   * Offset 758, value 2131297014. This is the lowercase twin of FILL (offset 10, 2131296266),
	   * so the two ints differ by 748.
	   */
	  public static final int fill = 2131297014;
	  /**
	   * Offset 759. "fillX" and "fillY" come before "fill_horizontal" because uppercase letters
	   * sort below the underscore.
	   */
	  public static final int fillX = 2131297015;
	  public static final int fillY = 2131297016;
	  public static final int fill_horizontal = 2131297017;
	  public static final int fill_vertical = 2131297018;
	  public static final int filled = 2131297019;
	  public static final int final_day_view = 2131297020;
	  public static final int final_icon = 2131297021;
	  public static final int final_layout = 2131297022;
	  public static final int final_score = 2131297023;
	  public static final int final_team1_icon = 2131297024;
	  public static final int final_team1_score = 2131297025;
	  public static final int final_team1_view = 2131297026;
	  public static final int final_team2_icon = 2131297027;
	  public static final int final_team2_score = 2131297028;
	  public static final int final_team2_view = 2131297029;
	  public static final int final_team_bg = 2131297030;
	  public static final int final_team_layout = 2131297031;
	  public static final int final_time_view = 2131297032;
	  /**
	   * Offset 777, value 2131297033. "fingerGroup" comes after the "final_" names because 'g'
	   * (103) is above 'a' (97) at the third character.
	   */
	  public static final int fingerGroup = 2131297033;
	  public static final int first_navigation = 2131297034;
	  public static final int fit = 2131297035;
	  public static final int fitToContents = 2131297036;
	  public static final int fix_top_view = 2131297037;
	  public static final int fixed = 2131297038;
	  /**
	   * Offset 783, value 2131297039. The "fl_" run starts here and sorts before "flingRemove"
	   * because '_' (95) is below 'i' (105).
	   */
	  public static final int fl_album_container = 2131297039;
	  public static final int fl_animation = 2131297040;
	  public static final int fl_bottom_comment_container = 2131297041;
	  public static final int fl_button_share = 2131297042;
	  public static final int fl_center_container = 2131297043;
	  public static final int fl_close = 2131297044;
	  public static final int fl_comment_dialog = 2131297045;
	  public static final int fl_comment_dialog_container = 2131297046;
	  public static final int fl_comment_list_container = 2131297047;
	  public static final int fl_comment_reply_container = 2131297048;
	  public static final int fl_container = 2131297049;
	  public static final int fl_container_for_new_video = 2131297050;
	  public static final int fl_container_for_pull_refresh = 2131297051;
	  public static final int fl_container_share = 2131297052;
	  public static final int fl_content = 2131297053;
	  public static final int fl_dialog_scroll_choose = 2131297054;
	  public static final int fl_drag_control = 2131297055;
	  public static final int fl_fragment_container = 2131297056;
	  public static final int fl_gift = 2131297057;
	  public static final int fl_header = 2131297058;
	  public static final int fl_hint = 2131297059;
	  public static final int fl_history_content = 2131297060;
	  public static final int fl_item_logo = 2131297061;
	  public static final int fl_layout_image = 2131297062;
	  public static final int fl_loading = 2131297063;
	  public static final int fl_loading_more = 2131297064;
	  public static final int fl_login = 2131297065;
	  public static final int fl_main_layout = 2131297066;
	  public static final int fl_match_phase = 2131297067;
	  public static final int fl_match_phase_place_holder = 2131297068;
	  public static final int fl_menus = 2131297069;
	  public static final int fl_middle = 2131297070;
	  public static final int fl_new = 2131297071;
	  public static final int fl_next_video_tip = 2131297072;
	  public static final int fl_next_video_tip_horizontal = 2131297073;
	  public static final int fl_praise = 2131297074;
	  public static final int fl_schedule = 2131297075;
	  public static final int fl_search = 2131297076;
	  public static final int fl_search_container = 2131297077;
	  public static final int fl_slide_load_main = 2131297078;
	  public static final int fl_status = 2131297079;
	  public static final int fl_tab = 2131297080;
	  public static final int fl_times_and_length = 2131297081;
	  public static final int fl_title = 2131297082;
	  public static final int fl_top_ad = 2131297083;
	  public static final int fl_top_ad_img = 2131297084;
	  public static final int fl_user = 2131297085;
	  public static final int fl_video_detail_comment_container = 2131297086;
	  public static final int fl_video_detail_page_container = 2131297087;
	  public static final int fl_video_view_container = 2131297088;
	  public static final int fl_web_container = 2131297089;
	  public static final int flingRemove = 2131297090;
	  public static final int flip = 2131297091;
	  public static final int flipper = 2131297092;
	  public static final int floating = 2131297093;
	  public static final int flowlayout = 2131297094;
	  public static final int focus_icon_flag = 2131297095;
	  public static final int followView = 2131297096;
	  public static final int follow_avatar = 2131297097;
	  public static final int follow_common_button = 2131297098;
	  public static final int follow_portrait_layout = 2131297099;
	  public static final int follow_round_iv = 2131297100;
	  public static final int foot_message = 2131297101;
	  public static final int foot_progressbar = 2131297102;
	  public static final int footer_view = 2131297103;
	  public static final int forbid_btn = 2131297104;
	  public static final int forever = 2131297105;
	  public static final int forward_weibo_image = 2131297106;
	  /**
	   * Offset 851, value 2131297107. "fragment_container" comes before
	   * "fragment_container_view_tag" because it is a prefix of it.
	   */
	  public static final int fragment_container = 2131297107;
	  public static final int fragment_container_view_tag = 2131297108;
	  public static final int frameLayout = 2131297109;
	  public static final int frame_layout_empty = 2131297110;
	  public static final int frame_layout_error = 2131297111;
	  public static final int frame_layout_progress = 2131297112;
	  public static final int frame_video_holder = 2131297113;
	  public static final int full_screen_container_bottom = 2131297114;
	  public static final int full_screen_container_top = 2131297115;
	  public static final int fullscreen = 2131297116;
	  public static final int gender_divider = 2131297117;
	  public static final int generate_long_img_view = 2131297118;
	  public static final int gestureLevelDoubleTap = 2131297119;
	  public static final int gestureLevelHorizonScroll = 2131297120;
	  public static final int gestureLevelHorizonScrollLighting = 2131297121;
	  public static final int gestureLevelHorizonScrollSound = 2131297122;
	  public static final int gestureLevelSingleTap = 2131297123;
	  public static final int gestureLevelVerticalScroll = 2131297124;
	  public static final int ghost_view = 2131297125;
	  public static final int ghost_view_holder = 2131297126;
	  public static final int gif_flag = 2131297127;
	  public static final int gif_stub = 2131297128;
	  public static final int gif_view = 2131297129;
	  public static final int gift_layout1 = 2131297130;
	  public static final int gift_layout2 = 2131297131;
	  public static final int gift_vf = 2131297132;
	  public static final int gift_vf_box = 2131297133;
	  public static final int gift_vf_press_me = 2131297134;
	  public static final int gl_1 = 2131297135;
	  public static final int gl_2 = 2131297136;
	  public static final int gl_3 = 2131297137;
	  public static final int gl_4 = 2131297138;
	  public static final int gl_5 = 2131297139;
	  public static final int gl_center = 2131297140;
	  public static final int gl_left_center = 2131297141;
	  public static final int gl_right_center = 2131297142;
	  public static final int glide_custom_view_target_tag = 2131297143;
	  public static final int glide_tag_id = 2131297144;
	  /**
	   * Offset 889, value 2131297145. "gone" follows the "gl" names because 'o' (111) is above 'l'
	   * (108) at the second character.
	   */
	  public static final int gone = 2131297145;
	  public static final int gradview = 2131297146;
	  public static final int graph = 2131297147;
	  public static final int graph_wrap = 2131297148;
	  public static final int gridViewPager = 2131297149;
	  public static final int grid_radar = 2131297150;
	  public static final int grid_view_interact = 2131297151;
	  public static final int gridview = 2131297152;
	  public static final int group_divider = 2131297153;
	  public static final int group_tabbar = 2131297154;
	  public static final int groups = 2131297155;
	  public static final int guess_float_button = 2131297156;
	  public static final int guide_layout = 2131297157;
	  public static final int guideline = 2131297158;
	  public static final int gv_column = 2131297159;
	  public static final int gv_gradview = 2131297160;
	  public static final int gv_match_event = 2131297161;
	  public static final int hardware = 2131297162;
	  public static final int header_bg = 2131297163;
	  public static final int header_content = 2131297164;
	  public static final int header_details_hide = 2131297165;
	  public static final int header_details_show = 2131297166;
	  public static final int header_is_not_sport = 2131297167;
	  public static final int header_iv = 2131297168;
	  public static final int header_login_rl = 2131297169;
	  public static final int header_play_time = 2131297170;
	  public static final int header_text = 2131297171;
	  public static final int header_title = 2131297172;
	  public static final int hideable = 2131297173;
	  public static final int history_list = 2131297174;
	  public static final int history_list2 = 2131297175;
	  public static final int hms_message_text = 2131297176;
	  public static final int hms_progress_bar = 2131297177;
	  public static final int hms_progress_text = 2131297178;
	  public static final int holder_shadow_dark_video_bottom = 2131297179;
	  public static final int holder_shadow_dark_video_top = 2131297180;
	  public static final int holder_shadow_light_video_bottom = 2131297181;
	  public static final int holder_shadow_light_video_top = 2131297182;
	  /**
	   * Offset 927, value 2131297183. "home" comes before "homeAsUp" (prefix first), and both come
	   * before "honorRequest" because 'm' (109) is below 'n' (110).
	   */
	  public static final int home = 2131297183;
	  public static final int homeAsUp = 2131297184;
	  public static final int honorRequest = 2131297185;
	  public static final int horizontal = 2131297186;
	  public static final int host_bg_view = 2131297187;
	  public static final int hot_feed_title_sp_avatar = 2131297188;
	  public static final int hpl_feed_matches = 2131297189;
	  public static final int hpl_match_2nd = 2131297190;
	  public static final int hpl_slider_group = 2131297191;
	  public static final int hpl_video_album_group = 2131297192;
	  public static final int ib_video_play = 2131297193;
	  public static final int ic_dislike = 2131297194;
	  public static final int ic_player_data = 2131297195;
	  public static final int ic_player_info = 2131297196;
	  public static final int ic_praise_for_black = 2131297197;
	  public static final int ic_video = 2131297198;
	  /**
	   * Offset 943, value 2131297199. icon1 to icon7 follow "icon" and take 2131297200 to
	   * 2131297206; "icon_activity" comes after them because digits sort below the underscore.
	   */
	  public static final int icon = 2131297199;
	  public static final int icon1 = 2131297200;
	  public static final int icon2 = 2131297201;
	  public static final int icon3 = 2131297202;
	  public static final int icon4 = 2131297203;
	  public static final int icon5 = 2131297204;
	  public static final int icon6 = 2131297205;
	  public static final int icon7 = 2131297206;
	  public static final int icon_activity = 2131297207;
	  public static final int icon_champion = 2131297208;
	  public static final int icon_dislike = 2131297209;
	  public static final int icon_frame = 2131297210;
	  /**
	   * Offset 955, value 2131297211: the last entry of the first decimal block. That block runs
	   * from offset 0 to 955, 956 entries.
	   */
	  public static final int icon_group = 2131297211;

    /**
     * Hex literal 0x7f0903bc: 0x7f090000 plus 0x3bc (956), which is 2131297212, exactly one above
     * icon_group. Java gives a hex literal the same int as the matching decimal, so the change of
     * notation does not break the run.
     */
    public static final int icon_text = 0x7f0903bc;
    public static final int id_for_auto_completion_content = 0x7f0903bd;
    public static final int id_for_empty_content = 0x7f0903be;
    public static final int identify_code_input = 0x7f0903bf;
    /**
     * Value 0x7f0903c0, offset 960. "ifRoom" comes after the "id_for_" names because 'f' (102) is
     * above 'd' (100) at the second character.
     */
    public static final int ifRoom = 0x7f0903c0;
    public static final int ignore = 0x7f0903c1;
    public static final int ignoreRequest = 0x7f0903c2;
    public static final int im_weibo_bmiddle_pic = 0x7f0903c3;
    public static final int im_weibo_repeater_pic = 0x7f0903c4;
    public static final int im_weibo_user_pic = 0x7f0903c5;
    /**
     * Value 0x7f0903c6, offset 966. "image" comes before "image_add" and the other "image_" names
     * because it is a prefix of them.
     */
    public static final int image = 0x7f0903c6;
    public static final int image_add = 0x7f0903c7;
    public static final int image_chaohua = 0x7f0903c8;
    public static final int image_chaohua_rank = 0x7f0903c9;
    public static final int image_header = 0x7f0903ca;
    public static final int image_header_scrim = 0x7f0903cb;
    public static final int image_hot_comment = 0x7f0903cc;
    public static final int image_icon = 0x7f0903cd;
    public static final int image_is_v = 0x7f0903ce;
    public static final int image_layout = 0x7f0903cf;
    public static final int image_play_view = 0x7f0903d0;
    public static final int image_second_bg_2 = 0x7f0903d1;
    public static final int image_view = 0x7f0903d2;
    public static final int image_view_crop = 0x7f0903d3;
    public static final int image_viewer_drag_close_layout = 0x7f0903d4;
    /**
     * Value 0x7f0903d5, offset 981. "imgView" comes before "img_back" because 'V' (86) is below
     * '_' (95).
     */
    public static final int imgView = 0x7f0903d5;
    public static final int img_back = 0x7f0903d6;
    public static final int img_bg = 0x7f0903d7;
    public static final int img_btn = 0x7f0903d8;
    public static final int img_header = 0x7f0903d9;
    public static final int img_header_container = 0x7f0903da;
    public static final int img_item_border = 0x7f0903db;
    public static final int img_item_logo = 0x7f0903dc;
    public static final int img_liked_icon = 0x7f0903dd;
    public static final int img_loading = 0x7f0903de;
    public static final int img_mark = 0x7f0903df;
    public static final int img_place_holder = 0x7f0903e0;
    public static final int img_portrait = 0x7f0903e1;
    public static final int img_recorder_header = 0x7f0903e2;
    public static final int img_recorder_header_container = 0x7f0903e3;
    public static final int img_shadow = 0x7f0903e4;
    public static final int img_team_logo = 0x7f0903e5;
    public static final int img_topic = 0x7f0903e6;
    public static final int img_trans = 0x7f0903e7;
    public static final int indicater_layer = 0x7f0903e8;
    public static final int indicater_layer_image1 = 0x7f0903e9;
    public static final int indicater_layer_image2 = 0x7f0903ea;
    public static final int indicater_layer_image3 = 0x7f0903eb;
    public static final int indicator = 0x7f0903ec;
    public static final int indicator_container = 0x7f0903ed;
    public static final int indicator_text = 0x7f0903ee;
    public static final int info = 0x7f0903ef;
    public static final int input_bg_view = 0x7f0903f0;
    public static final int interact_pk_view = 0x7f0903f1;
    public static final int invisible = 0x7f0903f2;
    public static final int inward = 0x7f0903f3;
    public static final int is_praised_tv = 0x7f0903f4;
    public static final int italic = 0x7f0903f5;
    /**
     * Value 0x7f0903f6, offset 1014. item1 to item4 take four consecutive values and come before
     * "item_author_civ" because digits sort below the underscore.
     */
    public static final int item1 = 0x7f0903f6;
    public static final int item2 = 0x7f0903f7;
    public static final int item3 = 0x7f0903f8;
    public static final int item4 = 0x7f0903f9;
    public static final int item_author_civ = 0x7f0903fa;
    public static final int item_border = 0x7f0903fb;
    public static final int item_center_layout = 0x7f0903fc;
    public static final int item_del = 0x7f0903fd;
    public static final int item_del_handle = 0x7f0903fe;
    public static final int item_image = 0x7f0903ff;
    public static final int item_intro_tv = 0x7f090400;
    public static final int item_layout = 0x7f090401;
    public static final int item_photo_empty = 0x7f090402;
    public static final int item_pic = 0x7f090403;
    public static final int item_readmore = 0x7f090404;
    public static final int item_right_layout = 0x7f090405;
    public static final int item_root = 0x7f090406;
    public static final int item_share_hot_list_1 = 0x7f090407;
    public static final int item_share_hot_list_2 = 0x7f090408;
    public static final int item_share_hot_list_3 = 0x7f090409;
    public static final int item_share_hot_list_4 = 0x7f09040a;
    public static final int item_subscribe_btn_iv = 0x7f09040b;
    public static final int item_subscribe_btn_rl = 0x7f09040c;
    public static final int item_text = 0x7f09040d;
    public static final int item_title_tv = 0x7f09040e;
    public static final int item_touch_helper_previous_elevation = 0x7f09040f;
    public static final int item_view = 0x7f090410;
    public static final int item_view_rl = 0x7f090411;
    public static final int item_word_msg = 0x7f090412;
    public static final int item_word_score = 0x7f090413;
    public static final int item_word_score_add = 0x7f090414;
    public static final int item_word_time = 0x7f090415;
    public static final int item_word_time_extra = 0x7f090416;
    /**
     * Value 0x7f090417, offset 1047, that is 0x417. It precedes every longer "iv" name, since a
     * prefix sorts first.
     */
    public static final int iv = 0x7f090417;
    /**
     * Value 0x7f090418, offset 1048. The camel-case names after "iv" ("ivAvatar" through
     * "ivVFlagSingle") come before the "iv_" names because uppercase letters sort below the
     * underscore.
     */
    public static final int ivAvatar = 0x7f090418;
    public static final int ivButton = 0x7f090419;
    public static final int ivEmptyGuidePic = 0x7f09041a;
    public static final int ivFollowed = 0x7f09041b;
    public static final int ivIcon = 0x7f09041c;
    public static final int ivIcon11 = 0x7f09041d;
    public static final int ivIcon12 = 0x7f09041e;
    public static final int ivIcon13 = 0x7f09041f;
    public static final int ivIcon21 = 0x7f090420;
    public static final int ivIcon22 = 0x7f090421;
    public static final int ivIcon23 = 0x7f090422;
    public static final int ivIcon31 = 0x7f090423;
    public static final int ivIcon32 = 0x7f090424;
    public static final int ivIcon33 = 0x7f090425;
    /**
     * Value 0x7f090426, offset 1062. The nine "ivPic" names end in two digits and run from
     * 0x7f090426 to 0x7f09042e in text order: 11 to 13, 21 to 23, 31 to 33.
     */
    public static final int ivPic11 = 0x7f090426;
    public static final int ivPic12 = 0x7f090427;
    public static final int ivPic13 = 0x7f090428;
    public static final int ivPic21 = 0x7f090429;
    public static final int ivPic22 = 0x7f09042a;
    public static final int ivPic23 = 0x7f09042b;
    public static final int ivPic31 = 0x7f09042c;
    public static final int ivPic32 = 0x7f09042d;
    public static final int ivPic33 = 0x7f09042e;
    public static final int ivSingleIcon = 0x7f09042f;
    public static final int ivVFlag11 = 0x7f090430;
    public static final int ivVFlag12 = 0x7f090431;
    public static final int ivVFlag13 = 0x7f090432;
    public static final int ivVFlag21 = 0x7f090433;
    public static final int ivVFlag22 = 0x7f090434;
    public static final int ivVFlag23 = 0x7f090435;
    public static final int ivVFlag31 = 0x7f090436;
    public static final int ivVFlag32 = 0x7f090437;
    public static final int ivVFlag33 = 0x7f090438;
    public static final int ivVFlagSingle = 0x7f090439;
    /**
     * Value 0x7f09043a, offset 1082. It starts the "iv_" run right after "ivVFlagSingle" because
     * '_' (95) is above 'V' (86).
     */
    public static final int iv_activity_bg = 0x7f09043a;
    public static final int iv_ad = 0x7f09043b;
    public static final int iv_ad_1 = 0x7f09043c;
    public static final int iv_ad_2 = 0x7f09043d;
    public static final int iv_ad_icon = 0x7f09043e;
    public static final int iv_ad_tag = 0x7f09043f;
    public static final int iv_album_icon = 0x7f090440;
    public static final int iv_album_play_icon = 0x7f090441;
    public static final int iv_album_title_left = 0x7f090442;
    public static final int iv_anim_view = 0x7f090443;
    public static final int iv_app_logo = 0x7f090444;
    public static final int iv_appearance = 0x7f090445;
    public static final int iv_arrow = 0x7f090446;
    public static final int iv_arrow_for_comment_reply = 0x7f090447;
    public static final int iv_arrow_hot_comment = 0x7f090448;
    public static final int iv_assists = 0x7f090449;
    public static final int iv_author_logo = 0x7f09044a;
    public static final int iv_avatar = 0x7f09044b;
    public static final int iv_award = 0x7f09044c;
    public static final int iv_back = 0x7f09044d;
    public static final int iv_background = 0x7f09044e;
    public static final int iv_banner_pic = 0x7f09044f;
    public static final int iv_bar_close_right = 0x7f090450;
    public static final int iv_bar_left = 0x7f090451;
    public static final int iv_bar_more_right = 0x7f090452;
    public static final int iv_bg = 0x7f090453;
    public static final int iv_bg_choose_item = 0x7f090454;
    public static final int iv_bg_cover = 0x7f090455;
    public static final int iv_black_video_full_screen = 0x7f090456;
    public static final int iv_black_video_pause_icon = 0x7f090457;
    public static final int iv_black_video_play_icon = 0x7f090458;
    public static final int iv_blue_support = 0x7f090459;
    public static final int iv_bottom = 0x7f09045a;
    public static final int iv_bottom1 = 0x7f09045b;
    public static final int iv_bottom2 = 0x7f09045c;
    public static final int iv_bottom_image = 0x7f09045d;
    public static final int iv_bronze = 0x7f09045e;
    public static final int iv_card_bg = 0x7f09045f;
    public static final int iv_card_event1 = 0x7f090460;
    public static final int iv_card_event2 = 0x7f090461;
    public static final int iv_card_event3 = 0x7f090462;
    public static final int iv_card_event4 = 0x7f090463;
    public static final int iv_card_event5 = 0x7f090464;
    public static final int iv_cash_tip = 0x7f090465;
    public static final int iv_category_logo = 0x7f090466;
    public static final int iv_center_watch = 0x7f090467;
    public static final int iv_channel_live = 0x7f090468;
    public static final int iv_check_in_bg = 0x7f090469;
    public static final int iv_checked1 = 0x7f09046a;
    public static final int iv_checked2 = 0x7f09046b;
    public static final int iv_checked3 = 0x7f09046c;
    public static final int iv_chn_rank_bg = 0x7f09046d;
    public static final int iv_chn_select_icon = 0x7f09046e;
    public static final int iv_close = 0x7f09046f;
    public static final int iv_close_btn = 0x7f090470;
    public static final int iv_code = 0x7f090471;
    public static final int iv_collect = 0x7f090472;
    public static final int iv_collection = 0x7f090473;
    public static final int iv_comment = 0x7f090474;
    public static final int iv_comment_expand = 0x7f090475;
    public static final int iv_comment_ic = 0x7f090476;
    public static final int iv_comment_icon = 0x7f090477;
    public static final int iv_comment_list = 0x7f090478;
    public static final int iv_comment_praise = 0x7f090479;
    public static final int iv_comment_reply_go_back = 0x7f09047a;
    public static final int iv_content = 0x7f09047b;
    public static final int iv_content_img = 0x7f09047c;
    public static final int iv_count_bg = 0x7f09047d;
    public static final int iv_country = 0x7f09047e;
    public static final int iv_country_logo = 0x7f09047f;
    public static final int iv_cover = 0x7f090480;
    public static final int iv_danmu_switch = 0x7f090481;
    public static final int iv_dark_video_first_frame = 0x7f090482;
    public static final int iv_dark_video_first_frame_horizontal = 0x7f090483;
    public static final int iv_data_iamge = 0x7f090484;
    public static final int iv_delete = 0x7f090485;
    public static final int iv_desc = 0x7f090486;
    public static final int iv_differ = 0x7f090487;
    public static final int iv_dot = 0x7f090488;
    public static final int iv_download = 0x7f090489;
    public static final int iv_east_champion = 0x7f09048a;
    public static final int iv_emotion = 0x7f09048b;
    public static final int iv_empty = 0x7f09048c;
    public static final int iv_entrance_icon = 0x7f09048d;
    public static final int iv_error = 0x7f09048e;
    public static final int iv_event_logo = 0x7f09048f;
    public static final int iv_extra = 0x7f090490;
    public static final int iv_face = 0x7f090491;
    public static final int iv_final_select_icon = 0x7f090492;
    public static final int iv_first_event_entrance = 0x7f090493;
    public static final int iv_first_frame = 0x7f090494;
    public static final int iv_first_rank_bronze_icon = 0x7f090495;
    public static final int iv_first_rank_gold_icon = 0x7f090496;
    public static final int iv_first_rank_silver_icon = 0x7f090497;
    public static final int iv_flag = 0x7f090498;
    public static final int iv_flag1 = 0x7f090499;
    public static final int iv_flag2 = 0x7f09049a;
    public static final int iv_flag3 = 0x7f09049b;
    public static final int iv_float_window_icon = 0x7f09049c;
    public static final int iv_flower = 0x7f09049d;
    public static final int iv_gif = 0x7f09049e;
    public static final int iv_go_back = 0x7f09049f;
    public static final int iv_go_back_for_new_video = 0x7f0904a0;
    public static final int iv_goal = 0x7f0904a1;
    public static final int iv_goal1 = 0x7f0904a2;
    public static final int iv_goal2 = 0x7f0904a3;
    public static final int iv_goal_tip1 = 0x7f0904a4;
    public static final int iv_goal_tip2 = 0x7f0904a5;
    public static final int iv_goal_tip3 = 0x7f0904a6;
    public static final int iv_goal_tip4 = 0x7f0904a7;
    public static final int iv_goal_tip5 = 0x7f0904a8;
    public static final int iv_goalkeeper1 = 0x7f0904a9;
    public static final int iv_goalkeeper2 = 0x7f0904aa;
    public static final int iv_gold = 0x7f0904ab;
    public static final int iv_great_ic = 0x7f0904ac;
    public static final int iv_great_ic_container = 0x7f0904ad;
    public static final int iv_guide = 0x7f0904ae;
    public static final int iv_guide_anim = 0x7f0904af;
    public static final int iv_guide_info = 0x7f0904b0;
    public static final int iv_head = 0x7f0904b1;
    public static final int iv_head_bg = 0x7f0904b2;
    public static final int iv_head_icon = 0x7f0904b3;
    public static final int iv_header = 0x7f0904b4;
    public static final int iv_header_bg_shadow = 0x7f0904b5;
    public static final int iv_history = 0x7f0904b6;
    public static final int iv_history_go_back = 0x7f0904b7;
    public static final int iv_home_team = 0x7f0904b8;
    public static final int iv_host_team_logo = 0x7f0904b9;
    public static final int iv_hot_icon = 0x7f0904ba;
    public static final int iv_hot_news = 0x7f0904bb;
    /**
     * Value 0x7f0904bc, offset 1212. "iv_icon" comes before "iv_icon1" to "iv_icon3", which come
     * before "iv_icon_diss" because digits sort below the underscore.
     */
    public static final int iv_icon = 0x7f0904bc;
    public static final int iv_icon1 = 0x7f0904bd;
    public static final int iv_icon2 = 0x7f0904be;
    public static final int iv_icon3 = 0x7f0904bf;
    public static final int iv_icon_diss = 0x7f0904c0;
    public static final int iv_icon_love = 0x7f0904c1;
    public static final int iv_icon_video = 0x7f0904c2;
    public static final int iv_image = 0x7f0904c3;
    public static final int iv_image_1 = 0x7f0904c4;
    public static final int iv_image_2 = 0x7f0904c5;
    public static final int iv_image_3 = 0x7f0904c6;
    public static final int iv_image_4 = 0x7f0904c7;
    public static final int iv_image_5 = 0x7f0904c8;
    public static final int iv_img_preview = 0x7f0904c9;
    public static final int iv_index = 0x7f0904ca;
    public static final int iv_interact_gif = 0x7f0904cb;
    public static final int iv_interact_gif_corner = 0x7f0904cc;
    public static final int iv_interact_link = 0x7f0904cd;
    public static final int iv_interact_pic = 0x7f0904ce;
    public static final int iv_interact_pk_l = 0x7f0904cf;
    public static final int iv_interact_pk_r = 0x7f0904d0;
    public static final int iv_interact_vote_circle = 0x7f0904d1;
    public static final int iv_item_content = 0x7f0904d2;
    public static final int iv_keyboard = 0x7f0904d3;
    public static final int iv_last_login_qq = 0x7f0904d4;
    public static final int iv_last_login_weibo = 0x7f0904d5;
    public static final int iv_last_login_weixin = 0x7f0904d6;
    public static final int iv_left = 0x7f0904d7;
    public static final int iv_left_date_arrow = 0x7f0904d8;
    public static final int iv_left_praise_icon = 0x7f0904d9;
    public static final int iv_left_quotes = 0x7f0904da;
    public static final int iv_left_support_line = 0x7f0904db;
    public static final int iv_left_team_logo = 0x7f0904dc;
    public static final int iv_left_video_cover = 0x7f0904dd;
    public static final int iv_left_view_icon = 0x7f0904de;
    public static final int iv_left_watch = 0x7f0904df;
    public static final int iv_like = 0x7f0904e0;
    public static final int iv_like_icon = 0x7f0904e1;
    public static final int iv_live = 0x7f0904e2;
    public static final int iv_load_failed = 0x7f0904e3;
    public static final int iv_logo = 0x7f0904e4;
    public static final int iv_logo_bg = 0x7f0904e5;
    public static final int iv_logo_left = 0x7f0904e6;
    public static final int iv_logo_right = 0x7f0904e7;
    public static final int iv_long_img = 0x7f0904e8;
    public static final int iv_lose_win = 0x7f0904e9;
    public static final int iv_mask = 0x7f0904ea;
    public static final int iv_medal = 0x7f0904eb;
    public static final int iv_medal_rank_tip_bg = 0x7f0904ec;
    public static final int iv_medal_rank_tip_icon = 0x7f0904ed;
    public static final int iv_media_control_close = 0x7f0904ee;
    public static final int iv_menu = 0x7f0904ef;
    public static final int iv_menu_bg = 0x7f0904f0;
    public static final int iv_menu_goback = 0x7f0904f1;
    public static final int iv_menu_more = 0x7f0904f2;
    public static final int iv_message = 0x7f0904f3;
    public static final int iv_mid = 0x7f0904f4;
    public static final int iv_more_actions = 0x7f0904f5;
    public static final int iv_more_medal_rank = 0x7f0904f6;
    public static final int iv_msg_back = 0x7f0904f7;
    public static final int iv_my_match_icon = 0x7f0904f8;
    public static final int iv_nba_final = 0x7f0904f9;
    public static final int iv_nba_hero = 0x7f0904fa;
    public static final int iv_notification_close = 0x7f0904fb;
    public static final int iv_notification_icon = 0x7f0904fc;
    public static final int iv_off_ground_event1 = 0x7f0904fd;
    public static final int iv_off_ground_event2 = 0x7f0904fe;
    public static final int iv_off_ground_event3 = 0x7f0904ff;
    public static final int iv_off_ground_event4 = 0x7f090500;
    public static final int iv_off_ground_event5 = 0x7f090501;
    public static final int iv_on_wall = 0x7f090502;
    public static final int iv_open_close = 0x7f090503;
    public static final int iv_other_country_arrow = 0x7f090504;
    public static final int iv_page_pic = 0x7f090505;
    public static final int iv_park_bg = 0x7f090506;
    public static final int iv_person = 0x7f090507;
    public static final int iv_person_left = 0x7f090508;
    public static final int iv_person_right = 0x7f090509;
    public static final int iv_photo = 0x7f09050a;
    public static final int iv_pic = 0x7f09050b;
    public static final int iv_pk_icon = 0x7f09050c;
    public static final int iv_play_btn = 0x7f09050d;
    public static final int iv_play_video_controller = 0x7f09050e;
    /**
     * Value 0x7f09050f, offset 1295. "iv_player" comes before "iv_player1", "iv_player1_card" and
     * so on; "iv_player2" follows all the "iv_player1" names because '2' (50) is above '1' (49).
     */
    public static final int iv_player = 0x7f09050f;
    public static final int iv_player1 = 0x7f090510;
    public static final int iv_player1_card = 0x7f090511;
    public static final int iv_player1_off_time = 0x7f090512;
    public static final int iv_player1_on_time = 0x7f090513;
    public static final int iv_player2 = 0x7f090514;
    public static final int iv_player2_card = 0x7f090515;
    public static final int iv_player2_off_time = 0x7f090516;
    public static final int iv_player2_on_time = 0x7f090517;
    public static final int iv_player3 = 0x7f090518;
    public static final int iv_player4 = 0x7f090519;
    public static final int iv_player5 = 0x7f09051a;
    public static final int iv_player_icon1 = 0x7f09051b;
    public static final int iv_player_logo = 0x7f09051c;
    public static final int iv_player_name = 0x7f09051d;
    public static final int iv_player_name_rank = 0x7f09051e;
    public static final int iv_player_team_logo = 0x7f09051f;
    public static final int iv_playoffs_graph = 0x7f090520;
    public static final int iv_plus = 0x7f090521;
    public static final int iv_pp_icon = 0x7f090522;
    public static final int iv_praise = 0x7f090523;
    public static final int iv_progress = 0x7f090524;
    public static final int iv_qq_login = 0x7f090525;
    public static final int iv_qr = 0x7f090526;
    public static final int iv_qrcode = 0x7f090527;
    public static final int iv_rank_bg = 0x7f090528;
    public static final int iv_ranked_change = 0x7f090529;
    public static final int iv_red_icon_view = 0x7f09052a;
    public static final int iv_red_support = 0x7f09052b;
    public static final int iv_red_tip = 0x7f09052c;
    public static final int iv_right = 0x7f09052d;
    public static final int iv_right_arrow = 0x7f09052e;
    public static final int iv_right_date_arrow = 0x7f09052f;
    public static final int iv_right_praise_icon = 0x7f090530;
    public static final int iv_right_quotes = 0x7f090531;
    public static final int iv_right_team_logo = 0x7f090532;
    public static final int iv_right_video_cover = 0x7f090533;
    public static final int iv_right_view_icon = 0x7f090534;
    public static final int iv_right_watch = 0x7f090535;
    public static final int iv_rotate_loading = 0x7f090536;
    public static final int iv_sax_slide_guide = 0x7f090537;
    public static final int iv_score_bg = 0x7f090538;
    public static final int iv_search_garbage = 0x7f090539;
    public static final int iv_search_hot_top_bg = 0x7f09053a;
    public static final int iv_search_icon = 0x7f09053b;
    public static final int iv_search_keyword_delete = 0x7f09053c;
    public static final int iv_second_event_entrance = 0x7f09053d;
    public static final int iv_second_rank_bronze_icon = 0x7f09053e;
    public static final int iv_second_rank_gold_icon = 0x7f09053f;
    public static final int iv_second_rank_silver_icon = 0x7f090540;
    public static final int iv_select = 0x7f090541;
    public static final int iv_selected_bg = 0x7f090542;
    public static final int iv_selected_border = 0x7f090543;
    public static final int iv_separator = 0x7f090544;
    public static final int iv_setting = 0x7f090545;
    public static final int iv_shadow_bottom = 0x7f090546;
    public static final int iv_shadow_top = 0x7f090547;
    public static final int iv_share = 0x7f090548;
    public static final int iv_share_icon = 0x7f090549;
    public static final int iv_share_liveroom = 0x7f09054a;
    public static final int iv_share_title_left = 0x7f09054b;
    public static final int iv_share_title_right = 0x7f09054c;
    public static final int iv_short_video_collect = 0x7f09054d;
    public static final int iv_sign = 0x7f09054e;
    public static final int iv_silver = 0x7f09054f;
    public static final int iv_single_entrance = 0x7f090550;
    public static final int iv_small_cover = 0x7f090551;
    public static final int iv_soundController_on_screen = 0x7f090552;
    public static final int iv_stick_close = 0x7f090553;
    public static final int iv_supergroup_logo_1 = 0x7f090554;
    public static final int iv_supergroup_logo_2 = 0x7f090555;
    public static final int iv_supergroup_logo_3 = 0x7f090556;
    public static final int iv_supergroup_logo_4 = 0x7f090557;
    public static final int iv_support_count_1 = 0x7f090558;
    public static final int iv_support_count_2 = 0x7f090559;
    public static final int iv_support_count_3 = 0x7f09055a;
    public static final int iv_support_x = 0x7f09055b;
    public static final int iv_switch_summary_visibly = 0x7f09055c;
    public static final int iv_tag = 0x7f09055d;
    public static final int iv_tag_bg = 0x7f09055e;
    public static final int iv_team1_icon = 0x7f09055f;
    public static final int iv_team1_logo = 0x7f090560;
    public static final int iv_team1_medal = 0x7f090561;
    public static final int iv_team1_player_bg = 0x7f090562;
    public static final int iv_team2_icon = 0x7f090563;
    public static final int iv_team2_logo = 0x7f090564;
    public static final int iv_team2_medal = 0x7f090565;
    public static final int iv_team2_player_bg = 0x7f090566;
    /**
     * Value 0x7f090567, offset 1383. "iv_teamLogo" comes before "iv_team_icon" because 'L' (76) is
     * below '_' (95).
     */
    public static final int iv_teamLogo = 0x7f090567;
    public static final int iv_team_icon = 0x7f090568;
    public static final int iv_team_left = 0x7f090569;
    public static final int iv_team_logo = 0x7f09056a;
    public static final int iv_team_middle = 0x7f09056b;
    public static final int iv_team_right = 0x7f09056c;
    public static final int iv_third_rank_bronze_icon = 0x7f09056d;
    public static final int iv_third_rank_gold_icon = 0x7f09056e;
    public static final int iv_third_rank_silver_icon = 0x7f09056f;
    public static final int iv_tili = 0x7f090570;
    public static final int iv_tili_icon = 0x7f090571;
    public static final int iv_tili_tip = 0x7f090572;
    public static final int iv_timeline = 0x7f090573;
    public static final int iv_title = 0x7f090574;
    public static final int iv_title_back = 0x7f090575;
    public static final int iv_title_go_back = 0x7f090576;
    public static final int iv_title_icon = 0x7f090577;
    public static final int iv_title_img = 0x7f090578;
    public static final int iv_title_left = 0x7f090579;
    public static final int iv_title_pic = 0x7f09057a;
    public static final int iv_title_right = 0x7f09057b;
    public static final int iv_title_right_second = 0x7f09057c;
    public static final int iv_title_team = 0x7f09057d;
    public static final int iv_title_text = 0x7f09057e;
    public static final int iv_top1 = 0x7f09057f;
    public static final int iv_top2 = 0x7f090580;
    public static final int iv_top_ad = 0x7f090581;
    public static final int iv_top_ad_close = 0x7f090582;
    public static final int iv_top_ad_img = 0x7f090583;
    public static final int iv_top_goback = 0x7f090584;
    public static final int iv_top_image = 0x7f090585;
    public static final int iv_top_keyword = 0x7f090586;
    public static final int iv_topic_cover = 0x7f090587;
    public static final int iv_trans_icon = 0x7f090588;
    public static final int iv_type_icon = 0x7f090589;
    /**
     * Value 0x7f09058a, offset 1418, the last hex entry. The hex block spans 0x3bc to 0x58a (956
     * to 1418), 463 entries, and decimal literals pick up right after it.
     */
    public static final int iv_user = 0x7f09058a;

/**
 * 统一ID管理模块
 */


    public static final int iv_user_logo = 2131297675;
    /**
     * Value 2131297676, offset 1420. The decimal entry just before it, iv_user_logo, is 2131297675
     * (offset 1419), one above iv_user's 2131297674, so the run carries on across the change of
     * notation.
     */
    public static final int iv_user_sex = 2131297676;
    public static final int iv_user_v = 2131297677;
    public static final int iv_venue_arrow = 2131297678;
    public static final int iv_ver_icon = 2131297679;
    public static final int iv_ver_service_icon = 2131297680;
    public static final int iv_video = 2131297681;
    public static final int iv_video_album_pic_left = 2131297682;
    public static final int iv_video_album_pic_right = 2131297683;
    public static final int iv_video_album_watch_times_left = 2131297684;
    public static final int iv_video_album_watch_times_right = 2131297685;
    public static final int iv_video_cover = 2131297686;
    public static final int iv_video_error_notice = 2131297687;
    public static final int iv_video_first_frame = 2131297688;
    public static final int iv_video_icon_not_playing = 2131297689;
    public static final int iv_video_icon_not_playing_over = 2131297690;
    public static final int iv_video_loading_view = 2131297691;
    public static final int iv_video_pic = 2131297692;
    public static final int iv_video_play = 2131297693;
    public static final int iv_video_play_btn = 2131297694;
    public static final int iv_video_play_times_logo = 2131297695;
    public static final int iv_video_recommend_first_frame = 2131297696;
    public static final int iv_video_see_num_icon = 2131297697;
    public static final int iv_video_tag_1 = 2131297698;
    public static final int iv_video_tag_2 = 2131297699;
    public static final int iv_video_tag_3 = 2131297700;
    public static final int iv_video_tag_4 = 2131297701;
    public static final int iv_video_tag_5 = 2131297702;
    public static final int iv_video_title_back_icon = 2131297703;
    public static final int iv_vote = 2131297704;
    public static final int iv_vs = 2131297705;
    public static final int iv_wb_login = 2131297706;
    public static final int iv_west_champion = 2131297707;
    public static final int iv_wx_login = 2131297708;
    public static final int iv_zhan_wei = 2131297709;
    /**
     * Offset 1454, value 2131297710. "jumpToEnd" comes before "jumpToStart" because 'E' (69) is
     * below 'S' (83).
     */
    public static final int jumpToEnd = 2131297710;
    public static final int jumpToStart = 2131297711;
    public static final int key_layout = 2131297712;
    public static final int king_team_icon = 2131297713;
    public static final int labeled = 2131297714;
    public static final int lastTime = 2131297715;
    public static final int lay_player_history_top = 2131297716;
    public static final int lay_player_histroy = 2131297717;
    /**
     * Offset 1462, value 2131297718. "layout" comes first; "layout1" to "layout3" follow;
     * "layoutDate" comes next because 'D' (68) is above '3' (51); "layout_ad" comes after that
     * because '_' (95) is above 'D'.
     */
    public static final int layout = 2131297718;
    public static final int layout1 = 2131297719;
    public static final int layout2 = 2131297720;
    public static final int layout3 = 2131297721;
    public static final int layoutDate = 2131297722;
    public static final int layout_ad = 2131297723;
    public static final int layout_app_permission_info = 2131297724;
    public static final int layout_assistant = 2131297725;
    public static final int layout_auto_play = 2131297726;
    public static final int layout_back = 2131297727;
    public static final int layout_bar_title = 2131297728;
    public static final int layout_bottom = 2131297729;
    public static final int layout_bottom_comment = 2131297730;
    public static final int layout_cache = 2131297731;
    public static final int layout_comment = 2131297732;
    public static final int layout_comment_edit = 2131297733;
    public static final int layout_comment_expand = 2131297734;
    public static final int layout_comment_for_match = 2131297735;
    public static final int layout_content = 2131297736;
    public static final int layout_control = 2131297737;
    public static final int layout_date = 2131297738;
    public static final int layout_develop_options = 2131297739;
    public static final int layout_dialog = 2131297740;
    public static final int layout_dialog_button = 2131297741;
    public static final int layout_efficiency = 2131297742;
    public static final int layout_empty = 2131297743;
    public static final int layout_f_container = 2131297744;
    public static final int layout_f_prompt = 2131297745;
    public static final int layout_garbage = 2131297746;
    public static final int layout_go_back = 2131297747;
    public static final int layout_head = 2131297748;
    public static final int layout_horizontal_more = 2131297749;
    public static final int layout_horizontal_single_against = 2131297750;
    public static final int layout_horizontal_single_non_against = 2131297751;
    public static final int layout_item = 2131297752;
    public static final int layout_left = 2131297753;
    public static final int layout_liked = 2131297754;
    public static final int layout_load_more_progress = 2131297755;
    public static final int layout_main = 2131297756;
    public static final int layout_match_end = 2131297757;
    public static final int layout_match_main = 2131297758;
    public static final int layout_match_not_start = 2131297759;
    public static final int layout_personal_recommend = 2131297760;
    public static final int layout_pk_title = 2131297761;
    public static final int layout_play_button = 2131297762;
    public static final int layout_player_title = 2131297763;
    public static final int layout_pp = 2131297764;
    public static final int layout_r_empty = 2131297765;
    public static final int layout_r_error = 2131297766;
    public static final int layout_r_loading = 2131297767;
    public static final int layout_record_over = 2131297768;
    public static final int layout_reply = 2131297769;
    public static final int layout_reset_privacy = 2131297770;
    public static final int layout_right = 2131297771;
    public static final int layout_rotate_loading = 2131297772;
    public static final int layout_scope = 2131297773;
    public static final int layout_sgl = 2131297774;
    public static final int layout_spg = 2131297775;
    public static final int layout_tab_strip = 2131297776;
    public static final int layout_table = 2131297777;
    public static final int layout_team = 2131297778;
    public static final int layout_team_exp = 2131297779;
    public static final int layout_team_level = 2131297780;
    public static final int layout_team_rank = 2131297781;
    public static final int layout_team_sign = 2131297782;
    public static final int layout_title = 2131297783;
    public static final int layout_title_bar = 2131297784;
    public static final int layout_title_left = 2131297785;
    public static final int layout_top = 2131297786;
    public static final int layout_top_anim = 2131297787;
    public static final int layout_top_control = 2131297788;
    public static final int layout_tos = 2131297789;
    public static final int layout_version = 2131297790;
    public static final int layout_vertical = 2131297791;
    public static final int layout_video_ad_time = 2131297792;
    public static final int layout_video_info = 2131297793;
    public static final int layout_weibo_item_comment = 2131297794;
    public static final int layout_weibo_item_share = 2131297795;
    public static final int layout_weibo_original = 2131297796;
    /**
     * Offset 1541, value 2131297797. This is the lowercase twin of LEFT (offset 12, 2131296268);
     * the two differ by 1529.
     */
    public static final int left = 2131297797;
    public static final int leftBottom = 2131297798;
    public static final int leftButton = 2131297799;
    public static final int leftLine = 2131297800;
    public static final int leftToRight = 2131297801;
    public static final int left_arrow_view = 2131297802;
    public static final int left_icon = 2131297803;
    public static final int left_iv = 2131297804;
    public static final int left_layout = 2131297805;
    public static final int left_line = 2131297806;
    public static final int left_percent_view = 2131297807;
    public static final int left_view = 2131297808;
    public static final int level = 2131297809;
    public static final int li_great_animation_view = 2131297810;
    public static final int li_praise_animation_view = 2131297811;
    public static final int liked_row_layout_item_root = 2131297812;
    /**
     * Offset 1557, value 2131297813. line1 to line6 take 2131297814 to 2131297819, and
     * "lineLayout_dot" follows them because 'L' (76) is above the digits.
     */
    public static final int line = 2131297813;
    public static final int line1 = 2131297814;
    public static final int line2 = 2131297815;
    public static final int line3 = 2131297816;
    public static final int line4 = 2131297817;
    public static final int line5 = 2131297818;
    public static final int line6 = 2131297819;
    public static final int lineLayout_dot = 2131297820;
    public static final int line_1 = 2131297821;
    public static final int line_2 = 2131297822;
    public static final int line_3 = 2131297823;
    public static final int line_center_right = 2131297824;
    public static final int line_e_1 = 2131297825;
    public static final int line_e_2 = 2131297826;
    public static final int line_e_2_1 = 2131297827;
    public static final int line_e_2_2 = 2131297828;
    public static final int line_e_3 = 2131297829;
    public static final int line_e_3_1 = 2131297830;
    public static final int line_e_4 = 2131297831;
    public static final int line_left_center = 2131297832;
    public static final int line_tip = 2131297833;
    public static final int line_view = 2131297834;
    public static final int line_w_1 = 2131297835;
    public static final int line_w_2 = 2131297836;
    public static final int line_w_2_1 = 2131297837;
    public static final int line_w_2_2 = 2131297838;
    public static final int line_w_3 = 2131297839;
    public static final int line_w_3_1 = 2131297840;
    public static final int line_w_4 = 2131297841;
    public static final int linear = 2131297842;
    public static final int linear_avartars = 2131297843;
    /**
     * Offset 1588, value 2131297844. "list" comes before "listMode" (prefix first), which comes
     * before "list_comment" because 'M' (77) is below '_' (95).
     */
    public static final int list = 2131297844;
    public static final int listMode = 2131297845;
    public static final int list_comment = 2131297846;
    public static final int list_interact_pk = 2131297847;
    public static final int list_item = 2131297848;
    public static final int list_video_section = 2131297849;
    public static final int list_view = 2131297850;
    public static final int listview = 2131297851;
    public static final int livSinglePic = 2131297852;
    /**
     * Offset 1597, value 2131297853. "ll_Layout" comes before "ll_album_info" because 'L' (76) is
     * below 'a' (97), even though the rest of the name is lowercase.
     */
    public static final int ll_Layout = 2131297853;
    public static final int ll_album_info = 2131297854;
    public static final int ll_alwayswin = 2131297855;
    public static final int ll_attention_list = 2131297856;
    public static final int ll_black_video_video_time = 2131297857;
    public static final int ll_bottom_content = 2131297858;
    public static final int ll_bottom_item = 2131297859;
    public static final int ll_bottom_news = 2131297860;
    public static final int ll_bottom_share = 2131297861;
    public static final int ll_buttons = 2131297862;
    public static final int ll_card = 2131297863;
    public static final int ll_card_head = 2131297864;
    public static final int ll_cash_out_control = 2131297865;
    public static final int ll_cash_out_dialog_container = 2131297866;
    public static final int ll_cash_out_over = 2131297867;
    public static final int ll_chn = 2131297868;
    public static final int ll_comment = 2131297869;
    public static final int ll_commentHolder = 2131297870;
    public static final int ll_comment_approval_buttons = 2131297871;
    public static final int ll_comment_buttons = 2131297872;
    public static final int ll_comment_edit_dialog_layout = 2131297873;
    public static final int ll_comment_news = 2131297874;
    public static final int ll_comment_reply = 2131297875;
    public static final int ll_comment_reply_more = 2131297876;
    public static final int ll_comment_reply_page = 2131297877;
    public static final int ll_container = 2131297878;
    public static final int ll_content = 2131297879;
    public static final int ll_contentContainer = 2131297880;
    public static final int ll_dark_video_control = 2131297881;
    public static final int ll_dark_video_control_horizontal = 2131297882;
    public static final int ll_dark_video_mini_progress = 2131297883;
    public static final int ll_dark_video_mini_progress_horizontal = 2131297884;
    public static final int ll_dark_video_play_btn = 2131297885;
    public static final int ll_dark_video_play_btn_horizontal = 2131297886;
    public static final int ll_dark_video_top_horizontal = 2131297887;
    public static final int ll_data = 2131297888;
    public static final int ll_dates_container = 2131297889;
    public static final int ll_fensi_info = 2131297890;
    public static final int ll_final = 2131297891;
    public static final int ll_flag = 2131297892;
    public static final int ll_goal_info1 = 2131297893;
    public static final int ll_goal_info2 = 2131297894;
    public static final int ll_gray_content = 2131297895;
    public static final int ll_group1 = 2131297896;
    public static final int ll_group2 = 2131297897;
    public static final int ll_group3 = 2131297898;
    public static final int ll_group4 = 2131297899;
    public static final int ll_head = 2131297900;
    public static final int ll_head_icon = 2131297901;
    public static final int ll_history_bottom_menu = 2131297902;
    public static final int ll_holder_content = 2131297903;
    public static final int ll_home_team = 2131297904;
    public static final int ll_hot = 2131297905;
    public static final int ll_hot_comment = 2131297906;
    public static final int ll_image_layout = 2131297907;
    public static final int ll_indicator = 2131297908;
    public static final int ll_input_auth_code = 2131297909;
    public static final int ll_input_phone_num = 2131297910;
    public static final int ll_interact_link = 2131297911;
    public static final int ll_item = 2131297912;
    public static final int ll_item_layout = 2131297913;
    public static final int ll_items = 2131297914;
    public static final int ll_layer = 2131297915;
    public static final int ll_layout = 2131297916;
    public static final int ll_layout_main = 2131297917;
    public static final int ll_light_video_mini_progress = 2131297918;
    public static final int ll_list = 2131297919;
    public static final int ll_load_page = 2131297920;
    public static final int ll_loadunread = 2131297921;
    public static final int ll_logo = 2131297922;
    public static final int ll_main_layout = 2131297923;
    public static final int ll_match_card_score = 2131297924;
    public static final int ll_menu_holder_line = 2131297925;
    public static final int ll_menus = 2131297926;
    public static final int ll_message_box_content = 2131297927;
    /**
     * Offset 1672, value 2131297928. "ll_nav" comes before "ll_new_quick_access" because 'a' (97)
     * is below 'e' (101) at the second character after the underscore.
     */
    public static final int ll_nav = 2131297928;
    public static final int ll_new_quick_access = 2131297929;
    public static final int ll_no_login_layout = 2131297930;
    public static final int ll_only_weibo = 2131297931;
    public static final int ll_open_close = 2131297932;
    public static final int ll_other_country = 2131297933;
    public static final int ll_pics = 2131297934;
    public static final int ll_player_data = 2131297935;
    public static final int ll_point = 2131297936;
    public static final int ll_praise_for_black = 2131297937;
    public static final int ll_publish_time_and_play_times = 2131297938;
    public static final int ll_qrcode = 2131297939;
    public static final int ll_refuel = 2131297940;
    public static final int ll_report_dialog = 2131297941;
    public static final int ll_search = 2131297942;
    public static final int ll_season_data = 2131297943;
    public static final int ll_share_for_black = 2131297944;
    public static final int ll_short_cut_container = 2131297945;
    public static final int ll_sign_data = 2131297946;
    public static final int ll_status_container = 2131297947;
    public static final int ll_status_layout = 2131297948;
    public static final int ll_stick_close = 2131297949;
    public static final int ll_supergroup_1 = 2131297950;
    public static final int ll_supergroup_2 = 2131297951;
    public static final int ll_supergroup_3 = 2131297952;
    public static final int ll_supergroup_4 = 2131297953;
    public static final int ll_supergroup_attention = 2131297954;
    public static final int ll_team_message_1 = 2131297955;
    public static final int ll_team_message_2 = 2131297956;
    public static final int ll_text = 2131297957;
    public static final int ll_time_container = 2131297958;
    public static final int ll_time_layout = 2131297959;
    public static final int ll_title = 2131297960;
    public static final int ll_title_layout = 2131297961;
    public static final int ll_top = 2131297962;
    public static final int ll_top_trans_layout = 2131297963;
    public static final int ll_type = 2131297964;
    public static final int ll_venues = 2131297965;
    public static final int ll_video_light_bottom = 2131297966;
    public static final int ll_video_light_layer = 2131297967;
    public static final int ll_vs = 2131297968;
    public static final int ll_watch_more = 2131297969;
    public static final int ll_zan_count = 2131297970;
    public static final int ll_zan_layout = 2131297971;
    public static final int load_error_layout = 2131297972;
    public static final int load_layout = 2131297973;
    public static final int loading = 2131297974;
    public static final int loading_bar = 2131297975;
    public static final int loading_image = 2131297976;
    public static final int loading_prompt = 2131297977;
    public static final int loading_view = 2131297978;
    public static final int local_img = 2131297979;
    public static final int location_2_view1 = 2131297980;
    public static final int location_2_view2 = 2131297981;
    public static final int location_2_view3 = 2131297982;
    public static final int location_2_view4 = 2131297983;
    public static final int location_2_view5 = 2131297984;
    public static final int location_2_view6 = 2131297985;
    public static final int location_2_view7 = 2131297986;
    public static final int location_2_view8 = 2131297987;
    public static final int location_3_view1 = 2131297988;
    public static final int location_3_view2 = 2131297989;
    public static final int location_3_view3 = 2131297990;
    public static final int location_3_view4 = 2131297991;
    public static final int login_from_category = 2131297992;
    public static final int logo_team_left = 2131297993;
    public static final int logo_team_right = 2131297994;
    public static final int longstatusloading_view = 2131297995;
    public static final int lose_view = 2131297996;
    /**
     * Offset 1741, value 2131297997. The "lotti_" names come before "lottie_layer_name" because
     * '_' (95) is below 'e' (101).
     */
    public static final int lotti_loading = 2131297997;
    public static final int lotti_red_loading = 2131297998;
    public static final int lotti_slide_left = 2131297999;
    public static final int lotti_slide_left_guide = 2131298000;
    public static final int lotti_white_loading = 2131298001;
    public static final int lottie_layer_name = 2131298002;
    public static final int ls_deltext = 2131298003;
    public static final int ls_progressbar = 2131298004;
    public static final int ls_reloadtext = 2131298005;
    public static final int lt_float_window_icon = 2131298006;
    public static final int ltr = 2131298007;
    public static final int lv_choice_dialog = 2131298008;
    public static final int lv_messages = 2131298009;
    public static final int lv_my_subscribe = 2131298010;
    public static final int lv_records = 2131298011;
    public static final int lv_rich = 2131298012;
    /**
     * Offset 1757, value 2131298013. The camel-case "ly" names ("lyBgHeader", "lyButton",
     * "lyHeader") come before the "ly_" names because uppercase letters sort below the underscore.
     */
    public static final int lyBgHeader = 2131298013;
    public static final int lyButton = 2131298014;
    public static final int lyHeader = 2131298015;
    public static final int ly_auth = 2131298016;
    public static final int ly_bottom_btns = 2131298017;
    public static final int ly_btn = 2131298018;
    public static final int ly_common_btns = 2131298019;
    public static final int ly_common_button = 2131298020;
    public static final int ly_custom_head = 2131298021;
    public static final int ly_dialog = 2131298022;
    public static final int ly_drop_container = 2131298023;
    public static final int ly_header_other_profile = 2131298024;
    public static final int ly_item_content = 2131298025;
    public static final int ly_progress = 2131298026;
    public static final int ly_received_error = 2131298027;
    public static final int ly_title = 2131298028;
    public static final int ly_video = 2131298029;
    public static final int ly_weibo_browser = 2131298030;
    public static final int ly_wrap_to_touch = 2131298031;
    /**
     * Offset 1776, value 2131298032. It starts the m-initial names and sorts before "main_card"
     * because 'g' (103) is below 'i' (105).
     */
    public static final int magic_indicator = 2131298032;
    public static final int main_card = 2131298033;
    public static final int main_container = 2131298034;
    public static final int main_layout = 2131298035;
    public static final int making_tv = 2131298036;
    public static final int margin = 2131298037;
    public static final int marquee_notice = 2131298038;
    public static final int mask = 2131298039;
    public static final int mask_down = 2131298040;
    public static final int mask_view = 2131298041;
    public static final int masked = 2131298042;
    public static final int maskview = 2131298043;
    public static final int match_2nd_recycle_view = 2131298044;
    public static final int match_data_line = 2131298045;
    public static final int match_desc_tv = 2131298046;
    public static final int match_event_label_tv = 2131298047;
    public static final int match_icon = 2131298048;
    public static final int match_layout = 2131298049;
    public static final int match_status = 2131298050;
    public static final int match_time_tv = 2131298051;
    public static final int match_vp = 2131298052;
    public static final int material_clock_display = 2131298053;
    public static final int material_clock_face = 2131298054;
    public static final int material_clock_hand = 2131298055;
    public static final int material_clock_period_am_button = 2131298056;
    public static final int material_clock_period_pm_button = 2131298057;
    public static final int material_clock_period_toggle = 2131298058;
    public static final int material_hour_text_input = 2131298059;
    public static final int material_hour_tv = 2131298060;
    public static final int material_label = 2131298061;
    public static final int material_minute_text_input = 2131298062;
    public static final int material_minute_tv = 2131298063;
    public static final int material_textinput_timepicker = 2131298064;
    public static final int material_timepicker_cancel_button = 2131298065;
    public static final int material_timepicker_container = 2131298066;
    public static final int material_timepicker_edit_text = 2131298067;
    public static final int material_timepicker_mode_button = 2131298068;
    public static final int material_timepicker_ok_button = 2131298069;
    public static final int material_timepicker_view = 2131298070;
    public static final int material_value_index = 2131298071;
    /**
     * Offset 1816, value 2131298072. "mblogHeadtitle" and "mcvCard" follow the "material_" names
     * because 'b' (98) and 'c' (99) are above 'a' (97) at the second character.
     */
    public static final int mblogHeadtitle = 2131298072;
    public static final int mcvCard = 2131298073;
    public static final int medal_card_layout = 2131298074;
    public static final int media_actions = 2131298075;
    public static final int media_chat_box = 2131298076;
    public static final int media_layout = 2131298077;
    public static final int media_recorder_timer = 2131298078;
    public static final int media_recorder_view = 2131298079;
    public static final int mediacontroller_fullscreen = 2131298080;
    public static final int mediacontroller_play_pause = 2131298081;
    public static final int mediacontroller_seekbar = 2131298082;
    public static final int mediacontroller_time_current = 2131298083;
    public static final int mediacontroller_time_total = 2131298084;
    public static final int menu_btn_layout = 2131298085;
    public static final int message = 2131298086;
    public static final int mhvp_header = 2131298087;
    public static final int mhvp_headerCustom = 2131298088;
    public static final int mhvp_pager = 2131298089;
    public static final int midButton = 2131298090;
    public static final int middle = 2131298091;
    public static final int middleTab = 2131298092;
    public static final int middle_content_tv = 2131298093;
    public static final int middletably_expend = 2131298094;
    public static final int middletably_expend_root = 2131298095;
    public static final int mine_nav_layout = 2131298096;
    public static final int mini = 2131298097;
    public static final int minutes = 2131298098;
    public static final int minutes_name = 2131298099;
    public static final int mission_avatar = 2131298100;
    public static final int mission_common_button = 2131298101;
    public static final int mission_des = 2131298102;
    public static final int mission_des_num_suffix = 2131298103;
    public static final int mission_progress_bar = 2131298104;
    public static final int mission_progress_text_1 = 2131298105;
    public static final int mission_progress_text_2 = 2131298106;
    public static final int mission_title = 2131298107;
    public static final int mlv_interact_vote = 2131298108;
    /**
     * Offset 1853, value 2131298109. "monospace" comes before "month" because 'o' (111) is below
     * 't' (116) at the fourth character.
     */
    public static final int monospace = 2131298109;
    public static final int month = 2131298110;
    public static final int month_grid = 2131298111;
    public static final int month_navigation_bar = 2131298112;
    public static final int month_navigation_fragment_toggle = 2131298113;
    public static final int month_navigation_next = 2131298114;
    public static final int month_navigation_previous = 2131298115;
    public static final int month_title = 2131298116;
    public static final int more = 2131298117;
    public static final int more_layout = 2131298118;
    public static final int more_title_view = 2131298119;
    public static final int motion_base = 2131298120;
    /**
     * Offset 1865, value 2131298121. The "mtrl_" run starts here and runs in the decimal block up
     * to offset 1886.
     */
    public static final int mtrl_anchor_parent = 2131298121;
    public static final int mtrl_calendar_day_selector_frame = 2131298122;
    public static final int mtrl_calendar_days_of_week = 2131298123;
    public static final int mtrl_calendar_frame = 2131298124;
    public static final int mtrl_calendar_main_pane = 2131298125;
    public static final int mtrl_calendar_months = 2131298126;
    public static final int mtrl_calendar_selection_frame = 2131298127;
    public static final int mtrl_calendar_text_input_frame = 2131298128;
    public static final int mtrl_calendar_year_selector_frame = 2131298129;
    public static final int mtrl_card_checked_layer_id = 2131298130;
    public static final int mtrl_child_content_container = 2131298131;
    public static final int mtrl_internal_children_alpha_tag = 2131298132;
    public static final int mtrl_motion_snapshot_view = 2131298133;
    public static final int mtrl_picker_fullscreen = 2131298134;
    public static final int mtrl_picker_header = 2131298135;
    public static final int mtrl_picker_header_selection_text = 2131298136;
    public static final int mtrl_picker_header_title_and_selection = 2131298137;
    public static final int mtrl_picker_header_toggle = 2131298138;
    public static final int mtrl_picker_text_input_date = 2131298139;
    public static final int mtrl_picker_text_input_range_end = 2131298140;
    public static final int mtrl_picker_text_input_range_start = 2131298141;
    /**
     * Offset 1886, value 2131298142: the last literal before the R.id-based stretch. The next
     * literal, send, is 2131298630, 488 higher. That leaves 487 values between them, exactly the
     * number of R.id-based fields from mtrl_view_tag_bottom_padding through selection_type. A new
     * literal placed in that gap could share a value with one of those fields and break a switch
     * that lists both.
     */
    public static final int mtrl_picker_title_text = 2131298142;


// View resource id constants.
    public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;
    /**
     * From here through selection_type, each value comes from the same-named field of R.id, not
     * from a literal. These fields are compile-time constants only if the R.id fields are. If the
     * R.id fields are not constants, these are set during class initialization and cannot serve as
     * switch case labels or annotation values.
     */
    public static final int mtv = R.id.mtv;
    public static final int multiple = R.id.multiple;
    public static final int multiply = R.id.multiply;
    public static final int mute_text = R.id.mute_text;
    public static final int my_comment = R.id.my_comment;
    public static final int my_comment_red_dot = R.id.my_comment_red_dot;
    public static final int my_comment_tv = R.id.my_comment_tv;
    public static final int my_loading_layout = R.id.my_loading_layout;
    public static final int my_weibo = R.id.my_weibo;
    public static final int my_weibo_layout = R.id.my_weibo_layout;
    public static final int my_weibo_red_dot = R.id.my_weibo_red_dot;
    public static final int name_layout = R.id.name_layout;
    public static final int name_textview = R.id.name_textview;
    public static final int name_tv = R.id.name_tv;
    public static final int name_view = R.id.name_view;
    public static final int nav_title = R.id.nav_title;
    public static final int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;
    public static final int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;
    public static final int navigation_bar_item_large_label_view = R.id.navigation_bar_item_large_label_view;
    public static final int navigation_bar_item_small_label_view = R.id.navigation_bar_item_small_label_view;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int nba_deal_tab_strip = R.id.nba_deal_tab_strip;
    public static final int nba_deal_viewpager = R.id.nba_deal_viewpager;
    public static final int net_err_layout = R.id.net_err_layout;
    /**
     * Takes R.id.never. A field keeps its R.id source only while its name matches; renaming the
     * field here without changing the R.id reference leaves the value as before.
     */
    public static final int never = R.id.never;
    public static final int news_appbar_layout = R.id.news_appbar_layout;
    public static final int news_content = R.id.news_content;
    public static final int nick_name_tv = R.id.nick_name_tv;
    public static final int nickname_layout = R.id.nickname_layout;
    public static final int noScroll = R.id.noScroll;
    public static final int none = R.id.none;
    /**
     * Takes R.id.normal. It sits before "normalMatch" and "normal_stub", the same character-code
     * order that the literal blocks follow.
     */
    public static final int normal = R.id.normal;
    public static final int normalMatch = R.id.normalMatch;
    public static final int normal_stub = R.id.normal_stub;
    public static final int notification_background = R.id.notification_background;
            /**
             * The deeper indentation from here is only whitespace; Java ignores it, so these
             * fields are declared exactly like the ones above.
             */
            public static final int notification_main_column = R.id.notification_main_column;
            public static final int notification_main_column_container = R.id.notification_main_column_container;
            public static final int obturate_page = R.id.obturate_page;
            public static final int off = R.id.off;
            /**
             * Takes R.id.on. It sorts after "off" because 'n' (110) is above 'f' (102), and before
             * "onDown" because it is a prefix of it.
             */
            public static final int on = R.id.on;
            public static final int onDown = R.id.onDown;
            public static final int onLongPress = R.id.onLongPress;
            public static final int onMove = R.id.onMove;
            public static final int online_state = R.id.online_state;
            public static final int operation_container = R.id.operation_container;
            public static final int order_e_tv = R.id.order_e_tv;
            public static final int order_tv = R.id.order_tv;
            public static final int order_w_tv = R.id.order_w_tv;
            public static final int origin_image = R.id.origin_image;
            public static final int original_checkbox = R.id.original_checkbox;
    public static final int original_choice_layout = R.id.original_choice_layout;
    public static final int original_container = R.id.original_container;
    public static final int original_size = R.id.original_size;
    public static final int other_profile_title = R.id.other_profile_title;
    public static final int outline = R.id.outline;
    public static final int outward = R.id.outward;
    public static final int oval = R.id.oval;
    public static final int packed = R.id.packed;
    public static final int page_icon = R.id.page_icon;
    public static final int page_indicator = R.id.page_indicator;
    public static final int page_load = R.id.page_load;
    public static final int page_msg = R.id.page_msg;
    public static final int page_tab_strip = R.id.page_tab_strip;
    public static final int pager_channels = R.id.pager_channels;
    public static final int pager_gallery = R.id.pager_gallery;
    public static final int pager_tabs = R.id.pager_tabs;
    public static final int pager_tabs_new_video = R.id.pager_tabs_new_video;
    public static final int pager_view = R.id.pager_view;
    public static final int pager_view_new_video = R.id.pager_view_new_video;
    public static final int parallax = R.id.parallax;
    /**
     * Takes R.id.parent. "parent" comes before "parentPanel", "parentRelative" and "parent_matrix"
     * because it is a prefix of each.
     */
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
            /**
             * Takes R.id.pbLoading. It is a separate field from pb_loading and pbloading further
             * down; the three names differ only in case or underscore.
             */
            public static final int pbLoading = R.id.pbLoading;
            public static final int pb_black_video_progress = R.id.pb_black_video_progress;
            public static final int pb_check = R.id.pb_check;
            public static final int pb_load = R.id.pb_load;
            public static final int pb_loading = R.id.pb_loading;
            public static final int pb_loadunread = R.id.pb_loadunread;
            public static final int pb_version = R.id.pb_version;
    /**
     * Takes R.id.pbloading. Java keeps this, pbLoading and pb_loading as three distinct names, and
     * each reads its own R.id field.
     */
    public static final int pbloading = R.id.pbloading;
    public static final int pd_blog_list = R.id.pd_blog_list;
    public static final int peekHeight = R.id.peekHeight;
    public static final int percent = R.id.percent;
    public static final int personal_blocked = R.id.personal_blocked;
    public static final int personal_blocked_name = R.id.personal_blocked_name;
    public static final int personal_fouled = R.id.personal_fouled;
    public static final int personal_fouled_name = R.id.personal_fouled_name;
    public static final int personal_fouls = R.id.personal_fouls;
    public static final int personal_fouls_name = R.id.personal_fouls_name;
    public static final int photo = R.id.photo;
    public static final int photo_cancel = R.id.photo_cancel;
    public static final int photo_cell = R.id.photo_cell;
    public static final int photo_layout = R.id.photo_layout;
    public static final int photo_selector = R.id.photo_selector;
    public static final int photo_view_pager = R.id.photo_view_pager;
            /**
             * Takes R.id.picTagItemContent. It comes before "pic_add_image" because 'T' (84) is
             * below '_' (95).
             */
            public static final int picTagItemContent = R.id.picTagItemContent;
            public static final int pic_add_image = R.id.pic_add_image;
            public static final int pic_delete_iamge = R.id.pic_delete_iamge;
            public static final int pic_gird = R.id.pic_gird;
            public static final int pic_image = R.id.pic_image;
            public static final int pic_image_cover = R.id.pic_image_cover;
            public static final int pic_item_content = R.id.pic_item_content;
            public static final int pic_select_flag = R.id.pic_select_flag;
            public static final int pic_select_ll = R.id.pic_select_ll;
            public static final int pic_show_image = R.id.pic_show_image;
            public static final int pic_tip = R.id.pic_tip;
    public static final int picker_bottom = R.id.picker_bottom;
            public static final int picture_selector_cancel_btn = R.id.picture_selector_cancel_btn;
            public static final int picture_selector_pick_picture_btn = R.id.picture_selector_pick_picture_btn;
            public static final int picture_selector_take_photo_btn = R.id.picture_selector_take_photo_btn;
    public static final int picview = R.id.picview;
    public static final int pin = R.id.pin;
    public static final int pk_bar_view = R.id.pk_bar_view;
    public static final int pk_scroll__image = R.id.pk_scroll__image;
    public static final int play_error_layout = R.id.play_error_layout;
    public static final int play_error_layout_inner = R.id.play_error_layout_inner;
    public static final int play_list_view = R.id.play_list_view;
    public static final int player_arrow = R.id.player_arrow;
    public static final int player_bg = R.id.player_bg;
    public static final int player_data_sub = R.id.player_data_sub;
    public static final int player_data_ver_1 = R.id.player_data_ver_1;
    public static final int player_data_ver_2 = R.id.player_data_ver_2;
    public static final int player_data_ver_3 = R.id.player_data_ver_3;
    public static final int player_data_ver_4 = R.id.player_data_ver_4;
    public static final int player_data_ver_5 = R.id.player_data_ver_5;
    public static final int player_icon = R.id.player_icon;
    public static final int player_layout = R.id.player_layout;
    public static final int player_main_info = R.id.player_main_info;
    public static final int player_name = R.id.player_name;
    public static final int player_name_cn = R.id.player_name_cn;
    public static final int player_number = R.id.player_number;
    public static final int player_portrait = R.id.player_portrait;
    public static final int player_position = R.id.player_position;
    public static final int player_pv = R.id.player_pv;
    public static final int player_quarter_fl = R.id.player_quarter_fl;
    public static final int player_tabs = R.id.player_tabs;
    public static final int player_team = R.id.player_team;
    public static final int playerseek2 = R.id.playerseek2;
    public static final int playoffs_final_cell = R.id.playoffs_final_cell;
    public static final int point_view = R.id.point_view;
    public static final int points_in_paint_made = R.id.points_in_paint_made;
    public static final int points_in_paint_made_name = R.id.points_in_paint_made_name;
    public static final int points_ll = R.id.points_ll;
    public static final int pop_layout = R.id.pop_layout;
    public static final int pop_list_view = R.id.pop_list_view;
    public static final int popuplayout = R.id.popuplayout;
    public static final int pos_tv = R.id.pos_tv;
    public static final int position = R.id.position;
    public static final int postLayout = R.id.postLayout;
    public static final int posts = R.id.posts;
    public static final int power_tv = R.id.power_tv;
            public static final int praise_cil = R.id.praise_cil;
    public static final int pre_title = R.id.pre_title;
    public static final int preview_against_iv = R.id.preview_against_iv;
    public static final int preview_back = R.id.preview_back;
    public static final int preview_rl = R.id.preview_rl;
    public static final int preview_rv = R.id.preview_rv;
    public static final int profile_avatar = R.id.profile_avatar;
    public static final int profile_name = R.id.profile_name;
    public static final int profile_pager_stub = R.id.profile_pager_stub;
    public static final int profile_shadow = R.id.profile_shadow;
    /**
     * Takes R.id.progressBar. "progressBar", "progressBar1" and "progress_bar" are three separate
     * fields, each bound to the R.id field of the same spelling.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int progressBar1 = R.id.progressBar1;
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_bar_loading = R.id.progress_bar_loading;
    public static final int progress_bar_message = R.id.progress_bar_message;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
            public static final int progressduration = R.id.progressduration;
            public static final int progressonly = R.id.progressonly;
            public static final int project_app_bar_layout = R.id.project_app_bar_layout;
    public static final int project_root_layout = R.id.project_root_layout;
    public static final int project_view_pager = R.id.project_view_pager;
    public static final int prop_iv = R.id.prop_iv;
    public static final int prop_pay_tv = R.id.prop_pay_tv;
    public static final int prop_rl = R.id.prop_rl;
    public static final int prop_sign_tv = R.id.prop_sign_tv;
    public static final int prop_tv = R.id.prop_tv;
    public static final int publishweibo_image = R.id.publishweibo_image;
    public static final int publishweibo_progressbar = R.id.publishweibo_progressbar;
    public static final int pull_list = R.id.pull_list;
    public static final int pull_list_for_news_feed = R.id.pull_list_for_news_feed;
    public static final int pull_list_for_old_word = R.id.pull_list_for_old_word;
    public static final int pull_refresh_layout = R.id.pull_refresh_layout;
    /**
     * Takes R.id.pull_to_refresh_View. The next entry, pull_to_refresh_view, differs only by
     * letter case, so both fields exist and read different R.id fields.
     */
    public static final int pull_to_refresh_View = R.id.pull_to_refresh_View;
    public static final int pull_to_refresh_layout = R.id.pull_to_refresh_layout;
            /**
             * Takes R.id.pull_to_refresh_view, not the uppercase-V field two entries up; code must
             * pick the spelling its layout uses.
             */
            public static final int pull_to_refresh_view = R.id.pull_to_refresh_view;
            public static final int pull_top_loading = R.id.pull_top_loading;
            public static final int pulldown_ad = R.id.pulldown_ad;
            public static final int pulldown_view = R.id.pulldown_view;
            public static final int pulldownview = R.id.pulldownview;
            public static final int pure_cyan = R.id.pure_cyan;
            public static final int pure_teal = R.id.pure_teal;
    public static final int push_layout = R.id.push_layout;
    public static final int qr_image = R.id.qr_image;
    public static final int quarter_assists = R.id.quarter_assists;
    public static final int quarter_assists_name = R.id.quarter_assists_name;
    public static final int quarter_blocks = R.id.quarter_blocks;
    public static final int quarter_blocks_name = R.id.quarter_blocks_name;
    public static final int quarter_bottom = R.id.quarter_bottom;
    public static final int quarter_date_tv = R.id.quarter_date_tv;
    public static final int quarter_free_throw = R.id.quarter_free_throw;
    public static final int quarter_free_throw_name = R.id.quarter_free_throw_name;
    public static final int quarter_goals_att = R.id.quarter_goals_att;
    public static final int quarter_goals_att_name = R.id.quarter_goals_att_name;
    public static final int quarter_goals_pct = R.id.quarter_goals_pct;
    public static final int quarter_goals_pct_name = R.id.quarter_goals_pct_name;
    public static final int quarter_holder = R.id.quarter_holder;
    public static final int quarter_holder_name = R.id.quarter_holder_name;
    public static final int quarter_left_name_tv = R.id.quarter_left_name_tv;
            public static final int quarter_left_score_tv = R.id.quarter_left_score_tv;
            public static final int quarter_line_tv = R.id.quarter_line_tv;
    public static final int quarter_personal_fouls = R.id.quarter_personal_fouls;
    public static final int quarter_personal_fouls_name = R.id.quarter_personal_fouls_name;
    public static final int quarter_plan_scv = R.id.quarter_plan_scv;
    public static final int quarter_plan_scv_2020 = R.id.quarter_plan_scv_2020;
    public static final int quarter_plus_minus = R.id.quarter_plus_minus;
    public static final int quarter_plus_minus_name = R.id.quarter_plus_minus_name;
    public static final int quarter_qrcode = R.id.quarter_qrcode;
    public static final int quarter_rebounds = R.id.quarter_rebounds;
    public static final int quarter_rebounds_name = R.id.quarter_rebounds_name;
    public static final int quarter_right_name_tv = R.id.quarter_right_name_tv;
            public static final int quarter_right_score_tv = R.id.quarter_right_score_tv;
    public static final int quarter_score = R.id.quarter_score;
    public static final int quarter_score_name = R.id.quarter_score_name;
    public static final int quarter_share_bg = R.id.quarter_share_bg;
    public static final int quarter_share_card = R.id.quarter_share_card;
    public static final int quarter_share_iv = R.id.quarter_share_iv;
    public static final int quarter_share_logo = R.id.quarter_share_logo;
    public static final int quarter_steals = R.id.quarter_steals;
    public static final int quarter_steals_name = R.id.quarter_steals_name;
    public static final int quarter_three_points = R.id.quarter_three_points;
    public static final int quarter_three_points_name = R.id.quarter_three_points_name;
    public static final int quarter_turnovers = R.id.quarter_turnovers;
    public static final int quarter_turnovers_name = R.id.quarter_turnovers_name;
    public static final int quarter_two_points = R.id.quarter_two_points;
    public static final int quarter_two_points_name = R.id.quarter_two_points_name;
    public static final int radio = R.id.radio;
            public static final int radio_group_answer = R.id.radio_group_answer;
            public static final int random = R.id.random;
            public static final int rank_card_view = R.id.rank_card_view;
            public static final int rank_list_tv = R.id.rank_list_tv;
            public static final int ratio = R.id.ratio;
            /**
             * Takes R.id.rb1. It sorts before "rb_match" because '1' (49) is below '_' (95).
             */
            public static final int rb1 = R.id.rb1;
            public static final int rb_match = R.id.rb_match;
            public static final int rb_my_attention_list = R.id.rb_my_attention_list;
            public static final int rb_news = R.id.rb_news;
            public static final int rb_personal = R.id.rb_personal;
            public static final int rb_season = R.id.rb_season;
    public static final int rb_super_group = R.id.rb_super_group;
            public static final int rb_video_list = R.id.rb_video_list;
            public static final int rcl_layout = R.id.rcl_layout;
            public static final int real_final_layout = R.id.real_final_layout;
            public static final int rebounds_view = R.id.rebounds_view;
            public static final int recommend_blog_tile = R.id.recommend_blog_tile;
            public static final int record_content_tv = R.id.record_content_tv;
            public static final int record_duration = R.id.record_duration;
            public static final int record_time_tv = R.id.record_time_tv;
            public static final int rectangle = R.id.rectangle;
            public static final int rectangles = R.id.rectangles;
            public static final int recycler_black_video_list = R.id.recycler_black_video_list;
            public static final int recycler_category = R.id.recycler_category;
            public static final int recycler_category_content = R.id.recycler_category_content;
            public static final int recycler_chaohua_list = R.id.recycler_chaohua_list;
            public static final int recycler_dislike_reason = R.id.recycler_dislike_reason;
    public static final int recycler_timeline = R.id.recycler_timeline;
            public static final int recycler_v = R.id.recycler_v;
            public static final int recycler_view = R.id.recycler_view;
            public static final int recycler_view2 = R.id.recycler_view2;
            public static final int recycler_view3 = R.id.recycler_view3;
            public static final int recycler_view_airborned = R.id.recycler_view_airborned;
            public static final int recyclerview = R.id.recyclerview;
            public static final int recyclerview_top = R.id.recyclerview_top;
            public static final int recycleview = R.id.recycleview;
            public static final int red_civ = R.id.red_civ;
            public static final int red_ll = R.id.red_ll;
            public static final int red_team_rb = R.id.red_team_rb;
            public static final int red_tv = R.id.red_tv;
            public static final int refresh_arrow_view = R.id.refresh_arrow_view;
            public static final int refresh_loading_view = R.id.refresh_loading_view;
            public static final int refresh_loading_view_layout = R.id.refresh_loading_view_layout;
            public static final int refresh_title = R.id.refresh_title;
            public static final int refuel_civ = R.id.refuel_civ;
    public static final int rel_album_title = R.id.rel_album_title;
    public static final int remove_serve_history_img = R.id.remove_serve_history_img;
    public static final int reply_iv = R.id.reply_iv;
            public static final int reply_list_content = R.id.reply_list_content;
            public static final int reply_ll = R.id.reply_ll;
            public static final int reply_tv = R.id.reply_tv;
                public static final int reset = R.id.reset;
    public static final int reset_quick_follow = R.id.reset_quick_follow;
    public static final int reset_tv = R.id.reset_tv;
    /**
     * Takes R.id.resolutionTagCIF. The four "resolutionTag" names run CIF, FHD, HD, SD, which is
     * their character-code order.
     */
    public static final int resolutionTagCIF = R.id.resolutionTagCIF;
    public static final int resolutionTagFHD = R.id.resolutionTagFHD;
    public static final int resolutionTagHD = R.id.resolutionTagHD;
    public static final int resolutionTagSD = R.id.resolutionTagSD;
    public static final int restart = R.id.restart;
    public static final int reverse = R.id.reverse;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
            public static final int reward_fl = R.id.reward_fl;
            public static final int reward_iv = R.id.reward_iv;
            public static final int reward_ll = R.id.reward_ll;
            public static final int rg_child_tab = R.id.rg_child_tab;
            public static final int rg_league_type = R.id.rg_league_type;
            public static final int rg_tab = R.id.rg_tab;
            public static final int rg_tabs = R.id.rg_tabs;
            public static final int rg_video_album_sub_channel_tab = R.id.rg_video_album_sub_channel_tab;
            /**
             * Takes R.id.right. The uppercase RIGHT holds the literal 2131296277, so the two
             * fields need not be equal, and code that checks one does not match the other.
             */
            public static final int right = R.id.right;
            /**
             * Takes R.id.rightBottom. The camel-case "right" names come before "right_icon" and
             * the other "right_" names because uppercase letters sort below the underscore.
             */
            public static final int rightBottom = R.id.rightBottom;
            public static final int rightButton = R.id.rightButton;
            public static final int rightCenter = R.id.rightCenter;
            public static final int rightLayout = R.id.rightLayout;
            public static final int rightLine = R.id.rightLine;
            public static final int rightToLeft = R.id.rightToLeft;
            public static final int rightTop = R.id.rightTop;
            public static final int right_icon = R.id.right_icon;
            public static final int right_img = R.id.right_img;
            public static final int right_item_center_layout = R.id.right_item_center_layout;
            public static final int right_item_right_layout = R.id.right_item_right_layout;
            public static final int right_iv = R.id.right_iv;
            public static final int right_layout = R.id.right_layout;
            public static final int right_line = R.id.right_line;
            public static final int right_ly = R.id.right_ly;
            public static final int right_percent_view = R.id.right_percent_view;
            public static final int right_side = R.id.right_side;
            public static final int right_switch = R.id.right_switch;
            public static final int right_team1_icon = R.id.right_team1_icon;
            public static final int right_team1_score = R.id.right_team1_score;
            public static final int right_team2_icon = R.id.right_team2_icon;
            public static final int right_team2_score = R.id.right_team2_score;
            public static final int right_tv = R.id.right_tv;
            public static final int right_view = R.id.right_view;
            public static final int riv_team_icon_left = R.id.riv_team_icon_left;
            public static final int riv_team_icon_right = R.id.riv_team_icon_right;
    /**
     * Takes R.id.rlSingPic. It comes before the "rl_" names because 'S' (83) is below '_' (95).
     */
    public static final int rlSingPic = R.id.rlSingPic;
            public static final int rl_active_dialog = R.id.rl_active_dialog;
    public static final int rl_amatch_share_img = R.id.rl_amatch_share_img;
    public static final int rl_back = R.id.rl_back;
    public static final int rl_baseInfo = R.id.rl_baseInfo;
    public static final int rl_bottom_content = R.id.rl_bottom_content;
    public static final int rl_bottom_layout = R.id.rl_bottom_layout;
    public static final int rl_card_topic_follow = R.id.rl_card_topic_follow;
    public static final int rl_check_layout = R.id.rl_check_layout;
    public static final int rl_checkbox = R.id.rl_checkbox;
    public static final int rl_comment_menu = R.id.rl_comment_menu;
    public static final int rl_content = R.id.rl_content;
    public static final int rl_dialog = R.id.rl_dialog;
    public static final int rl_edit_layout = R.id.rl_edit_layout;
    public static final int rl_for_album = R.id.rl_for_album;
    public static final int rl_guilde_dialog = R.id.rl_guilde_dialog;
    public static final int rl_head_common = R.id.rl_head_common;
    public static final int rl_history_title = R.id.rl_history_title;
            public static final int rl_item = R.id.rl_item;
    public static final int rl_item1 = R.id.rl_item1;
    public static final int rl_item2 = R.id.rl_item2;
    public static final int rl_item3 = R.id.rl_item3;
    public static final int rl_layout_left = R.id.rl_layout_left;
    public static final int rl_layout_right = R.id.rl_layout_right;
    public static final int rl_media_control_close = R.id.rl_media_control_close;
    public static final int rl_middle_tab_container = R.id.rl_middle_tab_container;
    public static final int rl_notice_tip = R.id.rl_notice_tip;
    public static final int rl_project_title = R.id.rl_project_title;
    public static final int rl_push_sub_settings = R.id.rl_push_sub_settings;
    public static final int rl_reft = R.id.rl_reft;
    public static final int rl_right = R.id.rl_right;
    public static final int rl_root = R.id.rl_root;
            public static final int rl_score = R.id.rl_score;
            public static final int rl_score_container = R.id.rl_score_container;
            public static final int rl_share = R.id.rl_share;
    public static final int rl_share_long_img = R.id.rl_share_long_img;
    public static final int rl_style1 = R.id.rl_style1;
    public static final int rl_style2 = R.id.rl_style2;
    public static final int rl_title = R.id.rl_title;
    public static final int rl_title_for_reset_privacy = R.id.rl_title_for_reset_privacy;
    public static final int rl_titlebar = R.id.rl_titlebar;
    public static final int rl_weibo = R.id.rl_weibo;
    public static final int rl_weixin = R.id.rl_weixin;
            /**
             * Takes R.id.root. It comes before "root_layout" and the other "root_" names because
             * it is a prefix of them.
             */
            public static final int root = R.id.root;
            public static final int root_layout = R.id.root_layout;
            public static final int root_longstatusloading_view = R.id.root_longstatusloading_view;
            public static final int root_main_card = R.id.root_main_card;
            public static final int root_picview = R.id.root_picview;
            public static final int rotate = R.id.rotate;
    public static final int rotate_bg = R.id.rotate_bg;
            public static final int rotate_iv = R.id.rotate_iv;
            public static final int rotate_tv = R.id.rotate_tv;
            public static final int round = R.id.round;
            public static final int roundProgressBar2 = R.id.roundProgressBar2;
            public static final int roundcornerlayout = R.id.roundcornerlayout;
            public static final int rounded = R.id.rounded;
            public static final int row_cangone = R.id.row_cangone;
            public static final int row_container = R.id.row_container;
            public static final int row_index_key = R.id.row_index_key;
            public static final int rt_video_load_error = R.id.rt_video_load_error;
            public static final int rt_video_loading = R.id.rt_video_loading;
            public static final int rtl = R.id.rtl;
            public static final int rv_ab_list = R.id.rv_ab_list;
            public static final int rv_attention_team_list = R.id.rv_attention_team_list;
            public static final int rv_category_list = R.id.rv_category_list;
            public static final int rv_chaohua_list = R.id.rv_chaohua_list;
            public static final int rv_content = R.id.rv_content;
            public static final int rv_entrance = R.id.rv_entrance;
            public static final int rv_feed_matches = R.id.rv_feed_matches;
            public static final int rv_football_lineup = R.id.rv_football_lineup;
            public static final int rv_group_view = R.id.rv_group_view;
            public static final int rv_host_team_list = R.id.rv_host_team_list;
            public static final int rv_hot_countries = R.id.rv_hot_countries;
            public static final int rv_hot_search = R.id.rv_hot_search;
            public static final int rv_item_list = R.id.rv_item_list;
            public static final int rv_my_attention_list = R.id.rv_my_attention_list;
            public static final int rv_personal_items = R.id.rv_personal_items;
            public static final int rv_player_list = R.id.rv_player_list;
            public static final int rv_rank_list = R.id.rv_rank_list;
            public static final int rv_schedule = R.id.rv_schedule;
            public static final int rv_slider_group = R.id.rv_slider_group;
            public static final int rv_super_topic_list = R.id.rv_super_topic_list;
            public static final int rv_team1_starter = R.id.rv_team1_starter;
            public static final int rv_team2_starter = R.id.rv_team2_starter;
            public static final int rv_team_list = R.id.rv_team_list;
            public static final int rv_top_list = R.id.rv_top_list;
            public static final int rv_vertical_matches = R.id.rv_vertical_matches;
            public static final int rv_video_album_group = R.id.rv_video_album_group;
            public static final int rv_video_album_list = R.id.rv_video_album_list;
            /**
             * Takes R.id.sans. It is the first s-initial field in this stretch; the matching
             * literal "serif" appears later, in the decimal block that follows.
             */
            public static final int sans = R.id.sans;
            public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
            public static final int save_overlay_view = R.id.save_overlay_view;
            public static final int sawtooth = R.id.sawtooth;
            public static final int sax_ad_banner_layout = R.id.sax_ad_banner_layout;
            public static final int sax_ad_banner_layout_out = R.id.sax_ad_banner_layout_out;
            public static final int sax_ad_rolling_item_image = R.id.sax_ad_rolling_item_image;
            public static final int sax_banner_right_space = R.id.sax_banner_right_space;
            public static final int sax_btn_subtitle = R.id.sax_btn_subtitle;
                public static final int sax_btn_title = R.id.sax_btn_title;
            public static final int sax_btn_title_container = R.id.sax_btn_title_container;
            public static final int sax_deep_link_banner_icon = R.id.sax_deep_link_banner_icon;
            public static final int scale = R.id.scale;
            public static final int score_layout = R.id.score_layout;
            public static final int screen = R.id.screen;
            public static final int scroll = R.id.scroll;
            public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
            public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
            /**
             * Takes R.id.scrollView. "scrollView", "scroll_view" and "scrollview" are three
             * separate fields that differ only in case and underscore.
             */
            public static final int scrollView = R.id.scrollView;
            public static final int scroll_layout = R.id.scroll_layout;
                public static final int scroll_view = R.id.scroll_view;
            public static final int scroll_view_share_content = R.id.scroll_view_share_content;
            public static final int scrollable = R.id.scrollable;
            public static final int scrollview = R.id.scrollview;
            public static final int sdkPlayListTitle = R.id.sdkPlayListTitle;
            public static final int sdkResolutionMenu = R.id.sdkResolutionMenu;
            public static final int search_back_iv = R.id.search_back_iv;
            public static final int search_badge = R.id.search_badge;
            public static final int search_bar = R.id.search_bar;
            public static final int search_button = R.id.search_button;
            public static final int search_cardlist_fragment_container = R.id.search_cardlist_fragment_container;
            public static final int search_close_btn = R.id.search_close_btn;
            public static final int search_edit_frame = R.id.search_edit_frame;
            public static final int search_go_btn = R.id.search_go_btn;
            public static final int search_history_header = R.id.search_history_header;
            public static final int search_img = R.id.search_img;
    public static final int search_mag_icon = R.id.search_mag_icon;
            public static final int search_plate = R.id.search_plate;
            public static final int search_src_text = R.id.search_src_text;
            public static final int search_text_edit = R.id.search_text_edit;
            public static final int search_toolbar = R.id.search_toolbar;
            public static final int search_voice_btn = R.id.search_voice_btn;
            public static final int sec_nav_time_tv = R.id.sec_nav_time_tv;
            public static final int sec_navigation_rg = R.id.sec_navigation_rg;
            public static final int section_listview = R.id.section_listview;
            public static final int seekBar = R.id.seekBar;
            public static final int seekContainer1 = R.id.seekContainer1;
            public static final int seek_bar = R.id.seek_bar;
            public static final int seekbar = R.id.seekbar;
            public static final int seekbar_black_video_curr_play_progress = R.id.seekbar_black_video_curr_play_progress;
            public static final int seekbar_interact = R.id.seekbar_interact;
            public static final int seekbar_value = R.id.seekbar_value;
            public static final int segment_view = R.id.segment_view;
            public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int select_serve = R.id.select_serve;
            public static final int selected = R.id.selected;
            public static final int selected_view = R.id.selected_view;
            /**
             * Takes R.id.selection_type, the last R.id-based field. Literal values resume with
             * send at 2131298630.
             */
            public static final int selection_type = R.id.selection_type;

/**
 * View id constants from send through tv_center.
 */

	public static final int send=2131298630;
	/**
	 * Offset 2375, value 2131298631. The entry just above, send, is offset 2374, which is
	 * mtrl_picker_title_text's offset 1886 plus 488.
	 */
	public static final int send_btn=2131298631;
	public static final int send_origin=2131298632;
	/**
	 * Offset 2377, value 2131298633. "serif" follows "send_origin" because 'r' (114) is above 'n'
	 * (110) at the third character.
	 */
	public static final int serif=2131298633;
	public static final int serve_history_text=2131298634;
	public static final int set_privacy=2131298635;
	public static final int sex_img_other_profile=2131298636;
	public static final int sg_list_supergroup=2131298637;
	public static final int sg_wcff_viewtag_weibocontext=2131298638;
	public static final int shadow_dark_video_bottom=2131298639;
	public static final int shadow_dark_video_bottom_horizontal=2131298640;
	public static final int shadow_dark_video_top=2131298641;
	public static final int shadow_dark_video_top_horizontal=2131298642;
	public static final int shadow_light_video_top=2131298643;
	public static final int shadow_player_card_share=2131298644;
	public static final int share_bg=2131298645;
	public static final int share_cancel=2131298646;
	public static final int share_gl_center=2131298647;
	public static final int share_iv=2131298648;
	public static final int share_layout=2131298649;
	public static final int share_logo=2131298650;
	public static final int share_nba_title=2131298651;
	public static final int share_nba_year=2131298652;
	public static final int share_photo_view=2131298653;
	public static final int share_poster_view=2131298654;
	public static final int share_qc=2131298655;
	public static final int share_qq_view=2131298656;
	public static final int share_refresh_view=2131298657;
	public static final int share_report=2131298658;
	public static final int share_sina_view=2131298659;
	public static final int share_text=2131298660;
	public static final int share_title=2131298661;
	public static final int share_weichat_friend_view=2131298662;
	public static final int share_weichat_view=2131298663;
	public static final int short_video_back=2131298664;
	public static final int short_video_collect=2131298665;
	public static final int short_video_comment=2131298666;
	public static final int short_video_list=2131298667;
	public static final int short_video_mask=2131298668;
	public static final int short_video_notice=2131298669;
	public static final int short_video_share=2131298670;
	public static final int short_video_top_bar=2131298671;
	/**
	 * Offset 2416, value 2131298672. "shortcut" follows the "short_video_" names because 'c' (99)
	 * is above '_' (95) is false; it follows them because '_' (95) is below 'c' (99), so "short_"
	 * names sort first.
	 */
	public static final int shortcut=2131298672;
	public static final int shortcut_icon_iv=2131298673;
	public static final int shortcut_label_iv=2131298674;
	public static final int shortcut_recycle_view=2131298675;
	/**
	 * Offset 2420, value 2131298676. "showCustom", "showHome" and "showTitle" come before
	 * "show_origin" because uppercase letters sort below the underscore.
	 */
	public static final int showCustom=2131298676;
	public static final int showHome=2131298677;
	public static final int showTitle=2131298678;
	public static final int show_origin=2131298679;
	public static final int shrink=2131298680;
	public static final int sign_in_exp_view=2131298681;
	public static final int sin=2131298682;
	public static final int single=2131298683;
	public static final int single_digits=2131298684;
	public static final int siv_original=2131298685;
	public static final int size_layout=2131298686;
	public static final int size_medium=2131298687;
	public static final int skipCollapsed=2131298688;
	public static final int slidable_content=2131298689;
	public static final int slidable_panel=2131298690;
	public static final int slide=2131298691;
	public static final int slide_load_view=2131298692;
	public static final int sliding_tab_strip=2131298693;
	public static final int snackbar_action=2131298694;
	public static final int snackbar_text=2131298695;
	public static final int snap=2131298696;
	public static final int snapMargins=2131298697;
	public static final int software=2131298698;
	public static final int soundSeek1=2131298699;
	public static final int spacer=2131298700;
	public static final int special_effects_controller_view_tag=2131298701;
	public static final int special_tv=2131298702;
	public static final int spinner=2131298703;
	public static final int splash_holder=2131298704;
	public static final int spline=2131298705;
	public static final int split_action_bar=2131298706;
	public static final int spread=2131298707;
	public static final int spread_inside=2131298708;
	public static final int square=2131298709;
	public static final int square_title_bar=2131298710;
	public static final int src_atop=2131298711;
	public static final int src_in=2131298712;
	public static final int src_over=2131298713;
	public static final int src_text_block=2131298714;
	/**
	 * Offset 2459, value 2131298715. The "sssdk_" names follow "src_text_block" because 's' (115)
	 * is above 'r' (114) at the second character.
	 */
	public static final int sssdk_bg_view_id=2131298715;
	/**
	 * Offset 2460. sssdk_cell_1 to sssdk_cell_8 take eight consecutive values, 2131298716 to
	 * 2131298723.
	 */
	public static final int sssdk_cell_1=2131298716;
	public static final int sssdk_cell_2=2131298717;
	public static final int sssdk_cell_3=2131298718;
	public static final int sssdk_cell_4=2131298719;
	public static final int sssdk_cell_5=2131298720;
	public static final int sssdk_cell_6=2131298721;
	public static final int sssdk_cell_7=2131298722;
	public static final int sssdk_cell_8=2131298723;
	public static final int sssdk_item_word_msg=2131298724;
	public static final int sssdk_item_word_score=2131298725;
	public static final int sssdk_item_word_time=2131298726;
	public static final int sssdk_pull_list=2131298727;
	public static final int sssdk_pull_top_loading=2131298728;
	public static final int sssdk_table1=2131298729;
	public static final int sssdk_table2=2131298730;
	public static final int sssdk_tag_click=2131298731;
	public static final int sssdk_tag_first=2131298732;
	public static final int sssdk_tag_flag=2131298733;
	public static final int sssdk_tag_info=2131298734;
	public static final int sssdk_tag_second=2131298735;
	public static final int sssdk_video_close=2131298736;
	public static final int stack=2131298737;
	public static final int standard=2131298738;
	/**
	 * Offset 2483, value 2131298739. "start" comes before "startHorizontal", "startToEnd" and
	 * "startVertical", which sort by the letter after "start": 'H', 'T', 'V'.
	 */
	public static final int start=2131298739;
	public static final int startHorizontal=2131298740;
	public static final int startToEnd=2131298741;
	public static final int startVertical=2131298742;
	public static final int staticLayout=2131298743;
	public static final int staticPostLayout=2131298744;
	public static final int statusBar=2131298745;
	public static final int status_bar_latest_event_content=2131298746;
	public static final int stop=2131298747;
	public static final int stretch=2131298748;
	public static final int stub_comment_picture=2131298749;
	public static final int stub_comment_picture_view=2131298750;
	public static final int stub_extra_button_struct=2131298751;
	public static final int stub_forward_weibo_image=2131298752;
	public static final int stub_longtextloading=2131298753;
	public static final int stub_main_card=2131298754;
	public static final int stub_picview=2131298755;
	public static final int stub_root_longtextloading=2131298756;
	public static final int stub_root_main_card=2131298757;
	public static final int stub_root_picview=2131298758;
	public static final int stub_weibo_image=2131298759;
	public static final int stub_wgfGifPic=2131298760;
	public static final int subLayout=2131298761;
	public static final int sub_desc=2131298762;
	public static final int sub_final_day_view=2131298763;
	public static final int sub_final_item_center_layout=2131298764;
	public static final int sub_final_item_right_layout=2131298765;
	public static final int sub_final_layout=2131298766;
	public static final int sub_final_team1_icon=2131298767;
	public static final int sub_final_team1_score=2131298768;
	public static final int sub_final_team1_view=2131298769;
	public static final int sub_final_team2_icon=2131298770;
	public static final int sub_final_team2_score=2131298771;
	public static final int sub_final_team2_view=2131298772;
	public static final int sub_final_time_view=2131298773;
	public static final int sub_item_readmore=2131298774;
	public static final int submenuarrow=2131298775;
	public static final int submit_area=2131298776;
	public static final int super_like_layout=2131298777;
	public static final int super_topic_autoplay=2131298778;
	public static final int super_topic_header_loading=2131298779;
	public static final int super_topic_name_tv=2131298780;
	public static final int super_topic_network_encrypt=2131298781;
	public static final int super_topic_open_log=2131298782;
	public static final int sv_dates=2131298783;
	public static final int sv_img_preview=2131298784;
	public static final int sv_league_type=2131298785;
	public static final int sv_long_img=2131298786;
	public static final int sv_right=2131298787;
	public static final int swipe=2131298788;
	public static final int swipe_container=2131298789;
	public static final int switchWidget=2131298790;
	public static final int switch_btn=2131298791;
	public static final int switch_new_comment=2131298792;
	/**
	 * Offset 2537, value 2131298793. tab1 to tab5 take 2131298793 to 2131298797, and "tabMode"
	 * follows because 'M' (77) is above '5' (53).
	 */
	public static final int tab1=2131298793;
	public static final int tab2=2131298794;
	public static final int tab3=2131298795;
	public static final int tab4=2131298796;
	public static final int tab5=2131298797;
	public static final int tabMode=2131298798;
	public static final int tab_against=2131298799;
	public static final int tab_and_pager_layout=2131298800;
	public static final int tab_container=2131298801;
	public static final int tab_layout=2131298802;
	public static final int tab_left=2131298803;
	public static final int tab_playoff=2131298804;
	public static final int tab_right_cover=2131298805;
	public static final int tab_rigth=2131298806;
	public static final int tab_strip=2131298807;
	public static final int tablayout=2131298808;
	public static final int table1=2131298809;
	public static final int table2=2131298810;
	/**
	 * Offset 2555, value 2131298811. The "tag_" names sort after "table2" because 'g' (103) is
	 * above 'b' (98) at the third character.
	 */
	public static final int tag_accessibility_actions=2131298811;
	public static final int tag_accessibility_clickable_spans=2131298812;
	public static final int tag_accessibility_heading=2131298813;
	public static final int tag_accessibility_pane_title=2131298814;
	public static final int tag_group_history=2131298815;
	public static final int tag_group_key=2131298816;
	public static final int tag_layout=2131298817;
	public static final int tag_on_apply_window_listener=2131298818;
	public static final int tag_on_receive_content_listener=2131298819;
	public static final int tag_on_receive_content_mime_types=2131298820;
	public static final int tag_screen_reader_focusable=2131298821;
	public static final int tag_state_description=2131298822;
	public static final int tag_transition_group=2131298823;
	public static final int tag_unhandled_key_event_manager=2131298824;
	public static final int tag_unhandled_key_listeners=2131298825;
	public static final int tag_video_labels=2131298826;
	public static final int tag_view=2131298827;
	public static final int tag_window_insets_animation_callback=2131298828;
	public static final int task_recycleview=2131298829;
	public static final int tb_title=2131298830;
	public static final int tb_toolbar=2131298831;
	public static final int tcItemCmtNum=2131298832;
	/**
	 * Offset 2577, value 2131298833. team1_ and team2_ names each take seven consecutive values:
	 * 2131298833 to 2131298839 and 2131298840 to 2131298846.
	 */
	public static final int team1_icon=2131298833;
	public static final int team1_icon_view=2131298834;
	public static final int team1_name_view=2131298835;
	public static final int team1_score=2131298836;
	public static final int team1_score_tv=2131298837;
	public static final int team1_tv=2131298838;
	public static final int team1_view=2131298839;
	public static final int team2_icon=2131298840;
	public static final int team2_icon_view=2131298841;
	public static final int team2_name_view=2131298842;
	public static final int team2_score=2131298843;
	public static final int team2_score_tv=2131298844;
	public static final int team2_tv=2131298845;
	public static final int team2_view=2131298846;
	public static final int team_ad=2131298847;
	public static final int team_cell_bg=2131298848;
	/**
	 * Offset 2593, value 2131298849. The "team_e_" entries sort by their suffix text, so
	 * "team_e_2_1" to "team_e_2_4" come between "team_e_2" and "team_e_3".
	 */
	public static final int team_e_1=2131298849;
	public static final int team_e_2=2131298850;
	public static final int team_e_2_1=2131298851;
	public static final int team_e_2_2=2131298852;
	public static final int team_e_2_3=2131298853;
	public static final int team_e_2_4=2131298854;
	public static final int team_e_3=2131298855;
	public static final int team_e_3_1=2131298856;
	public static final int team_e_3_2=2131298857;
	public static final int team_e_4=2131298858;
	public static final int team_e_5=2131298859;
	public static final int team_e_6=2131298860;
	public static final int team_e_7=2131298861;
	public static final int team_e_8=2131298862;
	public static final int team_e_name=2131298863;
	public static final int team_exp=2131298864;
	public static final int team_exp_level=2131298865;
	public static final int team_exp_next=2131298866;
	public static final int team_exp_per=2131298867;
	public static final int team_exp_tag=2131298868;
	public static final int team_host=2131298869;
	public static final int team_icon=2131298870;
	public static final int team_iv_1=2131298871;
	public static final int team_iv_2=2131298872;
	public static final int team_left=2131298873;
	public static final int team_left_score=2131298874;
	public static final int team_level=2131298875;
	public static final int team_logo=2131298876;
	public static final int team_name=2131298877;
	public static final int team_rank=2131298878;
	public static final int team_right=2131298879;
	public static final int team_right_score=2131298880;
	public static final int team_score=2131298881;
	public static final int team_title_logo=2131298882;
	public static final int team_tv=2131298883;
	public static final int team_tv_1=2131298884;
	public static final int team_tv_2=2131298885;
	public static final int team_view_root=2131298886;
	/**
	 * Offset 2631, value 2131298887. The "team_w_" entries follow the same suffix order as the
	 * "team_e_" ones and take 14 consecutive values, 2131298887 to 2131298900.
	 */
	public static final int team_w_1=2131298887;
	public static final int team_w_2=2131298888;
	public static final int team_w_2_1=2131298889;
	public static final int team_w_2_2=2131298890;
	public static final int team_w_2_3=2131298891;
	public static final int team_w_2_4=2131298892;
	public static final int team_w_3=2131298893;
	public static final int team_w_3_1=2131298894;
	public static final int team_w_3_2=2131298895;
	public static final int team_w_4=2131298896;
	public static final int team_w_5=2131298897;
	public static final int team_w_6=2131298898;
	public static final int team_w_7=2131298899;
	public static final int team_w_8=2131298900;
	public static final int team_w_name=2131298901;
	public static final int ten_digits=2131298902;
	public static final int test_checkbox_android_button_tint=2131298903;
	public static final int test_checkbox_app_button_tint=2131298904;
	public static final int test_radiobutton_android_button_tint=2131298905;
	public static final int test_radiobutton_app_button_tint=2131298906;
	/**
	 * Offset 2651, value 2131298907. "text" comes before "text2", then the camel-case "text"
	 * names, then "text_" names, because digits sort below uppercase letters and uppercase letters
	 * sort below the underscore.
	 */
	public static final int text=2131298907;
	public static final int text2=2131298908;
	public static final int textEnd=2131298909;
	public static final int textSpacerNoButtons=2131298910;
	public static final int textSpacerNoTitle=2131298911;
	public static final int textStart=2131298912;
	public static final int textTop=2131298913;
	public static final int textView=2131298914;
	public static final int text_activity_info=2131298915;
	public static final int text_audience=2131298916;
	public static final int text_audience_count_over=2131298917;
	public static final int text_blog=2131298918;
	public static final int text_category=2131298919;
	public static final int text_chaohua_rank=2131298920;
	public static final int text_chat_content=2131298921;
	public static final int text_chat_date=2131298922;
	public static final int text_chat_user=2131298923;
	public static final int text_content=2131298924;
	public static final int text_datetime=2131298925;
	public static final int text_dislike=2131298926;
	public static final int text_hint=2131298927;
	public static final int text_input_end_icon=2131298928;
	public static final int text_input_error_icon=2131298929;
	public static final int text_input_start_icon=2131298930;
	public static final int text_match_result_end=2131298931;
	public static final int text_match_time=2131298932;
	public static final int text_match_turn=2131298933;
	public static final int text_match_turn_end=2131298934;
	public static final int text_name=2131298935;
	public static final int text_recorder_name=2131298936;
	public static final int text_size_title=2131298937;
	public static final int text_team_left=2131298938;
	public static final int text_team_right=2131298939;
	public static final int text_title=2131298940;
	public static final int text_topic_info=2131298941;
	public static final int text_topic_name=2131298942;
	public static final int textinput_counter=2131298943;
	public static final int textinput_error=2131298944;
	public static final int textinput_helper_text=2131298945;
	public static final int textinput_placeholder=2131298946;
	public static final int textinput_prefix_text=2131298947;
	public static final int textinput_suffix_text=2131298948;
	public static final int third_app_dl_progress_text=2131298949;
	public static final int third_app_dl_progressbar=2131298950;
	public static final int third_app_warn_text=2131298951;
	public static final int ti_li_record_recycle_view=2131298952;
	public static final int ti_li_record_view=2131298953;
	public static final int ti_xian_jin_e=2131298954;
	public static final int ti_xian_zhi=2131298955;
	public static final int time=2131298956;
	public static final int time_view=2131298957;
	public static final int timeline_content=2131298958;
	public static final int timeline_dashedline=2131298959;
	public static final int timeline_end=2131298960;
	public static final int timeline_start=2131298961;
	public static final int timeline_tv1=2131298962;
	public static final int timeline_tv2=2131298963;
	public static final int timeline_view=2131298964;
	public static final int timeline_viewstub=2131298965;
	public static final int tipIcon=2131298966;
	public static final int tipLayout=2131298967;
	public static final int tipMessage=2131298968;
	public static final int tip_back=2131298969;
	public static final int tip_know=2131298970;
	public static final int tip_message=2131298971;
	/**
	 * Offset 2716, value 2131298972. "title" comes before "titleDividerNoCustom" and "titleText",
	 * which come before "title_arrow_layout" because uppercase letters sort below the underscore.
	 */
	public static final int title=2131298972;
	public static final int titleDividerNoCustom=2131298973;
	public static final int titleText=2131298974;
	public static final int title_arrow_layout=2131298975;
	public static final int title_back=2131298976;
	public static final int title_bg=2131298977;
	public static final int title_bottom_shadow=2131298978;
	public static final int title_container=2131298979;
	public static final int title_content=2131298980;
	public static final int title_distance=2131298981;
	public static final int title_frame=2131298982;
	public static final int title_layout=2131298983;
	public static final int title_lining_bg=2131298984;
	public static final int title_shutdown=2131298985;
	public static final int title_table=2131298986;
	public static final int title_template=2131298987;
	public static final int title_text=2131298988;
	public static final int title_tip=2131298989;
	public static final int title_top=2131298990;
	public static final int title_tv=2131298991;
	public static final int title_view=2131298992;
	public static final int toast_horizontal_layout=2131298993;
	public static final int toast_icon=2131298994;
	public static final int toast_icon_vertical=2131298995;
	public static final int toast_text=2131298996;
	public static final int toast_text_vertical=2131298997;
	public static final int toast_textview=2131298998;
	public static final int toast_vertical_layout=2131298999;
	public static final int today_refresh_layout=2131299000;
	public static final int toggle=2131299001;
	public static final int toolbar_view=2131299002;
	/**
	 * Offset 2747, value 2131299003. This is the lowercase twin of TOP (offset 28, 2131296284);
	 * the two differ by 2719.
	 */
	public static final int top=2131299003;
	public static final int topContainer=2131299004;
	public static final int topPanel=2131299005;
	public static final int top_background=2131299006;
	public static final int top_bar=2131299007;
	public static final int top_dis=2131299008;
	public static final int top_divider=2131299009;
	public static final int top_player_layout=2131299010;
	public static final int top_stub_view=2131299011;
	public static final int topicImage=2131299012;
	public static final int topic_layout=2131299013;
	public static final int topic_pic=2131299014;
	public static final int topic_sub_title=2131299015;
	public static final int topic_title=2131299016;
	public static final int touch_area_2=2131299017;
	public static final int touch_outside=2131299018;
	public static final int tran_view=2131299019;
	public static final int transitionToEnd=2131299020;
	public static final int transitionToStart=2131299021;
	public static final int transition_current_scene=2131299022;
	public static final int transition_layout_save=2131299023;
	public static final int transition_position=2131299024;
	public static final int transition_scene_layoutid_cache=2131299025;
	public static final int transition_transform=2131299026;
	public static final int triangle=2131299027;
	public static final int true_shooting_pct=2131299028;
	public static final int true_shooting_pct_name=2131299029;
	/**
	 * Offset 2774, value 2131299030. "tv1" comes before "tvButton" because '1' (49) is below 'B'
	 * (66), and the camel-case "tv" names come before "tv_1" because 'T' (84) is below '_' (95).
	 */
	public static final int tv1=2131299030;
	public static final int tvButton=2131299031;
	public static final int tvContent=2131299032;
	public static final int tvDate=2131299033;
	public static final int tvDesc=2131299034;
	public static final int tvEmptyGuidePrompt=2131299035;
	public static final int tvFollow=2131299036;
	public static final int tvFrom=2131299037;
	public static final int tvItemCmtCards=2131299038;
	public static final int tvItemCmtContent=2131299039;
	public static final int tvItemCmtDate=2131299040;
	public static final int tvItemCmtFloor=2131299041;
	public static final int tvItemCmtNickname=2131299042;
	public static final int tvItemContent=2131299043;
	public static final int tvItemNickname=2131299044;
	public static final int tvItemSubContent=2131299045;
	public static final int tvSource=2131299046;
	public static final int tvSuggestionTitle=2131299047;
	public static final int tvTitle=2131299048;
	/**
	 * Offset 2793, value 2131299049. tv_1 to tv_5 take five consecutive values and come before
	 * "tv_ab_name" because digits sort below lowercase letters.
	 */
	public static final int tv_1=2131299049;
	public static final int tv_2=2131299050;
	public static final int tv_3=2131299051;
	public static final int tv_4=2131299052;
	public static final int tv_5=2131299053;
	public static final int tv_ab_name=2131299054;
	public static final int tv_ab_value=2131299055;
	public static final int tv_action_copy=2131299056;
	public static final int tv_action_delete=2131299057;
	public static final int tv_action_jubao=2131299058;
	public static final int tv_action_share=2131299059;
	public static final int tv_action_spam=2131299060;
	public static final int tv_action_text_size=2131299061;
	public static final int tv_ad=2131299062;
	public static final int tv_ad_text=2131299063;
	public static final int tv_ad_text_blue=2131299064;
	public static final int tv_ad_text_white=2131299065;
	public static final int tv_address=2131299066;
	public static final int tv_after=2131299067;
	public static final int tv_age=2131299068;
	public static final int tv_agree_num=2131299069;
	public static final int tv_album_title=2131299070;
	public static final int tv_all_comment_count=2131299071;
	public static final int tv_app_name=2131299072;
	public static final int tv_appearance=2131299073;
	public static final int tv_approval_comment=2131299074;
	public static final int tv_approval_comment_count=2131299075;
	public static final int tv_assistant=2131299076;
	public static final int tv_assists=2131299077;
	public static final int tv_attention_cancel=2131299078;
	public static final int tv_auth=2131299079;
	public static final int tv_author_name=2131299080;
	public static final int tv_avartar_desc=2131299081;
	public static final int tv_average=2131299082;
	public static final int tv_award=2131299083;
	public static final int tv_award_label=2131299084;
	public static final int tv_back=2131299085;
	public static final int tv_back_to_weibo=2131299086;
	public static final int tv_bar_title=2131299087;
	public static final int tv_before=2131299088;
	public static final int tv_bg=2131299089;
	public static final int tv_black_video_curr_play_time=2131299090;
	public static final int tv_black_video_video_length=2131299091;
	public static final int tv_black_video_video_title=2131299092;
	public static final int tv_blacklist_add=2131299093;
	public static final int tv_blacklist_cancel=2131299094;
	public static final int tv_blue_support_count=2131299095;
	public static final int tv_bottom=2131299096;
	public static final int tv_bottom1=2131299097;
	public static final int tv_bottom2=2131299098;
	public static final int tv_bottom_message=2131299099;
	public static final int tv_bottom_news=2131299100;
	public static final int tv_bottom_right=2131299101;
	public static final int tv_bottom_share=2131299102;
	public static final int tv_bottom_tip=2131299103;
	public static final int tv_button=2131299104;
	public static final int tv_cache_size=2131299105;
	public static final int tv_cancel=2131299106;
	public static final int tv_cash_out_over_tip_1=2131299107;
	public static final int tv_cash_out_over_tip_2=2131299108;
	public static final int tv_cash_out_tip=2131299109;
	public static final int tv_category_name=2131299110;
	public static final int tv_cell_data=2131299111;
	/**
	 * Offset 2856, value 2131299112, the last entry of this decimal block. The block runs from
	 * send (offset 2374) to here, 483 entries.
	 */
	public static final int tv_center=2131299112;
	

/*
 * View ID constants for text views.
 */
    public static final int tv_channel_page_title = 2131299113;
    /**
     * Offset 2858, value 2131299114. The entry just above, tv_channel_page_title, is 2131299113,
     * one above tv_center, so the run continues unbroken into this block.
     */
    public static final int tv_chat_comment = 2131299114;
    public static final int tv_check_in_text = 2131299115;
    public static final int tv_chn_name = 2131299116;
    public static final int tv_chn_rank_bronze_num = 2131299117;
    public static final int tv_chn_rank_gold_num = 2131299118;
    public static final int tv_chn_rank_num = 2131299119;
    public static final int tv_chn_rank_num_dot = 2131299120;
    public static final int tv_chn_rank_silver_num = 2131299121;
    public static final int tv_chn_select = 2131299122;
    public static final int tv_choose_from_album = 2131299123;
    public static final int tv_choose_item = 2131299124;
    public static final int tv_coach = 2131299125;
    public static final int tv_coach_name = 2131299126;
    public static final int tv_collection = 2131299127;
    public static final int tv_color_value = 2131299128;
    /**
     * Offset 2873, value 2131299129. "tv_commennt_count" comes before "tv_comment" because the
     * sixth character after "tv_" is 'n' (110) versus 't' (116).
     */
    public static final int tv_commennt_count = 2131299129;
    public static final int tv_comment = 2131299130;
    /**
     * Offset 2875, value 2131299131. "tv_commentCount" sits between "tv_comment" and
     * "tv_comment_content" because 'C' (67) is below '_' (95).
     */
    public static final int tv_commentCount = 2131299131;
    public static final int tv_comment_content = 2131299132;
    public static final int tv_comment_count = 2131299133;
    public static final int tv_comment_count2 = 2131299134;
    public static final int tv_comment_count_trend = 2131299135;
    public static final int tv_comment_expand = 2131299136;
    public static final int tv_comment_replay_count = 2131299137;
    public static final int tv_comment_reply_count = 2131299138;
    public static final int tv_comment_reply_title = 2131299139;
    public static final int tv_comment_title = 2131299140;
    public static final int tv_comment_top_reply = 2131299141;
    public static final int tv_comments_count = 2131299142;
    public static final int tv_commit = 2131299143;
    public static final int tv_confirm = 2131299144;
    public static final int tv_content = 2131299145;
    public static final int tv_content1 = 2131299146;
    public static final int tv_content2 = 2131299147;
    public static final int tv_content_1 = 2131299148;
    public static final int tv_content_2 = 2131299149;
    public static final int tv_content_3 = 2131299150;
    public static final int tv_content_mark = 2131299151;
    public static final int tv_cookie_detail = 2131299152;
    public static final int tv_copy = 2131299153;
    public static final int tv_count = 2131299154;
    public static final int tv_count_1 = 2131299155;
    public static final int tv_count_2 = 2131299156;
    public static final int tv_count_3 = 2131299157;
    public static final int tv_count_4 = 2131299158;
    public static final int tv_count_5 = 2131299159;
    public static final int tv_count_6 = 2131299160;
    public static final int tv_count_7 = 2131299161;
    public static final int tv_country = 2131299162;
    public static final int tv_country1 = 2131299163;
    public static final int tv_country2 = 2131299164;
    public static final int tv_country3 = 2131299165;
    public static final int tv_country_name = 2131299166;
    public static final int tv_crash_detail = 2131299167;
    public static final int tv_curr_push_token = 2131299168;
    public static final int tv_current_discipline = 2131299169;
    public static final int tv_current_venue = 2131299170;
    public static final int tv_dan_mu_item = 2131299171;
    public static final int tv_data = 2131299172;
    public static final int tv_date = 2131299173;
    public static final int tv_day = 2131299174;
    public static final int tv_delete = 2131299175;
    public static final int tv_des = 2131299176;
    public static final int tv_desc = 2131299177;
    public static final int tv_desc2 = 2131299178;
    public static final int tv_desc_1 = 2131299179;
    public static final int tv_desc_2 = 2131299180;
    public static final int tv_desc_3 = 2131299181;
    public static final int tv_desc_4 = 2131299182;
    public static final int tv_desc_5 = 2131299183;
    public static final int tv_desc_6 = 2131299184;
    public static final int tv_desc_7 = 2131299185;
    public static final int tv_destory_account = 2131299186;
    public static final int tv_dialog_content = 2131299187;
    public static final int tv_dialog_double_cancel = 2131299188;
    public static final int tv_dialog_double_confirm = 2131299189;
    public static final int tv_dialog_item = 2131299190;
    public static final int tv_dialog_single_confirm = 2131299191;
    public static final int tv_dialog_title = 2131299192;
    public static final int tv_diss_count = 2131299193;
    public static final int tv_divider_point_1 = 2131299194;
    public static final int tv_divider_point_2 = 2131299195;
    public static final int tv_download_long_img = 2131299196;
    public static final int tv_draft_info = 2131299197;
    public static final int tv_duration = 2131299198;
    public static final int tv_east = 2131299199;
    public static final int tv_edit = 2131299200;
    public static final int tv_edit_info = 2131299201;
    public static final int tv_empty = 2131299202;
    public static final int tv_empty_tip = 2131299203;
    public static final int tv_end_data_text = 2131299204;
    public static final int tv_event_hint = 2131299205;
    public static final int tv_exp_point = 2131299206;
    public static final int tv_extra = 2131299207;
    public static final int tv_file_path = 2131299208;
    public static final int tv_final_select = 2131299209;
    public static final int tv_finish = 2131299210;
    public static final int tv_finish_status_with_live = 2131299211;
    public static final int tv_finish_status_without_live = 2131299212;
    public static final int tv_first_rank_bronze_medals_number = 2131299213;
    public static final int tv_first_rank_country_name = 2131299214;
    public static final int tv_first_rank_gold_medals_number = 2131299215;
    public static final int tv_first_rank_number = 2131299216;
    public static final int tv_first_rank_silver_medals_number = 2131299217;
    public static final int tv_first_tip = 2131299218;
    public static final int tv_fix_title = 2131299219;
    public static final int tv_fix_value = 2131299220;
    public static final int tv_floor_number = 2131299221;
    public static final int tv_foeman = 2131299222;
    public static final int tv_frequency = 2131299223;
    public static final int tv_from = 2131299224;
    public static final int tv_from_wb = 2131299225;
    public static final int tv_garde = 2131299226;
    public static final int tv_gender = 2131299227;
    public static final int tv_generate_long_img = 2131299228;
    public static final int tv_gif_tag = 2131299229;
    public static final int tv_gift = 2131299230;
    public static final int tv_goal = 2131299231;
    public static final int tv_goal_count1 = 2131299232;
    public static final int tv_goal_count2 = 2131299233;
    public static final int tv_goal_number1 = 2131299234;
    public static final int tv_goal_number2 = 2131299235;
    public static final int tv_goal_number3 = 2131299236;
    public static final int tv_goal_number4 = 2131299237;
    public static final int tv_goal_number5 = 2131299238;
    public static final int tv_goalkeeper1_name = 2131299239;
    public static final int tv_goalkeeper1_number = 2131299240;
    public static final int tv_goalkeeper2_name = 2131299241;
    public static final int tv_goalkeeper2_number = 2131299242;
    public static final int tv_goto_setting = 2131299243;
    public static final int tv_grade = 2131299244;
    public static final int tv_great = 2131299245;
    public static final int tv_guess_status = 2131299246;
    public static final int tv_guide_signcount = 2131299247;
    public static final int tv_guide_title = 2131299248;
    public static final int tv_has_attention = 2131299249;
    public static final int tv_height = 2131299250;
    public static final int tv_hint = 2131299251;
    public static final int tv_history = 2131299252;
    public static final int tv_history_delete_msg = 2131299253;
    public static final int tv_history_edit = 2131299254;
    public static final int tv_history_edit_cancel = 2131299255;
    public static final int tv_history_edit_delete = 2131299256;
    public static final int tv_history_to_login = 2131299257;
    public static final int tv_home_team_name = 2131299258;
    public static final int tv_host_like = 2131299259;
    public static final int tv_host_team = 2131299260;
    public static final int tv_host_team_label = 2131299261;
    public static final int tv_host_team_name = 2131299262;
    public static final int tv_hostname = 2131299263;
    public static final int tv_hot_comment = 2131299264;
    public static final int tv_hot_title = 2131299265;
    public static final int tv_hot_value = 2131299266;
    public static final int tv_hot_value_label = 2131299267;
    public static final int tv_i_know = 2131299268;
    public static final int tv_image_checking = 2131299269;
    public static final int tv_image_more_count = 2131299270;
    public static final int tv_img_num = 2131299271;
    public static final int tv_index = 2131299272;
    public static final int tv_info = 2131299273;
    public static final int tv_info_app = 2131299274;
    public static final int tv_info_customer_user = 2131299275;
    public static final int tv_info_id = 2131299276;
    public static final int tv_info_os = 2131299277;
    public static final int tv_info_screen = 2131299278;
    public static final int tv_info_sina_user = 2131299279;
    public static final int tv_info_wei_bo_user = 2131299280;
    public static final int tv_install = 2131299281;
    public static final int tv_integration = 2131299282;
    public static final int tv_interact_comment = 2131299283;
    public static final int tv_interact_content = 2131299284;
    public static final int tv_interact_link = 2131299285;
    public static final int tv_interact_pk_l = 2131299286;
    public static final int tv_interact_pk_r = 2131299287;
    public static final int tv_interact_vie = 2131299288;
    public static final int tv_interact_vote_content = 2131299289;
    public static final int tv_interact_vote_options = 2131299290;
    public static final int tv_interact_vote_percent = 2131299291;
    public static final int tv_item = 2131299292;
    public static final int tv_item_name = 2131299293;
    public static final int tv_item_tag = 2131299294;
    public static final int tv_jersey_number = 2131299295;
    public static final int tv_jingshengqiu = 2131299296;
    public static final int tv_judge = 2131299297;
    public static final int tv_jump_subtitle = 2131299298;
    public static final int tv_jump_title = 2131299299;
    public static final int tv_kandian_subscribe = 2131299300;
    public static final int tv_layout_score = 2131299301;
    public static final int tv_league = 2131299302;
    public static final int tv_league_round = 2131299303;
    public static final int tv_league_type = 2131299304;
    /**
     * Offset 3049, value 2131299305. "tv_left" comes before "tv_left1" to "tv_left3", which come
     * before "tv_left_player_info" because digits sort below the underscore.
     */
    public static final int tv_left = 2131299305;
    public static final int tv_left1 = 2131299306;
    public static final int tv_left2 = 2131299307;
    public static final int tv_left3 = 2131299308;
    public static final int tv_left_player_info = 2131299309;
    public static final int tv_left_player_name = 2131299310;
    public static final int tv_left_praise_count = 2131299311;
    public static final int tv_left_team_name = 2131299312;
    public static final int tv_left_text = 2131299313;
    public static final int tv_left_video_time = 2131299314;
    public static final int tv_left_video_title = 2131299315;
    public static final int tv_left_view_count = 2131299316;
    public static final int tv_len = 2131299317;
    public static final int tv_like_count = 2131299318;
    public static final int tv_liked_count = 2131299319;
    public static final int tv_liked_count2 = 2131299320;
    public static final int tv_live_status = 2131299321;
    public static final int tv_liver_name = 2131299322;
    public static final int tv_load_more_error = 2131299323;
    public static final int tv_loading = 2131299324;
    public static final int tv_loading_more_msg = 2131299325;
    public static final int tv_loadmore = 2131299326;
    public static final int tv_loadunread = 2131299327;
    public static final int tv_login_action = 2131299328;
    public static final int tv_lose = 2131299329;
    public static final int tv_lose_status = 2131299330;
    public static final int tv_love_count = 2131299331;
    public static final int tv_man = 2131299332;
    public static final int tv_match_against_l = 2131299333;
    public static final int tv_match_against_r = 2131299334;
    public static final int tv_match_card_date = 2131299335;
    public static final int tv_match_card_score_left = 2131299336;
    public static final int tv_match_card_score_middle = 2131299337;
    public static final int tv_match_card_score_right = 2131299338;
    public static final int tv_match_card_state = 2131299339;
    public static final int tv_match_card_title = 2131299340;
    public static final int tv_match_city = 2131299341;
    public static final int tv_match_name = 2131299342;
    public static final int tv_match_phase = 2131299343;
    public static final int tv_match_score = 2131299344;
    public static final int tv_match_score_l = 2131299345;
    public static final int tv_match_score_r = 2131299346;
    public static final int tv_match_status = 2131299347;
    public static final int tv_match_time = 2131299348;
    public static final int tv_match_title = 2131299349;
    public static final int tv_medal = 2131299350;
    public static final int tv_medal1 = 2131299351;
    public static final int tv_medal2 = 2131299352;
    public static final int tv_medal3 = 2131299353;
    public static final int tv_media = 2131299354;
    public static final int tv_menu_holder_text = 2131299355;
    public static final int tv_message = 2131299356;
    public static final int tv_message_box_content = 2131299357;
    public static final int tv_message_box_time = 2131299358;
    public static final int tv_message_box_tip = 2131299359;
    public static final int tv_message_box_title = 2131299360;
    public static final int tv_message_first = 2131299361;
    public static final int tv_message_more = 2131299362;
    public static final int tv_message_sys_time = 2131299363;
    public static final int tv_message_sys_tip = 2131299364;
    public static final int tv_message_sys_title = 2131299365;
    public static final int tv_mid = 2131299366;
    public static final int tv_middle = 2131299367;
    public static final int tv_month = 2131299368;
    public static final int tv_more = 2131299369;
    public static final int tv_more_btn_title = 2131299370;
    public static final int tv_more_medal_rank = 2131299371;
    public static final int tv_msg = 2131299372;
    public static final int tv_my_attention_label = 2131299373;
    public static final int tv_my_guess = 2131299374;
    public static final int tv_my_match_slogan = 2131299375;
    public static final int tv_my_match_title = 2131299376;
    public static final int tv_name = 2131299377;
    public static final int tv_name1 = 2131299378;
    public static final int tv_name2 = 2131299379;
    public static final int tv_name_cn = 2131299380;
    public static final int tv_name_desc = 2131299381;
    public static final int tv_name_en = 2131299382;
    public static final int tv_name_left = 2131299383;
    public static final int tv_name_right = 2131299384;
    public static final int tv_new_message = 2131299385;
    public static final int tv_newmessage = 2131299386;
    public static final int tv_news_summary = 2131299387;
    public static final int tv_news_title = 2131299388;
    public static final int tv_news_title_left = 2131299389;
    public static final int tv_next_video_tip = 2131299390;
    public static final int tv_next_video_tip_horizontal = 2131299391;
    public static final int tv_nickname = 2131299392;
    public static final int tv_no_login_message = 2131299393;
    public static final int tv_note = 2131299394;
    public static final int tv_notice_message = 2131299395;
    public static final int tv_notification_message_1 = 2131299396;
    public static final int tv_notification_message_2 = 2131299397;
    public static final int tv_notification_open = 2131299398;
    public static final int tv_num = 2131299399;
    public static final int tv_num_data = 2131299400;
    public static final int tv_number = 2131299401;
    public static final int tv_off_ground_time1 = 2131299402;
    public static final int tv_off_ground_time2 = 2131299403;
    public static final int tv_off_ground_time3 = 2131299404;
    public static final int tv_off_ground_time4 = 2131299405;
    public static final int tv_off_ground_time5 = 2131299406;
    public static final int tv_ok = 2131299407;
    public static final int tv_only_weibo_tip = 2131299408;
    public static final int tv_open = 2131299409;
    public static final int tv_open_push = 2131299410;
    public static final int tv_operate = 2131299411;
    public static final int tv_order = 2131299412;
    public static final int tv_order_status = 2131299413;
    public static final int tv_page_title = 2131299414;
    public static final int tv_park_delete_cancel = 2131299415;
    public static final int tv_park_delete_ok = 2131299416;
    public static final int tv_per = 2131299417;
    public static final int tv_personal_page_tip = 2131299418;
    public static final int tv_phase = 2131299419;
    /**
     * Offset 3164, value 2131299420. All "tv_player1_" names come before "tv_player2_" names
     * because the digit decides first, whatever follows it.
     */
    public static final int tv_player1_info = 2131299420;
    public static final int tv_player1_location = 2131299421;
    public static final int tv_player1_name = 2131299422;
    public static final int tv_player1_number = 2131299423;
    public static final int tv_player1_off_time = 2131299424;
    public static final int tv_player1_on_time = 2131299425;
    public static final int tv_player2_info = 2131299426;
    public static final int tv_player2_location = 2131299427;
    public static final int tv_player2_name = 2131299428;
    public static final int tv_player2_number = 2131299429;
    public static final int tv_player2_off_time = 2131299430;
    public static final int tv_player2_on_time = 2131299431;
    public static final int tv_player3_name = 2131299432;
    public static final int tv_player3_number = 2131299433;
    public static final int tv_player4_name = 2131299434;
    public static final int tv_player4_number = 2131299435;
    public static final int tv_player5_name = 2131299436;
    public static final int tv_player5_number = 2131299437;
    public static final int tv_player_country = 2131299438;
    public static final int tv_player_data = 2131299439;
    public static final int tv_player_histroy = 2131299440;
    public static final int tv_player_info = 2131299441;
    public static final int tv_player_name = 2131299442;
    public static final int tv_player_name_cn = 2131299443;
    public static final int tv_player_name_en = 2131299444;
    public static final int tv_player_pos = 2131299445;
    public static final int tv_player_recent_top = 2131299446;
    public static final int tv_player_recent_top1 = 2131299447;
    public static final int tv_player_score = 2131299448;
    public static final int tv_playoff = 2131299449;
    public static final int tv_position = 2131299450;
    public static final int tv_position_info = 2131299451;
    public static final int tv_praise = 2131299452;
    public static final int tv_praise_count = 2131299453;
    public static final int tv_praise_count_for_black = 2131299454;
    public static final int tv_project = 2131299455;
    public static final int tv_publish_time = 2131299456;
    public static final int tv_push_switch_status_message = 2131299457;
    public static final int tv_qishi = 2131299458;
    public static final int tv_qrcode = 2131299459;
    public static final int tv_question = 2131299460;
    public static final int tv_radar_open = 2131299461;
    public static final int tv_radar_take_up = 2131299462;
    public static final int tv_rank = 2131299463;
    public static final int tv_rank_bronze_num = 2131299464;
    public static final int tv_rank_bronze_num_title = 2131299465;
    public static final int tv_rank_gold_num = 2131299466;
    public static final int tv_rank_gold_num_title = 2131299467;
    public static final int tv_rank_name = 2131299468;
    public static final int tv_rank_num = 2131299469;
    public static final int tv_rank_silver_num = 2131299470;
    public static final int tv_rank_silver_num_title = 2131299471;
    public static final int tv_rank_total_num = 2131299472;
    public static final int tv_rank_total_num_title = 2131299473;
    public static final int tv_ranked_change_num = 2131299474;
    public static final int tv_ranks = 2131299475;
    public static final int tv_recommend = 2131299476;
    public static final int tv_record = 2131299477;
    public static final int tv_red_support_count = 2131299478;
    public static final int tv_reset_privacy = 2131299479;
    public static final int tv_retweet_count = 2131299480;
    public static final int tv_right = 2131299481;
    public static final int tv_right_player_info = 2131299482;
    public static final int tv_right_player_name = 2131299483;
    public static final int tv_right_praise_count = 2131299484;
    public static final int tv_right_team_name = 2131299485;
    public static final int tv_right_video_time = 2131299486;
    public static final int tv_right_video_title = 2131299487;
    public static final int tv_right_view_count = 2131299488;
    public static final int tv_round = 2131299489;
    public static final int tv_rule = 2131299490;
    public static final int tv_salary = 2131299491;
    /**
     * Offset 3236, value 2131299492. "tv_score" comes before "tv_score1" to "tv_score3", which
     * come before "tv_score_info".
     */
    public static final int tv_score = 2131299492;
    public static final int tv_score1 = 2131299493;
    public static final int tv_score2 = 2131299494;
    public static final int tv_score3 = 2131299495;
    public static final int tv_score_info = 2131299496;
    public static final int tv_score_tip = 2131299497;
    public static final int tv_search_word_default = 2131299498;
    public static final int tv_season = 2131299499;
    public static final int tv_season_data_assists = 2131299500;
    public static final int tv_season_data_points = 2131299501;
    public static final int tv_season_data_rebounds = 2131299502;
    public static final int tv_second = 2131299503;
    public static final int tv_second_rank_bronze_medals_number = 2131299504;
    public static final int tv_second_rank_country_name = 2131299505;
    public static final int tv_second_rank_gold_medals_number = 2131299506;
    public static final int tv_second_rank_number = 2131299507;
    public static final int tv_second_rank_silver_medals_number = 2131299508;
    public static final int tv_second_tip = 2131299509;
    public static final int tv_see_more = 2131299510;
    public static final int tv_select_host_label = 2131299511;
    public static final int tv_session = 2131299512;
    public static final int tv_share = 2131299513;
    public static final int tv_share_long_img_title = 2131299514;
    public static final int tv_share_msg = 2131299515;
    public static final int tv_share_msg_2 = 2131299516;
    public static final int tv_share_msg_3 = 2131299517;
    public static final int tv_share_qq = 2131299518;
    public static final int tv_share_subtitle = 2131299519;
    public static final int tv_share_tip = 2131299520;
    public static final int tv_share_title = 2131299521;
    public static final int tv_share_wechat = 2131299522;
    public static final int tv_share_wechat_friend = 2131299523;
    public static final int tv_share_weibo = 2131299524;
    public static final int tv_sign = 2131299525;
    public static final int tv_signin = 2131299526;
    public static final int tv_single_text = 2131299527;
    public static final int tv_skip = 2131299528;
    public static final int tv_slide_up_subtitle = 2131299529;
    public static final int tv_slide_up_title = 2131299530;
    public static final int tv_slogan_left = 2131299531;
    public static final int tv_slogan_right = 2131299532;
    public static final int tv_sport = 2131299533;
    public static final int tv_statistic = 2131299534;
    public static final int tv_status = 2131299535;
    public static final int tv_status1 = 2131299536;
    public static final int tv_status2 = 2131299537;
    public static final int tv_sub_second_rank_country = 2131299538;
    public static final int tv_sub_second_rank_gold_num = 2131299539;
    public static final int tv_sub_second_rank_num = 2131299540;
    public static final int tv_sub_second_rank_num_dot = 2131299541;
    public static final int tv_sub_third_rank_country = 2131299542;
    public static final int tv_sub_third_rank_gold_num = 2131299543;
    public static final int tv_sub_third_rank_num = 2131299544;
    public static final int tv_sub_third_rank_num_dot = 2131299545;
    public static final int tv_sub_title = 2131299546;
    public static final int tv_sub_top_rank_country = 2131299547;
    public static final int tv_sub_top_rank_gold_num = 2131299548;
    public static final int tv_sub_top_rank_num = 2131299549;
    public static final int tv_sub_top_rank_num_dot = 2131299550;
    public static final int tv_subscribe_cancel = 2131299551;
    public static final int tv_supergroup_attention_count = 2131299552;
    public static final int tv_supergroup_attention_title = 2131299553;
    public static final int tv_supergroup_name_1 = 2131299554;
    public static final int tv_supergroup_name_2 = 2131299555;
    public static final int tv_supergroup_name_3 = 2131299556;
    public static final int tv_supergroup_name_4 = 2131299557;
    public static final int tv_tab = 2131299558;
    public static final int tv_tag = 2131299559;
    public static final int tv_take_photo = 2131299560;
    public static final int tv_task_title = 2131299561;
    /**
     * Offset 3306, value 2131299562. The tv_team1_ entries sort by their suffix text:
     * "line_style", "name", "score", then "score1" and "score2".
     */
    public static final int tv_team1_line_style = 2131299562;
    public static final int tv_team1_name = 2131299563;
    public static final int tv_team1_score = 2131299564;
    public static final int tv_team1_score1 = 2131299565;
    /**
     * Offset 3310, value 2131299566, the highest literal in the class. Literal offsets 0 to 3310
     * cover 3311 values, and the class holds 3311 fields: 2824 set from literals plus the 487 set
     * from R.id.
     */
    public static final int tv_team1_score2 = 2131299566;
}
