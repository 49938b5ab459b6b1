/*
 * Defines a flat set of named int identifiers for string resources. Each is a public static final
 * field that other code reads through the class name. Almost every field is a compile-time
 * constant, so the Java compiler copies its literal into each class that reads it. The two fields
 * declared without an initializer are set instead by the static block at the end, which runs when
 * the class is initialized. The values strictly increase in declaration order, so all are
 * distinct, and some neighbours have gaps between them; no method or mutable state exists, so no
 * call order matters.
 */
package app.res.id;

/** String resource identifiers. */
public final class StringResources {

    /**
     * Because this field has a literal initializer, its value is inlined into callers at compile
     * time. If the number is changed, a class compiled against the old value keeps the old number
     * until it is recompiled too. Reading this field also does not cause the class to be
     * initialized.
     */
    public static final int InternalException = 2131755008;

    /**
     * The sequence skips a value here. InternalException is 2131755008 and this is 2131755010, so
     * no field in this class holds 2131755009. A new entry placed in such a gap keeps the
     * ascending order only if it takes a skipped number.
     */
    public static final int WeiboIOException = 2131755010;

    /**
     * Ordering by value matches ordering of the field names by character code. Uppercase letters
     * sort before lowercase, so InternalException and WeiboIOException come before the abc_
     * entries, and '_' sorts before lowercase letters, so abc_activity_chooser_view_see_all
     * precedes abc_activitychooserview_choose_application. From here to
     * abc_toolbar_collapse_description the values run without gaps, 2131755011 through 2131755037,
     * which is 27 fields.
     */
    public static final int abc_action_bar_home_description = 2131755011;

    public static final int abc_action_bar_up_description = 2131755012;

    public static final int abc_action_menu_overflow_description = 2131755013;

    public static final int abc_action_mode_done = 2131755014;

    public static final int abc_activity_chooser_view_see_all = 2131755015;

    public static final int abc_activitychooserview_choose_application = 2131755016;

    public static final int abc_capital_off = 2131755017;

    public static final int abc_capital_on = 2131755018;

    public static final int abc_menu_alt_shortcut_label = 2131755019;

    public static final int abc_menu_ctrl_shortcut_label = 2131755020;

    public static final int abc_menu_delete_shortcut_label = 2131755021;

    public static final int abc_menu_enter_shortcut_label = 2131755022;

    public static final int abc_menu_function_shortcut_label = 2131755023;

    public static final int abc_menu_meta_shortcut_label = 2131755024;

    public static final int abc_menu_shift_shortcut_label = 2131755025;

    public static final int abc_menu_space_shortcut_label = 2131755026;

    public static final int abc_menu_sym_shortcut_label = 2131755027;

    public static final int abc_prepend_shortcut_label = 2131755028;

    public static final int abc_search_hint = 2131755029;

    public static final int abc_searchview_description_clear = 2131755030;

    public static final int abc_searchview_description_query = 2131755031;

    public static final int abc_searchview_description_search = 2131755032;

    public static final int abc_searchview_description_submit = 2131755033;

    public static final int abc_searchview_description_voice = 2131755034;

    public static final int abc_shareactionprovider_share_with = 2131755035;

    public static final int abc_shareactionprovider_share_with_application = 2131755036;

    public static final int abc_toolbar_collapse_description = 2131755037;

    /**
     * The previous value is 2131755037 and this one is 2131755039, so 2131755038 is unused between
     * the abc_ and acc_ entries.
     */
    public static final int acc_author = 2131755039;

    public static final int acc_back = 2131755040;

    public static final int acc_send_time = 2131755041;

    public static final int add_attention_failed = 2131755043;

    /**
     * This jumps from 2131755043 to 2131755066, leaving 22 numbers with no field here. A name
     * inserted alphabetically between add_attention_failed and already_delete would need one of
     * those numbers to keep both orders in step.
     */
    public static final int already_delete = 2131755066;

    public static final int app_name = 2131755068;

    public static final int appbar_scrolling_view_behavior = 2131755072;

    public static final int approve_comment = 2131755073;

    public static final int back_to_app = 2131755078;

    public static final int bind_phone_confirm = 2131755080;

    public static final int bind_phone_info = 2131755081;

    public static final int bind_phone_title = 2131755082;

    public static final int bottom_sheet_behavior = 2131755083;

    public static final int brightness = 2131755091;

    public static final int btn_detailweibo_liked_cancelled = 2131755092;

    public static final int character_counter_pattern = 2131755098;

    public static final int check_leave = 2131755099;

