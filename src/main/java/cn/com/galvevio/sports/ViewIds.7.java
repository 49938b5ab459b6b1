package cn.com.galvevio.sports;

/*
 * View ID constants for text views.
 */
public final class ViewIds {
    /**
     * Each value here equals 2131299113 plus how many lines the name sits below
     * tv_channel_page_title. For example, tv_count_3 is 44 lines down, so it holds 2131299157. The
     * names run in sorted order, so keeping this rule while adding a name in the middle means
     * shifting every later value up by one. These are compile-time constants, so Java copies each
     * value into every class that reads it. A changed value reaches such a class only when that
     * class is recompiled as well.
     */
    public static final int tv_channel_page_title = 2131299113;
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
     * tv_commennt_count, tv_commentCount, tv_comment_count and tv_comments_count are four separate
     * names with four separate values. Using one in place of another refers to a different ID,
     * even though the names read alike.
     */
    public static final int tv_commennt_count = 2131299129;
    public static final int tv_comment = 2131299130;
    public static final int tv_commentCount = 2131299131;
    public static final int tv_comment_content = 2131299132;
    public static final int tv_comment_count = 2131299133;
    public static final int tv_comment_count2 = 2131299134;
    public static final int tv_comment_count_trend = 2131299135;
    public static final int tv_comment_expand = 2131299136;
    /**
     * tv_comment_replay_count and tv_comment_reply_count differ by a single letter and hold
     * different values, 2131299137 and 2131299138. Neither is an alias of the other.
     */
    public static final int tv_comment_replay_count = 2131299137;
    public static final int tv_comment_reply_count = 2131299138;
    public static final int tv_comment_reply_title = 2131299139;
    public static final int tv_comment_title = 2131299140;
    public static final int tv_comment_top_reply = 2131299141;
    public static final int tv_comments_count = 2131299142;
    public static final int tv_commit = 2131299143;
    public static final int tv_confirm = 2131299144;
    public static final int tv_content = 2131299145;
    /**
     * tv_content1 and tv_content2 are separate from tv_content_1, tv_content_2 and tv_content_3.
     * In sorted order a digit comes before an underscore, which is why the two plain-digit names
     * come first.
     */
    public static final int tv_content1 = 2131299146;
    public static final int tv_content2 = 2131299147;
    public static final int tv_content_1 = 2131299148;
    public static final int tv_content_2 = 2131299149;
    public static final int tv_content_3 = 2131299150;
    public static final int tv_content_mark = 2131299151;
    public static final int tv_cookie_detail = 2131299152;
    public static final int tv_copy = 2131299153;
    public static final int tv_count = 2131299154;
    /**
     * tv_count_1 through tv_count_7 have no other names between them, so their values are
     * consecutive. tv_count_1 plus 4 gives 2131299159, which is tv_count_5. Arithmetic like that
     * holds only while no new name sorts into this run.
     */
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
    /**
     * tv_desc_1 through tv_desc_7 form an unbroken run from 2131299179 to 2131299185. tv_desc and
     * tv_desc2 sit just above it with their own values.
     */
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
    public static final int tv_edit_info;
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
    /**
     * The first-rank group is kept in name order, with bronze, country name, gold, rank number and
     * silver in that sequence. Values that sit next to each other therefore need not belong to
     * views that sit next to each other on screen.
     */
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
    /**
     * tv_garde and tv_grade are two different names. tv_garde is 2131299226 and tv_grade is
     * 2131299244.
     */
    public static final int tv_garde = 2131299226;
    public static final int tv_gender;
    public static final int tv_generate_long_img = 2131299228;
    public static final int tv_gif_tag = 2131299229;
    public static final int tv_gift;
    public static final int tv_goal = 2131299231;
    public static final int tv_goal_count1 = 2131299232;
    public static final int tv_goal_count2 = 2131299233;
    /**
     * tv_goal_number1 through tv_goal_number5 run from 2131299234 to 2131299238. The tv_goalkeeper
     * names follow them because an underscore sorts before a letter.
     */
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
    /**
     * tv_home_team_name, tv_host_team_name and tv_hostname are three distinct names with distinct
     * values. tv_hostname comes last because an underscore sorts before the letter n.
     */
    public static final int tv_home_team_name = 2131299258;
    public static final int tv_host_like = 2131299259;
    public static final int tv_host_team;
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
    /**
     * tv_like_count, tv_liked_count, tv_liked_count2 and tv_love_count are four different values.
     * Any one of them may be read in place of another only by changing the name used.
     */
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
    public static final int tv_name;
    public static final int tv_name1 = 2131299378;
    public static final int tv_name2 = 2131299379;
    public static final int tv_name_cn = 2131299380;
    public static final int tv_name_desc = 2131299381;
    public static final int tv_name_en = 2131299382;
    public static final int tv_name_left = 2131299383;
    public static final int tv_name_right = 2131299384;
    /**
     * tv_new_message is 2131299385 and tv_newmessage is 2131299386. They are not the same ID.
     */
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
    /**
     * tv_off_ground_time1 through tv_off_ground_time5 are consecutive, from 2131299402 to
     * 2131299406, so the offset from the first one gives the index minus one.
     */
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
     * The player1 and player2 groups each hold six names, in the order info, location, name,
     * number, off time and on time. player3 through player5 hold only a name and a number each, so
     * the spacing between groups is not constant. tv_player1_name is 2131299422 and
     * tv_player2_name is 2131299428, but tv_player3_name is 2131299432.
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
    public static final int tv_score;
    public static final int tv_score1 = 2131299493;
    public static final int tv_score2 = 2131299494;
    public static final int tv_score3 = 2131299495;
    public static final int tv_score_info;
    public static final int tv_score_tip = 2131299497;
    public static final int tv_search_word_default = 2131299498;
    public static final int tv_season = 2131299499;
    public static final int tv_season_data_assists = 2131299500;
    public static final int tv_season_data_points = 2131299501;
    public static final int tv_season_data_rebounds = 2131299502;
    public static final int tv_second = 2131299503;
    /**
     * The second-rank group mirrors the first-rank group with the same five suffixes in the same
     * order. Its values start 291 higher, so tv_first_rank_bronze_medals_number is 2131299213 and
     * tv_second_rank_bronze_medals_number is 2131299504.
     */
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
    /**
     * The sub_second, sub_third and sub_top groups follow name order, so sub_top comes after
     * sub_third here. Each group holds the same four suffixes: country, gold number, rank number
     * and rank number dot.
     */
    public static final int tv_sub_second_rank_country = 2131299538;
    public static final int tv_sub_second_rank_gold_num = 2131299539;
    public static final int tv_sub_second_rank_num = 2131299540;
    public static final int tv_sub_second_rank_num_dot = 2131299541;
    public static final int tv_sub_third_rank_country = 2131299542;
    public static final int tv_sub_third_rank_gold_num = 2131299543;
    public static final int tv_sub_third_rank_num = 2131299544;
    public static final int tv_sub_third_rank_num_dot = 2131299545;
    /**
     * tv_sub_title falls between the sub_third and sub_top groups purely because of how its name
     * sorts. Its value, 2131299546, splits those two runs.
     */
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
     * tv_team1_line_style sorts before tv_team1_name, and tv_team1_score1 and tv_team1_score2
     * follow tv_team1_score. This gives the run 2131299562 to 2131299566.
     */
    public static final int tv_team1_line_style = 2131299562;
    public static final int tv_team1_name = 2131299563;
    public static final int tv_team1_score = 2131299564;
    public static final int tv_team1_score1 = 2131299565;
    public static final int tv_team1_score2 = 2131299566;
}
