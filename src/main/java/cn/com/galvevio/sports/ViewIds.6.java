package cn.com.galvevio.sports;

/**
 * View id constants from send through tv_center.
 */
public final class ViewIds {

	/**
	 * Each constant is a compile-time constant, so javac copies its value into every class that
	 * reads it. A changed number reaches other classes only when they are recompiled too. The
	 * constants can also serve as case labels in a switch.
	 */
	public static final int send=2131298630;
	public static final int send_btn=2131298631;
	public static final int send_origin=2131298632;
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
	public static final int shortcut=2131298672;
	public static final int shortcut_icon_iv=2131298673;
	public static final int shortcut_label_iv=2131298674;
	public static final int shortcut_recycle_view=2131298675;
	/**
	 * Here the ordering is plain ASCII, not case-insensitive. The upper-case 'C', 'H' and 'T' sort
	 * before '_', so showCustom (2131298676) through showTitle (2131298678) come before
	 * show_origin (2131298679).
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
	public static final int sssdk_bg_view_id=2131298715;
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
	public static final int tab1=2131298793;
	public static final int tab2=2131298794;
	public static final int tab3=2131298795;
	public static final int tab4=2131298796;
	public static final int tab5=2131298797;
	/**
	 * Digits sort before upper case, and upper case before '_'. That puts tab5 (2131298797) ahead
	 * of tabMode (2131298798), with tab_against (2131298799) after both.
	 */
	public static final int tabMode=2131298798;
	public static final int tab_against=2131298799;
	public static final int tab_and_pager_layout=2131298800;
	public static final int tab_container=2131298801;
	public static final int tab_layout=2131298802;
	public static final int tab_left=2131298803;
	public static final int tab_playoff=2131298804;
	public static final int tab_right_cover=2131298805;
	/**
	 * This identifier is matched exactly by anything that references it. Renaming it breaks every
	 * such reference, even though the value stays 2131298806.
	 */
	public static final int tab_rigth=2131298806;
	public static final int tab_strip=2131298807;
	/**
	 * '_' sorts before lower-case letters, so tablayout (2131298808) follows every tab_ name,
	 * ending with tab_strip (2131298807). It is a separate id from tab_layout (2131298802),
	 * despite the near-identical spelling.
	 */
	public static final int tablayout=2131298808;
	public static final int table1=2131298809;
	public static final int table2=2131298810;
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
	/**
	 * The lower-case 'c' sorts after 'b' and before 'e'. That places tcItemCmtNum between
	 * tb_toolbar (2131298831) and team1_icon (2131298833).
	 */
	public static final int tcItemCmtNum=2131298832;
	/**
	 * '1' and '2' sort before '_', so every team1_ and team2_ name precedes team_ad (2131298847).
	 * Each team1_ field is exactly seven below its team2_ counterpart; for example, team1_score
	 * 2131298836 and team2_score 2131298843.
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
	 * The team_e_ and team_w_ groups mirror each other. Each team_e_ name sits exactly 38 below
	 * the team_w_ name with the same suffix; for example, team_e_1 2131298849 and team_w_1
	 * 2131298887. Adding a name between the two groups would break that spacing.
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
	 * text (2131298907) and text2 (2131298908) are separate ids. Code that looks up one will not
	 * find a view tagged with the other.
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
	 * title (2131298972) is distinct from titleText, title_text, title_tv and title_view. The
	 * names differ only in case or separators, so a typo still compiles but selects a different
	 * id.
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
	 * tv1 (2131299030) and tv_1 (2131299049) are different ids 19 apart. They are not
	 * interchangeable spellings of one id.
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
	 * These five ids are consecutive, tv_1 = 2131299049 through tv_5 = 2131299053, so tv_1 + (n -
	 * 1) equals tv_n for n in 1..5. Any code that relies on that arithmetic depends on nothing
	 * being inserted between them.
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
	 * This is the last and highest value in the run, 2131299112. The next constant in sorted order
	 * would take 2131299113, unless it sorts before an existing name, which would shift that name
	 * and everything after it.
	 */
	public static final int tv_center=2131299112;
	
}
