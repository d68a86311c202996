/*
 * Resource ids for an Android app, held as static int fields in one nested holder class per
 * resource type, such as layouts, strings, colours and view ids. Nothing here computes anything: a
 * caller reads a field such as AppResources.string.app_name and passes the number to a platform
 * lookup, which resolves it against the packaged resource table. The outer class and every holder
 * are final with private constructors, so the static fields are the only state, and none of them
 * is final.
 */
package com.norvovia;

/**
 * 公共类，放一些资源ID
 */
public final class AppResources {

    /**
     * 动画
     */
    public static final class anim {

        /**
         * Each value is a resource id, not a duration or an animation. It works only if it equals
         * the id that the packaged resource table gives this name, and nothing in this class
         * checks that. dialog_enter and dialog_exit sit one apart, at 2130772009 and 2130772010.
         * Still name each field rather than add one to the other, because other groups show that
         * neighbouring names can be several numbers apart.
         */
        public static int dialog_enter = 2130772009;
        public static int dialog_exit = 2130772010;

        /**
         * The private constructor stops anyone from creating an anim instance, and with final on
         * the class the holder is used only through its static fields. Every nested holder below
         * repeats this pattern.
         */
        private anim() {
        }
    }

    /**
     * 颜色值
     */
    public static final class color {

        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot appear as case labels in a Java switch, and a caller reads the current value at
         * runtime instead of having it copied in at compile time. Changing a number here reaches
         * every reader on its next access.
         */
        public static int base_bg_color_50 = 2131034146;
        public static int bk_ios_bg = 2131034147;
        public static int bk_ios_blue = 2131034148;
        public static int bk_ios_card_bg = 2131034149;
        public static int bk_ios_divider = 2131034150;
        public static int bk_ios_green = 2131034151;
        public static int bk_ios_orange = 2131034152;
        public static int bk_ios_red = 2131034153;
        public static int bk_ios_text_primary = 2131034154;
        public static int bk_ios_text_secondary = 2131034155;
        public static int black = 2131034156;
        /**
         * Ids here are not a dense range. black is 2131034156 and btn_main_color is 2131034163, a
         * gap of 7. So black + 1 gives 2131034157, which matches no field in this group, and code
         * that stepped through colours by offset would land on an id this table does not name.
         */
        public static int btn_main_color = 2131034163;
        public static int checkout_cancel_bg_color = 2131034174;
        public static int checkout_confirm_bg_color = 2131034175;
        public static int colorAccent = 2131034176;
        public static int colorPrimary = 2131034178;
        public static int colorPrimaryDark = 2131034179;
        public static int colorUpdateAPKCancelTextColor = 2131034183;
        /**
         * Names such as color_919499 or text_202020 are only identifiers. The colour a lookup
         * returns comes from the resource table entry this id points to, so the digits in a name
         * say nothing reliable about the stored value.
         */
        public static int color_919499 = 2131034188;
        public static int color_F6F6F6 = 2131034193;
        public static int color_blue_normal = 2131034195;
        public static int color_e3e3e3 = 2131034196;
        public static int color_empty_tv = 2131034197;
        public static int color_live_page_search_box_bg = 2131034198;
        public static int color_main = 2131034199;
        public static int color_text1 = 2131034200;
        public static int color_text2 = 2131034201;
        public static int color_text3 = 2131034202;
        public static int color_text4 = 2131034203;
        public static int color_text5 = 2131034204;
        public static int color_text6 = 2131034205;
        public static int color_text7 = 2131034206;
        public static int color_text8 = 2131034207;
        public static int color_text9 = 2131034208;
        /**
         * A colour id becomes a colour value only through a platform lookup. Passing the id itself
         * where a colour int is expected would treat 2131034335 as an ARGB value, which is not the
         * colour stored under that id.
         */
        public static int login_btn_phone_color = 2131034335;
        public static int login_phone_wechat_authorization_tip_content_highlight_text_color = 2131034336;
        public static int purple_200 = 2131034973;
        public static int purple_500 = 2131034974;
        public static int purple_700 = 2131034975;
        public static int scan_border = 2131034978;
        public static int status_bar_color = 2131034985;
        public static int tab_color = 2131034993;
        public static int tab_select_color = 2131034994;
        public static int tab_select_text_color = 2131034995;
        public static int tab_text_color = 2131034996;
        public static int teal_200 = 2131034997;
        public static int teal_700 = 2131034998;
        public static int text_202020 = 2131034999;
        public static int text_383838 = 2131035000;
        public static int text_color_main = 2131035001;
        public static int text_title = 2131035002;
        public static int transparent = 2131035005;
        public static int white = 2131035094;

        /**
         * Private so the colour holder cannot be instantiated; its fields are reached only as
         * AppResources.color followed by the name.
         */
        private color() {
        }
    }

    /**
     * 组件尺寸
     */
    public static final class dimen {

        /**
         * Dimension ids resolve to a size through the platform, which applies the device's display
         * metrics; the int here is only the key. activity_horizontal_margin is 2131099729 and
         * activity_vertical_margin is 2131099730. They are separate entries, so swapping them
         * changes which margin is read without any compile error.
         */
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        public static int appbar_padding = 2131099731;

        public static int appbar_padding_top = 2131099732;

        /**
         * The sequence jumps here. appbar_padding_top is 2131099732 and fab_margin is 2131101264,
         * a difference of 1532, another place where neighbouring fields are far apart and ids must
         * be taken by name.
         */
        public static int fab_margin = 2131101264;
        public static int fragment_horizontal_margin = 2131101268;
        public static int item_transform_image_length = 2131101279;
        public static int reflow_text_block_horizontal_gap = 2131101910;
        /**
         * The name mentions a percent, but the field lives in the dimen holder. A holder records
         * only the id, not how the stored value is typed, so the lookup a caller chooses must
         * match the resource entry itself.
         */
        public static int reflow_text_block_max_percent = 2131101911;
        public static int reflow_text_description_size = 2131101912;
        public static int reflow_text_title_size = 2131101913;

        /**
         * Each holder is initialised separately on first use. Reading a dimen field runs only this
         * holder's static initialiser, which assigns all of its fields at once.
         */
        private dimen() {
        }
    }

