/*
 * Declares integer identifiers for layout resources as public static final int fields of one final
 * class. Every value shares the upper half 0x7f0c, and the values rise in declaration order with
 * gaps between some runs. Callers read the fields by name; the class has no methods and no mutable
 * state. Most fields are compile-time constants, but four are blank finals that the static
 * initializer at the end assigns, which keeps them out of constant inlining.
 */
package app.res.id;

/**
 * Holds only static fields, so callers use it as LayoutResources.name without an instance, and
 * being final it cannot be subclassed to add or shadow entries.
 */
public final class LayoutResources
{
	/**
	 * Lowest value in the class; the lower 16 bits count upward from here. Because this field and
	 * its neighbours are constant-initialized, javac copies the literal into every class that
	 * reads them, so changing a value here takes effect elsewhere only after those classes are
	 * recompiled. No code here checks that values are unique, so a duplicate would compile
	 * silently.
	 */
	public static final int ab_config_dialog_layout = 0x7f0c0000;
	public static final int ab_test_item = 0x7f0c0001;
	public static final int abc_action_bar_title_item = 0x7f0c0002;
	public static final int abc_action_bar_up_container = 0x7f0c0003;
	public static final int abc_action_menu_item_layout = 0x7f0c0004;
	public static final int abc_action_menu_layout = 0x7f0c0005;
	public static final int abc_action_mode_bar = 0x7f0c0006;
	public static final int abc_action_mode_close_item_material = 0x7f0c0007;
	public static final int abc_activity_chooser_view = 0x7f0c0008;
	public static final int abc_activity_chooser_view_list_item = 0x7f0c0009;
	public static final int abc_alert_dialog_button_bar_material = 0x7f0c000a;
	public static final int abc_alert_dialog_material = 0x7f0c000b;
	public static final int abc_alert_dialog_title_material = 0x7f0c000c;
	public static final int abc_cascading_menu_item_layout = 0x7f0c000d;
	public static final int abc_dialog_title_material = 0x7f0c000e;
	public static final int abc_expanded_menu_layout = 0x7f0c000f;
	public static final int abc_list_menu_item_checkbox = 0x7f0c0010;
	public static final int abc_list_menu_item_icon = 0x7f0c0011;
	public static final int abc_list_menu_item_layout = 0x7f0c0012;
	public static final int abc_list_menu_item_radio = 0x7f0c0013;
	public static final int abc_popup_menu_header_item_layout = 0x7f0c0014;
	public static final int abc_popup_menu_item_layout = 0x7f0c0015;
	public static final int abc_screen_content_include = 0x7f0c0016;
	public static final int abc_screen_simple = 0x7f0c0017;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0018;
	public static final int abc_screen_toolbar = 0x7f0c0019;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001a;
	public static final int abc_search_view = 0x7f0c001b;
	public static final int abc_select_dialog_material = 0x7f0c001c;
	public static final int abc_tooltip = 0x7f0c001d;
	/**
	 * Jumps from 0x7f0c001d on the line above to 0x7f0c0021, so 0x7f0c001e through 0x7f0c0020
	 * (three values) are not used by any field in this class.
	 */
	public static final int abtest_activity_layout = 0x7f0c0021;
	public static final int activity_bind_toast = 0x7f0c0025;
	public static final int activity_endisable_service = 0x7f0c0028;
	public static final int activity_project_mode = 0x7f0c0032;
	public static final int activity_project_title = 0x7f0c0033;
	public static final int activity_select_serve = 0x7f0c0037;
	public static final int activity_topic_search = 0x7f0c003a;
	public static final int airbone_content_item = 0x7f0c0042;
	public static final int airborne_header_layout = 0x7f0c0043;
	public static final int blog_item_maxline_layouttext = 0x7f0c004c;
	public static final int brightness_volume_adjust_dialog = 0x7f0c004d;
	/**
	 * Name kept as it stands; its value continues the run that goes up by one per line from
	 * 0x7f0c004f.
	 */
	public static final int card_1052 = 0x7f0c004f;
	public static final int card_airborn_layout = 0x7f0c0050;
	public static final int card_airborne_item = 0x7f0c0051;
	public static final int card_avatar_container_layout = 0x7f0c0052;
	public static final int card_avatar_layout = 0x7f0c0053;
	public static final int card_base_timeline_layout = 0x7f0c0054;
	public static final int card_collection_layout = 0x7f0c0055;
	public static final int card_container_layout = 0x7f0c0056;
	public static final int card_cycle_pager_layout = 0x7f0c0057;
	public static final int card_fans_level_layout = 0x7f0c0058;
	public static final int card_follow_topic_recyclerview_layout = 0x7f0c0059;
	public static final int card_local = 0x7f0c005a;
	public static final int card_loop_layout = 0x7f0c005b;
	public static final int card_match_schedule_layout = 0x7f0c005c;
	public static final int card_pic_text_layout = 0x7f0c005d;
	public static final int card_single_button_layout = 0x7f0c005e;
	public static final int card_title_airborne = 0x7f0c005f;
	public static final int card_tl_follow_content = 0x7f0c0060;
	public static final int card_tl_pic_content = 0x7f0c0061;
	public static final int card_tl_viewstub_layout = 0x7f0c0062;
	public static final int card_top_list_layout = 0x7f0c0063;
	public static final int card_topic_board_item_layout = 0x7f0c0064;
	public static final int card_topic_follow_layout = 0x7f0c0065;
	public static final int card_user_mission_layout = 0x7f0c0066;
	public static final int card_user_state_layout = 0x7f0c0067;
	public static final int cardlist_slide_tab_inflate_layout = 0x7f0c0068;
	public static final int cardlist_slide_tab_layout = 0x7f0c0069;
	/**
	 * Jumps from 0x7f0c0069 to 0x7f0c0085, leaving the 27 values 0x7f0c006a through 0x7f0c0084
	 * unassigned here.
	 */
	public static final int circle_follow = 0x7f0c0085;
	public static final int cmtitemview = 0x7f0c0086;
	public static final int comment_delete_checkbox_view = 0x7f0c0089;
	public static final int comment_trend_buttons = 0x7f0c008a;
	public static final int composer_activity_choice_pic = 0x7f0c008c;
	public static final int composer_choice_pic_item = 0x7f0c008d;
	public static final int composer_comment_forward_layout = 0x7f0c008e;
	public static final int composer_editbox_layout = 0x7f0c008f;
	public static final int composer_emotion_mixture_page = 0x7f0c0090;
	public static final int composer_emotion_page = 0x7f0c0091;
	public static final int composer_pic_show_item = 0x7f0c0092;
	public static final int composer_tool_view = 0x7f0c0093;
	public static final int composer_weibo_blog_layout = 0x7f0c0094;
	public static final int controller_video_hint = 0x7f0c0095;
	public static final int default_view_state = 0x7f0c0098;
	/**
	 * Starts a run of thirteen design_ entries with consecutive values 0x7f0c0099 through
	 * 0x7f0c00a5.
	 */
	public static final int design_bottom_navigation_item = 0x7f0c0099;
	public static final int design_bottom_sheet_dialog = 0x7f0c009a;
	public static final int design_layout_snackbar = 0x7f0c009b;
	public static final int design_layout_snackbar_include = 0x7f0c009c;
	public static final int design_layout_tab_icon = 0x7f0c009d;
	public static final int design_layout_tab_text = 0x7f0c009e;
	public static final int design_menu_item_action_area = 0x7f0c009f;
	public static final int design_navigation_item = 0x7f0c00a0;
	public static final int design_navigation_item_header = 0x7f0c00a1;
	public static final int design_navigation_item_separator = 0x7f0c00a2;
	public static final int design_navigation_item_subheader = 0x7f0c00a3;
	public static final int design_navigation_menu = 0x7f0c00a4;
	public static final int design_navigation_menu_item = 0x7f0c00a5;
	public static final int detail_header_loading_item = 0x7f0c00a8;
	public static final int detailweibo_gifview_stub = 0x7f0c00a9;
	public static final int detailweibo_longstatusloading_stub = 0x7f0c00aa;
	public static final int detailweibo_longstatusloading_view = 0x7f0c00ab;
	public static final int detailweibo_orderselect_layout = 0x7f0c00ac;
	public static final int detailweibo_picview_stub = 0x7f0c00ad;
	public static final int edit_video_item_view = 0x7f0c00ca;
	public static final int emotion_gif_scroll_tab_image_layout = 0x7f0c00cb;
	public static final int emotion_mixture_panel = 0x7f0c00cc;
	public static final int emotion_mixture_scrolltab = 0x7f0c00cd;
	public static final int emotion_page_empty_item = 0x7f0c00ce;
	public static final int floor_child_comment_moreitem_view = 0x7f0c00d0;
	public static final int floor_cmtitemview = 0x7f0c00d1;
	public static final int floor_cmtitemview_weibo_detail = 0x7f0c00d2;
	public static final int follow_topic_item_layout = 0x7f0c00d3;
	/**
	 * Jumps from 0x7f0c00d3 to 0x7f0c012b; the 87 values between them are not assigned by this
	 * class.
	 */
	public static final int group_item_layout = 0x7f0c012b;
	public static final int hms_download_progress = 0x7f0c012f;
	public static final int immersive_profile_header_view_layout = 0x7f0c0165;
	public static final int itemview = 0x7f0c019c;
	public static final int itemview_extra_button_struct = 0x7f0c019d;
	public static final int itemview_image_v2 = 0x7f0c019e;
	public static final int itemview_maincard = 0x7f0c019f;
	public static final int itemview_sublayout = 0x7f0c01a0;
	public static final int liked_row_layout_item = 0x7f0c01b5;
	public static final int load_more_default_view = 0x7f0c01b6;
	public static final int ly_card_pic_slide = 0x7f0c01b7;
	public static final int ly_cardlist_no_titlebar = 0x7f0c01b8;
	public static final int ly_drop_down_container = 0x7f0c01b9;
	public static final int ly_head_card = 0x7f0c01ba;
	public static final int ly_search_bar = 0x7f0c01bb;
	public static final int ly_search_edit = 0x7f0c01bc;
	public static final int magic_view_pager_stub = 0x7f0c01bd;
	public static final int mblog_detail_pic_layout = 0x7f0c01cf;
	public static final int mblog_item_operation_buttons = 0x7f0c01d0;
	public static final int mblog_operation_button_view = 0x7f0c01d1;
	public static final int mblogitem_readmore = 0x7f0c01d2;
	public static final int media_control = 0x7f0c01d3;
	public static final int mhvp_layout = 0x7f0c01d7;
	public static final int middletably = 0x7f0c01d8;
	public static final int new_blog_buttons_view_layout = 0x7f0c01f6;
	public static final int normal_view_pager_stub = 0x7f0c01f8;
	/**
	 * Starts the notification_ run, consecutive from 0x7f0c01f9 to 0x7f0c0207, with no gaps.
	 */
	public static final int notification_action = 0x7f0c01f9;
	public static final int notification_action_tombstone = 0x7f0c01fa;
	public static final int notification_media_action = 0x7f0c01fb;
	public static final int notification_media_cancel_action = 0x7f0c01fc;
	public static final int notification_template_big_media = 0x7f0c01fd;
	public static final int notification_template_big_media_custom = 0x7f0c01fe;
	public static final int notification_template_big_media_narrow = 0x7f0c01ff;
	public static final int notification_template_big_media_narrow_custom = 0x7f0c0200;
	public static final int notification_template_custom_big = 0x7f0c0201;
	public static final int notification_template_icon_group = 0x7f0c0202;
	public static final int notification_template_lines_media = 0x7f0c0203;
	public static final int notification_template_media = 0x7f0c0204;
	public static final int notification_template_media_custom = 0x7f0c0205;
	public static final int notification_template_part_chronometer = 0x7f0c0206;
	public static final int notification_template_part_time = 0x7f0c0207;
	public static final int page_big_print_content = 0x7f0c0208;
	public static final int page_big_print_title = 0x7f0c0209;
	public static final int page_tab_item_view = 0x7f0c020a;
	public static final int pager_cardlist_fragment = 0x7f0c020b;
	public static final int permission_tips_layout = 0x7f0c020c;
	public static final int pic_dynamic_layout = 0x7f0c020e;
	public static final int pic_tag_item_layout = 0x7f0c020f;
	public static final int profile_empty_loading_layout = 0x7f0c0223;
	public static final int profile_fragment = 0x7f0c0224;
	public static final int profile_info_header = 0x7f0c0225;
	public static final int profile_title_layout = 0x7f0c0226;
	public static final int progress_frame_layout_empty_view = 0x7f0c0227;
	public static final int progress_frame_layout_error_view = 0x7f0c0228;
	public static final int progress_frame_layout_loading_view = 0x7f0c0229;
	public static final int project_mode_item_layout = 0x7f0c022a;
	public static final int project_model_verification_layout = 0x7f0c022b;
	public static final int search_content_ly = 0x7f0c022d;
	public static final int select_dialog_item_material = 0x7f0c022e;
	public static final int select_dialog_multichoice_material = 0x7f0c022f;
	public static final int select_dialog_singlechoice_material = 0x7f0c0230;
	public static final int self_refresh_layout = 0x7f0c0231;
	public static final int serve_history_item_layout = 0x7f0c0232;
	/**
	 * Declared without an initializer, so this and the next two are blank finals; Java requires
	 * each to be assigned exactly once before class initialization completes, which the static
	 * block does. Their values 0x7f0c0233 to 0x7f0c0235 fill the slot between 0x7f0c0232 above and
	 * 0x7f0c023d below, keeping the series in order.
	 */
	public static final int sg_browser_loading_progress;
	public static final int sg_browser_weibobrowser_fragment_layout;
	public static final int sg_browser_weibobrowser_title_content;
	/**
	 * Resumes the constant-initialized run at 0x7f0c023d, leaving 0x7f0c0236 through 0x7f0c023c
	 * unassigned.
	 */
	public static final int sg_foundation_activity_composer_main = 0x7f0c023d;
	public static final int sg_foundation_activity_composer_root = 0x7f0c023e;
	public static final int sg_foundation_activity_sub_comment = 0x7f0c023f;
	public static final int sg_foundation_btn_composer = 0x7f0c0240;
	public static final int sg_foundation_card_empty_content = 0x7f0c0241;
	public static final int sg_foundation_card_follow_container_layout = 0x7f0c0242;
	public static final int sg_foundation_card_title_desc_layout = 0x7f0c0243;
	/**
	 * Another blank final; the static block gives it 0x7f0c0244, which sits between 0x7f0c0243
	 * above and 0x7f0c0245 below.
	 */
	public static final int sg_foundation_content_main;
	public static final int sg_foundation_detailweibo_header = 0x7f0c0245;
	public static final int sg_foundation_header_detail_item_layout = 0x7f0c0246;
	public static final int sg_foundation_immersive_layout = 0x7f0c0247;
	public static final int sg_foundation_ly_cardlist = 0x7f0c0248;
	public static final int sg_foundation_ly_detail = 0x7f0c0249;
	public static final int sg_foundation_ly_search_history = 0x7f0c024a;
	public static final int sg_foundation_supergroup_header_layout = 0x7f0c024b;
	public static final int sg_foundation_vw_choice_dialog = 0x7f0c024c;
	public static final int sg_foundation_vw_dialog_item = 0x7f0c024d;
	/**
	 * Skips 0x7f0c024e through 0x7f0c0250, three values that no field here uses.
	 */
	public static final int sg_wcff_pager_navigator_layout = 0x7f0c0251;
	public static final int sg_wcff_pager_navigator_layout_no_scroll = 0x7f0c0252;
	public static final int sg_wcff_toast_progress_text = 0x7f0c0253;
	public static final int small_page_big_print = 0x7f0c0254;
	/**
	 * The widest gap in the class: from 0x7f0c0254 to 0x7f0c03ad, leaving the 344 values
	 * 0x7f0c0255 through 0x7f0c03ac unassigned here.
	 */
	public static final int st_common_button_view_layout = 0x7f0c03ad;
	public static final int stub_comment_picture_view_layout = 0x7f0c03ae;
	public static final int sub_comment_head = 0x7f0c03af;
	public static final int super_topic_default_loading_view = 0x7f0c03b1;
	public static final int support_simple_spinner_dropdown_item = 0x7f0c03b3;
	public static final int swipeback_layout = 0x7f0c03b4;
	public static final int top_list_item_layout = 0x7f0c03cd;
	public static final int top_rank_layout = 0x7f0c03ce;
	public static final int topic_item_layout = 0x7f0c03cf;
	public static final int topic_item_ly = 0x7f0c03d0;
	public static final int topic_recycler_layout = 0x7f0c03d1;
	public static final int upsdk_app_dl_progress_dialog = 0x7f0c03d4;
	public static final int upsdk_ota_update_view = 0x7f0c03d5;
	public static final int user_struct_textview = 0x7f0c03d6;
	/**
	 * Name kept as spelled; other code reaches this layout only through this exact identifier.
	 */
	public static final int videl_list_activity = 0x7f0c03dd;
	public static final int video_layout_loading = 0x7f0c03de;
	public static final int video_list_item = 0x7f0c03df;
	public static final int vw_empty_common_guide = 0x7f0c03e8;
	public static final int vw_empty_detailweibo_guide = 0x7f0c03e9;
	public static final int vw_feed_unreadflag_item = 0x7f0c03ea;
	public static final int vw_update_bar = 0x7f0c03ee;
	/**
	 * Highest value in the class; a new entry that continues the ascending order would take a
	 * value above 0x7f0c03f1 or fill one of the gaps left earlier.
	 */
	public static final int widget_toolbar_layout = 0x7f0c03f1;

	// Assigned at class initialization, so these are not compile-time constants
	static
	{
		// Runs once, when the JVM initializes LayoutResources, so the first read of any of these
		// four fields loads and initializes the class. Because they are not constant expressions,
		// they cannot serve as case labels in a switch, and readers fetch them at run time, so
		// edits here reach callers without recompiling them.
		sg_browser_loading_progress = 0x7f0c0233;
		sg_browser_weibobrowser_fragment_layout = 0x7f0c0234;
		sg_browser_weibobrowser_title_content = 0x7f0c0235;
		// Last blank final assigned; any blank final declared above but left out of this block
		// would fail to compile.
		sg_foundation_content_main = 0x7f0c0244;
	}
}
