package cn.com.galvevio.sports;

/**
 * 统一ID管理模块
 */
public final class ViewIds {


    /**
     * Every constant here is a compile-time constant, so javac copies its number into each class
     * that reads it instead of reading this field at run time. Changing a value in this file
     * therefore does not reach classes compiled earlier against the old number until those classes
     * are rebuilt as well.
     */
    public static final int iv_user_logo = 2131297675;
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
    /**
     * iv_video_tag_1 to iv_video_tag_5 hold consecutive values, 2131297698 to 2131297702. So
     * iv_video_tag_1 + k for k from 0 to 4 lands on these five. That arithmetic holds only while
     * no other name sorts between them.
     */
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
     * Names are ordered by character code, not dictionary order. jumpToEnd follows iv_zhan_wei
     * because 'j' is above 'i', and jumpToEnd (2131297710) precedes jumpToStart (2131297711)
     * because 'E' is below 'S'.
     */
    public static final int jumpToEnd = 2131297710;
    public static final int jumpToStart = 2131297711;
    public static final int key_layout = 2131297712;
    public static final int king_team_icon = 2131297713;
    public static final int labeled = 2131297714;
    public static final int lastTime = 2131297715;
    public static final int lay_player_history_top = 2131297716;
    /**
     * lay_player_history_top (2131297716) and lay_player_histroy (2131297717) are two distinct
     * names one apart. Each must be spelled exactly as declared wherever it is referenced.
     */
    public static final int lay_player_histroy = 2131297717;
    public static final int layout = 2131297718;
    public static final int layout1 = 2131297719;
    public static final int layout2 = 2131297720;
    public static final int layout3 = 2131297721;
    /**
     * layoutDate (2131297722) sorts ahead of layout_ad because 'D' has a lower character code than
     * '_'. An uppercase letter after a shared prefix places a name before its underscore variants.
     */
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
    /**
     * layout_date is a separate id from layoutDate above, 16 apart (2131297738 vs 2131297722).
     * Both are plain ints, so the compiler cannot catch one being used in place of the other.
     */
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
    /**
     * layout_main (2131297756), ll_layout_main (2131297917), ll_main_layout (2131297923) and
     * main_layout (2131298035) are four different ids despite their similar names.
     */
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
    public static final int left = 2131297797;
    public static final int leftBottom = 2131297798;
    public static final int leftButton = 2131297799;
    /**
     * leftLine (2131297800) and left_line (2131297806) are distinct constants whose names differ
     * only in case and an underscore.
     */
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
    public static final int line = 2131297813;
    /**
     * line1 to line6 (2131297814 to 2131297819) and line_1 to line_3 (2131297821 to 2131297823)
     * are separate series. For example, line1 and line_1 differ by 7.
     */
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
    /**
     * line_e_2_1 sorts after line_e_2 and before line_e_3 because the shorter name is a prefix of
     * the longer one. This is why the values step 2131297826, 2131297827, 2131297828, 2131297829.
     */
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
    public static final int list = 2131297844;
    public static final int listMode = 2131297845;
    public static final int list_comment = 2131297846;
    public static final int list_interact_pk = 2131297847;
    public static final int list_item = 2131297848;
    public static final int list_video_section = 2131297849;
    /**
     * list_view (2131297850) and listview (2131297851) are adjacent values. Confusing the two
     * names yields the neighbouring id with no compile error.
     */
    public static final int list_view = 2131297850;
    public static final int listview = 2131297851;
    public static final int livSinglePic = 2131297852;
    /**
     * ll_Layout (2131297853) and ll_layout (2131297916) differ only in letter case. Java
     * identifiers are case-sensitive, so both exist side by side with values 63 apart.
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
    /**
     * ll_commentHolder (2131297870) comes before ll_comment_approval_buttons (2131297871) because
     * 'H' sorts below '_'. This follows the same character-code rule as layoutDate.
     */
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
     * The lotti_ names (2131297997 to 2131298001) and lottie_layer_name (2131298002) share all but
     * one letter of their prefix. They are unrelated constants and must be referenced by their
     * exact spelling.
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
    public static final int magic_indicator = 2131298032;
    public static final int main_card = 2131298033;
    public static final int main_container = 2131298034;
    public static final int main_layout = 2131298035;
    public static final int making_tv = 2131298036;
    public static final int margin = 2131298037;
    public static final int marquee_notice = 2131298038;
    public static final int mask = 2131298039;
    /**
     * mask_view (2131298041) and maskview (2131298043) are different ids two apart, with masked
     * sitting between them in the ordering.
     */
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
    /**
     * Because no two constants share a value, any of them can serve as a case label alongside the
     * others in one switch. If two labels in the same switch had equal values, the switch would
     * fail to compile.
     */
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
     * The largest value here, 2131298142, is 16,185,505 below Integer.MAX_VALUE (2147483647). An
     * int literal beyond that limit does not compile, so continuing the sequence has that much
     * room left.
     */
    public static final int mtrl_picker_title_text = 2131298142;

}
