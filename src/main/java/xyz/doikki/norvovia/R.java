package xyz.doikki.norvovia;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int alpha = 2130903089;
        public static int enableAudioFocus = 2130903582;
        public static int font = 2130903679;
        public static int fontProviderAuthority = 2130903681;
        public static int fontProviderCerts = 2130903682;
        public static int fontProviderFetchStrategy = 2130903684;
        public static int fontProviderFetchTimeout = 2130903685;
        public static int fontProviderPackage = 2130903686;
        public static int fontProviderQuery = 2130903687;
        public static int fontProviderSystemFontFamily = 2130903688;
        public static int fontStyle = 2130903689;
        public static int fontVariationSettings = 2130903690;
        public static int fontWeight = 2130903691;
        public static int lStar = 2130903792;
        public static int looping = 2130903905;
        public static int nestedScrollViewStyle = 2130904068;
        public static int playerBackgroundColor = 2130904116;
        public static int queryPatterns = 2130904144;
        public static int screenScaleType = 2130904183;
        public static int shortcutMatchRequired = 2130904222;
        public static int ttcIndex = 2130904556;

        private attr() {
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2131034139;
        public static int androidx_core_secondary_text_default_material_light = 2131034140;
        public static int dkplayer_background_color = 2131034322;
        public static int dkplayer_theme_color = 2131034323;
        public static int dkplayer_theme_color_translucent = 2131034324;
        public static int notification_action_color_filter = 2131034962;
        public static int notification_icon_bg_color = 2131034963;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099739;
        public static int compat_button_inset_vertical_material = 2131099740;
        public static int compat_button_padding_horizontal_material = 2131099741;
        public static int compat_button_padding_vertical_material = 2131099742;
        public static int compat_control_corner_material = 2131099743;
        public static int compat_notification_large_icon_max_height = 2131099744;
        public static int compat_notification_large_icon_max_width = 2131099745;
        public static int dkplayer_controller_height = 2131099937;
        public static int dkplayer_controller_icon_padding = 2131099938;
        public static int dkplayer_controller_seekbar_max_size = 2131099939;
        public static int dkplayer_controller_seekbar_size_n = 2131099940;
        public static int dkplayer_controller_seekbar_size_s = 2131099941;
        public static int dkplayer_controller_text_size = 2131099942;
        public static int dkplayer_controller_time_text_size = 2131099943;
        public static int dkplayer_default_spacing = 2131099944;
        public static int dkplayer_play_btn_size = 2131099945;
        public static int notification_action_icon_size = 2131101895;
        public static int notification_action_text_size = 2131101896;
        public static int notification_big_circle_margin = 2131101897;
        public static int notification_content_margin_start = 2131101898;
        public static int notification_large_icon_height = 2131101899;
        public static int notification_large_icon_width = 2131101900;
        public static int notification_main_column_padding_top = 2131101901;
        public static int notification_media_narrow_margin = 2131101902;
        public static int notification_right_icon_size = 2131101903;
        public static int notification_right_side_padding_top = 2131101904;
        public static int notification_small_icon_background_padding = 2131101905;
        public static int notification_small_icon_size_as_large = 2131101906;
        public static int notification_subtext_size = 2131101907;
        public static int notification_top_pad = 2131101908;
        public static int notification_top_pad_large_text = 2131101909;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dkplayer_battery_level = 2131165497;
        public static int dkplayer_ic_action_arrow_back = 2131165498;
        public static int dkplayer_ic_action_autorenew = 2131165499;
        public static int dkplayer_ic_action_battery = 2131165500;
        public static int dkplayer_ic_action_battery_10 = 2131165501;
        public static int dkplayer_ic_action_battery_20 = 2131165502;
        public static int dkplayer_ic_action_battery_30 = 2131165503;
        public static int dkplayer_ic_action_battery_40 = 2131165504;
        public static int dkplayer_ic_action_battery_50 = 2131165505;
        public static int dkplayer_ic_action_battery_60 = 2131165506;
        public static int dkplayer_ic_action_battery_70 = 2131165507;
        public static int dkplayer_ic_action_battery_80 = 2131165508;
        public static int dkplayer_ic_action_battery_90 = 2131165509;
        public static int dkplayer_ic_action_brightness = 2131165510;
        public static int dkplayer_ic_action_close = 2131165511;
        public static int dkplayer_ic_action_fast_forward = 2131165512;
        public static int dkplayer_ic_action_fast_rewind = 2131165513;
        public static int dkplayer_ic_action_fullscreen = 2131165514;
        public static int dkplayer_ic_action_fullscreen_exit = 2131165515;
        public static int dkplayer_ic_action_lock_close = 2131165516;
        public static int dkplayer_ic_action_lock_open = 2131165517;
        public static int dkplayer_ic_action_pause = 2131165518;
        public static int dkplayer_ic_action_play_arrow = 2131165519;
        public static int dkplayer_ic_action_replay = 2131165520;
        public static int dkplayer_ic_action_volume_off = 2131165521;
        public static int dkplayer_ic_action_volume_up = 2131165522;
        public static int dkplayer_layer_progress_bar = 2131165523;
        public static int dkplayer_progress_loading = 2131165524;
        public static int dkplayer_seekbar_thumb = 2131165525;
        public static int dkplayer_seekbar_thumb_normal = 2131165526;
        public static int dkplayer_seekbar_thumb_pressed = 2131165527;
        public static int dkplayer_selector_full_screen_button = 2131165528;
        public static int dkplayer_selector_lock_button = 2131165529;
        public static int dkplayer_selector_play_button = 2131165530;
        public static int dkplayer_shape_back_bg = 2131165531;
        public static int dkplayer_shape_play_bg = 2131165532;
        public static int dkplayer_shape_standard_controller_top_bg = 2131165533;
        public static int dkplayer_shape_stardard_controller_bottom_bg = 2131165534;
        public static int dkplayer_shape_status_view_btn = 2131165535;
        public static int notification_action_background = 2131165655;
        public static int notification_bg = 2131165656;
        public static int notification_bg_low = 2131165657;
        public static int notification_bg_low_normal = 2131165658;
        public static int notification_bg_low_pressed = 2131165659;
        public static int notification_bg_normal = 2131165660;
        public static int notification_bg_normal_pressed = 2131165661;
        public static int notification_icon_background = 2131165662;
        public static int notification_template_icon_bg = 2131165664;
        public static int notification_template_icon_low_bg = 2131165665;
        public static int notification_tile_bg = 2131165666;
        public static int notify_panel_notification_icon_bg = 2131165667;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131296285;
        public static int accessibility_custom_action_0 = 2131296286;
        public static int accessibility_custom_action_1 = 2131296287;
        public static int accessibility_custom_action_10 = 2131296288;
        public static int accessibility_custom_action_11 = 2131296289;
        public static int accessibility_custom_action_12 = 2131296290;
        public static int accessibility_custom_action_13 = 2131296291;
        public static int accessibility_custom_action_14 = 2131296292;
        public static int accessibility_custom_action_15 = 2131296293;
        public static int accessibility_custom_action_16 = 2131296294;
        public static int accessibility_custom_action_17 = 2131296295;
        public static int accessibility_custom_action_18 = 2131296296;
        public static int accessibility_custom_action_19 = 2131296297;
        public static int accessibility_custom_action_2 = 2131296298;
        public static int accessibility_custom_action_20 = 2131296299;
        public static int accessibility_custom_action_21 = 2131296300;
        public static int accessibility_custom_action_22 = 2131296301;
        public static int accessibility_custom_action_23 = 2131296302;
        public static int accessibility_custom_action_24 = 2131296303;
        public static int accessibility_custom_action_25 = 2131296304;
        public static int accessibility_custom_action_26 = 2131296305;
        public static int accessibility_custom_action_27 = 2131296306;
        public static int accessibility_custom_action_28 = 2131296307;
        public static int accessibility_custom_action_29 = 2131296308;
        public static int accessibility_custom_action_3 = 2131296309;
        public static int accessibility_custom_action_30 = 2131296310;
        public static int accessibility_custom_action_31 = 2131296311;
        public static int accessibility_custom_action_4 = 2131296312;
        public static int accessibility_custom_action_5 = 2131296313;
        public static int accessibility_custom_action_6 = 2131296314;
        public static int accessibility_custom_action_7 = 2131296315;
        public static int accessibility_custom_action_8 = 2131296316;
        public static int accessibility_custom_action_9 = 2131296317;
        public static int action_container = 2131296329;
        public static int action_divider = 2131296331;
        public static int action_image = 2131296332;
        public static int action_text = 2131296338;
        public static int actions = 2131296340;
        public static int async = 2131296372;
        public static int back = 2131296379;
        public static int blocking = 2131296392;
        public static int bottom_container = 2131296395;
        public static int bottom_progress = 2131296396;
        public static int center_container = 2131296451;
        public static int chronometer = 2131296460;
        public static int complete_container = 2131296474;
        public static int curr_time = 2131296498;
        public static int dialog_button = 2131296519;
        public static int forever = 2131296818;
        public static int fullscreen = 2131296826;
        public static int icon = 2131296852;
        public static int icon_group = 2131296853;
        public static int info = 2131296871;
        public static int italic = 2131296877;
        public static int iv_battery = 2131296924;
        public static int iv_icon = 2131296929;
        public static int iv_play = 2131296940;
        public static int iv_refresh = 2131296942;
        public static int iv_replay = 2131296943;
        public static int line1 = 2131296972;
        public static int line3 = 2131296973;
        public static int loading = 2131297040;
        public static int lock = 2131297045;
        public static int message = 2131297086;
        public static int net_warning_layout = 2131297133;
        public static int normal = 2131297141;
        public static int notification_background = 2131297143;
        public static int notification_main_column = 2131297144;
        public static int notification_main_column_container = 2131297145;
        public static int pro_percent = 2131297201;
        public static int right_icon = 2131297224;
        public static int right_side = 2131297226;
        public static int seekBar = 2131297261;
        public static int start_play = 2131297313;
        public static int status_btn = 2131297317;
        public static int stop_fullscreen = 2131297319;
        public static int sys_time = 2131297327;
        public static int tag_accessibility_actions = 2131297331;
        public static int tag_accessibility_clickable_spans = 2131297332;
        public static int tag_accessibility_heading = 2131297333;
        public static int tag_accessibility_pane_title = 2131297334;
        public static int tag_on_apply_window_listener = 2131297336;
        public static int tag_on_receive_content_listener = 2131297337;
        public static int tag_on_receive_content_mime_types = 2131297338;
        public static int tag_screen_reader_focusable = 2131297339;
        public static int tag_state_description = 2131297340;
        public static int tag_transition_group = 2131297342;
        public static int tag_unhandled_key_event_manager = 2131297343;
        public static int tag_unhandled_key_listeners = 2131297344;
        public static int tag_window_insets_animation_callback = 2131297345;
        public static int text = 2131297346;
        public static int text2 = 2131297347;
        public static int thumb = 2131297369;
        public static int time = 2131297370;
        public static int title = 2131297373;
        public static int title_container = 2131297376;
        public static int total_time = 2131297384;
        public static int tv_percent = 2131297500;
        public static int type_16_9 = 2131297531;
        public static int type_4_3 = 2131297532;
        public static int type_center_crop = 2131297533;
        public static int type_default = 2131297534;
        public static int type_match_parent = 2131297535;
        public static int type_original = 2131297536;
        public static int view_tree_lifecycle_owner = 2131297573;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131361880;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131492924;
        public static int dkplayer_layout_complete_view = 2131493017;
        public static int dkplayer_layout_error_view = 2131493018;
        public static int dkplayer_layout_gesture_control_view = 2131493019;
        public static int dkplayer_layout_live_control_view = 2131493020;
        public static int dkplayer_layout_prepare_view = 2131493021;
        public static int dkplayer_layout_standard_controller = 2131493022;
        public static int dkplayer_layout_title_view = 2131493023;
        public static int dkplayer_layout_vod_control_view = 2131493024;
        public static int notification_action = 2131493159;
        public static int notification_action_tombstone = 2131493160;
        public static int notification_template_custom_big = 2131493167;
        public static int notification_template_icon_group = 2131493168;
        public static int notification_template_part_chronometer = 2131493172;
        public static int notification_template_part_time = 2131493173;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131820600;
        public static int dkplayer_continue_play = 2131820871;
        public static int dkplayer_error_message = 2131820872;
        public static int dkplayer_lock_tip = 2131820873;
        public static int dkplayer_locked = 2131820874;
        public static int dkplayer_replay = 2131820875;
        public static int dkplayer_retry = 2131820876;
        public static int dkplayer_unlocked = 2131820877;
        public static int dkplayer_wifi_tip = 2131820878;
        public static int exo_download_completed = 2131820891;
        public static int exo_download_description = 2131820892;
        public static int exo_download_downloading = 2131820893;
        public static int exo_download_failed = 2131820894;
        public static int exo_download_notification_channel_name = 2131820895;
        public static int exo_download_paused = 2131820896;
        public static int exo_download_paused_for_network = 2131820897;
        public static int exo_download_paused_for_wifi = 2131820898;
        public static int exo_download_removing = 2131820899;
        public static int status_bar_notification_info_overflow = 2131821119;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886573;
        public static int TextAppearance_Compat_Notification_Info = 2131886574;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886576;
        public static int TextAppearance_Compat_Notification_Time = 2131886579;
        public static int TextAppearance_Compat_Notification_Title = 2131886581;
        public static int Widget_Compat_NotificationActionContainer = 2131886953;
        public static int Widget_Compat_NotificationActionText = 2131886954;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] BaseVideoView = {2130903582, 2130903905, 2130904116, 2130904183};
        public static int BaseVideoView_enableAudioFocus = 0x00000000;
        public static int BaseVideoView_looping = 0x00000001;
        public static int BaseVideoView_playerBackgroundColor = 0x00000002;
        public static int BaseVideoView_screenScaleType = 0x00000003;
        public static int[] Capability = {2130904144, 2130904222};
        public static int Capability_queryPatterns = 0x00000000;
        public static int Capability_shortcutMatchRequired = 0x00000001;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903089, 2130903792};
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int[] FontFamily = {2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903679, 2130903689, 2130903690, 2130903691, 2130904556};
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