    /**
     * With no initializer, choose_upload is a blank final, and the compiler requires the static
     * block to assign it exactly once. Removing that assignment, or adding a second one, fails
     * compilation. Because it is not a compile-time constant, it cannot serve as a switch case
     * label. Callers read its current value at run time instead of an inlined copy.
     */
    public static final int choose_upload;

    public static final int close = 2131755105;

    public static final int comment = 2131755109;

    public static final int comment_approval_again = 2131755110;

    public static final int comment_approval_pass = 2131755111;

    public static final int comment_content_hint = 2131755112;

    public static final int comment_floor_host_liked = 2131755114;

    public static final int comment_floor_number = 2131755115;

    public static final int comment_insert_more = 2131755116;

    public static final int commont_reply = 2131755118;

    public static final int composer_check_send = 2131755119;

    public static final int composer_check_sync_comment = 2131755120;

    public static final int composer_check_sync_foward = 2131755121;

    public static final int composer_choice_pic_right_text = 2131755122;

    public static final int composer_choice_pic_right_text_default = 2131755123;

    public static final int composer_comment_title = 2131755124;

    public static final int composer_edit_hint = 2131755125;

    public static final int composer_forcomment_title = 2131755126;

    public static final int composer_forward_title = 2131755127;

    public static final int composer_input_length_default = 2131755128;

    public static final int composer_send_hint = 2131755129;

    public static final int composer_send_pic = 2131755130;

    public static final int composer_send_title_default = 2131755131;

    public static final int composer_send_title_default2 = 2131755132;

    public static final int composer_send_video = 2131755133;

    public static final int composer_share_title = 2131755134;

    public static final int composer_title_right_text = 2131755135;

    public static final int copy = 2131755137;

    public static final int copy_reason_blog = 2131755138;

    public static final int copy_src_blog = 2131755139;

    public static final int copy_to_clipboard = 2131755140;

    public static final int copy_url_success = 2131755141;

    public static final int default_search_hint = 2131755147;

    public static final int delete_comment_failed = 2131755148;

    public static final int delete_comment_or_not = 2131755149;

    public static final int delete_comment_or_not_with_sub_comment_delete_confirm = 2131755150;

    public static final int delete_reply_or_not = 2131755151;

    public static final int delete_weibo_or_not = 2131755152;

    public static final int detail_fold_more_comments = 2131755153;

    public static final int detail_no_comment_data = 2131755154;

    public static final int detail_no_like_data = 2131755155;

    public static final int detailweibo_approval_comment_count = 2131755156;

    public static final int detailweibo_comment_count = 2131755157;

    public static final int detailweibo_liked_count = 2131755158;

    public static final int detailweibo_longstatusdeleted_text = 2131755159;

    public static final int detailweibo_longstatusloadfail_text = 2131755160;

    public static final int draft_add = 2131755170;

    public static final int draft_back = 2131755171;

    public static final int draft_nothing = 2131755172;

    public static final int draft_verify = 2131755173;

    public static final int drop_dowm = 2131755174;

    public static final int emotion_recent_used_hint = 2131755175;

    public static final int emotion_recent_used_hint2 = 2131755176;

    public static final int empty_prompt_bad_network = 2131755180;

    public static final int empty_prompt_bad_network_ui = 2131755181;

    public static final int empty_prompt_common = 2131755182;

    public static final int feed_mblog_pic_single_mode_cue = 2131755195;

    public static final int feed_read_more = 2131755196;

    public static final int feed_read_more_loading = 2131755197;

    public static final int feed_timeline_freshnews_create = 2131755198;

    public static final int feed_timeline_freshnews_update = 2131755199;

    public static final int following = 2131755201;

    public static final int forward = 2131755202;

    public static final int forward_content_hint = 2131755203;

    public static final int give_up = 2131755213;

    public static final int has_sent = 2131755215;

    /**
     * The hms_ entries run contiguously from 2131755220 to 2131755245, which is 26 fields, each
     * one above the last. hour_label_plural then continues at 2131755246 with no gap.
     */
    public static final int hms_abort = 2131755220;

    public static final int hms_abort_message = 2131755221;

    public static final int hms_bindfaildlg_message = 2131755222;

    public static final int hms_bindfaildlg_title = 2131755223;

    public static final int hms_cancel = 2131755224;

    public static final int hms_check_failure = 2131755225;

    public static final int hms_checking = 2131755226;

    public static final int hms_confirm = 2131755227;

    public static final int hms_download_failure = 2131755228;

    public static final int hms_download_no_space = 2131755229;

    public static final int hms_download_retry = 2131755230;

    public static final int hms_downloading_loading = 2131755231;

    public static final int hms_install = 2131755232;

