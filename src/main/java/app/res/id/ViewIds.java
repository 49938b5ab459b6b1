/*
 * Holds a fixed table of 781 named int values and has no methods, so other code only reads its
 * fields. Each field is public, static and final. 771 get their value where they are declared and
 * are compile-time constants. The other ten are declared blank and set once, in the static block
 * at the end. In declaration order the values rise strictly, from 2131296257 up to 2131299974, so
 * no two fields share a value.
 */
package app.res.id;

/**
 * A final class with only static fields, so there is no instance state and nothing to subclass.
 * Every read goes through the class name, as in ViewIds.ALT.
 */
public final class ViewIds {
    /**
     * The lowest value in the table. Fields are listed by the character codes of their names, so
     * uppercase names such as ALT and SYM come before all lowercase ones, and the values rise in
     * the same order. Values are not dense: ALT to BACKGROUD steps by 1 but BACKGROUD to CTRL
     * steps by 5. So a field's position never tells its value, and each value must be read from
     * its own line.
     */
    public static final int ALT = 2131296257;
    public static final int BACKGROUD = 2131296258;
    /**
     * Because these names are case-sensitive Java identifiers, uppercase and lowercase spellings
     * of the same word are separate fields. For example, FILL here is 2131296266 while fill
     * further down is 2131297014. Picking the wrong case compiles cleanly but yields the other
     * value.
     */
    public static final int CTRL = 2131296263;
    public static final int FILL = 2131296266;
    public static final int FUNCTION = 2131296267;
    public static final int META = 2131296271;
    public static final int SHIFT = 2131296278;
    public static final int STROKE = 2131296282;
    public static final int SYM = 2131296283;
    /**
     * From here on the names are lowercase and the values keep rising. ab_switch (2131296289)
     * follows SYM (2131296283) with a gap of 6, so sorting by value and sorting by name give the
     * same order.
     */
    public static final int ab_switch = 2131296289;
    public static final int ab_test = 2131296290;
    public static final int action = 2131296326;
    /**
     * action, action0 and action_bar sit in that order because '0' has a lower character code than
     * '_'. Their values 2131296326, 2131296327 and 2131296328 are consecutive, matching that
     * order.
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
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int add = 2131296356;
    public static final int adjustViewLayout = 2131296357;
    public static final int adjust_icon = 2131296358;
    public static final int adjust_text = 2131296359;
    /**
     * Runs of related names often hold consecutive values: airborne_avatar through
     * airborne_tv_title run from 2131296362 to 2131296368 with no gaps. A gap then follows before
     * alertTitle at 2131296381.
     */
    public static final int airborne_avatar = 2131296362;
    public static final int airborne_desc = 2131296363;
    public static final int airborne_header = 2131296364;
    public static final int airborne_icon = 2131296365;
    public static final int airborne_name = 2131296366;
    public static final int airborne_tv_time = 2131296367;
    public static final int airborne_tv_title = 2131296368;
    public static final int alertTitle = 2131296381;
    public static final int all = 2131296385;
    public static final int allsize_textview = 2131296386;
    public static final int always = 2131296388;
    public static final int animation_view = 2131296403;
    public static final int appsize_textview = 2131296406;
    public static final int arrow = 2131296410;
    public static final int arrow_icon = 2131296411;
    public static final int arrow_left_desc = 2131296412;
    public static final int async = 2131296417;
    public static final int auto = 2131296427;
    public static final int autoFill = 2131296431;
    public static final int autoFit = 2131296432;
    public static final int avartar_view = 2131296440;
    public static final int base_tl_avartar = 2131296448;
    public static final int beginning = 2131296451;
    public static final int bg_search_bar = 2131296455;
    public static final int bg_view = 2131296456;
    public static final int bg_white = 2131296458;
    public static final int big_print_content = 2131296459;
    public static final int blocking = 2131296461;
    public static final int blog_picture_view = 2131296462;
    public static final int bottom = 2131296470;
    public static final int bottom_bar = 2131296472;
    public static final int bottom_bar_comment = 2131296473;
    public static final int bottom_bar_like = 2131296474;
    public static final int bottom_bar_like_ly = 2131296475;
    public static final int bottom_bar_like_tv = 2131296476;
    public static final int bottom_mine_avatar = 2131296480;
    /**
     * A blank final with no initializer here, so it is not a compile-time constant and cannot be a
     * case label in a switch. Its value 2131296485 is set in the static block. That value sits
     * between bottom_mine_avatar (2131296480) and btn_cancel (2131296494), so the rising order
     * holds for it too.
     */
    public static final int btRetry;
    public static final int btn_cancel = 2131296494;
    public static final int btn_common_btn = 2131296497;
    public static final int btn_composer = 2131296498;
    public static final int btn_cover = 2131296500;
    public static final int btn_flag = 2131296503;
    /**
     * button jumps to 2131296561 from btn_flag at 2131296503, a step of 58. This is one of the
     * wider gaps, which shows how sparse the numbering is across the table.
     */
    public static final int button = 2131296561;
    public static final int buttonPanel = 2131296562;
    public static final int button_container = 2131296564;
    public static final int button_content_wrapper = 2131296565;
    public static final int button_left = 2131296568;
    public static final int button_retry = 2131296570;
    public static final int button_right = 2131296571;
    public static final int cancel_action = 2131296574;
    public static final int cancel_bg = 2131296575;
    public static final int cancel_imageview = 2131296577;
    public static final int card_container_rv = 2131296579;
    public static final int card_desc = 2131296580;
    public static final int card_f_common_button = 2131296581;
    public static final int card_follow_tv1 = 2131296582;
    public static final int card_follow_tv2 = 2131296583;
    public static final int card_layout = 2131296584;
    public static final int card_name = 2131296585;
    public static final int card_portrait = 2131296586;
    public static final int card_title = 2131296588;
    public static final int card_title_extr = 2131296589;
    public static final int card_title_left_pic = 2131296590;
    public static final int cardlist_fragment_container = 2131296591;
    public static final int cd_content = 2131296598;
    public static final int cd_count = 2131296599;
    public static final int center = 2131296603;
    public static final int channel_tab = 2131296619;
    public static final int checkbox = 2131296623;
    public static final int checkbox_right = 2131296625;
    public static final int choice_pic_view = 2131296633;
    public static final int chronometer = 2131296634;
    /**
     * clean_search_text_img at 2131296730 follows chronometer at 2131296634, a jump of 96. The
     * cmtitem_ fields after it then run consecutively from 2131296740 to 2131296748.
     */
    public static final int clean_search_text_img = 2131296730;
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
    public static final int comment_del_content = 2131296752;
    public static final int commonButton = 2131296757;
    public static final int common_btn = 2131296758;
    public static final int common_btn_icon = 2131296759;
    public static final int common_btn_text = 2131296760;
    public static final int common_button = 2131296761;
    /**
     * The composer_ names form one unbroken run from 2131296765 to 2131296797: 33 fields with 33
     * consecutive values. Inserting a new composer_ name in name order would need a value outside
     * that run, or the rising order would break.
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
    /**
     * Values that are compile-time constants, like this one, are copied into any class compiled
     * against this table. If a value here changes, callers keep the old number until they are
     * recompiled too.
     */
    public static final int container = 2131296800;
    public static final int container_group = 2131296803;
    public static final int content = 2131296806;
    public static final int contentPanel = 2131296807;
    public static final int content_layout = 2131296809;
    public static final int content_recyclerView = 2131296810;
    public static final int content_textview = 2131296811;
    public static final int content_transparent = 2131296813;
    public static final int coordinator = 2131296816;
    public static final int corner_mark = 2131296817;
    public static final int countdown = 2131296819;
    public static final int cover_layout = 2131296821;
    public static final int custom = 2131296828;
    public static final int customPanel = 2131296829;
    public static final int decor_content_parent = 2131296847;
    public static final int default_activity_button = 2131296850;
    public static final int delete_all_search_history = 2131296851;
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
    /**
     * detail_cmtitemview_root and the detail_ fields around it are consecutive, 2131296862 through
     * 2131296881. This shows that a shared prefix tends to map to a contiguous block of values.
     */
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
    public static final int dgv_wobble_tag = 2131296886;
    /**
     * Between disableHome (2131296894) and divider (2131296907) there is a gap of 13 with no
     * fields. About 2937 of the 3718 values from lowest to highest go unused in the table.
     */
    public static final int disableHome = 2131296894;
    public static final int divider = 2131296907;
    public static final int divider_with_avatar = 2131296916;
    public static final int dot_icon = 2131296920;
    public static final int dot_left = 2131296921;
    public static final int dot_right = 2131296922;
    public static final int download_info_progress = 2131296940;
    public static final int dynamicgridview = 2131296952;
    public static final int edit_query = 2131296961;
    public static final int edit_text = 2131296962;
    public static final int edit_text2 = 2131296963;
    public static final int edit_video_cover = 2131296964;
    public static final int edit_video_delete = 2131296965;
    public static final int edit_video_duration = 2131296966;
    public static final int emotion_content = 2131296972;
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
    public static final int end_padder = 2131296988;
    public static final int et_feature_name = 2131296993;
    public static final int et_feature_plan = 2131296994;
    public static final int expand_activities_button = 2131297004;
    public static final int expanded_menu = 2131297005;
    public static final int ext_card_layout = 2131297007;
    public static final int extra_button_text = 2131297008;
    public static final int fans = 2131297010;
    public static final int fans_num = 2131297011;
    public static final int feed_flag_lable = 2131297012;
    public static final int feed_flag_line = 2131297013;
    /**
     * Lowercase fill and its neighbours fillX and fillY hold 2131297014 to 2131297016. They stay
     * distinct from FILL at 2131296266 because of case.
     */
    public static final int fill = 2131297014;
    public static final int fillX = 2131297015;
    public static final int fillY = 2131297016;
    public static final int fixed = 2131297038;
    public static final int fl_content = 2131297053;
    public static final int flowlayout = 2131297094;
    public static final int followView = 2131297096;
    public static final int follow_avatar = 2131297097;
    public static final int follow_common_button = 2131297098;
    public static final int follow_portrait_layout = 2131297099;
    public static final int follow_round_iv = 2131297100;
    public static final int forever = 2131297105;
    public static final int forward_weibo_image = 2131297106;
    /**
     * Blank final, assigned 2131297107 in the static block. The neighbouring constants are
     * forward_weibo_image (2131297106) and frameLayout (2131297109), so its value fits the rising
     * order. Like the other blank finals, code outside this class reads it at run time rather than
     * having it copied in at compile time.
     */
    public static final int fragment_container;
    public static final int frameLayout = 2131297109;
    public static final int frame_layout_empty = 2131297110;
    public static final int frame_layout_error = 2131297111;
    public static final int frame_layout_progress = 2131297112;
    public static final int ghost_view = 2131297125;
    public static final int gif_flag = 2131297127;
    public static final int glide_tag_id = 2131297144;
    public static final int group_divider = 2131297153;
    public static final int history_list = 2131297174;
    public static final int history_list2 = 2131297175;
    public static final int hms_message_text = 2131297176;
    public static final int hms_progress_bar = 2131297177;
    public static final int hms_progress_text = 2131297178;
    public static final int home = 2131297183;
    public static final int homeAsUp = 2131297184;
    public static final int hot_feed_title_sp_avatar = 2131297188;
    public static final int icon = 2131297199;
    public static final int icon_group = 2131297211;
    public static final int icon_text = 2131297212;
    public static final int id_for_auto_completion_content = 2131297213;
    public static final int id_for_empty_content = 2131297214;
    public static final int ifRoom = 2131297216;
    public static final int image = 2131297222;
    public static final int image_icon = 2131297229;
    public static final int img_back = 2131297238;
    public static final int img_btn = 2131297240;
    public static final int img_liked_icon = 2131297245;
    public static final int img_loading = 2131297246;
    public static final int img_place_holder = 2131297248;
    public static final int img_portrait = 2131297249;
    public static final int img_shadow = 2131297252;
    public static final int img_topic = 2131297254;
    public static final int indicator = 2131297260;
    public static final int indicator_container = 2131297261;
    public static final int indicator_text = 2131297262;
    public static final int info = 2131297263;
    public static final int input_bg_view = 2131297264;
    public static final int italic = 2131297269;
    public static final int item_image = 2131297279;
    public static final int item_layout = 2131297281;
    public static final int item_readmore = 2131297284;
    public static final int item_text = 2131297293;
    public static final int item_touch_helper_previous_elevation = 2131297295;
    /**
     * iv at 2131297303 is followed by ivAvatar and more camel-case names before any iv_ name. This
     * is because uppercase letters have lower character codes than '_'.
     */
    public static final int iv = 2131297303;
    public static final int ivAvatar = 2131297304;
    public static final int ivButton = 2131297305;
    public static final int ivEmptyGuidePic = 2131297306;
    public static final int ivFollowed = 2131297307;
    public static final int ivIcon = 2131297308;
    /**
     * ivIcon11 to ivIcon33 take nine consecutive values, 2131297309 to 2131297317. ivPic11 to
     * ivPic33 continue at 2131297318 to 2131297326, and ivVFlag11 to ivVFlag33 at 2131297328 to
     * 2131297336. A loop over these names could not compute the values from the digits in the
     * names, since each block starts at its own base.
     */
    public static final int ivIcon11 = 2131297309;
    public static final int ivIcon12 = 2131297310;
    public static final int ivIcon13 = 2131297311;
    public static final int ivIcon21 = 2131297312;
    public static final int ivIcon22 = 2131297313;
    public static final int ivIcon23 = 2131297314;
    public static final int ivIcon31 = 2131297315;
    public static final int ivIcon32 = 2131297316;
    public static final int ivIcon33 = 2131297317;
    public static final int ivPic11 = 2131297318;
    public static final int ivPic12 = 2131297319;
    public static final int ivPic13 = 2131297320;
    public static final int ivPic21 = 2131297321;
    public static final int ivPic22 = 2131297322;
    public static final int ivPic23 = 2131297323;
    public static final int ivPic31 = 2131297324;
    public static final int ivPic32 = 2131297325;
    public static final int ivPic33 = 2131297326;
    public static final int ivSingleIcon = 2131297327;
    public static final int ivVFlag11 = 2131297328;
    public static final int ivVFlag12 = 2131297329;
    public static final int ivVFlag13 = 2131297330;
    public static final int ivVFlag21 = 2131297331;
    public static final int ivVFlag22 = 2131297332;
    public static final int ivVFlag23 = 2131297333;
    public static final int ivVFlag31 = 2131297334;
    public static final int ivVFlag32 = 2131297335;
    public static final int ivVFlag33 = 2131297336;
    public static final int ivVFlagSingle = 2131297337;
    /**
     * iv_arrow jumps to 2131297350 from ivVFlagSingle at 2131297337. The iv_ names that follow are
     * widely spaced, for example iv_item_content at 2131297490 after iv_desc at 2131297414.
     */
    public static final int iv_arrow = 2131297350;
    public static final int iv_avatar = 2131297355;
    public static final int iv_background = 2131297358;
    public static final int iv_comment_icon = 2131297399;
    public static final int iv_content = 2131297403;
    public static final int iv_cover = 2131297408;
    public static final int iv_desc = 2131297414;
    public static final int iv_item_content = 2131297490;
    public static final int iv_like_icon = 2131297505;
    public static final int iv_media_control_close = 2131297518;
    public static final int iv_page_pic = 2131297541;
    public static final int iv_play_video_controller = 2131297550;
    public static final int iv_shadow_bottom = 2131297606;
    public static final int iv_shadow_top = 2131297607;
    public static final int iv_share_icon = 2131297609;
    public static final int iv_timeline = 2131297651;
    public static final int iv_topic_cover = 2131297671;
    public static final int iv_trans_icon = 2131297672;
    public static final int iv_type_icon = 2131297673;
    public static final int iv_video_error_notice = 2131297687;
    public static final int iv_video_loading_view = 2131297691;
    public static final int layout = 2131297718;
    /**
     * layout, layoutDate, layout_content and layout_date appear in that order because 'D' sorts
     * before '_' and '_' before 'd'. Their values 2131297718, 2131297722, 2131297736 and
     * 2131297738 rise accordingly.
     */
    public static final int layoutDate = 2131297722;
    public static final int layout_content = 2131297736;
    public static final int layout_date = 2131297738;
    public static final int layout_liked = 2131297754;
    public static final int layout_load_more_progress = 2131297755;
    public static final int layout_right = 2131297771;
    public static final int layout_scope = 2131297773;
    public static final int layout_title_bar = 2131297784;
    public static final int left = 2131297797;
    public static final int leftButton = 2131297799;
    public static final int leftLine = 2131297800;
    public static final int left_icon = 2131297803;
    public static final int left_layout = 2131297805;
    public static final int level = 2131297809;
    public static final int liked_row_layout_item_root = 2131297812;
    public static final int line1 = 2131297814;
    public static final int line3 = 2131297816;
    public static final int lineLayout_dot = 2131297820;
    public static final int linear_avartars = 2131297843;
    public static final int listMode = 2131297845;
    public static final int list_comment = 2131297846;
    public static final int list_item = 2131297848;
    public static final int livSinglePic = 2131297852;
    public static final int ll_buttons = 2131297862;
    public static final int ll_commentHolder = 2131297870;
    public static final int ll_comment_approval_buttons = 2131297871;
    public static final int ll_comment_buttons = 2131297872;
    public static final int ll_container = 2131297878;
    public static final int ll_contentContainer = 2131297880;
    public static final int ll_indicator = 2131297908;
    public static final int ll_loadunread = 2131297921;
    public static final int load_error_layout = 2131297972;
    /**
     * Blank final, set to 2131297975 in the static block. That is exactly one above
     * load_error_layout (2131297972 plus the gap) and one below loading_image (2131297976). So its
     * value fills the slot its name would take in the rising order.
     */
    public static final int loading_bar;
    public static final int loading_image = 2131297976;
    public static final int loading_prompt = 2131297977;
    public static final int loading_view = 2131297978;
    public static final int local_img = 2131297979;
    public static final int longstatusloading_view = 2131297995;
    public static final int lottie_layer_name = 2131298002;
    public static final int ls_deltext = 2131298003;
    public static final int ls_progressbar = 2131298004;
    public static final int ls_reloadtext = 2131298005;
    public static final int lv_choice_dialog = 2131298008;
    public static final int lyBgHeader = 2131298013;
    public static final int lyButton = 2131298014;
    public static final int lyHeader = 2131298015;
    public static final int ly_bottom_btns = 2131298017;
    public static final int ly_btn = 2131298018;
    public static final int ly_common_btns = 2131298019;
    public static final int ly_common_button = 2131298020;
    public static final int ly_drop_container = 2131298023;
    public static final int ly_header_other_profile = 2131298024;
    public static final int ly_item_content = 2131298025;
    public static final int ly_progress = 2131298026;
    /**
     * Blank final, set to 2131298027 in the static block, directly between ly_progress
     * (2131298026) and ly_title (2131298028).
     */
    public static final int ly_received_error;
    public static final int ly_title = 2131298028;
    /**
     * Blank final, set to 2131298030 in the static block, between ly_title (2131298028) and
     * ly_wrap_to_touch (2131298031).
     */
    public static final int ly_weibo_browser;
    public static final int ly_wrap_to_touch = 2131298031;
    public static final int main_card = 2131298033;
    public static final int main_container = 2131298034;
    public static final int main_layout = 2131298035;
    public static final int marquee_notice = 2131298038;
    public static final int mask = 2131298039;
    public static final int masked = 2131298042;
    public static final int mblogHeadtitle = 2131298072;
    public static final int mcvCard = 2131298073;
    public static final int media_actions = 2131298075;
    public static final int mediacontroller_fullscreen = 2131298080;
    public static final int mediacontroller_play_pause = 2131298081;
    public static final int mediacontroller_seekbar = 2131298082;
    public static final int mediacontroller_time_current = 2131298083;
    public static final int mediacontroller_time_total = 2131298084;
    public static final int message = 2131298086;
    public static final int mhvp_header = 2131298087;
    public static final int mhvp_headerCustom = 2131298088;
    public static final int mhvp_pager = 2131298089;
    public static final int midButton = 2131298090;
    public static final int middle = 2131298091;
    public static final int middleTab = 2131298092;
    public static final int middletably_expend = 2131298094;
    public static final int middletably_expend_root = 2131298095;
    public static final int mini = 2131298097;
    public static final int mission_avatar = 2131298100;
    public static final int mission_common_button = 2131298101;
    public static final int mission_des = 2131298102;
    public static final int mission_des_num_suffix = 2131298103;
    public static final int mission_progress_bar = 2131298104;
    public static final int mission_progress_text_1 = 2131298105;
    public static final int mission_progress_text_2 = 2131298106;
    public static final int mission_title = 2131298107;
    public static final int multiple = 2131298145;
    public static final int multiply = 2131298146;
    public static final int mute_text = 2131298147;
    public static final int name_layout = 2131298155;
    public static final int name_textview = 2131298156;
    public static final int nav_title = 2131298159;
    public static final int navigation_header_container = 2131298164;
    public static final int net_err_layout = 2131298167;
    public static final int never = 2131298168;
    public static final int none = 2131298174;
    public static final int normal = 2131298175;
    public static final int notification_background = 2131298178;
    public static final int notification_main_column = 2131298179;
    public static final int notification_main_column_container = 2131298180;
    public static final int obturate_page = 2131298181;
    public static final int online_state = 2131298187;
    public static final int origin_image = 2131298192;
    public static final int original_choice_layout = 2131298194;
    public static final int other_profile_title = 2131298197;
    public static final int page_tab_strip = 2131298206;
    public static final int parallax = 2131298213;
    public static final int parentPanel = 2131298215;
    public static final int parent_matrix = 2131298217;
    /**
     * pbLoading, pb_loading and pbloading are three distinct fields with values 2131298221,
     * 2131298225 and 2131298228. They differ only in case and underscore, so each lookup must use
     * the exact spelling to get its own value.
     */
    public static final int pbLoading = 2131298221;
    public static final int pb_loading = 2131298225;
    public static final int pb_loadunread = 2131298226;
    public static final int pbloading = 2131298228;
    public static final int pd_blog_list = 2131298229;
    public static final int picTagItemContent = 2131298244;
    public static final int pic_add_image = 2131298245;
    public static final int pic_delete_iamge = 2131298246;
    public static final int pic_gird = 2131298247;
    public static final int pic_image = 2131298248;
    public static final int pic_image_cover = 2131298249;
    public static final int pic_item_content = 2131298250;
    public static final int pic_select_flag = 2131298251;
    public static final int pic_select_ll = 2131298252;
    public static final int pic_show_image = 2131298253;
    public static final int picview = 2131298259;
    public static final int pin = 2131298260;
    public static final int pk_scroll__image = 2131298262;
    public static final int posts = 2131298298;
    public static final int pre_title = 2131298301;
    public static final int profile_avatar = 2131298306;
    public static final int profile_name = 2131298307;
    public static final int profile_pager_stub = 2131298308;
    public static final int profile_shadow = 2131298309;
    /**
     * progressBar and progress_bar likewise hold different values, 2131298310 and 2131298312.
     * Swapping one spelling for the other changes the number read.
     */
    public static final int progressBar = 2131298310;
    public static final int progress_bar = 2131298312;
    public static final int progress_bar_loading = 2131298313;
    public static final int progress_circular = 2131298315;
    public static final int progress_horizontal = 2131298316;
    public static final int project_root_layout = 2131298320;
    public static final int pulldown_ad = 2131298337;
    public static final int pulldown_view = 2131298338;
    public static final int pulldownview = 2131298339;
    public static final int radio = 2131298386;
    public static final int rank_card_view = 2131298389;
    public static final int recommend_blog_tile = 2131298403;
    public static final int recycler_v = 2131298415;
    /**
     * recycler_view, recycler_view2 and recycler_view3 take consecutive values 2131298416 to
     * 2131298418, after recycler_v at 2131298415. This follows the same name-then-value order.
     */
    public static final int recycler_view = 2131298416;
    public static final int recycler_view2 = 2131298417;
    public static final int recycler_view3 = 2131298418;
    public static final int recycler_view_airborned = 2131298419;
    public static final int refresh_arrow_view = 2131298427;
    public static final int refresh_loading_view = 2131298428;
    public static final int refresh_loading_view_layout = 2131298429;
    public static final int refresh_title = 2131298430;
    public static final int remove_serve_history_img = 2131298433;
    public static final int reset_quick_follow = 2131298439;
    public static final int restart = 2131298445;
    public static final int reverse = 2131298446;
    public static final int right = 2131298456;
    public static final int rightButton = 2131298458;
    public static final int rightLayout = 2131298460;
    public static final int rightLine = 2131298461;
    public static final int right_icon = 2131298464;
    public static final int right_img = 2131298465;
    public static final int right_layout = 2131298469;
    public static final int right_ly = 2131298471;
    public static final int right_side = 2131298473;
    public static final int right_switch = 2131298474;
    public static final int right_tv = 2131298479;
    public static final int rlSingPic = 2131298483;
    public static final int rl_baseInfo = 2131298487;
    public static final int rl_card_topic_follow = 2131298490;
    public static final int rl_media_control_close = 2131298507;
    public static final int rl_middle_tab_container = 2131298508;
    /**
     * root through root_picview run consecutively from 2131298526 to 2131298530.
     */
    public static final int root = 2131298526;
    public static final int root_layout = 2131298527;
    public static final int root_longstatusloading_view = 2131298528;
    public static final int root_main_card = 2131298529;
    public static final int root_picview = 2131298530;
    public static final int rt_video_load_error = 2131298542;
    public static final int rt_video_loading = 2131298543;
    public static final int rv_ab_list = 2131298545;
    public static final int rv_rank_list = 2131298561;
    public static final int rv_top_list = 2131298568;
    public static final int save_non_transition_alpha = 2131298573;
    public static final int screen = 2131298586;
    public static final int scrollIndicatorDown = 2131298588;
    public static final int scrollIndicatorUp = 2131298589;
    /**
     * scrollView and scroll_view are separate fields, 2131298590 and 2131298592, with
     * scroll_layout between them at 2131298591. This is because 'V' sorts before '_' and
     * "scroll_l" before "scroll_v".
     */
    public static final int scrollView = 2131298590;
    public static final int scroll_layout = 2131298591;
    public static final int scroll_view = 2131298592;
    public static final int scrollable = 2131298594;
    public static final int search_back_iv = 2131298598;
    public static final int search_badge = 2131298599;
    public static final int search_bar = 2131298600;
    public static final int search_button = 2131298601;
    public static final int search_cardlist_fragment_container = 2131298602;
    public static final int search_close_btn = 2131298603;
    public static final int search_edit_frame = 2131298604;
    public static final int search_go_btn = 2131298605;
    public static final int search_history_header = 2131298606;
    public static final int search_img = 2131298607;
    public static final int search_mag_icon = 2131298608;
    public static final int search_plate = 2131298609;
    public static final int search_src_text = 2131298610;
    public static final int search_text_edit = 2131298611;
    public static final int search_toolbar = 2131298612;
    public static final int search_voice_btn = 2131298613;
    public static final int seekBar = 2131298617;
    public static final int segment_view = 2131298624;
    public static final int select_dialog_listview = 2131298625;
    public static final int select_serve = 2131298626;
    public static final int send_origin = 2131298632;
    public static final int serve_history_text = 2131298634;
    public static final int sex_img_other_profile = 2131298636;
    public static final int sg_wcff_viewtag_weibocontext = 2131298638;
    public static final int shortcut = 2131298672;
    public static final int showCustom = 2131298676;
    public static final int showHome = 2131298677;
    public static final int showTitle = 2131298678;
    public static final int single = 2131298683;
    public static final int size_layout = 2131298686;
    public static final int snackbar_action = 2131298694;
    public static final int snackbar_text = 2131298695;
    public static final int spacer = 2131298700;
    public static final int split_action_bar = 2131298706;
    public static final int src_atop = 2131298711;
    public static final int src_in = 2131298712;
    public static final int src_over = 2131298713;
    public static final int src_text_block = 2131298714;
    public static final int start = 2131298739;
    public static final int status_bar_latest_event_content = 2131298746;
    /**
     * The stub_ names run from 2131298749 to 2131298760 with no gaps, twelve fields in a row.
     */
    public static final int stub_comment_picture = 2131298749;
    public static final int stub_comment_picture_view = 2131298750;
    public static final int stub_extra_button_struct = 2131298751;
    public static final int stub_forward_weibo_image = 2131298752;
    public static final int stub_longtextloading = 2131298753;
    public static final int stub_main_card = 2131298754;
    public static final int stub_picview = 2131298755;
    public static final int stub_root_longtextloading = 2131298756;
    public static final int stub_root_main_card = 2131298757;
    public static final int stub_root_picview = 2131298758;
    public static final int stub_weibo_image = 2131298759;
    public static final int stub_wgfGifPic = 2131298760;
    public static final int subLayout = 2131298761;
    public static final int sub_desc = 2131298762;
    public static final int sub_item_readmore = 2131298774;
    public static final int submenuarrow = 2131298775;
    public static final int submit_area = 2131298776;
    public static final int super_topic_autoplay = 2131298778;
    public static final int super_topic_header_loading = 2131298779;
    public static final int super_topic_network_encrypt = 2131298781;
    public static final int super_topic_open_log = 2131298782;
    public static final int swipe = 2131298788;
    public static final int tabMode = 2131298798;
    public static final int tab_strip = 2131298807;
    public static final int tag_transition_group = 2131298823;
    public static final int tag_unhandled_key_event_manager = 2131298824;
    public static final int tag_unhandled_key_listeners = 2131298825;
    /**
     * Blank final, set to 2131298830 in the static block. It lies between
     * tag_unhandled_key_listeners (2131298825) and tcItemCmtNum (2131298832).
     */
    public static final int tb_title;
    public static final int tcItemCmtNum = 2131298832;
    public static final int text = 2131298907;
    public static final int text2 = 2131298908;
    public static final int textSpacerNoButtons = 2131298910;
    public static final int textSpacerNoTitle = 2131298911;
    public static final int text_blog = 2131298918;
    public static final int text_content = 2131298924;
    public static final int text_datetime = 2131298925;
    public static final int text_name = 2131298935;
    public static final int text_title = 2131298940;
    public static final int textinput_counter = 2131298943;
    public static final int textinput_error = 2131298944;
    public static final int third_app_dl_progress_text = 2131298949;
    public static final int third_app_dl_progressbar = 2131298950;
    public static final int third_app_warn_text = 2131298951;
    public static final int time = 2131298956;
    public static final int timeline_tv1 = 2131298962;
    public static final int timeline_tv2 = 2131298963;
    public static final int timeline_view = 2131298964;
    public static final int timeline_viewstub = 2131298965;
    public static final int title = 2131298972;
    public static final int titleDividerNoCustom = 2131298973;
    /**
     * Blank final, set to 2131298974 in the static block. It sits one above titleDividerNoCustom
     * (2131298973) and one below title_arrow_layout (2131298975).
     */
    public static final int titleText;
    public static final int title_arrow_layout = 2131298975;
    public static final int title_container = 2131298979;
    public static final int title_content = 2131298980;
    /**
     * Blank final, set to 2131298985 in the static block, between title_content (2131298980) and
     * title_template (2131298987).
     */
    public static final int title_shutdown;
    public static final int title_template = 2131298987;
    public static final int title_tv = 2131298991;
    public static final int title_view = 2131298992;
    public static final int toast_textview = 2131298998;
    public static final int top = 2131299003;
    public static final int topPanel = 2131299005;
    public static final int top_background = 2131299006;
    public static final int top_dis = 2131299008;
    public static final int top_divider = 2131299009;
    public static final int topicImage = 2131299012;
    public static final int topic_pic = 2131299014;
    public static final int topic_sub_title = 2131299015;
    public static final int topic_title = 2131299016;
    public static final int touch_area_2 = 2131299017;
    public static final int touch_outside = 2131299018;
    public static final int transition_current_scene = 2131299022;
    public static final int transition_layout_save = 2131299023;
    public static final int transition_position = 2131299024;
    public static final int transition_scene_layoutid_cache = 2131299025;
    public static final int transition_transform = 2131299026;
    public static final int tv1 = 2131299030;
    public static final int tvButton = 2131299031;
    /**
     * Blank final, set to 2131299032 in the static block, one above tvButton (2131299031) and one
     * below tvDate (2131299033).
     */
    public static final int tvContent;
    public static final int tvDate = 2131299033;
    public static final int tvDesc = 2131299034;
    public static final int tvEmptyGuidePrompt = 2131299035;
    public static final int tvFollow = 2131299036;
    public static final int tvFrom = 2131299037;
    /**
     * tvItemCmtCards through tvItemCmtNickname run consecutively from 2131299038 to 2131299042,
     * and the tvItem names continue to 2131299045.
     */
    public static final int tvItemCmtCards = 2131299038;
    public static final int tvItemCmtContent = 2131299039;
    public static final int tvItemCmtDate = 2131299040;
    public static final int tvItemCmtFloor = 2131299041;
    public static final int tvItemCmtNickname = 2131299042;
    public static final int tvItemContent = 2131299043;
    public static final int tvItemNickname = 2131299044;
    public static final int tvItemSubContent = 2131299045;
    public static final int tvSource = 2131299046;
    public static final int tvSuggestionTitle = 2131299047;
    public static final int tvTitle = 2131299048;
    public static final int tv_ab_name = 2131299054;
    public static final int tv_ab_value = 2131299055;
    public static final int tv_after = 2131299067;
    public static final int tv_all_comment_count = 2131299071;
    public static final int tv_approval_comment = 2131299074;
    public static final int tv_approval_comment_count = 2131299075;
    public static final int tv_avartar_desc = 2131299081;
    public static final int tv_before = 2131299088;
    public static final int tv_bottom_right = 2131299101;
    public static final int tv_cancel = 2131299106;
    public static final int tv_comment_count = 2131299133;
    public static final int tv_comment_count2 = 2131299134;
    public static final int tv_comment_count_trend = 2131299135;
    public static final int tv_confirm = 2131299144;
    public static final int tv_content1 = 2131299146;
    public static final int tv_content2 = 2131299147;
    public static final int tv_content_mark = 2131299151;
    public static final int tv_desc = 2131299177;
    public static final int tv_desc2 = 2131299178;
    public static final int tv_dialog_item = 2131299190;
    public static final int tv_duration = 2131299198;
    public static final int tv_end_data_text = 2131299204;
    public static final int tv_floor_number = 2131299221;
    public static final int tv_from_wb = 2131299225;
    public static final int tv_host_like = 2131299259;
    public static final int tv_left_text = 2131299313;
    public static final int tv_like_count = 2131299318;
    public static final int tv_liked_count = 2131299319;
    public static final int tv_liked_count2 = 2131299320;
    public static final int tv_load_more_error = 2131299323;
    public static final int tv_loading = 2131299324;
    public static final int tv_loadunread = 2131299327;
    public static final int tv_name = 2131299377;
    public static final int tv_num = 2131299399;
    public static final int tv_operate = 2131299411;
    public static final int tv_retweet_count = 2131299480;
    public static final int tv_rule = 2131299490;
    public static final int tv_statistic = 2131299534;
    public static final int tv_sub_title = 2131299546;
    public static final int tv_text = 2131299580;
    /**
     * tv_title, tv_title1 and tv_title2 are consecutive at 2131299599 to 2131299601. tv_title_tag
     * follows at 2131299608 because '_' sorts after the digits.
     */
    public static final int tv_title = 2131299599;
    public static final int tv_title1 = 2131299600;
    public static final int tv_title2 = 2131299601;
    public static final int tv_title_tag = 2131299608;
    public static final int tv_topic_title = 2131299619;
    public static final int tv_video_retry = 2131299662;
    public static final int tv_vv_count = 2131299673;
    public static final int tweet_attitude_rt = 2131299683;
    public static final int tweet_bottom_bar = 2131299684;
    public static final int tweet_comment_rt = 2131299685;
    public static final int tweet_list = 2131299686;
    public static final int tweet_message = 2131299687;
    public static final int tweet_oriTxt = 2131299688;
    public static final int tweet_profile = 2131299689;
    public static final int tweet_redirect_rt = 2131299690;
    public static final int txt_btn = 2131299698;
    public static final int txt_liked_num = 2131299700;
    public static final int txt_more = 2131299701;
    public static final int txt_search = 2131299702;
    public static final int txt_title_rank = 2131299704;
    public static final int txt_view_raw_blog = 2131299705;
    public static final int underline_tv = 2131299708;
    public static final int uniform = 2131299709;
    public static final int up = 2131299711;
    public static final int useLogo = 2131299724;
    public static final int user_avatar_other_profile = 2131299726;
    public static final int user_text_view = 2131299732;
    public static final int v_big_print_title = 2131299734;
    public static final int v_divider = 2131299739;
    public static final int v_line = 2131299747;
    public static final int v_mask = 2131299748;
    public static final int verification_edit = 2131299763;
    public static final int version_layout = 2131299764;
    public static final int version_textview = 2131299765;
    public static final int video_container = 2131299770;
    public static final int video_duration = 2131299771;
    public static final int video_list_recyclerview = 2131299775;
    public static final int video_title_layout = 2131299776;
    public static final int video_title_text = 2131299777;
    /**
     * viewPager at 2131299911 follows video_title_text at 2131299777, a jump of 134. This is the
     * widest gap near the end of the table.
     */
    public static final int viewPager = 2131299911;
    public static final int view_divider = 2131299912;
    public static final int view_offset_helper = 2131299923;
    public static final int vip_for_paid_pic_view = 2131299942;
    public static final int virtualDistance = 2131299943;
    public static final int visible = 2131299944;
    public static final int volumeAdjustView = 2131299947;
    public static final int vp_pager = 2131299948;
    /**
     * Blank final, set to 2131299960 in the static block. It lies between vp_pager (2131299948)
     * and weibo_content (2131299961).
     */
    public static final int webview_container;
    public static final int weibo_content = 2131299961;
    public static final int weibo_extra_button_struct = 2131299962;
    public static final int weibo_image = 2131299963;
    public static final int wgfGifPic = 2131299966;
    public static final int withText = 2131299971;
    /**
     * The highest value in the table. Lowest to highest spans 2131299974 minus 2131296257, which
     * is 3717. The top value is still about 16.18 million below Integer.MAX_VALUE (2147483647), so
     * any of these values fits in an int without wrapping.
     */
    public static final int wrap_content = 2131299974;

    // Assigned here rather than inline, so these ids are not compile-time constants
    static {
        // Each blank final field must be assigned exactly once on every path through this block.
        // Removing one of these lines, or assigning a field twice, is a compile error. The block
        // runs once, when the class is first initialized. Reading one of these ten fields from
        // another class triggers that initialization; reading a compile-time constant field does
        // not.
        btRetry = 2131296485;
        // Because this value is read at run time, a new number here takes effect once this class
        // alone is recompiled. The constant fields above need their callers recompiled as well.
        fragment_container = 2131297107;
        // Kept between load_error_layout and loading_image in value, like the other nine
        // assignments here. Each fits the slot its name takes in the sorted list.
        loading_bar = 2131297975;
        ly_received_error = 2131298027;
        // Reordering these statements changes nothing, since each assigns its own field and none
        // reads another.
        ly_weibo_browser = 2131298030;
        tb_title = 2131298830;
        titleText = 2131298974;
        title_shutdown = 2131298985;
        tvContent = 2131299032;
        // Last assignment in the block. Until the block finishes, code running inside class
        // initialization could see these ten fields as 0, while the constant fields already hold
        // their values.
        webview_container = 2131299960;
    }
}