    /**
     * 图片id集合
     */
    public static final class drawable {
        /**
         * Drawable ids name image or shape resources. Similar names in other groups are still
         * different ids: drawable.login_page_bg is 2131165592, while mipmap.login_bg is
         * 2131624049, so the holder chosen decides which resource is loaded.
         */
        public static int bg_edit_radius_6 = 2131165308;
        public static int bg_edit_radius_login = 2131165309;

        public static int bg_f5f6f7_radius_30 = 2131165310;
        public static int bg_ffffff_rx24 = 2131165311;

        public static int bg_image_color = 2131165312;

        public static int bg_login_phone_btn = 2131165313;
        public static int bg_login_wx_btn = 2131165314;

        public static int bg_merchant_auth_btn = 2131165315;
        public static int bg_merchant_auth_failure = 2131165316;
        public static int bg_merchant_auth_hint = 2131165317;
        public static int bg_merchant_auth_progress = 2131165318;
        public static int bk_arrow_down = 2131165319;
        public static int bk_icon_check = 2131165320;
        public static int bk_icon_close = 2131165321;
        public static int bk_shape_ios_btn_blue = 2131165322;
        public static int bk_shape_ios_card = 2131165323;
        public static int bk_shape_ios_progress = 2131165324;
        public static int checkbox_checked = 2131165338;
        public static int checkbox_selector = 2131165339;
        public static int checkbox_unchecked = 2131165340;
        public static int checkbutton_select = 2131165341;

        public static int click_button_style = 2131165342;
        /**
         * Each ic_tab name comes as a _normal and _selected pair with adjacent ids, for example
         * 2131165556 and 2131165557 for the mall pair. The two are separate entries, so a tab that
         * shows both states needs both fields.
         */
        public static int ic_home_selector = 2131165545;
        public static int ic_laser_line = 2131165547;
        public static int ic_tab_mall_normal = 2131165556;
        public static int ic_tab_mall_selected = 2131165557;
        public static int ic_tab_message_normal = 2131165558;
        public static int ic_tab_message_selected = 2131165559;
        public static int ic_tab_points_normal = 2131165560;
        public static int ic_tab_points_selected = 2131165561;
        public static int ic_tab_signin_normal = 2131165562;
        public static int ic_tab_signin_selected = 2131165563;
        public static int ic_tips = 2131165564;
        public static int icon_discover_new_version = 2131165567;
        public static int icon_filter_arrow = 2131165568;
        public static int icon_filter_arrow_up = 2131165569;
        public static int icon_filter_selected = 2131165570;
        public static int icon_layout_grid = 2131165571;
        public static int icon_layout_grid_up = 2131165572;
        public static int icon_layout_list = 2131165573;

        public static int icon_layout_list_up = 2131165574;
        public static int icon_logo_jiguang_phone_login = 2131165575;
        public static int icon_logo_jiguang_phone_login_bg = 2131165576;
        public static int icon_update_apk_bg = 2131165578;
        public static int login_page_bg = 2131165592;
        /**
         * moren_pic is an ordinary drawable id, 2131165616; nothing in this class ties it to any
         * other field or uses it as a fallback.
         */
        public static int moren_pic = 2131165616;
        public static int selector_jiguang_login_bg = 2131165670;
        public static int selector_jiguang_login_btn_bg = 2131165671;
        public static int selector_jiguang_login_other_bg = 2131165672;
        public static int shape_btn_theme_r16 = 2131165675;
        public static int shape_filter_confirm_bg = 2131165680;
        public static int shape_filter_option_selected = 2131165681;
        public static int shape_filter_option_unselected = 2131165682;
        public static int shape_filter_reset_bg = 2131165683;
        public static int shape_home_bg = 2131165684;
        public static int shape_home_bottom_navigation_bar_bg = 2131165685;

        public static int shape_jdt_home_card_bg = 2131165688;
        public static int shape_jdt_home_search_bg = 2131165689;
        public static int shape_jdt_home_tag_bg = 2131165690;
        public static int shape_jiguang_other_phone_bg = 2131165691;
        public static int shape_live_page_bg = 2131165692;
        public static int shape_live_search_input_bg = 2131165693;
        public static int shape_main_live_bg = 2131165694;
        public static int shape_main_review1_bg = 2131165695;
        public static int shape_main_shop_bg = 2131165696;
        public static int shape_main_we_bg = 2131165697;
        public static int shape_main_work_bench_bg = 2131165698;
        public static int shape_manage_settings_card_bg = 2131165699;
        public static int shape_manage_settings_top_bg = 2131165700;
        public static int shape_popup_bg = 2131165701;

        public static int shape_update_apk_cancel = 2131165705;
        public static int shape_wechat_authorization_bg = 2131165706;
        public static int shape_wechat_authorization_btn_cancel_bg = 2131165707;
        public static int shape_wechat_authorization_btn_ok_bg = 2131165708;
        public static int shape_white_rx24 = 2131165714;
        public static int switch_custom_thumb_off = 2131165717;
        public static int switch_custom_thumb_on = 2131165718;
        public static int switch_custom_thumb_selector = 2131165719;
        public static int switch_custom_track_off = 2131165720;
        public static int switch_custom_track_on = 2131165721;
        public static int switch_custom_track_selector = 2131165722;
        public static int welcome_page_bg = 2131165918;
        /**
         * Reading a field such as AppResources.drawable.welcome_page_bg runs only the drawable
         * holder's static initialiser, which assigns every field in this group. The outer class
         * and the other holders are not initialised by that access.
         */
        private drawable() {
        }
    }

    /**
     * 字体资源id
     */
    public static final class font {
        /**
         * bold is 2131230720 and regular is 2131230721, both font resource ids. A typeface is
         * produced only by passing one of them to the platform's font lookup; the int alone
         * carries no font.
         */
        public static int bold = 2131230720;
        public static int regular = 2131230721;
        private font() {
        }
    }