    public static final int hms_install_message = 2131755233;

    public static final int hms_is_spoof = 2131755234;

    public static final int hms_push_channel = 2131755235;

    public static final int hms_push_google = 2131755236;

    public static final int hms_push_vmall = 2131755237;

    public static final int hms_retry = 2131755238;

    public static final int hms_spoof_hints = 2131755239;

    public static final int hms_update = 2131755240;

    public static final int hms_update_continue = 2131755241;

    public static final int hms_update_message = 2131755242;

    public static final int hms_update_message_new = 2131755243;

    public static final int hms_update_nettype = 2131755244;

    public static final int hms_update_title = 2131755245;

    public static final int hour_label_plural = 2131755246;

    public static final int image_album_pic_num = 2131755249;

    public static final int imageviewer_menu_save = 2131755251;

    public static final int imageviewer_view_original = 2131755252;

    public static final int itemmenu_userinfo = 2131755254;

    /**
     * Like choose_upload, this is a blank final filled by the static block. Its value, 2131755269,
     * falls between itemmenu_userinfo (2131755254) and loading_more (2131755270), so it keeps both
     * the value order and the name order; "loadinfo" sorts before "loading_more" because 'f'
     * precedes 'g'. The first read of this field triggers class initialization.
     */
    public static final int loadinfo;

    public static final int loading_more = 2131755270;

    public static final int loading_video = 2131755271;

    public static final int mblog_readmore = 2131755305;

    public static final int mblog_shield_failed = 2131755306;

    public static final int mblog_shielded = 2131755307;

    public static final int menu_hide = 2131755309;

    public static final int menu_show = 2131755310;

    public static final int minute_label_plural = 2131755312;

    public static final int moment = 2131755313;

    public static final int more_and_more = 2131755314;

    public static final int msg_blog_deleted = 2131755315;

    public static final int msg_comment_deleted = 2131755316;

    /**
     * This jumps from msg_comment_deleted at 2131755316 to 2131755354, so 37 values between them
     * belong to no field declared here.
     */
    public static final int mute = 2131755354;

    public static final int my_comment = 2131755355;

    public static final int my_weibo = 2131755356;

    public static final int network_tip = 2131755364;

    public static final int no_approval_comment_data = 2131755366;

    public static final int nothing = 2131755371;

    public static final int nothing_here = 2131755372;

    public static final int num_billion = 2131755374;

    public static final int num_tenthousand = 2131755375;

    public static final int obturate_page = 2131755376;

    public static final int open_camera_permission = 2131755377;

    public static final int open_storage_permission = 2131755379;

    public static final int page_like = 2131755380;

    public static final int page_like_repeat = 2131755381;

    public static final int password_toggle_content_description = 2131755382;

    public static final int path_password_eye = 2131755383;

    public static final int path_password_eye_mask_strike_through = 2131755384;

    public static final int path_password_eye_mask_visible = 2131755385;

    public static final int path_password_strike_through = 2131755386;

    public static final int permission_calendar_desc = 2131755387;

    public static final int permission_calendar_title = 2131755388;

    public static final int permission_camera_desc = 2131755389;

    public static final int permission_camera_title = 2131755390;

    public static final int permission_storage_desc = 2131755392;

    public static final int permission_storage_title = 2131755393;

    /**
     * The previous value, 2131755393, is followed by 2131755437, leaving 43 unused numbers. The
     * name order still holds, since "permission_storage_title" sorts before "praise".
     */
    public static final int praise = 2131755437;

    public static final int progressActivityEmptyContentPlaceholder = 2131755439;

    public static final int progressActivityEmptyTitlePlaceholder = 2131755440;

    public static final int progressActivityErrorButton = 2131755441;

    public static final int pull_down_hongbao = 2131755447;

    public static final int push_cat_body = 2131755448;

    public static final int push_cat_head = 2131755449;

    public static final int release_update = 2131755450;

    public static final int reload = 2131755451;

    public static final int report_weibo_title = 2131755453;

    public static final int report_weibo_title_succ = 2131755454;

    public static final int search_history_title = 2131755471;

    public static final int search_menu_title = 2131755472;

    public static final int search_supertopic_hint = 2131755473;

    public static final int send_follow_supertopic = 2131755474;

    /**
     * From send_follow_supertopic at 2131755474 to this at 2131755494 the sequence skips 19
     * values. The sg_ fields that follow are not fully contiguous either: 2131755494 is followed
     * by 2131755503.
     */
    public static final int sg_browser_ssl_warning = 2131755494;

    public static final int sg_foundation_file_not_exist = 2131755503;

