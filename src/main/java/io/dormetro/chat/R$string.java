/*
 * Maps each field name to a fixed int, and has no behaviour beyond that table. Other code reads a
 * field by name, for example R$string.app_name, and gets its number back. The 400 values start at
 * 2131886080 and rise by exactly one per field in declaration order, ending at 2131886479, so no
 * two fields share a value. Every field is static final and nothing is ever assigned at runtime,
 * so the table holds no changing state. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it rather than looking it up here.
 */
package io.dormetro.chat;

/**
 * Declared final, and its only constructor is private, so it can be neither subclassed nor
 * instantiated. All access goes through the class name. For example, app_name sits 33 fields after
 * the first one, so it reads 2131886080 + 33 = 2131886113.
 */
public final class R$string {
    /**
     * The first value in the sequence. Every later field equals 2131886080 plus its distance from
     * here. For example, abc_activity_chooser_view_see_all is five fields down, so it is
     * 2131886085. Keep this one-step rule in mind when inserting a field, because every field
     * after the insertion point would move up by one.
     */
    public static final int Continue = 2131886080;
    /**
     * Opens a run of 27 fields that share one prefix, valued 2131886081 through 2131886107. Only
     * the field name groups them. The numbers carry no prefix information and just continue the
     * single sequence that runs through the whole class.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    public static final int about = 2131886108;
    public static final int all = 2131886109;
    /**
     * Callers name these fields directly, so renaming one breaks every source file that uses the
     * old name at compile time. Changing only a value does not reach classes that were compiled
     * earlier, because they hold their own inlined copy of the old number until they are rebuilt.
     */
    public static final int all_your_chat_records_will_be_permanently_cleared = 2131886110;
    public static final int androidx_startup = 2131886111;
    public static final int app_introduce = 2131886112;
    public static final int app_name = 2131886113;
    public static final int app_store = 2131886114;
    public static final int app_update_title = 2131886115;
    public static final int app_update_update_content = 2131886116;
    public static final int appbar_scrolling_view_behavior = 2131886117;
    public static final int are_you_sure = 2131886118;
    public static final int avatar = 2131886119;
    public static final int avatar_non_compliance = 2131886120;
    public static final int avatar_parse_error = 2131886121;
    public static final int avatar_tool_large = 2131886122;
    public static final int avatar_upload_fail = 2131886123;
    /**
     * Opens a run of 14 fields with a common prefix, valued 2131886124 through 2131886137. Like
     * every field here, each one stores a number and not the text its name suggests. Turning the
     * number into anything else is left to whatever code reads it.
     */
    public static final int aweme_loading = 2131886124;
    public static final int aweme_open_error_tips_cancel = 2131886125;
    public static final int aweme_open_network_error_confirm = 2131886126;
    public static final int aweme_open_network_error_tips = 2131886127;
    public static final int aweme_open_network_error_title = 2131886128;
    public static final int aweme_open_ssl_cancel = 2131886129;
    public static final int aweme_open_ssl_continue = 2131886130;
    public static final int aweme_open_ssl_error = 2131886131;
    public static final int aweme_open_ssl_expired = 2131886132;
    public static final int aweme_open_ssl_mismatched = 2131886133;
    public static final int aweme_open_ssl_notyetvalid = 2131886134;
    public static final int aweme_open_ssl_ok = 2131886135;
    public static final int aweme_open_ssl_untrusted = 2131886136;
    public static final int aweme_open_ssl_warning = 2131886137;
    public static final int bottom_sheet_behavior = 2131886138;
    public static final int bottomsheet_action_expand_halfway = 2131886139;
    public static final int cancel = 2131886140;
    /**
     * Opens a run of 26 fields with a shared prefix, valued 2131886141 through 2131886166. Names
     * inside the run that add extra words, such as character_counter_pattern at 2131886147, still
     * take the next number in line and get no separate range.
     */
    public static final int character = 2131886141;
    public static final int character_avatar_error = 2131886142;
    public static final int character_basic_information = 2131886143;
    public static final int character_change_avatar = 2131886144;
    public static final int character_counter_content_description = 2131886145;
    public static final int character_counter_overflowed_content_description = 2131886146;
    public static final int character_counter_pattern = 2131886147;
    public static final int character_create_title = 2131886148;
    public static final int character_description = 2131886149;
    public static final int character_description_hint = 2131886150;
    public static final int character_error_tip = 2131886151;
    public static final int character_gender = 2131886152;
    public static final int character_gender_female = 2131886153;
    public static final int character_gender_male = 2131886154;
    public static final int character_gender_other = 2131886155;
    public static final int character_help = 2131886156;
    public static final int character_help1 = 2131886157;
    public static final int character_introduction = 2131886158;
    public static final int character_introduction_hint = 2131886159;
    public static final int character_name = 2131886160;
    public static final int character_name_hint = 2131886161;
    public static final int character_setting_description = 2131886162;
    public static final int character_tone = 2131886163;
    public static final int character_tone_error_tip = 2131886164;
    public static final int character_tone_input_hint = 2131886165;
    public static final int character_upload_avatar = 2131886166;
    public static final int chat_response_error = 2131886167;
    public static final int chat_room_tips = 2131886168;
    public static final int chat_topics_title = 2131886169;
    public static final int chip_text = 2131886170;
    public static final int clear = 2131886171;
    public static final int clear_chats = 2131886172;
    public static final int clear_text_end_icon_content_description = 2131886173;
    /**
     * Declaration order here is not strict alphabetical order, so scanning by name will not
     * predict where a field sits. The value always follows position instead: this field is
     * 2131886174, and the one declared right after it is 2131886175.
     */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886174;
    /**
     * Opens a run of 23 fields with a common prefix, valued 2131886175 through 2131886197. Its
     * last field is followed directly by the next prefix group at 2131886198, with no gap left
     * between groups anywhere in the class.
     */
    public static final int com_facebook_device_auth_instructions = 2131886175;
    public static final int com_facebook_image_download_unknown_error = 2131886176;
    public static final int com_facebook_internet_permission_error_message = 2131886177;
    public static final int com_facebook_internet_permission_error_title = 2131886178;
    public static final int com_facebook_like_button_liked = 2131886179;
    public static final int com_facebook_like_button_not_liked = 2131886180;
    public static final int com_facebook_loading = 2131886181;
    public static final int com_facebook_loginview_cancel_action = 2131886182;
    public static final int com_facebook_loginview_log_in_button = 2131886183;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886184;
    public static final int com_facebook_loginview_log_in_button_long = 2131886185;
    public static final int com_facebook_loginview_log_out_action = 2131886186;
    public static final int com_facebook_loginview_log_out_button = 2131886187;
    public static final int com_facebook_loginview_logged_in_as = 2131886188;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886189;
    public static final int com_facebook_send_button_text = 2131886190;
    public static final int com_facebook_share_button_text = 2131886191;
    public static final int com_facebook_smart_device_instructions = 2131886192;
    public static final int com_facebook_smart_device_instructions_or = 2131886193;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886194;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886195;
    public static final int com_facebook_smart_login_confirmation_title = 2131886196;
    public static final int com_facebook_tooltip_default = 2131886197;
    /**
     * Opens a run of 15 fields sharing one prefix, valued 2131886198 through 2131886212. The field
     * right after the run, common_open_on_phone, starts with the same first word but belongs to
     * the plain sequence at 2131886213.
     */
    public static final int common_google_play_services_enable_button = 2131886198;
    public static final int common_google_play_services_enable_text = 2131886199;
    public static final int common_google_play_services_enable_title = 2131886200;
    public static final int common_google_play_services_install_button = 2131886201;
    public static final int common_google_play_services_install_text = 2131886202;
    public static final int common_google_play_services_install_title = 2131886203;
    public static final int common_google_play_services_notification_channel_name = 2131886204;
    public static final int common_google_play_services_notification_ticker = 2131886205;
    public static final int common_google_play_services_unknown_issue = 2131886206;
    public static final int common_google_play_services_unsupported_text = 2131886207;
    public static final int common_google_play_services_update_button = 2131886208;
    public static final int common_google_play_services_update_text = 2131886209;
    public static final int common_google_play_services_update_title = 2131886210;
    public static final int common_google_play_services_updating_text = 2131886211;
    public static final int common_google_play_services_wear_update_text = 2131886212;
    public static final int common_open_on_phone = 2131886213;
    public static final int common_signin_button_text = 2131886214;
    public static final int common_signin_button_text_long = 2131886215;
    public static final int composition_fail = 2131886216;
    public static final int confirm_question = 2131886217;
    public static final int confirm_restart = 2131886218;
    public static final int confirm_restart_content = 2131886219;
    public static final int copy = 2131886220;
    public static final int copyed = 2131886221;
    public static final int creat_my_ai = 2131886222;
    public static final int create = 2131886223;
    public static final int create_success = 2131886224;
    public static final int default_notification_channel_id = 2131886225;
    public static final int default_web_client_id = 2131886226;
    public static final int delete = 2131886227;
    public static final int delete_custom_tool_content = 2131886228;
    public static final int demoBot = 2131886229;
    public static final int dialogue_guide = 2131886230;
    public static final int edit = 2131886231;
    public static final int enter_username = 2131886232;
    public static final int error_icon_content_description = 2131886233;
    public static final int error_while_loading = 2131886234;
    public static final int exposed_dropdown_menu_content_description = 2131886235;
    public static final int fab_transformation_scrim_behavior = 2131886236;
    public static final int fab_transformation_sheet_behavior = 2131886237;
    /**
     * Names ending in id, key or token still hold only an int here, in this case 2131886238. No
     * identifier, key or token text is stored in this class. Whatever text is tied to the number
     * is looked up elsewhere by code that receives the value.
     */
    public static final int facebook_app_id = 2131886238;
    public static final int facebook_client_token = 2131886239;
    public static final int favorite = 2131886240;
    public static final int fcm_fallback_notification_channel_label = 2131886241;
    public static final int feed_back_thank = 2131886242;
    public static final int file_not_exist = 2131886243;
    public static final int finish = 2131886244;
    public static final int gcm_defaultSenderId = 2131886245;
    public static final int general_assistant_introduce = 2131886246;
    public static final int google_api_key = 2131886247;
    public static final int google_app_id = 2131886248;
    public static final int google_crash_reporting_api_key = 2131886249;
    public static final int google_play = 2131886250;
    public static final int google_storage_bucket = 2131886251;
    public static final int greeting_input_hint = 2131886252;
    public static final int greeting_title = 2131886253;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886254;
    public static final int i_know = 2131886255;
    public static final int icon_content_description = 2131886256;
    public static final int index_empty_tip = 2131886257;
    public static final int input_hint = 2131886258;
    public static final int input_unable_hint = 2131886259;
    public static final int item_view_role_description = 2131886260;
    public static final int language = 2131886261;
    /**
     * Opens a run of 20 fields with one prefix, valued 2131886262 through 2131886281. The next
     * short prefix group begins two fields later at 2131886284, with max_characte_limit and
     * modify_success taking the two numbers in between.
     */
    public static final int material_clock_display_divider = 2131886262;
    public static final int material_clock_toggle_content_description = 2131886263;
    public static final int material_hour_selection = 2131886264;
    public static final int material_hour_suffix = 2131886265;
    public static final int material_minute_selection = 2131886266;
    public static final int material_minute_suffix = 2131886267;
    public static final int material_motion_easing_accelerated = 2131886268;
    public static final int material_motion_easing_decelerated = 2131886269;
    public static final int material_motion_easing_emphasized = 2131886270;
    public static final int material_motion_easing_linear = 2131886271;
    public static final int material_motion_easing_standard = 2131886272;
    public static final int material_slider_range_end = 2131886273;
    public static final int material_slider_range_start = 2131886274;
    public static final int material_timepicker_am = 2131886275;
    public static final int material_timepicker_clock_mode_description = 2131886276;
    public static final int material_timepicker_hour = 2131886277;
    public static final int material_timepicker_minute = 2131886278;
    public static final int material_timepicker_pm = 2131886279;
    public static final int material_timepicker_select_time = 2131886280;
    public static final int material_timepicker_text_input_mode_description = 2131886281;
    public static final int max_characte_limit = 2131886282;
    public static final int modify_success = 2131886283;
    /**
     * Opens the largest group but one, 35 fields valued 2131886284 through 2131886318. It includes
     * mtrl_picker_cancel at 2131886291, which is separate from the plain cancel field at
     * 2131886140. Callers must pick the exact name they mean.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886284;
    public static final int mtrl_chip_close_icon_content_description = 2131886285;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886286;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886287;
    public static final int mtrl_picker_a11y_next_month = 2131886288;
    public static final int mtrl_picker_a11y_prev_month = 2131886289;
    public static final int mtrl_picker_announce_current_selection = 2131886290;
    public static final int mtrl_picker_cancel = 2131886291;
    public static final int mtrl_picker_confirm = 2131886292;
    public static final int mtrl_picker_date_header_selected = 2131886293;
    public static final int mtrl_picker_date_header_title = 2131886294;
    public static final int mtrl_picker_date_header_unselected = 2131886295;
    public static final int mtrl_picker_day_of_week_column_header = 2131886296;
    public static final int mtrl_picker_invalid_format = 2131886297;
    public static final int mtrl_picker_invalid_format_example = 2131886298;
    public static final int mtrl_picker_invalid_format_use = 2131886299;
    public static final int mtrl_picker_invalid_range = 2131886300;
    public static final int mtrl_picker_navigate_to_year_description = 2131886301;
    public static final int mtrl_picker_out_of_range = 2131886302;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886303;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886304;
    public static final int mtrl_picker_range_header_selected = 2131886305;
    public static final int mtrl_picker_range_header_title = 2131886306;
    public static final int mtrl_picker_range_header_unselected = 2131886307;
    public static final int mtrl_picker_save = 2131886308;
    public static final int mtrl_picker_text_input_date_hint = 2131886309;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886310;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886311;
    public static final int mtrl_picker_text_input_day_abbr = 2131886312;
    public static final int mtrl_picker_text_input_month_abbr = 2131886313;
    public static final int mtrl_picker_text_input_year_abbr = 2131886314;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886315;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886316;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886317;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886318;
    public static final int net_error_tips = 2131886319;
    public static final int no_app = 2131886320;
    public static final int no_record_tip = 2131886321;
    public static final int okay = 2131886322;
    public static final int operation_failed = 2131886323;
    public static final int others = 2131886324;
    public static final int password_toggle_content_description = 2131886325;
    public static final int path_password_eye = 2131886326;
    public static final int path_password_eye_mask_strike_through = 2131886327;
    public static final int path_password_eye_mask_visible = 2131886328;
    public static final int path_password_strike_through = 2131886329;
    public static final int permission_denied = 2131886330;
    public static final int permission_denied_store_content = 2131886331;
    public static final int play_error = 2131886332;
    public static final int privacy_policy = 2131886333;
    public static final int private_s = 2131886334;
    public static final int project_id = 2131886335;
    /**
     * Opens the largest prefix group, 76 fields valued 2131886336 through 2131886411. It has its
     * own ps_cancel at 2131886343, distinct from cancel at 2131886140 and mtrl_picker_cancel at
     * 2131886291, so similar names never collide on one number.
     */
    public static final int ps_all_audio = 2131886336;
    public static final int ps_audio = 2131886337;
    public static final int ps_audio_empty = 2131886338;
    public static final int ps_audio_error = 2131886339;
    public static final int ps_camera = 2131886340;
    public static final int ps_camera_roll = 2131886341;
    public static final int ps_camera_roll_num = 2131886342;
    public static final int ps_cancel = 2131886343;
    public static final int ps_choose_limit_seconds = 2131886344;
    public static final int ps_choose_max_seconds = 2131886345;
    public static final int ps_choose_min_seconds = 2131886346;
    public static final int ps_completed = 2131886347;
    public static final int ps_confirm = 2131886348;
    public static final int ps_current_month = 2131886349;
    public static final int ps_current_week = 2131886350;
    public static final int ps_data_exception = 2131886351;
    public static final int ps_data_null = 2131886352;
    public static final int ps_default_original_image = 2131886353;
    public static final int ps_done = 2131886354;
    public static final int ps_done_front_num = 2131886355;
    public static final int ps_editor = 2131886356;
    public static final int ps_empty = 2131886357;
    public static final int ps_empty_audio_title = 2131886358;
    public static final int ps_empty_title = 2131886359;
    public static final int ps_error = 2131886360;
    public static final int ps_gif_tag = 2131886361;
    public static final int ps_go_setting = 2131886362;
    public static final int ps_jurisdiction = 2131886363;
    public static final int ps_know = 2131886364;
    public static final int ps_long_chart = 2131886365;
    public static final int ps_message_audio_max_num = 2131886366;
    public static final int ps_message_max_num = 2131886367;
    public static final int ps_message_video_max_num = 2131886368;
    public static final int ps_min_audio_num = 2131886369;
    public static final int ps_min_img_num = 2131886370;
    public static final int ps_min_video_num = 2131886371;
    public static final int ps_not_crop_data = 2131886372;
    public static final int ps_original_image = 2131886373;
    public static final int ps_pause_audio = 2131886374;
    public static final int ps_photograph = 2131886375;
    public static final int ps_play_audio = 2131886376;
    public static final int ps_please = 2131886377;
    public static final int ps_please_select = 2131886378;
    public static final int ps_preview = 2131886379;
    public static final int ps_preview_image_num = 2131886380;
    public static final int ps_preview_num = 2131886381;
    public static final int ps_prompt = 2131886382;
    public static final int ps_prompt_audio_content = 2131886383;
    public static final int ps_prompt_image_content = 2131886384;
    public static final int ps_prompt_video_content = 2131886385;
    public static final int ps_quit_audio = 2131886386;
    public static final int ps_record_video = 2131886387;
    public static final int ps_rule = 2131886388;
    public static final int ps_save_audio_error = 2131886389;
    public static final int ps_save_image_error = 2131886390;
    public static final int ps_save_success = 2131886391;
    public static final int ps_save_video_error = 2131886392;
    public static final int ps_select = 2131886393;
    public static final int ps_select_audio_max_second = 2131886394;
    public static final int ps_select_audio_min_second = 2131886395;
    public static final int ps_select_max_size = 2131886396;
    public static final int ps_select_min_size = 2131886397;
    public static final int ps_select_no_support = 2131886398;
    public static final int ps_select_video_max_second = 2131886399;
    public static final int ps_select_video_min_second = 2131886400;
    public static final int ps_send = 2131886401;
    public static final int ps_send_num = 2131886402;
    public static final int ps_stop_audio = 2131886403;
    public static final int ps_take_picture = 2131886404;
    public static final int ps_tape = 2131886405;
    public static final int ps_use_camera = 2131886406;
    public static final int ps_use_sound = 2131886407;
    public static final int ps_video_error = 2131886408;
    public static final int ps_video_toast = 2131886409;
    public static final int ps_warning = 2131886410;
    public static final int ps_webp_tag = 2131886411;
    public static final int public_s = 2131886412;
    public static final int pull_more_tip = 2131886413;
    public static final int question_length_limit_tip = 2131886414;
    public static final int reanswer_fail = 2131886415;
    public static final int recommend_question_one = 2131886416;
    public static final int recommend_question_one_hint = 2131886417;
    public static final int recommend_question_three = 2131886418;
    public static final int recommend_question_three_hint = 2131886419;
    public static final int recommend_question_two = 2131886420;
    public static final int recommend_question_two_hint = 2131886421;
    public static final int records = 2131886422;
    public static final int refresh = 2131886423;
    public static final int request_error_tip = 2131886424;
    public static final int restart_later = 2131886425;
    public static final int restart_now = 2131886426;
    public static final int retry = 2131886427;
    public static final int reupload = 2131886428;
    public static final int role_not_exist = 2131886429;
    public static final int save_fail = 2131886430;
    public static final int save_success = 2131886431;
    public static final int search_menu_title = 2131886432;
    public static final int service_load_failed = 2131886433;
    /**
     * setting and settings differ by one letter but are separate constants, 2131886434 and
     * 2131886435. A typo between them still compiles and silently picks the other value, so check
     * the exact name when wiring a caller.
     */
    public static final int setting = 2131886434;
    public static final int settings = 2131886435;
    public static final int share = 2131886436;
    public static final int share_picture_title = 2131886437;
    public static final int share_view_title = 2131886438;
    /**
     * Opens a run of 17 fields with a shared prefix, valued 2131886439 through 2131886455. The run
     * ends just before status_bar_notification_info_overflow, which continues the sequence at
     * 2131886456.
     */
    public static final int srl_component_falsify = 2131886439;
    public static final int srl_content_empty = 2131886440;
    public static final int srl_footer_failed = 2131886441;
    public static final int srl_footer_finish = 2131886442;
    public static final int srl_footer_loading = 2131886443;
    public static final int srl_footer_nothing = 2131886444;
    public static final int srl_footer_pulling = 2131886445;
    public static final int srl_footer_refreshing = 2131886446;
    public static final int srl_footer_release = 2131886447;
    public static final int srl_header_failed = 2131886448;
    public static final int srl_header_finish = 2131886449;
    public static final int srl_header_loading = 2131886450;
    public static final int srl_header_pulling = 2131886451;
    public static final int srl_header_refreshing = 2131886452;
    public static final int srl_header_release = 2131886453;
    public static final int srl_header_secondary = 2131886454;
    public static final int srl_header_update = 2131886455;
    public static final int status_bar_notification_info_overflow = 2131886456;
    public static final int submit = 2131886457;
    public static final int summit_success = 2131886458;
    public static final int support_contact_us = 2131886459;
    public static final int sure = 2131886460;
    public static final int tiktok_share_fail = 2131886461;
    public static final int tool_change_success = 2131886462;
    public static final int tool_create_success = 2131886463;
    public static final int tool_create_success_tip = 2131886464;
    public static final int tool_logged_off = 2131886465;
    public static final int tool_private_tip = 2131886466;
    public static final int tool_public_tip = 2131886467;
    public static final int upgrade_late = 2131886468;
    public static final int upgrade_now = 2131886469;
    public static final int user_information = 2131886470;
    public static final int user_manual = 2131886471;
    public static final int user_name = 2131886472;
    public static final int user_name_empty = 2131886473;
    public static final int user_not_exist = 2131886474;
    public static final int username_exists = 2131886475;
    public static final int username_limit_tip = 2131886476;
    public static final int username_need = 2131886477;
    public static final int visibility = 2131886478;
    /**
     * The last and highest value, 2131886479. It stays far below Integer.MAX_VALUE (2147483647),
     * so there is no overflow risk. It also stays below the lowest value in R$xml, 2132082688, so
     * the two classes do not overlap. Because the fields are constant expressions they can serve
     * as switch case labels, and a switch with two equal labels would not compile.
     */
    public static final int visible_to_all_users = 2131886479;

    /**
     * The private constructor stops any code outside the class from creating an instance.
     */
    private R$string() {
    }
}