    /**
     * 控件id
     */
    public static final class id {
        /**
         * View ids are matched against the ids that layouts give their views, so findViewById with
         * one of these returns a view only when the current layout declares that id, and returns
         * null otherwise. The same name can exist in two groups with different numbers:
         * id.activity_home is 2131296342, while layout.activity_home is 2131492902. Using one
         * where the other is meant addresses the wrong resource.
         */
        public static int activity_home = 2131296342;
        public static int adsFl = 2131296346;
        public static int agentInvitationBtn = 2131296347;
        public static int agentInvitationContent = 2131296348;
        public static int agentInvitationTitle = 2131296349;
        public static int agentInvitationView = 2131296350;

        public static int back_iv = 2131296380;
        public static int bannerView = 2131296382;
        public static int bar_layout = 2131296384;
        public static int bg_view = 2131296390;
        /**
         * btn0 through btn9, btn00 and btnDot are separate ids, with btn0 at 2131296403 and btn9
         * at 2131296413. Because the fields are not final, a click handler cannot branch on them
         * with switch case labels and has to compare with if/else against the values read at
         * runtime.
         */
        public static int btn0 = 2131296403;
        public static int btn00 = 2131296404;
        public static int btn1 = 2131296405;
        public static int btn2 = 2131296406;
        public static int btn3 = 2131296407;
        public static int btn4 = 2131296408;
        public static int btn5 = 2131296409;
        public static int btn6 = 2131296410;
        public static int btn7 = 2131296411;
        public static int btn8 = 2131296412;
        public static int btn9 = 2131296413;
        public static int btnAddRecord = 2131296414;
        public static int btnClear = 2131296415;
        public static int btnDel = 2131296416;
        public static int btnDone = 2131296417;
        public static int btnDot = 2131296418;
        public static int btnSave = 2131296419;
        public static int btn_back = 2131296420;
        public static int btn_cancel = 2131296421;
        public static int btn_confirm = 2131296423;
        public static int btn_finish = 2131296425;
        public static int btn_fullscreen = 2131296426;
        public static int btn_play_pause = 2131296432;
        public static int btn_qrcode = 2131296433;
        public static int btn_refresh = 2131296434;
        public static int btn_set = 2131296435;
        public static int btn_setting = 2131296436;
        /**
         * cache_tv (2131296440) and tv_cache (2131297479) are distinct ids with mirrored names, a
         * difference of 1039, and so are logout_ll and ll_logout. A lookup must use the exact
         * field that the layout assigns.
         */
        public static int cache_tv = 2131296440;
        public static int cbPolicy = 2131296446;
        public static int cbVoiceLock = 2131296447;
        public static int cheac_update_ll = 2131296457;
        public static int clear_cache_ll = 2131296464;
        public static int code_et = 2131296470;
        public static int commit_btn = 2131296472;
        public static int container = 2131296481;
        public static int container_bottom_line = 2131296482;
        public static int contentLayout = 2131296484;
        public static int controller_bg = 2131296489;
        public static int controller_layout = 2131296490;
        public static int cover = 2131296495;
        public static int cover_iv = 2131296496;
        /**
         * emptyView, empty_iv and viewEmpty (2131296783, 2131296784 and 2131297564) are three
         * separate ids. The camelCase and snake_case styles mixed in this group are part of each
         * identifier, and normalising them would change which id is read.
         */
        public static int emptyView = 2131296783;
        public static int empty_iv = 2131296784;
        public static int etRemark = 2131296792;
        public static int etTotalBudget = 2131296793;
        public static int et_content = 2131296794;
        public static int fl_root = 2131296814;
        public static int fl_video_container = 2131296815;
        public static int fragment_container = 2131296819;
        public static int frame_container = 2131296822;
        public static int getcode_tv = 2131296828;
        public static int head_iv = 2131296841;
        public static int hsv_tag = 2131296851;
        public static int inputViewItem = 2131296872;
        public static int itemOpenTBS = 2131296883;
        public static int itemRootView = 2131296885;
        public static int ivAccountIcon = 2131296890;
        public static int ivAreaArrow = 2131296892;
        public static int ivAvatar = 2131296893;
        public static int ivBack = 2131296894;
        public static int ivCategoryArrow = 2131296896;
        public static int ivCategoryIcon = 2131296897;
        public static int ivClear = 2131296898;
        public static int ivClose = 2131296899;
        public static int ivCustomerService = 2131296902;
        public static int ivFlashlight = 2131296903;
        public static int ivIcon = 2131296904;
        public static int ivLayoutIcon = 2131296905;
        public static int ivLogo = 2131296906;
        public static int ivLogoTitle = 2131296907;
        public static int ivResult = 2131296911;
        public static int ivRight = 2131296912;
        public static int ivSelected = 2131296913;
        public static int ivSelectedCategory = 2131296914;
        public static int ivTabPopular = 2131296915;
        public static int ivTabRecently = 2131296916;
        public static int ivTips = 2131296917;
        /**
         * iv_avatar (2131296922) and ivAvatar (2131296893) coexist, as do iv_back and ivBack. Each
         * pair is two different numbers, so picking a field because its name looks alike gives a
         * view id that the target layout may not contain.
         */
        public static int iv_avatar = 2131296922;
        public static int iv_back = 2131296923;
        public static int iv_bg = 2131296925;
        public static int iv_close = 2131296926;
        public static int iv_cover = 2131296927;
        public static int iv_logo = 2131296938;
        public static int iv_merchant_auth_avatar = 2131296939;
        public static int iv_return = 2131296944;
        public static int iv_scan = 2131296945;
        /**
         * The tab entries form parallel families, ll_tab_*, iv_tab_* and tv_tab_*, with one member
         * per tab name. In the shown values the families happen to sit a fixed distance apart:
         * iv_tab_live 2131296946 and ll_tab_live 2131297017 differ by 71, and iv_tab_we and
         * ll_tab_we differ by 71 too. Code that relied on that offset would be tied to this exact
         * numbering, not to the names.
         */
        public static int iv_tab_live = 2131296946;
        public static int iv_tab_mall = 2131296947;
        public static int iv_tab_message = 2131296948;
        public static int iv_tab_mg_business = 2131296949;
        public static int iv_tab_mg_home = 2131296950;
        public static int iv_tab_mg_introduction = 2131296951;
        public static int iv_tab_mg_me = 2131296952;
        public static int iv_tab_mg_work = 2131296953;
        public static int iv_tab_review1 = 2131296954;
        public static int iv_tab_review2 = 2131296955;
        public static int iv_tab_shop = 2131296956;
        public static int iv_tab_short_play = 2131296957;
        public static int iv_tab_we = 2131296958;
        public static int jiguang_login = 2131296960;
        public static int layout_top_bar = 2131296966;
        public static int lineOpenTBSTop = 2131296974;
        public static int ll = 2131296981;
        public static int llAreaFilter = 2131296982;
        public static int llAuthentication = 2131296983;
        public static int llBoards = 2131296984;
        public static int llBottomButtons = 2131296985;
        public static int llCategoryFilter = 2131296986;
        public static int llConnectMic = 2131296987;
        public static int llDebugTBS = 2131296988;
        public static int llDeleteAccount = 2131296989;
        public static int llEd = 2131296990;
        public static int llExportLog = 2131296991;
        public static int llFilterBar = 2131296992;
        public static int llLayoutFilter = 2131296993;
        public static int llOptionRoot = 2131296994;
        public static int llPush = 2131296995;
        public static int llSearch = 2131296996;
        public static int llTopContent = 2131296997;
        public static int ll_avatar = 2131296998;

