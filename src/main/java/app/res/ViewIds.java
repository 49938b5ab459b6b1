/*
 * Holds named int identifiers for views and related tags as public static final fields, which
 * other code reads by field name. The values rise strictly in declaration order, and that order
 * follows the names' character codes, so uppercase names come first and no two fields here share a
 * value. Most fields are compile-time constants set in their declarations. Twenty-five blank
 * finals get their values in the static block at the end, during class initialization. Several
 * names also appear in LayoutIds with different numbers, so a bare name is ambiguous without its
 * class.
 */
package app.res;

/**
 * Contains only static fields and a static initializer; nothing here computes or changes a value
 * after initialization.
 */
public final class ViewIds {
  /**
   * Uppercase names sort before lowercase ones by character code, which is why BOTTOM_END, at
   * 2131296260, holds the smallest value in the class.
   */
  public static final int BOTTOM_END = 2131296260;

  public static final int BOTTOM_START = 2131296261;

  /**
   * TOP_END is 2131296281, twenty above BOTTOM_START at 2131296261, so neighbouring values here
   * are not always one apart.
   */
  public static final int TOP_END = 2131296281;

  public static final int TOP_START = 2131296282;

  public static final int accessibility_action_clickable_span = 2131296287;

  /**
   * The 32 accessibility_custom_action fields take the consecutive values 2131296288 to 2131296319
   * in string order, not numeric order. After _1 come _10 through _19, and only then _2.
   */
  public static final int accessibility_custom_action_0 = 2131296288;

  public static final int accessibility_custom_action_1 = 2131296289;

  public static final int accessibility_custom_action_10 = 2131296290;

  public static final int accessibility_custom_action_11 = 2131296291;

  public static final int accessibility_custom_action_12 = 2131296292;

  public static final int accessibility_custom_action_13 = 2131296293;

  public static final int accessibility_custom_action_14 = 2131296294;

  public static final int accessibility_custom_action_15 = 2131296295;

  public static final int accessibility_custom_action_16 = 2131296296;

  public static final int accessibility_custom_action_17 = 2131296297;

  public static final int accessibility_custom_action_18 = 2131296298;

  public static final int accessibility_custom_action_19 = 2131296299;

  /**
   * A worked case of the string ordering: _19 is 2131296299, so _2 is 2131296300, and _20 follows
   * at 2131296301.
   */
  public static final int accessibility_custom_action_2 = 2131296300;

  public static final int accessibility_custom_action_20 = 2131296301;

  public static final int accessibility_custom_action_21 = 2131296302;

  public static final int accessibility_custom_action_22 = 2131296303;

  public static final int accessibility_custom_action_23 = 2131296304;

  public static final int accessibility_custom_action_24 = 2131296305;

  public static final int accessibility_custom_action_25 = 2131296306;

  public static final int accessibility_custom_action_26 = 2131296307;

  public static final int accessibility_custom_action_27 = 2131296308;

  public static final int accessibility_custom_action_28 = 2131296309;

  public static final int accessibility_custom_action_29 = 2131296310;

  /**
   * After _29 at 2131296310, string order places _3 at 2131296311, and only then _30 and _31.
   */
  public static final int accessibility_custom_action_3 = 2131296311;

  public static final int accessibility_custom_action_30 = 2131296312;

  public static final int accessibility_custom_action_31 = 2131296313;

  public static final int accessibility_custom_action_4 = 2131296314;

  public static final int accessibility_custom_action_5 = 2131296315;

  public static final int accessibility_custom_action_6 = 2131296316;

  public static final int accessibility_custom_action_7 = 2131296317;

  public static final int accessibility_custom_action_8 = 2131296318;

  /**
   * The group closes with _9 at 2131296319. A suffix's value is therefore not an offset from _0:
   * _9 is _0 plus 31, not _0 plus 9.
   */
  public static final int accessibility_custom_action_9 = 2131296319;

  /**
   * action0 resumes at 2131296322, skipping 2131296320 and 2131296321 after the last accessibility
   * value.
   */
  public static final int action0 = 2131296322;

  /**
   * The fields from action_bar to activity_chooser_view_content are contiguous, from 2131296323
   * through 2131296341.
   */
  public static final int action_bar = 2131296323;

  public static final int action_bar_activity_content = 2131296324;

  public static final int action_bar_container = 2131296325;

  public static final int action_bar_root = 2131296326;

  public static final int action_bar_spinner = 2131296327;

  public static final int action_bar_subtitle = 2131296328;

