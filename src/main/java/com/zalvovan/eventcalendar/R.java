package com.zalvovan.eventcalendar;

public final class R {

    public static final class anim {
    }

    public static final class attr {
        public static final int buttonSize = 0x7f010003;
        public static final int circleCrop = 0x7f010002;
        public static final int colorScheme = 0x7f010004;
        public static final int imageAspectRatio = 0x7f010001;
        public static final int imageAspectRatioAdjust = 0x7f010000;
        public static final int scopeUris = 0x7f010005;
    }

    public static final class bool {
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f08001c;
        public static final int common_google_signin_btn_text_dark_default = 0x7f08000b;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f08000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f08000d;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f08000e;
        public static final int common_google_signin_btn_text_light = 0x7f08001d;
        public static final int common_google_signin_btn_text_light_default = 0x7f08000f;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f080010;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080011;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f080012;
        public static final int common_plus_signin_btn_text_dark = 0x7f08001e;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f080013;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f080014;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f080015;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f080016;
        public static final int common_plus_signin_btn_text_light = 0x7f08001f;
        public static final int common_plus_signin_btn_text_light_default = 0x7f080017;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f080018;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f080019;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f08001a;
        public static final int common_transparent = 0x7f08001b;
        public static final int eventcalendar_list_content_takeit_color = 0x7f080020;
        public static final int eventcalendar_list_text_color1 = 0x7f080021;
        public static final int eventcalendar_list_text_color2 = 0x7f080022;
    }

    public static final class dimen {
        public static final int ec_content_button_height = 0x7f070001;
        public static final int ec_content_button_marginBottom = 0x7f070002;
        public static final int ec_content_button_marginTop = 0x7f070003;
        public static final int ec_content_button_width = 0x7f070004;
        public static final int ec_content_rewarditem_button_height = 0x7f070005;
        public static final int ec_content_rewarditem_button_width = 0x7f070006;
        public static final int ec_list_item_image_size = 0x7f07002e;
        public static final int ec_list_item_size = 0x7f070007;
        public static final int uiview_gnb_height = 0x7f07002f;
        public static final int uiview_gnb_left_button_width = 0x7f070030;
        public static final int uiview_gnb_right_button_width = 0x7f070031;
    }