        public static int ll_bg = 2131296999;
        public static int ll_btn = 2131297000;
        public static int ll_certification = 2131297001;
        public static int ll_check_update = 2131297002;
        public static int ll_clear_cache = 2131297003;
        public static int ll_code = 2131297004;
        public static int ll_debug = 2131297005;
        public static int ll_detail = 2131297006;
        public static int ll_item_root = 2131297008;
        public static int ll_logout = 2131297009;
        public static int ll_merchant_auth_texts = 2131297010;
        public static int ll_nickname = 2131297011;
        public static int ll_photo = 2131297012;
        public static int ll_pre_sort = 2131297013;
        public static int ll_privacy_policy = 2131297014;
        public static int ll_scan = 2131297015;
        public static int ll_tab_bottom = 2131297016;
        public static int ll_tab_live = 2131297017;
        public static int ll_tab_mall = 2131297018;
        public static int ll_tab_message = 2131297019;
        public static int ll_tab_mg_business = 2131297020;
        public static int ll_tab_mg_home = 2131297021;
        public static int ll_tab_mg_introduction = 2131297022;
        public static int ll_tab_mg_me = 2131297023;
        public static int ll_tab_mg_work = 2131297024;
        public static int ll_tab_review1 = 2131297025;
        public static int ll_tab_review2 = 2131297026;
        public static int ll_tab_shop = 2131297027;
        public static int ll_tab_short_play = 2131297028;
        public static int ll_tab_we = 2131297029;
        public static int ll_tag_container = 2131297030;
        public static int ll_teenager = 2131297031;
        public static int ll_tips = 2131297032;
        public static int ll_top = 2131297033;
        public static int ll_topic = 2131297034;
        public static int ll_user_agreement = 2131297035;
        public static int ll_wx = 2131297036;
        /**
         * The three load_more_ ids are consecutive, 2131297037 to 2131297039, and each names a
         * separate view, so showing one state by id means naming the field for that state.
         */
        public static int load_more_load_end_view = 2131297037;
        public static int load_more_load_fail_view = 2131297038;
        public static int load_more_loading_view = 2131297039;
        public static int loadingView = 2131297041;
        public static int loading_progress = 2131297042;
        public static int loading_text = 2131297043;
        public static int logout_ll = 2131297046;

        public static int logout_tv = 2131297047;
        public static int mCheckBox = 2131297051;
        public static int main = 2131297052;
        public static int main_ll = 2131297053;
        public static int materialHeader = 2131297061;
        public static int mediaCtrlView = 2131297083;
        public static int name_tv = 2131297123;
        public static int nickname_tv = 2131297137;

        /**
         * pbBudget and pbPercent (2131297179 and 2131297180) are view ids only. Each locates its
         * own progress view, and neither value says anything about a progress amount.
         */
        public static int pbBudget = 2131297179;
        public static int pbPercent = 2131297180;
        public static int phone_et = 2131297187;
        public static int popularViewCard = 2131297193;
        public static int previewView = 2131297197;

        public static int privacy_policy_ll = 2131297199;
        public static int progressBar = 2131297202;
        public static int recyclerView = 2131297212;
        public static int recyclerViewPopular = 2131297213;
        public static int recycler_view = 2131297214;
        public static int refreshLayout = 2131297215;
        public static int rl_layout = 2131297229;
        public static int rl_top = 2131297230;
        public static int rvAccounts = 2131297235;
        public static int rvCategories = 2131297236;
        public static int rvCategoryStats = 2131297237;
        public static int rvFilterOptions = 2131297238;
        public static int rvRecords = 2131297239;
        public static int scanner_view = 2131297244;
        public static int scrollView = 2131297249;
        public static int seek_bar = 2131297262;
        public static int self_push_item = 2131297266;

