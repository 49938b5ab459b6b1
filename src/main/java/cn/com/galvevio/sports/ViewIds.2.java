package cn.com.galvevio.sports;

/**
 * Holds only static final int constants, one per name, read through the class and never through an
 * instance. The values rise by exactly 1 from line to line, and the names run in code-point order,
 * so an uppercase letter or digit sorts before '_' and '_' sorts before a lowercase letter. All
 * 483 values lie between 2131296729 and 2131297211, so they fit in an int (limit 2147483647).
 * Every value is a compile-time constant, so javac copies the number into each class that uses it.
 * Changing a value here does not reach classes compiled earlier until they are recompiled as well.
 * Because no two values are equal, any of them can serve as a switch case label next to the others
 * without a duplicate-label error.
 */
public final class ViewIds {
	 /**
	  * This is the lowest value in the class. The last entry, icon_group, is 2131297211, and
	  * 2131297211 - 2131296729 = 482, which gives 483 constants. Adding a name anywhere but the
	  * end, while keeping both the name order and the step of 1, means every value after it shifts
	  * by one.
	  */
	 public static final int clean_recyclerView = 2131296729;
	  public static final int clean_search_text_img = 2131296730;
	  public static final int clear_text = 2131296731;
	  /**
	   * clickRemove comes before click_frame because 'R' (82) sorts before '_' (95). Uppercase
	   * inside a name decides the position the same way on every line below.
	   */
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
	   * commonButton, common_btn and common_button each have their own value (2131296757,
	   * 2131296758 and 2131296761). They are not aliases of one another, so swapping one name for
	   * another yields a different number.
	   */
	  public static final int commonButton = 2131296757;
	  public static final int common_btn = 2131296758;
	  public static final int common_btn_icon = 2131296759;
	  public static final int common_btn_text = 2131296760;
	  public static final int common_button = 2131296761;
	  public static final int community_tab_strip = 2131296762;
	  public static final int community_viewpager = 2131296763;
	  public static final int complete_button = 2131296764;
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
	  public static final int container = 2131296800;
	  public static final int container_bottom = 2131296801;
	  public static final int container_controller = 2131296802;
	  public static final int container_group = 2131296803;
	  public static final int container_nba_deal_news = 2131296804;
	  public static final int container_top = 2131296805;
	  /**
	   * content, contentPanel and content_frame follow the same rule. 'P' (80) sorts before '_'
	   * (95), so contentPanel gets 2131296807 and content_frame gets 2131296808.
	   */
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
	  public static final int day = 2131296841;
	  public static final int day_view = 2131296842;
	  public static final int decelerate = 2131296843;
	  public static final int decelerateAndComplete = 2131296844;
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
	   * The devide names are spelled as they stand. The name is the only link to a value, so
	   * correcting the spelling here without changing every use breaks the build.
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
	  public static final int dismissLevelDetached = 2131296901;
	  public static final int dismissLevelDoubleTap = 2131296902;
	  public static final int dismissLevelReset = 2131296903;
	  public static final int dismissLevelSingleTap = 2131296904;
	  public static final int divide_in_title_and_content = 2131296905;
	  public static final int divide_line = 2131296906;
	  public static final int divider = 2131296907;
	  public static final int divider_line = 2131296908;
	  /**
	   * The divider_line_x_y names run 1_1, 1_2, 2_1, 2_2, 2_3, with values 2131296909 through
	   * 2131296913. The numbers in a name do not map to any formula on its value. For example, 2_1
	   * is only one above 1_2.
	   */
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
	  /**
	   * e_team_icon sorts before easeIn because '_' (95) sorts before 'a' (97). That places it at
	   * 2131296953, ahead of every "ea..." name.
	   */
	  public static final int e_team_icon = 2131296953;
	  public static final int easeIn = 2131296954;
	  public static final int easeInOut = 2131296955;
	  public static final int easeOut = 2131296956;
	  public static final int east_team = 2131296957;
	  public static final int east_team_score = 2131296958;
	  public static final int edit_image_buttons = 2131296959;
	  public static final int edit_image_clip_btn = 2131296960;
	  public static final int edit_query = 2131296961;
	  public static final int edit_text = 2131296962;
	  /**
	   * edit_text2 directly follows edit_text, at 2131296963 against 2131296962. The value is one
	   * above only because nothing sorts between the two names, not because the suffix is 2.
	   */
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
	  public static final int fill = 2131297014;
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
	  public static final int fingerGroup = 2131297033;
	  public static final int first_navigation = 2131297034;
	  public static final int fit = 2131297035;
	  public static final int fitToContents = 2131297036;
	  public static final int fix_top_view = 2131297037;
	  public static final int fixed = 2131297038;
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
	  /**
	   * flingRemove comes after all the fl_ names because '_' (95) sorts before 'i' (105). The
	   * whole fl_ run, from 2131297039 to 2131297089, therefore sits between fixed and
	   * flingRemove.
	   */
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
	  /**
	   * gl_1 through gl_5 happen to equal 2131297135 through 2131297139. The next value,
	   * 2131297140, belongs to gl_center by name order and is not a sixth numbered entry.
	   * Computing one of these ids from another by arithmetic only holds while nothing is added
	   * between them.
	   */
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
	  public static final int icon = 2131297199;
	  /**
	   * icon1 through icon7 run from 2131297200 to 2131297206, one above the plain icon at
	   * 2131297199. Digits sort before '_', so icon_activity follows at 2131297207, after icon7.
	   */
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
	   * This is the highest value in the class. A name that sorts after icon_group can take
	   * 2131297212 without shifting any other entry.
	   */
	  public static final int icon_group = 2131297211;
}