    public static final class drawable {
        public static final int attendance_title = 0x7f020001;
        public static final int close_btn = 0x7f020002;
        public static final int common_check_today = 0x7f020032;
        public static final int common_check_today_00 = 0x7f020033;
        public static final int common_check_today_01 = 0x7f020034;
        public static final int common_check_today_02 = 0x7f020035;
        public static final int common_check_today_03 = 0x7f020036;
        public static final int common_check_today_04 = 0x7f020037;
        public static final int common_check_today_05 = 0x7f020038;
        public static final int common_check_today_06 = 0x7f020039;
        public static final int common_check_today_07 = 0x7f02003a;
        public static final int common_close_icon = 0x7f02003b;
        public static final int common_confirmation_btn = 0x7f02003c;
        public static final int common_full_open_on_phone = 0x7f02003d;
        public static final int common_google_signin_btn_icon_dark = 0x7f02003e;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02003f;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020040;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020041;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020042;
        public static final int common_google_signin_btn_icon_light = 0x7f020043;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020044;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020045;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020046;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020047;
        public static final int common_google_signin_btn_text_dark = 0x7f020048;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020049;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02004a;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02004b;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f02004c;
        public static final int common_google_signin_btn_text_light = 0x7f02004d;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f02004e;
        public static final int common_google_signin_btn_text_light_focused = 0x7f02004f;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020050;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020051;
        public static final int common_ic_googleplayservices = 0x7f020052;
        public static final int common_plus_signin_btn_icon_dark = 0x7f020053;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020054;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020055;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020056;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020057;
        public static final int common_plus_signin_btn_icon_light = 0x7f020058;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020059;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f02005a;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f02005b;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02005c;
        public static final int common_plus_signin_btn_text_dark = 0x7f02005d;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f02005e;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f02005f;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020060;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020061;
        public static final int common_plus_signin_btn_text_light = 0x7f020062;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020063;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f020064;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f020065;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f020066;
        public static final int common_popup_bg = 0x7f020067;
        public static final int common_popup_btn = 0x7f020068;
        public static final int common_time_0 = 0x7f020069;
        public static final int common_time_1 = 0x7f02006a;
        public static final int common_time_2 = 0x7f02006b;
        public static final int common_time_3 = 0x7f02006c;
        public static final int common_time_4 = 0x7f02006d;
        public static final int common_time_5 = 0x7f02006e;
        public static final int common_time_6 = 0x7f02006f;
        public static final int common_time_7 = 0x7f020070;
        public static final int common_time_8 = 0x7f020071;
        public static final int common_time_9 = 0x7f020072;
        public static final int common_time_arrow = 0x7f020073;
        public static final int common_time_box = 0x7f020074;
        public static final int common_time_colon = 0x7f020075;
        public static final int detail_text_watch = 0x7f020076;
        public static final int detail_thumbnail_compensation = 0x7f020077;
        public static final int ec_claim_btn = 0x7f020078;
        public static final int ec_complete_btn = 0x7f020079;
        public static final int ec_content_bg = 0x7f02007a;
        public static final int ec_join_btn = 0x7f02007b;
        public static final int ec_list_bg = 0x7f02007c;
        public static final int ec_list_event_tab = 0x7f02007d;
        public static final int ec_list_event_tap = 0x7f02007e;
        public static final int ec_no_content = 0x7f02007f;
        public static final int ec_received_btn = 0x7f020080;
        public static final int ec_takeit_2_btn = 0x7f020081;
        public static final int ec_takeit_btn = 0x7f020082;
        public static final int eventcalendar_list_content_takeit = 0x7f020083;
        public static final int eventcalendar_list_image_stroke = 0x7f020084;
        public static final int eventcalendar_list_item_arrow = 0x7f020085;
        public static final int eventcalendar_list_item_bg = 0x7f020086;
        public static final int eventcalendar_list_item_watch = 0x7f020087;
        public static final int ic_plusone_medium_off_client = 0x7f020089;
        public static final int ic_plusone_small_off_client = 0x7f02008a;
        public static final int ic_plusone_standard_off_client = 0x7f02008b;
        public static final int ic_plusone_tall_off_client = 0x7f02008c;
        public static final int keep_btn = 0x7f02008d;
        public static final int keep_btn_timer = 0x7f02008e;
        public static final int landscape_check_01_bg = 0x7f02008f;
        public static final int landscape_check_01_past = 0x7f020090;
        public static final int landscape_check_02_bg = 0x7f020091;
        public static final int landscape_check_02_past = 0x7f020092;
        public static final int list_text_watch_nor = 0x7f020093;
        public static final int list_text_watch_sel = 0x7f020094;
        public static final int list_thumbnail_badge_end = 0x7f020095;
        public static final int list_thumbnail_badge_exclamationmark = 0x7f020096;
        public static final int list_thumbnail_badge_hot = 0x7f020097;
        public static final int list_thumbnail_badge_new = 0x7f020098;
        public static final int list_thumbnail_badge_scheduled = 0x7f020099;
        public static final int list_thumbnail_notice = 0x7f02009a;
        public static final int list_thumbnail_other = 0x7f02009b;
        public static final int list_thumbnail_quest = 0x7f02009c;
        public static final int list_thumbnail_stroke = 0x7f02009d;
        public static final int list_thumbnail_win = 0x7f02009e;
        public static final int nm_dialog_background = 0x7f0200e8;
        public static final int nm_dialog_left_button = 0x7f0200e9;
        public static final int nm_dialog_right_button = 0x7f0200ea;
        public static final int nm_network_error_character = 0x7f0200eb;
        public static final int nm_progress = 0x7f0200ec;
        public static final int nm_promotion_checkbox = 0x7f0200ed;
        public static final int nm_promotion_checkbox_checked = 0x7f0200ee;
        public static final int nm_promotion_checkbox_drawable = 0x7f0200ef;
        public static final int nm_promotion_close_button = 0x7f0200f0;
        public static final int nm_promotion_close_button_drawable = 0x7f0200f1;
        public static final int nm_promotion_close_button_pressed = 0x7f0200f2;
        public static final int nm_promotion_progressbar = 0x7f0200f3;
        public static final int nm_promotion_progressbar_1 = 0x7f0200f4;
        public static final int nm_promotion_progressbar_2 = 0x7f0200f5;
        public static final int nm_promotion_progressbar_3 = 0x7f0200f6;
        public static final int nm_promotion_progressbar_4 = 0x7f0200f7;
        public static final int nm_promotion_title_background = 0x7f0200f8;
        public static final int offer_package_text = 0x7f020101;
        public static final int offer_title = 0x7f020102;
        public static final int offer_withdrawal_text = 0x7f020103;
        public static final int portrait_check_01_bg = 0x7f020104;
        public static final int portrait_check_01_past = 0x7f020105;
        public static final int portrait_check_02_bg = 0x7f020106;
        public static final int portrait_check_02_past = 0x7f020107;
        public static final int portrait_check_03_bg = 0x7f020108;
        public static final int portrait_check_03_past = 0x7f020109;
        public static final int portrait_list_arrow_down_icon = 0x7f02010a;
        public static final int portrait_list_arrow_up_icon = 0x7f02010b;
        public static final int portrait_list_sel = 0x7f02010c;
        public static final int portrait_list_sel_shadow = 0x7f02010d;
        public static final int portrait_scroll_bar = 0x7f02010e;
        public static final int portrait_title_line = 0x7f02010f;
        public static final int slot_gold_0 = 0x7f020111;
        public static final int slot_gold_1 = 0x7f020112;
        public static final int slot_gold_2 = 0x7f020113;
        public static final int slot_gold_3 = 0x7f020114;
        public static final int slot_gold_4 = 0x7f020115;
        public static final int today_day = 0x7f020116;
    }