        public static int self_push_set = 2131297267;
        public static int smartRefreshLayout = 2131297281;
        public static int software_rating_ll = 2131297289;
        public static int swipe_layout = 2131297324;
        public static int switch_debug = 2131297325;
        public static int switch_tbs = 2131297326;
        public static int tab_icon = 2131297329;
        public static int tab_title = 2131297330;
        public static int tinker_ll = 2131297371;
        public static int tips_tv = 2131297372;
        public static int tool_bar = 2131297380;
        public static int tvAccount = 2131297422;
        public static int tvAccountName = 2131297423;
        public static int tvAgree = 2131297424;
        public static int tvAmount = 2131297425;
        public static int tvArea = 2131297426;
        public static int tvBack = 2131297427;
        public static int tvBalance = 2131297428;
        public static int tvBrowserUpdate = 2131297429;
        public static int tvCancel = 2131297430;
        public static int tvCategory = 2131297431;
        public static int tvCategoryName = 2131297432;
        public static int tvClose = 2131297433;
        public static int tvConfirm = 2131297435;
        public static int tvContent = 2131297436;
        public static int tvDate = 2131297437;
        public static int tvDesc = 2131297438;
        public static int tvExport = 2131297439;
        public static int tvGo = 2131297441;
        public static int tvLayout = 2131297442;
        public static int tvLogin = 2131297443;
        public static int tvMonth = 2131297444;
        public static int tvName = 2131297445;
        public static int tvNo = 2131297447;
        public static int tvOptionName = 2131297449;
        public static int tvOtherLogin = 2131297450;
        public static int tvPhone = 2131297451;
        public static int tvPolicy = 2131297452;
        public static int tvPrivacyProtocol = 2131297453;
        public static int tvProtocol = 2131297454;
        public static int tvRemain = 2131297455;
        public static int tvRemark = 2131297456;
        public static int tvReset = 2131297457;
        public static int tvSelectedCategory = 2131297459;
        public static int tvStatistics = 2131297461;
        public static int tvTabExpense = 2131297462;
        public static int tvTabIncome = 2131297463;
        public static int tvTips = 2131297464;
        public static int tvTitle = 2131297465;
        public static int tvTotalExpense = 2131297466;
        public static int tvTotalIncome = 2131297467;
        public static int tvUpdateNow = 2131297468;
        public static int tvUsed = 2131297469;
        public static int tvUserProtocol = 2131297470;
        public static int tvVersionName = 2131297471;
        public static int tvYes = 2131297472;
        public static int tv_btn = 2131297478;
        public static int tv_cache = 2131297479;
        public static int tv_cancel = 2131297480;
        public static int tv_content = 2131297481;
        public static int tv_current_time = 2131297482;
        public static int tv_desc = 2131297483;
        public static int tv_detail = 2131297484;
        public static int tv_error = 2131297486;
        public static int tv_filings = 2131297487;

        public static int tv_logout = 2131297492;
        public static int tv_merchant_auth_btn = 2131297493;
        public static int tv_merchant_auth_subtitle = 2131297494;
        public static int tv_merchant_auth_title = 2131297495;
        public static int tv_message = 2131297496;
        public static int tv_name = 2131297498;
        public static int tv_nickname = 2131297499;
        public static int tv_phone1 = 2131297504;
        public static int tv_prompt = 2131297505;
        public static int tv_search = 2131297506;
        public static int tv_status = 2131297508;
        public static int tv_tab_live = 2131297509;
        public static int tv_tab_mall = 2131297510;
        public static int tv_tab_message = 2131297511;
        public static int tv_tab_mg_business = 2131297512;
        public static int tv_tab_mg_home = 2131297513;
        public static int tv_tab_mg_introduction = 2131297514;
        public static int tv_tab_mg_me = 2131297515;
        public static int tv_tab_mg_work = 2131297516;
        public static int tv_tab_review1 = 2131297517;
        public static int tv_tab_review2 = 2131297518;
        public static int tv_tab_shop = 2131297519;
        public static int tv_tab_short_play = 2131297520;
        public static int tv_tab_we = 2131297521;
        public static int tv_text = 2131297522;
        public static int tv_tinker = 2131297523;
        public static int tv_title = 2131297524;
        public static int tv_total_time = 2131297525;
        public static int tv_url = 2131297526;
        public static int tv_version = 2131297527;
        public static int tv_welcome = 2131297528;
        public static int tv_wx = 2131297529;
        public static int tv_wx1 = 2131297530;
        public static int user_agreement_ll = 2131297557;
        public static int vMask = 2131297558;

        public static int video_view = 2131297561;
        public static int viewEmpty = 2131297564;
        public static int viewLoading = 2131297565;
        public static int viewPager = 2131297566;
        public static int viewTabPopularBg = 2131297567;
        public static int viewfinderView = 2131297577;
        public static int webView = 2131297580;
        public static int web_view = 2131297582;
        /**
         * Private constructor of the largest holder. As with the others, the group is never
         * instantiated, and a new entry is a static int whose value must equal the id that the
         * resource table assigns to that view name.
         */
        private id() {
        }
    }

    /**
     * Integer id
     */
    public static final class integer {

        /**
         * Integer-resource ids. Each is the key of an integer stored in the resource table, so a
         * size or position comes from looking this id up, not from the id itself, which for the
         * checkbox size is 2131361802.
         */
        public static int jiguang_phone_login_checkbox_size = 2131361802;

        public static int jiguang_phone_login_log_btn_height = 2131361803;

        /**
         * Some names in this group end in _color yet sit in the integer holder. The holder fixes
         * only the key, so these entries are read through an integer lookup, and the int returned
         * is whatever the table stores under, for example, 2131361804.
         */
        public static int jiguang_phone_login_log_btn_text_color = 2131361804;

        public static int jiguang_phone_login_log_btn_text_size = 2131361805;

        public static int jiguang_phone_login_log_btn_width = 2131361806;

        public static int jiguang_phone_login_log_btn_y = 2131361807;

        public static int jiguang_phone_login_logo_height = 2131361808;

        public static int jiguang_phone_login_logo_width = 2131361809;

        public static int jiguang_phone_login_logo_y = 2131361810;

        public static int jiguang_phone_login_number_color = 2131361811;

        public static int jiguang_phone_login_number_size = 2131361812;

        /**
         * The twenty names in this group run one apart, from 2131361802 to 2131361821. A position
         * or size is changed by editing the resource entry, not this number.
         */
        public static int jiguang_phone_login_number_y = 2131361813;

        public static int jiguang_phone_login_other_phone_btn_y = 2131361814;

        public static int jiguang_phone_login_privacy_margin_bottom = 2131361815;

        public static int jiguang_phone_login_privacy_margin_left = 2131361816;

        public static int jiguang_phone_login_privacy_margin_right = 2131361817;

        public static int jiguang_phone_login_privacy_text_size = 2131361818;

        public static int jiguang_phone_login_slogan_text_color = 2131361819;

        public static int jiguang_phone_login_slogan_text_size = 2131361820;

        public static int jiguang_phone_login_slogan_y = 2131361821;
        /**
         * The holder name integer is a lowercase identifier and does not clash with
         * java.lang.Integer, so code in AppResources that writes Integer still means the boxed
         * type. The same holds for string and String.
         */
        private integer() {
        }
    }

    /**
     * XML布局
     */
    public static final class layout {

