package com.zalvovan.termsofservice;

public final class R {
    public static final class attr {
        public static final int buttonSize=0x7f010003;
        /**  Set this flag to true if the View should crop the image to fill a circle. 
<p>May be a boolean value, such as "{@code true}" or
"{@code false}".
         */
        public static final int circleCrop=0x7f010002;
        public static final int colorScheme=0x7f010004;
        /**  Used to determine which aspect ratio the View should use 
<p>May be a floating point value, such as "{@code 1.2}".
         */
        public static final int imageAspectRatio=0x7f010001;
        /**  Set this flag to true if the View should maintain the intrinsic aspect ratio. 
<p>May be a boolean value, such as "{@code true}" or
"{@code false}".
         */
        public static final int imageAspectRatioAdjust=0x7f010000;
        /**  The set of scope URIs, specified as strings, for which consent is to be requested. 
         */
        public static final int scopeUris=0x7f010005;
    }
    public static final class bool {
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark=0x7f08001c;
        public static final int common_google_signin_btn_text_dark_default=0x7f08000b;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f08000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f08000d;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f08000e;
        public static final int common_google_signin_btn_text_light=0x7f08001d;
        public static final int common_google_signin_btn_text_light_default=0x7f08000f;
        public static final int common_google_signin_btn_text_light_disabled=0x7f080010;
        public static final int common_google_signin_btn_text_light_focused=0x7f080011;
        public static final int common_google_signin_btn_text_light_pressed=0x7f080012;
        public static final int common_plus_signin_btn_text_dark=0x7f08001e;
        public static final int common_plus_signin_btn_text_dark_default=0x7f080013;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f080014;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f080015;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f080016;
        public static final int common_plus_signin_btn_text_light=0x7f08001f;
        public static final int common_plus_signin_btn_text_light_default=0x7f080017;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f080018;
        public static final int common_plus_signin_btn_text_light_focused=0x7f080019;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f08001a;
    }
    public static final class dimen {
        /**  Height of the Actionbar 
         */
        public static final int uiview_gnb_height=0x7f07002f;
        /**  Width of the Actionbar left's button 
         */
        public static final int uiview_gnb_left_button_width=0x7f070030;
        /**  Width of the Actionbar right's button 
         */
        public static final int uiview_gnb_right_button_width=0x7f070031;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f02003d;
        public static final int common_google_signin_btn_icon_dark=0x7f02003e;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f02003f;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020040;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020041;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020042;
        public static final int common_google_signin_btn_icon_light=0x7f020043;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020044;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020045;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020046;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020047;
        public static final int common_google_signin_btn_text_dark=0x7f020048;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020049;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02004a;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02004b;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f02004c;
        public static final int common_google_signin_btn_text_light=0x7f02004d;
        public static final int common_google_signin_btn_text_light_disabled=0x7f02004e;
        public static final int common_google_signin_btn_text_light_focused=0x7f02004f;
        public static final int common_google_signin_btn_text_light_normal=0x7f020050;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020051;
        public static final int common_ic_googleplayservices=0x7f020052;
        public static final int common_plus_signin_btn_icon_dark=0x7f020053;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020054;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f020055;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f020056;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f020057;
        public static final int common_plus_signin_btn_icon_light=0x7f020058;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f020059;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f02005a;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f02005b;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f02005c;
        public static final int common_plus_signin_btn_text_dark=0x7f02005d;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f02005e;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f02005f;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f020060;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020061;
        public static final int common_plus_signin_btn_text_light=0x7f020062;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020063;
        public static final int common_plus_signin_btn_text_light_focused=0x7f020064;
        public static final int common_plus_signin_btn_text_light_normal=0x7f020065;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f020066;
        public static final int ic_plusone_medium_off_client=0x7f020089;
        public static final int ic_plusone_small_off_client=0x7f02008a;
        public static final int ic_plusone_standard_off_client=0x7f02008b;
        public static final int ic_plusone_tall_off_client=0x7f02008c;
        /**  window background resource 
         */
        public static final int nm_dialog_background=0x7f0200e8;
        /**  window left button resource 
         */
        public static final int nm_dialog_left_button=0x7f0200e9;
        /**  window right button resource 
         */
        public static final int nm_dialog_right_button=0x7f0200ea;
        public static final int nm_network_error_character=0x7f0200eb;
        public static final int nm_progress=0x7f0200ec;
        /**  check before resource 
         */
        public static final int nm_promotion_checkbox=0x7f0200ed;
        /**  check after resource 
         */
        public static final int nm_promotion_checkbox_checked=0x7f0200ee;
        /**  check resource 
         */
        public static final int nm_promotion_checkbox_drawable=0x7f0200ef;
        public static final int nm_promotion_close_button=0x7f0200f0;
        public static final int nm_promotion_close_button_drawable=0x7f0200f1;
        public static final int nm_promotion_close_button_pressed=0x7f0200f2;
        public static final int nm_promotion_progressbar=0x7f0200f3;
        /**  Loading Spinner.1 
         */
        public static final int nm_promotion_progressbar_1=0x7f0200f4;
        /**  Loading Spinner.2 
         */
        public static final int nm_promotion_progressbar_2=0x7f0200f5;
        /**  Loading Spinner.3 
         */
        public static final int nm_promotion_progressbar_3=0x7f0200f6;
        /**  Loading Spinner.4 
         */
        public static final int nm_promotion_progressbar_4=0x7f0200f7;
        /**  Title resource 
         */
        public static final int nm_promotion_title_background=0x7f0200f8;
        public static final int nm_tos_agree=0x7f0200f9;
        public static final int nm_tos_agree_background=0x7f0200fa;
        public static final int nm_tos_agree_check=0x7f0200fb;
        public static final int nm_tos_agree_check_pressed=0x7f0200fc;
        public static final int nm_tos_agree_drawable=0x7f0200fd;
        public static final int nm_tos_agree_pressed=0x7f0200fe;
    }
    public static final class id {
        /**  Adjust the height, keeping the width the same. 
         */
        public static final int adjust_height=0x7f0b0000;
        /**  Adjust the width, keeping the height the same. 
         */
        public static final int adjust_width=0x7f0b0001;
        public static final int auto=0x7f0b0006;
        /**  Dark Google branded button. 
         */
        public static final int dark=0x7f0b0007;
        public static final int icon_only=0x7f0b0003;
        /**  No size adjustment. 
         */
        public static final int none=0x7f0b0002;
        /**  Normal width button. 
         */
        public static final int normal=0x7f0b0012;
        /**  Light Google branded button. 
         */
        public static final int light=0x7f0b0008;
        public static final int nm_promotion_bottom_layout=0x7f0b0094;
        /**  check 
         */
        public static final int nm_promotion_checkbox=0x7f0b0095;
        /**  닫기 버튼 
         */
        public static final int nm_promotion_closebutton=0x7f0b0097;
        /**  errorLayout 
         */
        public static final int nm_promotion_error_layout=0x7f0b008f;
        /**  mainFrameLayout 
         */
        public static final int nm_promotion_framelayout=0x7f0b0090;
        /**  imageLayout 
         */
        public static final int nm_promotion_imageview_layout=0x7f0b0092;
        /**  showLayout 
         */
        public static final int nm_promotion_layout=0x7f0b008e;
        public static final int nm_promotion_link_webview_framelayout=0x7f0b0093;
        /**  loading 을 감싸는 layout 
         */
        public static final int nm_promotion_loading=0x7f0b0098;
        /**  scrollView 
         */
        public static final int nm_promotion_scrollview=0x7f0b0091;
        /**  오늘 하루동안 열지 않기 
         */
        public static final int nm_promotion_textview=0x7f0b0096;
        /**  agree_layout 
         */
        public static final int nm_tos_agree_layout=0x7f0b009b;
        /**  전체를 감싸는 layout 
         */
        public static final int nm_tos_agree_total_layout=0x7f0b0099;
        /**  persnal_button_layout 
         */
        public static final int nm_tos_personal_button_layout=0x7f0b00a5;
        /**  my_webview아래 버튼에 상대적으로 표시되는 imageView(↗ 모양의 이미지부분) 
         */
        public static final int nm_tos_personal_imageview=0x7f0b00a6;
        /**  개인정보 취급방침 layout 
         */
        public static final int nm_tos_personal_layout=0x7f0b00a2;
        /**  personal_progressBar 
         */
        public static final int nm_tos_personal_progressbar=0x7f0b00a4;
        /**  my_webview아래 버튼에 표시되는 text 
         */
        public static final int nm_tos_personal_textview=0x7f0b00a7;
        /**  개인정보 취급방침 webview 
         */
        public static final int nm_tos_personal_webview=0x7f0b00a3;
        /**  button_layout 
         */
        public static final int nm_tos_terms_button_layout=0x7f0b009f;
        /**  button_layout 아래에 상대적으로 표시되는 imageView(↗ 모양의 이미지부분) 
         */
        public static final int nm_tos_terms_imageview=0x7f0b00a0;
        /**  이용약관 layout 
         */
        public static final int nm_tos_terms_layout=0x7f0b009c;
        /**  terms_progressBar 
         */
        public static final int nm_tos_terms_progressbar=0x7f0b009e;
        /**  button_layout 아래에 표시되는 text 
         */
        public static final int nm_tos_terms_textview=0x7f0b00a1;
        /**  이용약관 webview 
         */
        public static final int nm_tos_terms_webview=0x7f0b009d;
        /**  title 
         */
        public static final int nm_tos_title=0x7f0b009a;
        public static final int standard=0x7f0b0004;
        public static final int wide=0x7f0b0005;
        /**  button 이미지 
         */
        public static final int image=0x7f0b0036;
        public static final int dialog_left_button=0x7f0b0068;
        public static final int dialog_message_text=0x7f0b0067;
        public static final int dialog_right_button=0x7f0b0069;
        public static final int text2=0x7f0b004d;
    }
    public static final class integer {
        /**  버전 정보 
         */
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int nm_confirm_dialog_no_titlebar=0x7f030019;
        public static final int nm_network_error=0x7f030027;
        public static final int nm_promotion_view=0x7f030029;
        public static final int nm_tos_landscape=0x7f03002a;
        public static final int nm_tos_portrait=0x7f03002b;
    }
    public static final class string {
        /**  Missing developer error notification content. 
         */
        public static final int common_google_play_services_api_unavailable_text=0x7f060000;
        /**  Google play service missing developer error notification enable button. 
         */
        public static final int common_google_play_services_enable_button=0x7f060001;
        /**  Google play service missing developer error notification content. 
         */
        public static final int common_google_play_services_enable_text=0x7f060002;
        /**  Google play service missing developer error notification title. 
         */
        public static final int common_google_play_services_enable_title=0x7f060003;
        /**  Google play service missing error notification install button. 
         */
        public static final int common_google_play_services_install_button=0x7f060004;
        /**  Google play service missing error notification content for phones. 
         */
        public static final int common_google_play_services_install_text_phone=0x7f060005;
        /**  Google play service missing error notification content for tablet. 
         */
        public static final int common_google_play_services_install_text_tablet=0x7f060006;
        /**  Google play service missing error notification title. 
         */
        public static final int common_google_play_services_install_title=0x7f060007;
        /**  Invalid account error notification content. 
         */
        public static final int common_google_play_services_invalid_account_text=0x7f060008;
        /**  Invalid account error notification title. 
         */
        public static final int common_google_play_services_invalid_account_title=0x7f060009;
        /**  Network Failure error notification content. 
         */
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        /**  Network Failure error notification title. 
         */
        public static final int common_google_play_services_network_error_title=0x7f06000b;
        /**  Missing update notification ticker. 
         */
        public static final int common_google_play_services_notification_ticker=0x7f06000c;
        public static final int common_google_play_services_restricted_profile_text=0x7f06000f;
        public static final int common_google_play_services_restricted_profile_title=0x7f060010;
        /**  Sign-In error notification content. 
         */
        public static final int common_google_play_services_sign_in_failed_text=0x7f060011;
        /**  Sign-In error notification title. 
         */
        public static final int common_google_play_services_sign_in_failed_title=0x7f060012;
        /**  Generic error text for dev console tool. 
         */
        public static final int common_google_play_services_unknown_issue=0x7f060013;
        /**  Unsupported device error notification content. 
         */
        public static final int common_google_play_services_unsupported_text=0x7f060014;
        /**  Unsupported device error notification title. 
         */
        public static final int common_google_play_services_unsupported_title=0x7f060015;
        /**  Missing update notification update button. 
         */
        public static final int common_google_play_services_update_button=0x7f060016;
        /**  Missing update notification content. 
         */
        public static final int common_google_play_services_update_text=0x7f060017;
        /**  Missing update notification title. 
         */
        public static final int common_google_play_services_update_title=0x7f060018;
        public static final int common_google_play_services_updating_text=0x7f060019;
        public static final int common_google_play_services_updating_title=0x7f06001a;
        /**  Generic expanded message auto-wear notification content. 
         */
        public static final int common_google_play_services_wear_update_text=0x7f06001b;
        /**  Notification content. 
         */
        public static final int common_open_on_phone=0x7f06001c;
        /**  Text inside the SignInButton. 
         */
        public static final int common_signin_button_text=0x7f06001d;
        /**  Text inside the SignInButton for longer text. 
         */
        public static final int common_signin_button_text_long=0x7f06001e;
        public static final int push_close=0x7f060042;
        public static final int push_run=0x7f060043;
        public static final int nm_failed_to_purchase=0x7f060030;
        /**  프로모션 창용 오늘 하루동안 그만보기 버튼 
         */
        public static final int nm_promotion_not_show_today=0x7f060031;
        /**  프로모션 창용 불명의 에러 
         */
        public static final int nm_promotion_unexpected_error=0x7f060032;
        /**  다운로드 체크 사용자용 취소 버튼 
         */
        public static final int nm_uiview_download_game_cancle=0x7f060033;
        /**  다운로드 체크 사용자용 확인 버튼 
         */
        public static final int nm_uiview_download_game_confirm=0x7f060034;
        /**  다운로드 체크 사용자용 메시지 
         */
        public static final int nm_uiview_download_game_desc=0x7f060035;
        /**  Network Error 및 사용자용 메시지 
         */
        public static final int nm_uiview_network_error=0x7f060036;
        /**  확인 버튼 
         */
        public static final int nm_uiview_ok=0x7f060037;
        /**  게임 시작 체크 사용자용 취소 버튼 
         */
        public static final int nm_uiview_start_game_cancle=0x7f060038;
        /**  게임 시작 체크 사용자용 확인 버튼 
         */
        public static final int nm_uiview_start_game_confirm=0x7f060039;
        /**  게임 시작 체크 사용자용 메시지 
         */
        public static final int nm_uiview_start_game_desc=0x7f06003a;
        /**  네트마블 계정 연결시 권한 미허가 
         */
        public static final int nm_account_permission_denied=0x7f06005f;
        /**  네트마블 계정 연결시 권한 확인 메세지 
         */
        public static final int nm_account_permission_rationale=0x7f060060;
        /**  어플의  약관 동의 버튼 메세지 
         */
        public static final int nm_terms_of_service_accept=0x7f060061;
        /**  어플의  약관 title 
         */
        public static final int nm_terms_of_service_title=0x7f060062;
    }
    public static final class raw {
    }
    public static final class style {
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**  This specifies the color schemes that the client is requesting; defaults to AUTO. 
         */
        public static final int SignInButton_colorScheme = 1;
        /**  This specifies the layout for the <code>SignInButton</code>; defaults to STANDARD. 
         */
        public static final int SignInButton_buttonSize = 0;
        /**  Contains the specified scope URIs. Note that this may be a superset of the scope
     URIs that are used when actually connecting to Google Play services. 
         */
        public static final int SignInButton_scopeUris = 2;
    }
    public static final class anim {
    }
}
