package cn.com.galvevio.sports;

// View resource id constants.
public final class ViewIds {
    /**
     * Every field copies the value of the R.id field with the same name. The build generates those
     * R.id values and may renumber them, so never store an id from this class persistently and
     * compare it in a later build. Compare only within one running app. Removing an id from the
     * resources makes the matching line here fail to compile.
     */
    public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;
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
    /**
     * name_tv, name_textview and name_view are three independent ids. Each layout decides which
     * one it declares.
     */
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
    public static final int never = R.id.never;
    public static final int news_appbar_layout = R.id.news_appbar_layout;
    public static final int news_content = R.id.news_content;
    public static final int nick_name_tv = R.id.nick_name_tv;
    public static final int nickname_layout = R.id.nickname_layout;
    public static final int noScroll = R.id.noScroll;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int normalMatch = R.id.normalMatch;
    public static final int normal_stub = R.id.normal_stub;
    public static final int notification_background = R.id.notification_background;
            public static final int notification_main_column = R.id.notification_main_column;
            public static final int notification_main_column_container = R.id.notification_main_column_container;
            public static final int obturate_page = R.id.obturate_page;
            public static final int off = R.id.off;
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
    public static final int pager_view;
    public static final int pager_view_new_video = R.id.pager_view_new_video;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
            /**
             * pbLoading, pb_loading and pbloading are three different ids. Swapping one for
             * another still compiles but yields null from findViewById in any layout that declares
             * only the other spelling.
             */
            public static final int pbLoading = R.id.pbLoading;
            public static final int pb_black_video_progress = R.id.pb_black_video_progress;
            public static final int pb_check = R.id.pb_check;
            public static final int pb_load = R.id.pb_load;
            public static final int pb_loading = R.id.pb_loading;
            public static final int pb_loadunread = R.id.pb_loadunread;
            public static final int pb_version = R.id.pb_version;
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
            public static final int picTagItemContent = R.id.picTagItemContent;
            public static final int pic_add_image = R.id.pic_add_image;
            /**
             * Field names here repeat their R.id names character for character. Renaming this
             * field alone leaves the code compiling but breaks that match. Renaming the R.id side
             * alone stops this line from compiling. Change both together or neither.
             */
            public static final int pic_delete_iamge = R.id.pic_delete_iamge;
            /**
             * This name is reproduced exactly as the resource id spells it. Keep it that way so
             * the R.id reference on the right still resolves.
             */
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
    /**
     * The doubled underscore belongs to the resource name. Removing it here makes
     * R.id.pk_scroll__image unresolved.
     */
    public static final int pk_scroll__image = R.id.pk_scroll__image;
    public static final int play_error_layout = R.id.play_error_layout;
    public static final int play_error_layout_inner = R.id.play_error_layout_inner;
    public static final int play_list_view = R.id.play_list_view;
    public static final int player_arrow = R.id.player_arrow;
    public static final int player_bg = R.id.player_bg;
    public static final int player_data_sub = R.id.player_data_sub;
    /**
     * The five player_data_ver fields form a numbered series from 1 to 5. Code that loops over
     * them must keep to this range, and adding a sixth needs a matching R.id.player_data_ver_6
     * first.
     */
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
     * progressBar, progressBar1 and progress_bar are three distinct resource ids. The numeric
     * suffix and the underscore are part of the name, not variants of one view.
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
     * This field and pull_to_refresh_view two lines below differ only in letter case. Java
     * identifiers are case-sensitive, so they are two separate constants, each bound to its own
     * R.id entry, and they cannot be merged into one.
     */
    public static final int pull_to_refresh_View = R.id.pull_to_refresh_View;
    public static final int pull_to_refresh_layout = R.id.pull_to_refresh_layout;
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
            /**
             * recycler_view and recyclerview are separate ids. Each field must keep the exact
             * spelling that R.id generates for it.
             */
            public static final int recycler_view = R.id.recycler_view;
            public static final int recycler_view2 = R.id.recycler_view2;
            public static final int recycler_view3 = R.id.recycler_view3;
            public static final int recycler_view_airborned = R.id.recycler_view_airborned;
            public static final int recyclerview = R.id.recyclerview;
            public static final int recyclerview_top = R.id.recyclerview_top;
            public static final int recycleview;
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
     * The four resolutionTag fields are separate ids, one per tag suffix. Their casing, with
     * capitals after resolutionTag, must match the resource names exactly.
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
             * right and right_view are different ids, as are right_layout, rightLayout and
             * right_ly further down. Camel-case and underscore forms are independent constants.
             */
            public static final int right = R.id.right;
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
            /**
             * rl_item is separate from rl_item1, rl_item2 and rl_item3 below. The numbered ids do
             * not share a value with the unnumbered one.
             */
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
    /**
     * The name must stay identical to the R.id entry it reads. Any edit to one side fails the
     * build until the other side matches.
     */
    public static final int rl_reft = R.id.rl_reft;
    public static final int rl_right = R.id.rl_right;
    public static final int rl_root = R.id.rl_root;
            public static final int rl_score;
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
             * root and root_layout are distinct ids. A view found by one is not found by the
             * other.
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
            public static final int score_layout;
            public static final int screen = R.id.screen;
            public static final int scroll = R.id.scroll;
            public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
            public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
            /**
             * scrollView, scroll_view and scrollview are three distinct ids. A lookup with the
             * wrong one finds no view, because findViewById returns null when no view in the
             * hierarchy carries that id.
             */
            public static final int scrollView = R.id.scrollView;
            public static final int scroll_layout = R.id.scroll_layout;
                public static final int scroll_view = R.id.scroll_view;
            public static final int scroll_view_share_content;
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
            /**
             * seekBar, seek_bar and seekbar are three separate constants for three separate R.id
             * entries. They differ only by underscore or case, so choose the one that the layout
             * being inflated actually declares.
             */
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
            public static final int selection_type = R.id.selection_type;
}