  public static final int action_bar_title = 2131296329;

  public static final int action_container = 2131296330;

  public static final int action_context_bar = 2131296331;

  public static final int action_divider = 2131296332;

  public static final int action_image = 2131296333;

  public static final int action_menu_divider = 2131296334;

  public static final int action_menu_presenter = 2131296335;

  public static final int action_mode_bar = 2131296336;

  public static final int action_mode_bar_stub = 2131296337;

  public static final int action_mode_close_button = 2131296338;

  public static final int action_text = 2131296339;

  public static final int actions = 2131296340;

  public static final int activity_chooser_view_content = 2131296341;

  public static final int add = 2131296351;

  public static final int alertTitle = 2131296376;

  public static final int alignBounds = 2131296377;

  public static final int alignMargins = 2131296378;

  public static final int always = 2131296382;

  public static final int async = 2131296398;

  public static final int auto = 2131296408;

  public static final int automatic = 2131296417;

  public static final int beginning = 2131296427;

  public static final int blocking = 2131296436;

  public static final int bottom = 2131296445;

  public static final int buttonPanel = 2131296519;

  public static final int cancel_action = 2131296528;

  public static final int cancel_button = 2131296530;

  /**
   * cb_permission shares its permission naming with tv_permission_msg, tv_permission_no and
   * tv_permission_yes further down, and LayoutIds has a dialog_permission entry.
   */
  public static final int cb_permission = 2131296552;

  public static final int center = 2131296566;

  public static final int checkbox = 2131296584;

  public static final int checked = 2131296587;

  public static final int chip = 2131296589;

  public static final int chip_group = 2131296590;

  public static final int chronometer = 2131296592;

  public static final int circle = 2131296593;

  public static final int clear_text = 2131296677;

  public static final int collapseActionView = 2131296694;

  public static final int confirm_button = 2131296742;

  public static final int container = 2131296743;

  public static final int content = 2131296748;

  public static final int contentPanel = 2131296749;

  public static final int coordinator = 2131296757;

  public static final int crop = 2131296763;

  public static final int custom = 2131296767;

  public static final int customPanel = 2131296768;

  public static final int cut = 2131296771;

  public static final int date_picker_actions = 2131296778;

  public static final int decor_content_parent = 2131296784;

  public static final int default_activity_button = 2131296786;

  public static final int design_bottom_sheet = 2131296792;

  /**
   * LayoutIds has a field with this same name, valued 2131493045. The two are separate fields with
   * separate values, so code must name the class as well as the field.
   */
  public static final int design_menu_item_action_area = 2131296793;

  public static final int design_menu_item_action_area_stub = 2131296794;

  public static final int design_menu_item_text = 2131296795;

  public static final int design_navigation_view = 2131296796;

  public static final int dialog_button = 2131296822;

  public static final int disableHome = 2131296829;

  /**
   * A blank final assigned 2131296834 in the static block. Since it is not a compile-time
   * constant, it cannot appear as a switch case label or annotation value, and each read goes
   * through this class at run time.
   */
  public static final int divide_in_title_and_content;

  public static final int dropdown_menu = 2131296870;

  public static final int edit_query = 2131296878;

  public static final int end = 2131296898;

  public static final int end_padder = 2131296900;

  public static final int expand_activities_button = 2131296916;

  public static final int expanded_menu = 2131296917;

  public static final int fade = 2131296920;

  public static final int fill = 2131296925;

  public static final int filled = 2131296930;

  public static final int filter_chip = 2131296931;

  public static final int fit = 2131296947;

  public static final int fixed = 2131296950;

  /**
   * forever, at 2131297005, is 55 above fixed at 2131296950, one of the larger gaps between
   * neighbours.
   */
  public static final int forever = 2131297005;

  public static final int fragment_container_view_tag = 2131297008;

  public static final int ghost_view = 2131297024;

  public static final int ghost_view_holder = 2131297025;

  public static final int glide_custom_view_target_tag = 2131297042;

  public static final int gone = 2131297044;

  public static final int group_divider = 2131297050;

  public static final int hardware = 2131297058;

  public static final int home = 2131297078;

  public static final int homeAsUp = 2131297079;

  public static final int horizontal = 2131297080;

  public static final int icon = 2131297093;

  public static final int icon_frame = 2131297102;

  public static final int icon_group = 2131297103;

  public static final int ifRoom = 2131297108;

  public static final int image = 2131297112;