    public static final class id {
        public static final int adjust_height = 0x7f0b0000;
        public static final int adjust_width = 0x7f0b0001;
        public static final int arrow = 0x7f0b004a;
        public static final int auto = 0x7f0b0006;
        public static final int badge = 0x7f0b004e;
        public static final int btn_received = 0x7f0b003b;
        public static final int btn_takeit = 0x7f0b003a;
        public static final int close = 0x7f0b0030;
        public static final int content1 = 0x7f0b0042;
        public static final int content_area = 0x7f0b0034;
        public static final int content_button = 0x7f0b0045;
        public static final int content_image = 0x7f0b0044;
        public static final int content_layout = 0x7f0b003e;
        public static final int content_line = 0x7f0b0041;
        public static final int content_summary = 0x7f0b0040;
        public static final int content_text = 0x7f0b0043;
        public static final int content_title = 0x7f0b003f;
        public static final int dark = 0x7f0b0007;
        public static final int dialog_left_button = 0x7f0b0068;
        public static final int dialog_message_text = 0x7f0b0067;
        public static final int dialog_right_button = 0x7f0b0069;
        public static final int empty_text = 0x7f0b0032;
        public static final int icon_only = 0x7f0b0003;
        public static final int image = 0x7f0b0036;
        public static final int image_frame = 0x7f0b0049;
        public static final int item_content = 0x7f0b003d;
        public static final int item_main = 0x7f0b0048;
        public static final int light = 0x7f0b0008;
        public static final int line = 0x7f0b003c;
        public static final int list = 0x7f0b002f;
        public static final int list_layout = 0x7f0b0033;
        public static final int no_content_area = 0x7f0b0035;
        public static final int no_list_layout = 0x7f0b0031;
        public static final int none = 0x7f0b0002;
        public static final int normal = 0x7f0b0012;
        public static final int nm_promotion_imageview_layout = 0x7f0b0092;
        public static final int nm_promotion_layout = 0x7f0b008e;
        public static final int nm_promotion_framelayout = 0x7f0b0090;
        public static final int nm_promotion_error_layout = 0x7f0b008f;
        public static final int nm_promotion_scrollview = 0x7f0b0091;
        public static final int nm_promotion_loading = 0x7f0b0098;
        public static final int nm_promotion_link_webview_framelayout = 0x7f0b0093;
        public static final int nm_promotion_bottom_layout = 0x7f0b0094;
        public static final int nm_promotion_checkbox = 0x7f0b0095;
        public static final int nm_promotion_textview = 0x7f0b0096;
        public static final int nm_promotion_closebutton = 0x7f0b0097;
        public static final int reward_button = 0x7f0b0047;
        public static final int reward_layout = 0x7f0b0046;
        public static final int standard = 0x7f0b0004;
        public static final int tab = 0x7f0b002e;
        public static final int text1 = 0x7f0b004c;
        public static final int text1_layout = 0x7f0b004b;
        public static final int text2 = 0x7f0b004d;
        public static final int text_layout = 0x7f0b0037;
        public static final int title_quest = 0x7f0b0038;
        public static final int title_reward = 0x7f0b0039;
        public static final int wide = 0x7f0b0005;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }

    public static final class layout {
        public static final int eventcalendar_popup = 0x7f03000f;
        public static final int eventcalendar_popup_content_item = 0x7f030010;
        public static final int eventcalendar_popup_list_item = 0x7f030011;
        public static final int eventcalendar_popup_list_item_content = 0x7f030012;
        public static final int eventcalendar_popup_list_item_content_detail = 0x7f030013;
        public static final int eventcalendar_popup_list_item_main = 0x7f030014;
        public static final int nm_confirm_dialog_no_titlebar = 0x7f030019;
        public static final int nm_network_error = 0x7f030027;
        public static final int nm_promotion_view = 0x7f030029;
    }