    public static final int sg_foundation_loading = 2131755504;

    public static final int sg_foundation_retry = 2131755505;

    public static final int sg_foundation_send_target_follow_supertopic = 2131755506;

    public static final int sg_res_from = 2131755511;

    public static final int sg_wcff_cancel = 2131755512;

    public static final int sg_wcff_delete = 2131755513;

    public static final int sg_wcff_dialog_find_psw_back = 2131755514;

    public static final int sg_wcff_dialog_wrong_psw_login = 2131755515;

    public static final int sg_wcff_ok = 2131755516;

    public static final int sg_wcff_reply = 2131755517;

    public static final int sg_wcff_to_settings = 2131755518;

    public static final int sg_wcff_voice = 2131755519;

    public static final int share = 2131755520;

    public static final int something_wrong = 2131755527;

    /**
     * This is the widest gap in the class. 2131755656 minus 2131755527 is 129, so the 128 numbers
     * in between are held by no field here. Any name sorting between something_wrong and
     * status_bar_notification_info_overflow has room in that range.
     */
    public static final int status_bar_notification_info_overflow = 2131755656;

    public static final int stay_in_weibo = 2131755657;

    public static final int str_loading = 2131755658;

    public static final int sub_comment_more = 2131755659;

    public static final int sub_comment_title = 2131755660;

    public static final int sub_comment_total_number = 2131755661;

    public static final int sub_comment_view_raw_blog = 2131755662;

    public static final int subcomment_no_reply = 2131755663;

    public static final int supertopic_header_down_title_loading = 2131755671;

    public static final int supertopic_header_mid_title_loading = 2131755672;

    public static final int system_default_channel = 2131755674;

    public static final int text_from = 2131755691;

    public static final int timeline_read_flag = 2131755699;

    public static final int timeline_read_loadunread = 2131755700;

    public static final int title_mblog_content = 2131755702;

    public static final int title_topic_posts_content = 2131755703;

    public static final int top_blog_tasking = 2131755704;

    public static final int trend_show_more = 2131755707;

    public static final int update_time = 2131755711;

    /**
     * The upsdk_ entries run contiguously from 2131755712 to 2131755734, which is 23 fields.
     * upsdk_storage_utils and upsdk_store_url keep the name order because "upsdk_stor" is shared
     * and 'a' precedes 'e'.
     */
    public static final int upsdk_app_download_info_new = 2131755712;

    public static final int upsdk_app_download_installing = 2131755713;

    public static final int upsdk_app_size = 2131755714;

    public static final int upsdk_app_version = 2131755715;

    public static final int upsdk_appstore_install = 2131755716;

    public static final int upsdk_cancel = 2131755717;

    public static final int upsdk_checking_update_prompt = 2131755718;

    public static final int upsdk_choice_update = 2131755719;

    public static final int upsdk_detail = 2131755720;

    public static final int upsdk_getting_message_fail_prompt_toast = 2131755721;

    public static final int upsdk_mobile_dld_warn = 2131755722;

    public static final int upsdk_no_available_network_prompt_toast = 2131755723;

    public static final int upsdk_ota_app_name = 2131755724;

    public static final int upsdk_ota_cancel = 2131755725;

    public static final int upsdk_ota_force_cancel_new = 2131755726;

    public static final int upsdk_ota_notify_updatebtn = 2131755727;

    public static final int upsdk_ota_title = 2131755728;

    public static final int upsdk_storage_utils = 2131755729;

    public static final int upsdk_store_url = 2131755730;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755731;

    public static final int upsdk_third_app_dl_install_failed = 2131755732;

    public static final int upsdk_third_app_dl_sure_cancel_download = 2131755733;

    public static final int upsdk_update_check_no_new_version = 2131755734;

    public static final int url_card_span_title = 2131755735;

    public static final int video_error_retry = 2131755740;

    public static final int video_network_error_retry = 2131755742;

    public static final int video_start_load_wait = 2131755747;

    public static final int weibo_api_error_normal = 2131755753;

    public static final int weibo_nonet_error_title = 2131755754;

    /**
     * This is the largest value in the class. It is 15727890 below Integer.MAX_VALUE (2147483647),
     * so further entries appended above it still fit in an int without overflow.
     */
    public static final int yesterday = 2131755757;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // Runs once, during class initialization. Until then the field holds the int default of 0,
        // but other classes see it only after initialization has completed.
        choose_upload = 2131755101;
        // Neither assignment depends on the other, so their order within the block does not
        // matter. A new blank final added to the class must receive its own single assignment
        // here, or compilation fails.
        loadinfo = 2131755269;
    }

}