  /**
   * A blank final set to 2131297123 in the static block, between image at 2131297112 and info at
   * 2131297144.
   */
  public static final int image_view_crop;

  public static final int info = 2131297144;

  public static final int invisible = 2131297148;

  public static final int italic = 2131297150;

  public static final int item_touch_helper_previous_elevation = 2131297172;

  public static final int iv_empty = 2131297293;

  public static final int iv_error = 2131297295;

  /**
   * A blank final set to 2131297460 in the static block, between iv_error at 2131297295 and
   * labeled at 2131297569.
   */
  public static final int iv_rotate_loading;

  public static final int labeled = 2131297569;

  public static final int largeLabel = 2131297570;

  /**
   * The five layout_f_ blank finals take the consecutive values 2131297600 to 2131297604 in the
   * static block, in the same name order as their declarations.
   */
  public static final int layout_f_bottom;

  public static final int layout_f_container;

  public static final int layout_f_fragment_container;

  public static final int layout_f_prompt;

  public static final int layout_f_title;

  /**
   * A blank final set to 2131297614, ten above layout_f_title.
   */
  public static final int layout_l_base;

  /**
   * layout_r_empty, layout_r_error and layout_r_loading are blank finals, set to 2131297626,
   * 2131297627 and 2131297628 in the static block.
   */
  public static final int layout_r_empty;

  public static final int layout_r_error;

  public static final int layout_r_loading;

  /**
   * A blank final set to 2131297632 in the static block, four above layout_r_loading.
   */
  public static final int layout_rotate_loading;

  public static final int left = 2131297656;

  public static final int line1 = 2131297672;

  public static final int line3 = 2131297674;

  /**
   * line_center_right and line_left_center are blank finals, set to 2131297681 and 2131297689.
   * Both fall between line3 at 2131297674 and listMode at 2131297701.
   */
  public static final int line_center_right;

  public static final int line_left_center;

  public static final int listMode = 2131297701;

  public static final int list_item = 2131297705;

  public static final int load_layout = 2131297817;

  public static final int lottie_layer_name = 2131297842;

  public static final int masked = 2131297881;

  public static final int media_actions = 2131297895;

  public static final int message = 2131297903;

  public static final int middle = 2131297908;

  public static final int mini = 2131297914;

  /**
   * The month_ fields are contiguous, from 2131297925 to 2131297930.
   */
  public static final int month_grid = 2131297925;

  public static final int month_navigation_bar = 2131297926;

  public static final int month_navigation_fragment_toggle = 2131297927;

  public static final int month_navigation_next = 2131297928;

  public static final int month_navigation_previous = 2131297929;

  public static final int month_title = 2131297930;

  /**
   * The fields from this one through mtrl_picker_title_text are contiguous, from 2131297933 to
   * 2131297952, so each is one above its predecessor in name order.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297933;

  /**
   * LayoutIds also has a field with this name, valued 2131493562; only the class qualifier tells
   * the two apart.
   */
  public static final int mtrl_calendar_days_of_week = 2131297934;

  public static final int mtrl_calendar_frame = 2131297935;

  public static final int mtrl_calendar_main_pane = 2131297936;

  /**
   * LayoutIds likewise has an mtrl_calendar_months field, valued 2131493567.
   */
  public static final int mtrl_calendar_months = 2131297937;

  public static final int mtrl_calendar_selection_frame = 2131297938;

  public static final int mtrl_calendar_text_input_frame = 2131297939;

  public static final int mtrl_calendar_year_selector_frame = 2131297940;

  public static final int mtrl_card_checked_layer_id = 2131297941;

  public static final int mtrl_child_content_container = 2131297942;

  public static final int mtrl_internal_children_alpha_tag = 2131297943;

  /**
   * mtrl_picker_fullscreen, mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
   * mtrl_picker_text_input_date all repeat LayoutIds names with different numbers. This one is
   * 2131297944 here and 2131493574 there.
   */
  public static final int mtrl_picker_fullscreen = 2131297944;

  public static final int mtrl_picker_header = 2131297945;

  public static final int mtrl_picker_header_selection_text = 2131297946;

  public static final int mtrl_picker_header_title_and_selection = 2131297947;

  public static final int mtrl_picker_header_toggle = 2131297948;

  public static final int mtrl_picker_text_input_date = 2131297949;

  /**
   * range_end comes before range_start because the values follow string order, giving 2131297950
   * and 2131297951.
   */
  public static final int mtrl_picker_text_input_range_end = 2131297950;

  public static final int mtrl_picker_text_input_range_start = 2131297951;