    public static final class raw {
    }

    public static final class string {
        public static final int app_name = 0x7f060044;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060000;
        public static final int common_google_play_services_enable_button = 0x7f060001;
        public static final int common_google_play_services_enable_text = 0x7f060002;
        public static final int common_google_play_services_enable_title = 0x7f060003;
        public static final int common_google_play_services_install_button = 0x7f060004;
        public static final int common_google_play_services_install_text_phone = 0x7f060005;
        public static final int common_google_play_services_install_text_tablet = 0x7f060006;
        public static final int common_google_play_services_install_title = 0x7f060007;
        public static final int common_google_play_services_invalid_account_text = 0x7f060008;
        public static final int common_google_play_services_invalid_account_title = 0x7f060009;
        public static final int common_google_play_services_network_error_text = 0x7f06000a;
        public static final int common_google_play_services_network_error_title = 0x7f06000b;
        public static final int common_google_play_services_notification_ticker = 0x7f06000c;
        public static final int common_google_play_services_restricted_profile_text = 0x7f06000f;
        public static final int common_google_play_services_restricted_profile_title = 0x7f060010;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060011;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060012;
        public static final int common_google_play_services_unknown_issue = 0x7f060013;
        public static final int common_google_play_services_unsupported_text = 0x7f060014;
        public static final int common_google_play_services_unsupported_title = 0x7f060015;
        public static final int common_google_play_services_update_button = 0x7f060016;
        public static final int common_google_play_services_update_text = 0x7f060017;
        public static final int common_google_play_services_update_title = 0x7f060018;
        public static final int common_google_play_services_updating_text = 0x7f060019;
        public static final int common_google_play_services_updating_title = 0x7f06001a;
        public static final int common_google_play_services_wear_update_text = 0x7f06001b;
        public static final int common_open_on_phone = 0x7f06001c;
        public static final int common_signin_button_text = 0x7f06001d;
        public static final int common_signin_button_text_long = 0x7f06001e;
        public static final int event_popup_claim = 0x7f060022;
        public static final int event_popup_claim_all = 0x7f060023;
        public static final int event_popup_ended = 0x7f060024;
        public static final int event_popup_further_notice = 0x7f060025;
        public static final int event_popup_no_content = 0x7f060069;
        public static final int event_popup_no_event = 0x7f06006a;
        public static final int event_popup_no_event_description = 0x7f06006b;
        public static final int event_popup_remain_day = 0x7f060026;
        public static final int event_popup_remain_hour = 0x7f060027;
        public static final int event_popup_reward = 0x7f060028;
        public static final int event_popup_start_day = 0x7f060029;
        public static final int event_popup_start_hour = 0x7f06002a;
        public static final int nm_account_permission_denied = 0x7f06005f;
        public static final int nm_account_permission_rationale = 0x7f060060;
        public static final int nm_failed_to_purchase = 0x7f060030;
        public static final int nm_promotion_not_show_today = 0x7f060031;
        public static final int nm_promotion_unexpected_error = 0x7f060032;
        public static final int nm_uiview_download_game_cancle = 0x7f060033;
        public static final int nm_uiview_download_game_confirm = 0x7f060034;
        public static final int nm_uiview_download_game_desc = 0x7f060035;
        public static final int nm_uiview_network_error = 0x7f060036;
        public static final int nm_uiview_ok = 0x7f060037;
        public static final int nm_uiview_start_game_cancle = 0x7f060038;
        public static final int nm_uiview_start_game_confirm = 0x7f060039;
        public static final int nm_uiview_start_game_desc = 0x7f06003a;
        public static final int push_close = 0x7f060042;
        public static final int push_run = 0x7f060043;
    }

    public static final class style {
        public static final int ColumbusDialog = 0x7f0a0000;
        public static final int EventCalendar_ContentButton = 0x7f0a0001;
        public static final int EventCalendar_ContentRewardButton = 0x7f0a0002;
        public static final int EventCalendar_ContentRewardItemButton = 0x7f0a0003;
        public static final int EventCalendar_ContentRewardItemButton_Received = 0x7f0a0004;
        public static final int EventCalendar_ContentRewardItemButton_Takeit = 0x7f0a0005;
        public static final int EventCalendar_ContentRewardTitle1 = 0x7f0a0006;
        public static final int EventCalendar_ContentRewardTitle2 = 0x7f0a0007;
        public static final int EventCalendar_ContentSummary = 0x7f0a0008;
        public static final int EventCalendar_ContentTitle = 0x7f0a0009;
        public static final int EventCalendar_ListSummary = 0x7f0a000a;
        public static final int EventCalendar_ListTitle = 0x7f0a000b;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