        /**
         * Layout ids name XML layout files and are what gets inflated or set as content. Passing a
         * view id instead, such as 2131296342, gives a number that names no layout in this group.
         */
        public static int activity_agent = 2131492892;
        public static int activity_bind_invitation_code = 2131492893;
        public static int activity_bind_wx_phone = 2131492894;
        public static int activity_bookkeeping_add_record = 2131492895;
        public static int activity_bookkeeping_budget = 2131492896;
        public static int activity_bookkeeping_statistics = 2131492897;
        /**
         * activity_guidance is 2131492899, while activity_bookkeeping_statistics before it is
         * 2131492897, a gap of 2. Spacing in this group is uneven, so ids are reached only through
         * their field names.
         */
        public static int activity_guidance = 2131492899;

        public static int activity_h5_topic_live = 2131492900;
        public static int activity_h5_topic_live_tbs = 2131492901;
        public static int activity_home = 2131492902;
        public static int activity_ji_guang_login = 2131492903;
        public static int activity_jpush = 2131492904;
        public static int activity_manage_setings = 2131492905;
        public static int activity_privacy_policy = 2131492907;
        public static int activity_scanner = 2131492908;
        public static int activity_shop_live_switch = 2131492909;

        public static int activity_software_settings = 2131492915;

        public static int activity_splash = 2131492916;

        public static int activity_splash_ad = 2131492917;
        public static int activity_style4_hot_list = 2131492918;

        public static int activity_wechat_qrcode = 2131492919;

        /**
         * The activity_, dialog_, fragment_ and item_ prefixes group names for readers, but no
         * code enforces what they say. Any layout id is accepted wherever a layout is expected.
         */
        public static int custom_tab_item = 2131492927;

        public static int dialog_android_webview_perf = 2131492945;

        public static int dialog_bookkeeping_account_select = 2131492946;

        public static int dialog_h5_topic = 2131492948;

        public static int dialog_message = 2131492949;

        public static int dialog_protocol = 2131492951;

        public static int dialog_push = 2131492952;

        public static int dialog_slider_validation = 2131492953;

        public static int dialog_teenger_pass_word_input = 2131492954;

        public static int dialog_topic_search = 2131492955;

        public static int dialog_update_apk = 2131492956;

        public static int dialog_view_wechat_authorization = 2131492957;

        public static int empty_channal_view = 2131493025;

        public static int error_channal_view = 2131493026;

        public static int fragment_agent = 2131493027;

        public static int fragment_bind_invitation_code = 2131493028;

        public static int fragment_bookkeeping_main = 2131493029;

        public static int fragment_guidance_phone = 2131493030;

        public static int fragment_guidance_wechat = 2131493031;

        public static int fragment_h5_home = 2131493032;

        public static int fragment_h5_topic_live = 2131493033;

        /**
         * fragment_h5_topic_live_full_screen (2131493034) and the longer name after it
         * (2131493035) are different layouts. A caller that switches between them has to pick the
         * field explicitly.
         */
        public static int fragment_h5_topic_live_full_screen = 2131493034;

        public static int fragment_h5_topic_live_full_screen_norvovia = 2131493035;

        public static int fragment_home_list = 2131493036;

        public static int fragment_live_home = 2131493038;

        public static int fragment_live_home_styles1 = 2131493039;

        public static int fragment_live_home_styles2 = 2131493040;

        public static int fragment_live_home_styles3 = 2131493041;

        public static int fragment_live_home_styles4 = 2131493042;

        public static int fragment_live_home_styles5 = 2131493043;

        public static int fragment_login = 2131493044;

        public static int fragment_main_mall = 2131493045;

        public static int fragment_main_message = 2131493046;

        public static int fragment_manage_home = 2131493047;

        public static int fragment_manage_me = 2131493048;

        public static int fragment_manage_settings = 2131493049;

        public static int fragment_manage_work_bench = 2131493050;

        public static int fragment_privacy_policy = 2131493051;

        public static int fragment_push_set = 2131493052;

        public static int fragment_push_setting_h5 = 2131493053;

        public static int fragment_review = 2131493054;

        public static int fragment_review1 = 2131493055;

        public static int fragment_review2 = 2131493056;

        public static int fragment_shop_main = 2131493057;

        public static int fragment_software_settings = 2131493058;

        public static int fragment_student_home = 2131493059;

        public static int fragment_tbs_agent = 2131493060;

        public static int fragment_tbs_h5_home = 2131493061;

        public static int fragment_tbs_h5_topic_live = 2131493062;

        public static int fragment_tbs_h5_topic_live_full_screen = 2131493063;

        public static int fragment_tbs_h5_topic_live_full_screen_norvovia = 2131493064;

        public static int fragment_tbs_mall_main = 2131493065;

        public static int fragment_tbs_message = 2131493066;

        public static int fragment_tbs_shop_main = 2131493067;

        public static int fragment_tbs_we = 2131493068;

        public static int fragment_we = 2131493069;

        public static int fragment_wx_bind_phone = 2131493070;

        /**
         * A lookup by view id on a row inflated from one of these item_ layouts returns a view
         * only if that layout file declares the id. Renaming a view in a layout therefore also
         * means updating the matching field in the id holder.
         */
        public static int item_bookkeeping_account_select = 2131493074;

        public static int item_bookkeeping_category = 2131493075;

        public static int item_bookkeeping_record = 2131493076;

        public static int item_bookkeeping_stat = 2131493077;

        public static int item_filter_option = 2131493078;

        public static int item_history5_list_double_column = 2131493079;

        public static int item_history5_list_single_column = 2131493080;

        public static int item_history_list_double_column = 2131493081;

        public static int item_history_list_fragment = 2131493082;

        public static int item_history_list_h_fragment = 2131493083;

        public static int item_history_list_single_column = 2131493084;

        public static int item_manage_home_grid = 2131493085;

        public static int item_manage_home_list = 2131493086;

        public static int item_shop_live_switch = 2131493087;

        public static int item_style4_hot_list = 2131493090;

        public static int item_style_hot_recommendations = 2131493091;

        public static int layout_merchant_auth_hint = 2131493097;

        public static int loading_channal_view = 2131493099;

        public static int popup_filter_list = 2131493174;

        public static int privacy_consent_layout = 2131493175;

        public static int quick_view_load_more = 2131493176;

        public static int view_media_controller = 2131493197;