  public static final int mtrl_picker_title_text = 2131297952;

  public static final int multiply = 2131297955;

  public static final int navigation_header_container = 2131297969;

  public static final int never = 2131297973;

  public static final int none = 2131297979;

  public static final int normal = 2131297980;

  public static final int notification_background = 2131297982;

  public static final int notification_main_column = 2131297983;

  public static final int notification_main_column_container = 2131297984;

  public static final int off = 2131297986;

  public static final int on = 2131297987;

  public static final int outline = 2131298002;

  public static final int packed = 2131298004;

  public static final int page_icon = 2131298005;

  public static final int page_load = 2131298007;

  public static final int page_msg = 2131298008;

  public static final int parallax = 2131298016;

  public static final int parent = 2131298017;

  public static final int parentPanel = 2131298018;

  public static final int parent_matrix = 2131298019;

  public static final int password_toggle = 2131298020;

  public static final int percent = 2131298031;

  public static final int pin = 2131298054;

  public static final int progress_circular = 2131298100;

  public static final int progress_horizontal = 2131298101;

  public static final int radio = 2131298173;

  public static final int recycler_view = 2131298197;

  public static final int restart = 2131298226;

  public static final int reverse = 2131298227;

  public static final int right = 2131298236;

  public static final int right_icon = 2131298243;

  public static final int right_side = 2131298252;

  /**
   * rotate_bg and rotate_tv are blank finals, set in the static block to 2131298306 and
   * 2131298308. rotate_iv, between them, is the constant 2131298307, so only rotate_iv can be
   * inlined by the compiler into other classes.
   */
  public static final int rotate_bg;

  public static final int rotate_iv = 2131298307;

  public static final int rotate_tv;

  public static final int round = 2131298309;

  public static final int rounded = 2131298312;

  public static final int save_non_transition_alpha = 2131298343;

  public static final int save_overlay_view = 2131298344;

  public static final int scale = 2131298348;

  public static final int screen = 2131298350;

  public static final int scrollIndicatorDown = 2131298352;

  public static final int scrollIndicatorUp = 2131298353;

  public static final int scrollView = 2131298354;

  public static final int scrollable = 2131298358;

  /**
   * The search_ fields skip values between neighbours; for example, search_button is 2131298363
   * and search_close_btn is 2131298365.
   */
  public static final int search_badge = 2131298361;

  public static final int search_bar = 2131298362;

  public static final int search_button = 2131298363;

  public static final int search_close_btn = 2131298365;

  public static final int search_edit_frame = 2131298366;

  public static final int search_go_btn = 2131298367;

  public static final int search_mag_icon = 2131298370;

  public static final int search_plate = 2131298371;

  public static final int search_src_text = 2131298372;

  public static final int search_voice_btn = 2131298375;

  public static final int seekbar = 2131298382;

  public static final int seekbar_value = 2131298385;

  public static final int select_dialog_listview = 2131298387;

  public static final int selected = 2131298389;

  public static final int shortcut = 2131298426;

  public static final int showCustom = 2131298430;

  public static final int showHome = 2131298431;

  public static final int showTitle = 2131298432;

  public static final int slide = 2131298444;

  public static final int smallLabel = 2131298447;

  public static final int snackbar_action = 2131298448;

  public static final int snackbar_text = 2131298449;

  public static final int software = 2131298452;

  public static final int spacer = 2131298454;

  public static final int special_tv = 2131298455;

  public static final int spinner = 2131298456;

  public static final int split_action_bar = 2131298458;

  public static final int spread = 2131298459;

  public static final int spread_inside = 2131298460;

  public static final int src_atop = 2131298462;

  public static final int src_in = 2131298463;

  public static final int src_over = 2131298464;

  public static final int start = 2131298468;

  public static final int status_bar_latest_event_content = 2131298470;

  public static final int stretch = 2131298471;

  public static final int submenuarrow = 2131298498;

  public static final int submit_area = 2131298499;

  public static final int switchWidget = 2131298511;

  public static final int tabMode = 2131298519;

  /**
   * The tag_ group is not contiguous: tag_accessibility_pane_title is 2131298534 and
   * tag_screen_reader_focusable is 2131298541.
   */
  public static final int tag_accessibility_actions = 2131298531;

  public static final int tag_accessibility_clickable_spans = 2131298532;

  public static final int tag_accessibility_heading = 2131298533;

  public static final int tag_accessibility_pane_title = 2131298534;

  public static final int tag_screen_reader_focusable = 2131298541;

