package cn.com.galvevio.sports;

/**
 * Generated table of view and tag ids for this app's package. Each field is a compile-time int
 * constant, so javac copies its value into every class that reads it. After a value changes, every
 * user must be recompiled, or it keeps the old number. The values must equal those in the packaged
 * resource table, or id lookups resolve to the wrong entry or to nothing. Names are ordered
 * alphabetically and values rise with them, so an inserted name shifts every later value.
 */
public final class R$id {
    /**
     * Worked example of the standard 0xPPTTEEEE resource id layout: 2131296685 is 0x7F0901AD.
     * Package byte 0x7F is the application itself, type byte 0x09 is shared by every field here,
     * and entry index is 0x01AD (429).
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
     * This is not android.R.id.content. The framework ids carry package byte 0x01, while this one
     * is 0x7F0901EC. Passing one where the other is expected finds a different view or none.
     */
    public final static int content = 2131296748;
    public final static int contentPanel = 2131296749;
    public final static int content_frame = 2131296750;
    public final static int content_layout = 2131296751;
    public final static int content_recyclerView = 2131296752;
    public final static int content_textview = 2131296753;
    public final static int content_tip;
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
    /**
     * Separate from any framework id of the same name because the package byte differs (0x7F
     * here). Only the integer is compared at runtime, never the name.
     */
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
    /**
     * The top byte is 0x7F. View.setTag(int, Object) accepts only keys whose top byte is 0x02 or
     * higher, so a value from this table can serve as such a key without colliding with framework
     * tag keys.
     */
    public final static int dgv_wobble_tag = 2131296821;
    public final static int dialog_button = 2131296822;
    public final static int dialog_button_close = 2131296823;
    public final static int dialog_cl = 2131296824;
    public final static int dialog_comment_reply_container = 2131296825;
    public final static int dialog_share_layout = 2131296826;
    public final static int dimensions = 2131296827;
    public final static int direct = 2131296828;
    public final static int disableHome = 2131296829;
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
    public final static int east_team;
    public final static int east_team_score;
    public final static int edit_image_buttons = 2131296876;
    public final static int edit_image_clip_btn = 2131296877;
    public final static int edit_query = 2131296878;
    public final static int edit_text = 2131296879;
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
    public final static int fill = 2131296925;
    public final static int fillX = 2131296926;
    public final static int fillY = 2131296927;
    public final static int fill_horizontal = 2131296928;
    public final static int fill_vertical = 2131296929;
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
    public final static int follow_round_iv = 2131297000;
    public final static int foot_message = 2131297001;
    public final static int foot_progressbar = 2131297002;
    public final static int footer_view = 2131297003;
    public final static int forbid_btn = 2131297004;
    public final static int forever = 2131297005;
    public final static int forward_weibo_image = 2131297006;
    public final static int fragment_container = 2131297007;
    /**
     * Same package byte 0x7F as the rest. When used as a view tag key it passes the
     * View.setTag(int, Object) check and stays distinct from every other id listed here.
     */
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
    public final static int gl_1 = 2131297034;
    public final static int gl_2 = 2131297035;
    public final static int gl_3 = 2131297036;
    public final static int gl_4 = 2131297037;
    public final static int gl_5 = 2131297038;
    public final static int gl_center = 2131297039;
    public final static int gl_left_center = 2131297040;
    public final static int gl_right_center = 2131297041;
    /**
     * Usable as a key for View.setTag(int, Object), because that method rejects keys whose top
     * byte is below 0x02 and this value is 0x7F090472.
     */
    public final static int glide_custom_view_target_tag = 2131297042;
    /**
     * Differs from glide_custom_view_target_tag by exactly one (0x7F090473 versus 0x7F090472).
     * Tags stored under one key never overwrite tags under the other.
     */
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
     * Distinct from android.R.id.home. That id sits in package 0x01, while this one is 0x7F09044E,
     * so a menu item reporting the framework id will not match this constant.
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
     * A plain name like this can exist both here and in a library's own table. Only this package's
     * numeric value, 0x7F090455, matches views inflated from this app's layouts.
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
    public final static int id_for_auto_completion_content = 2131297105;
    public final static int id_for_empty_content = 2131297106;
    public final static int identify_code_input = 2131297107;
    public final static int ifRoom = 2131297108;
    public final static int im_weibo_bmiddle_pic = 2131297109;
    public final static int im_weibo_repeater_pic = 2131297110;
    public final static int im_weibo_user_pic = 2131297111;
    public final static int image = 2131297112;
    public final static int image_add = 2131297113;
    public final static int image_chaohua = 2131297114;
    public final static int image_chaohua_rank = 2131297115;
    public final static int image_header = 2131297116;
    public final static int image_header_scrim = 2131297117;
    public final static int image_icon = 2131297118;
    /**
     * Last entry in this block: 2131297119 is 0x7F09035F, entry index 863. Adding an id that sorts
     * after this one takes the next value, 2131297120.
     */
    public final static int image_is_v = 2131297119;
}