        public static int web_error_page = 2131493198;
        /**
         * The layout holder is never instantiated; it exists only to group the fields above under
         * AppResources.layout.
         */
        private layout() {
        }
    }

    /**
     * 图片
     */
    public static final class mipmap {

        /**
         * Mipmap ids name images kept in the mipmap resource folders. ic_launcher (2131623942) and
         * ic_launcher_round (2131623943) are two entries, so a request for the round icon must use
         * the second field.
         */
        public static int agreement_icon = 2131623936;

        public static int bg_meeting = 2131623937;

        public static int btn_back_normal = 2131623938;

        public static int check_updates_icon = 2131623939;

        public static int clear_cache_icon = 2131623940;
        public static int connect_mic_icon = 2131623941;
        public static int ic_launcher = 2131623942;

        public static int ic_launcher_round = 2131623943;

        public static int ic_merchant_auth_avatar = 2131623944;

        public static int icon_back = 2131623945;

        public static int icon_back_black = 2131623946;

        public static int icon_bg_student_home = 2131623947;

        public static int icon_cancel_account = 2131623948;

        public static int icon_certification = 2131623949;

        public static int icon_certification_failed = 2131623950;

        public static int icon_certification_progress = 2131623951;

        public static int icon_cha = 2131623952;

        public static int icon_circular_return = 2131623953;

        public static int icon_clear_input = 2131623954;

        public static int icon_customer_service = 2131623955;

        public static int icon_debug_tbs = 2131623956;

        public static int icon_debug_web = 2131623957;

        public static int icon_h5_back = 2131623958;

        public static int icon_h5_home = 2131623959;

        public static int icon_h5_refresh = 2131623960;

        public static int icon_h5_scan = 2131623961;

        public static int icon_h5_settings = 2131623962;

        public static int icon_h5_switch_live = 2131623963;

        public static int icon_home_cen = 2131623964;

        public static int icon_home_qrcode = 2131623965;

        public static int icon_live_home_logo = 2131623966;

        public static int icon_live_home_right = 2131623967;

        public static int icon_live_scan_btn = 2131623968;

        public static int icon_live_styles_close = 2131623969;

        public static int icon_live_switch_back = 2131623970;

        public static int icon_login_bg = 2131623971;

        public static int icon_login_code = 2131623972;

        public static int icon_login_phone = 2131623973;

        public static int icon_login_pwd = 2131623974;

        public static int icon_login_wx = 2131623975;

        public static int icon_logo_live_home_go = 2131623976;

        public static int icon_logo_title = 2131623977;

        public static int icon_main_live_popular_highlight = 2131623978;

        public static int icon_main_live_popular_normal = 2131623979;

        public static int icon_main_live_recently_highlight = 2131623980;

        public static int icon_main_live_recently_normal = 2131623981;

        public static int icon_main_mall_highlight = 2131623982;

        public static int icon_main_mall_normal = 2131623983;

        public static int icon_main_shop_highlight = 2131623984;

        public static int icon_main_shop_normal = 2131623985;

        public static int icon_main_short_play_highlight = 2131623986;

        public static int icon_main_short_play_normal = 2131623987;

        public static int icon_main_short_play_white = 2131623988;

        public static int icon_manage_list_item_bg = 2131623989;

        public static int icon_manage_refresh = 2131623990;

        public static int icon_manage_set = 2131623991;

        public static int icon_manage_set_arrow = 2131623992;

        public static int icon_mange_set = 2131623993;

        public static int icon_no_live = 2131623994;

        public static int icon_no_net = 2131623995;

        public static int icon_photo = 2131623996;

        public static int icon_refresh = 2131623997;

        public static int icon_scan_font = 2131623998;

        public static int icon_search = 2131623999;

        public static int icon_setting_msg = 2131624000;

        public static int icon_setting_right_arrow = 2131624001;

        public static int icon_setting_sms = 2131624002;

        public static int icon_shop_empty = 2131624003;

        public static int icon_shop_live_switch_bg = 2131624004;

        public static int icon_shop_live_switch_empty = 2131624005;

        public static int icon_shop_switch_live = 2131624006;

        /**
         * icon_shop_switch_live is 2131624006 and icon_student_home_scan is 2131624026, a jump of
         * 20. It is one more place where adjacent fields do not have adjacent ids.
         */
        public static int icon_student_home_scan = 2131624026;

        /**
         * The icon_tab_ names pair one image with a _normal variant, for example icon_tab_live
         * 2131624027 and icon_tab_live_normal 2131624028. The two ids of a pair are distinct, so
         * the image shown depends on which field is passed.
         */
        public static int icon_tab_live = 2131624027;

        public static int icon_tab_live_normal = 2131624028;

        public static int icon_tab_mg_business = 2131624029;

        public static int icon_tab_mg_business_normal = 2131624030;

        public static int icon_tab_mg_home = 2131624031;

        public static int icon_tab_mg_home_normal = 2131624032;

        public static int icon_tab_mg_intro = 2131624033;

        public static int icon_tab_mg_intro_normal = 2131624034;

        public static int icon_tab_mg_me = 2131624035;

        public static int icon_tab_mg_me_normal = 2131624036;

        public static int icon_tab_mg_work = 2131624037;

        public static int icon_tab_mg_work_normal = 2131624038;

        public static int icon_tab_mine = 2131624039;

        public static int icon_tab_mine_normal = 2131624040;

        public static int icon_tab_review = 2131624041;

        public static int icon_tab_review_normal = 2131624042;

        public static int icon_wechat_authorization_tips = 2131624043;

        public static int iv_merchant_auth = 2131624044;

        public static int iv_merchant_auth_failure = 2131624045;

        public static int iv_merchant_auth_progress = 2131624046;

        public static int login_bg = 2131624049;

        public static int policy_icon = 2131624050;

        public static int score_icon = 2131624051;

        public static int select_no = 2131624052;

        public static int select_yes = 2131624053;

        public static int setting_icon = 2131624054;

        public static int wx_scan_line = 2131624055;
        /**
         * Like every holder here, mipmap has only static fields and a private constructor, so the
         * ids are the only thing it provides.
         */
        private mipmap() {
        }
    }

    /**
     * 原始数据
     */
    public static final class raw {