  public static final int tag_transition_group = 2131298543;

  public static final int tag_unhandled_key_event_manager = 2131298544;

  public static final int tag_unhandled_key_listeners = 2131298545;

  public static final int test_checkbox_android_button_tint = 2131298622;

  public static final int test_checkbox_app_button_tint = 2131298623;

  public static final int text = 2131298624;

  public static final int text2 = 2131298625;

  public static final int textSpacerNoButtons = 2131298627;

  public static final int textSpacerNoTitle = 2131298628;

  public static final int text_input_end_icon = 2131298636;

  public static final int text_input_start_icon = 2131298637;

  public static final int textinput_counter = 2131298643;

  public static final int textinput_error = 2131298644;

  public static final int textinput_helper_text = 2131298645;

  public static final int time = 2131298653;

  public static final int title = 2131298665;

  public static final int titleDividerNoCustom = 2131298666;

  public static final int title_template = 2131298680;

  public static final int top = 2131298691;

  public static final int topPanel = 2131298693;

  public static final int touch_outside = 2131298705;

  /**
   * The five transition_ fields are contiguous, from 2131298707 to 2131298711.
   */
  public static final int transition_current_scene = 2131298707;

  public static final int transition_layout_save = 2131298708;

  public static final int transition_position = 2131298709;

  public static final int transition_scene_layoutid_cache = 2131298710;

  public static final int transition_transform = 2131298711;

  /**
   * tv_center is the first of seven tv_ blank finals assigned in the static block. Their values,
   * such as 2131298788 here, still interleave in name order with the constant tv_ fields.
   */
  public static final int tv_center;

  public static final int tv_content;

  /**
   * tv_empty is a constant at 2131298874, between the blank finals tv_content at 2131298820 and
   * tv_left at 2131298974.
   */
  public static final int tv_empty = 2131298874;

  public static final int tv_left;

  public static final int tv_menu_left;

  /**
   * The three tv_permission_ fields are contiguous constants, from 2131299077 to 2131299079.
   */
  public static final int tv_permission_msg = 2131299077;

  public static final int tv_permission_no = 2131299078;

  public static final int tv_permission_yes = 2131299079;

  public static final int tv_right;

  /**
   * tv_title, at 2131299244, and tv_title_content, at 2131299252, are both set in the static
   * block.
   */
  public static final int tv_title;

  public static final int tv_title_content;

  public static final int unchecked = 2131299351;

  public static final int uniform = 2131299353;

  public static final int unlabeled = 2131299354;

  public static final int up = 2131299355;

  public static final int useLogo = 2131299368;

  public static final int v_empty_right = 2131299384;

  public static final int vertical = 2131299400;

  public static final int view_offset_helper = 2131299557;

  /**
   * A blank final set to 2131299558, one above the constant view_offset_helper at 2131299557.
   */
  public static final int view_overlay;

  public static final int visible = 2131299574;

  public static final int visible_removing_fragment_view_tag = 2131299575;

  public static final int withText = 2131299598;

  public static final int wrap = 2131299599;

  /**
   * The last field in name order, which holds the largest value in the class, 2131299600.
   */
  public static final int wrap_content = 2131299600;

  static {
    // Runs once during class initialization and assigns all 25 blank finals. The assignment order
    // matches the declaration order, although Java does not require it. A missing or repeated
    // assignment to any of these fields fails compilation.
    divide_in_title_and_content = 2131296834;
    image_view_crop = 2131297123;
    iv_rotate_loading = 2131297460;
    layout_f_bottom = 2131297600;
    layout_f_container = 2131297601;
    layout_f_fragment_container = 2131297602;
    layout_f_prompt = 2131297603;
    layout_f_title = 2131297604;
    layout_l_base = 2131297614;
    layout_r_empty = 2131297626;
    layout_r_error = 2131297627;
    layout_r_loading = 2131297628;
    layout_rotate_loading = 2131297632;
    line_center_right = 2131297681;
    line_left_center = 2131297689;
    rotate_bg = 2131298306;
    rotate_tv = 2131298308;
    tv_center = 2131298788;
    tv_content = 2131298820;
    tv_left = 2131298974;
    tv_menu_left = 2131299017;
    tv_right = 2131299140;
    tv_title = 2131299244;
    tv_title_content = 2131299252;
    // This is the final assignment. Other classes see any of these 25 fields only after the whole
    // block has run, because their first read triggers initialization.
    view_overlay = 2131299558;
  }
}