        /**
         * Raw ids name files stored without processing, which the platform can open as a byte
         * stream by id. This group holds four ids, 2131755009 to 2131755012, each one apart.
         */
        public static int charles_ca = 2131755009;
        public static int keep_jiguang = 2131755010;
        public static int loading = 2131755011;
        public static int weixin_beep = 2131755012;
        private raw() {
        }
    }

    /**
     * 字符串
     */
    public static final class string {
        /**
         * String ids are keys into the localised string table, so the text returned depends on the
         * device locale while the id stays the same; app_name, for instance, is always 2131820600
         * here.
         */
        public static int again_press_exit_app = 2131820571;
        public static int app_name = 2131820600;
        public static int base_log_permission_request = 2131820656;

        public static int base_web_scan_permission_request = 2131820666;

        public static int cancel = 2131820680;

        public static int close_app = 2131820685;

        public static int confirm = 2131820688;

        public static int h5_wechat_authorization_tip_content = 2131820903;

        public static int h5_wechat_authorization_tip_content_highlight = 2131820904;

        public static int home_no_live = 2131820913;

        public static int home_no_net = 2131820914;

        public static int home_refresh = 2131820915;

        public static int home_tab_live = 2131820916;

        public static int home_tab_mall = 2131820917;

        public static int home_tab_message = 2131820918;

        public static int home_tab_mg_business = 2131820919;

        public static int home_tab_mg_home = 2131820920;

        public static int home_tab_mg_me = 2131820921;

        public static int home_tab_mg_project = 2131820922;

        public static int home_tab_mg_work = 2131820923;

        public static int home_tab_mine = 2131820924;

        public static int home_tab_review1 = 2131820925;

        public static int home_tab_review2 = 2131820926;

        public static int home_tab_shop = 2131820927;

        /**
         * Names ending in _img_path are still string ids. The lookup returns whatever text is
         * stored, and turning that text into an image is left to the caller, not this class.
         */
        public static int jiguang_phone_login_btn_img_path = 2131820936;

        public static int jiguang_phone_login_checked_img_path = 2131820937;

        public static int jiguang_phone_login_log_btn_text = 2131820938;

        public static int jiguang_phone_login_unchecked_img_path = 2131820939;

        public static int login_first_wx = 2131820954;

        public static int login_first_wx_phone = 2131820955;

        public static int login_get_code = 2131820956;

        public static int login_hide_code = 2131820957;

        public static int login_hide_phone = 2131820958;

        public static int login_hide_pwd = 2131820959;

        public static int login_now = 2131820960;

        public static int login_other_phone = 2131820961;

        public static int login_phone = 2131820962;

        public static int login_phone_tip = 2131820963;

        public static int login_phone_verification = 2131820964;

        public static int login_phone_wechat_authorization_tip_content = 2131820965;

        public static int login_phone_wechat_authorization_tip_content_highlight = 2131820966;

        public static int login_wx = 2131820967;

        public static int main_cancel = 2131820984;

        public static int main_update_now = 2131820985;

        public static int not_have_external_storage = 2131821073;

        public static int protocol_welcome_content = 2131821080;

        public static int protocol_welcome_message = 2131821081;

        public static int proxy_login_for_enterprise_wechat_registration_currently_not_supported = 2131821082;

        public static int save_file_failed = 2131821087;

        public static int save_file_success = 2131821088;

        public static int scan = 2131821089;

        public static int slogan_splash = 2131821097;

        public static int style4_title_hot_live = 2131821120;

        public static int tab_text_1 = 2131821124;

        public static int tab_text_2 = 2131821125;

        public static int title_activity_test = 2131821127;

        public static int version = 2131821305;

        public static int writePermission_permission_request = 2131821306;

        /**
         * The trailing underscore is part of the field name, and the id is 2131821307. The text
         * shown comes from the table entry, not from the name.
         */
        public static int you_are_sure_to_log_out_ = 2131821307;
        private string() {
        }
    }

    /**
     * 样式
     */
    public static final class style {

        /**
         * Style ids name themes and styles, which platform calls apply by the int as given.
         * Uppercase names such as BaseDialogStyle (2131886369) come before lowercase ones such as
         * base_image (2131887257), both in field order and in value.
         */
        public static int BaseDialogStyle = 2131886369;
        public static int BaseEditText = 2131886370;

        public static int DialogAnimation = 2131886381;
        public static int EditText_LinearLayout = 2131886391;

        public static int FullScreenTheme = 2131886396;
        public static int RoundedBottom6dp = 2131886439;
        public static int RoundedTop24px = 2131886440;

        public static int RoundedTop6dp = 2131886441;

        public static int Text_title2 = 2131886650;

        public static int Text_title2_2 = 2131886651;

        public static int Text_title3 = 2131886652;

        public static int Text_title4 = 2131886653;

        public static int Text_title5 = 2131886654;

        /**
         * Theme_CustomApp and the three variants after it run from 2131886677 to 2131886680. Each
         * variant is a separate id, so applying the base theme does not apply NoActionBar or
         * either overlay.
         */
        public static int Theme_CustomApp = 2131886677;

        public static int Theme_CustomApp_AppBarOverlay = 2131886678;

        public static int Theme_CustomApp_NoActionBar = 2131886679;

        public static int Theme_CustomApp_PopupOverlay = 2131886680;

        public static int TransparentActivityTheme = 2131886879;

        public static int base_image = 2131887257;

        public static int blue_btn = 2131887258;

        public static int courseware_dialog = 2131887261;
        private style() {
        }
    }

    /**
     * XML
     */
    public static final class xml {

        /**
         * XML ids name files in the xml resource folder. file_paths (2132017155) and filepaths
         * (2132017156) are two different ids despite nearly equal names, so a caller must name the
         * one it means exactly.
         */
        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017155;

        public static int filepaths = 2132017156;

        /**
         * These entries are only keys. Whatever the files configure is read by whoever resolves
         * the id, and this class neither loads nor checks them.
         */
        public static int network_security_config = 2132017157;

        public static int provider_paths = 2132017158;
        private xml() {
        }
    }

    /**
     * AppResources only groups the holders. Reading a nested field such as
     * AppResources.style.blue_btn initialises just the style holder, not this class.
     */
    private AppResources() {
    }
}
