package com.payment;

public final class R {
    public static final class anim {
        public static final int sm_bank_info_scale = 2130968576;
        public static final int sm_cycle_7 = 2130968577;
        public static final int sm_image_scale = 2130968578;
        public static final int sm_popup_enter = 2130968579;
        public static final int sm_popup_exit = 2130968580;
        public static final int sm_shake = 2130968581;
        public static final int umeng_fb_slide_in_from_left = 2130968582;
        public static final int umeng_fb_slide_in_from_right = 2130968583;
        public static final int umeng_fb_slide_out_from_left = 2130968584;
        public static final int umeng_fb_slide_out_from_right = 2130968585;
    }

    public static final class color {
        public static final int back_button_focus = 2131230739;
        public static final int back_button_normal = 2131230737;
        public static final int back_button_shadow_focus = 2131230740;
        public static final int back_button_shadow_normal = 2131230738;
        public static final int dialog_transparent_background = 2131230723;
        public static final int green = 2131230724;
        public static final int input_edit_content = 2131230728;
        public static final int input_edit_hint = 2131230727;
        public static final int input_hint = 2131230726;
        public static final int input_title = 2131230725;
        public static final int query_list_even_bg = 2131230731;
        public static final int query_list_item_1 = 2131230733;
        public static final int query_list_item_2 = 2131230734;
        public static final int query_list_item_3 = 2131230735;
        public static final int query_list_item_4 = 2131230736;
        public static final int query_list_odd_bg = 2131230732;
        public static final int tab_font = 2131230730;
        public static final int transparent_background = 2131230722;
        public static final int umeng_fb_color_btn_normal = 2131230721;
        public static final int umeng_fb_color_btn_pressed = 2131230720;
        public static final int user_hint = 2131230729;
    }

    public static final class dimen {
        public static final int bottom_tab_font_size = 2131296257;
        public static final int bottom_tab_padding_drawable = 2131296259;
        public static final int bottom_tab_padding_up = 2131296258;
        public static final int button_height = 2131296256;
        public static final int switch_logo_bottom_padding = 2131296260;
    }

    public static final class drawable {
        public static final int sm_auth_btn_bg_gray = 2130837682;
        public static final int sm_auth_btn_bg_normal = 2130837683;
        public static final int sm_auth_btn_bg_select = 2130837684;
        public static final int sm_auth_button = 2130837685;
        public static final int sm_close_btn = 2130837686;
        public static final int sm_close_btn_normal = 2130837687;
        public static final int sm_close_btn_select = 2130837688;
        public static final int sm_pay_bg = 2130837689;
        public static final int sm_pay_comfirm_button = 2130837690;
        public static final int sm_pay_comfirm_normal = 2130837691;
        public static final int sm_pay_comfirm_selected = 2130837692;
        public static final int sm_phone = 2130837693;
        public static final int umeng_common_gradient_green = 2130837723;
        public static final int umeng_common_gradient_orange = 2130837724;
        public static final int umeng_common_gradient_red = 2130837725;
        public static final int umeng_fb_arrow_right = 2130837726;
        public static final int umeng_fb_back_normal = 2130837727;
        public static final int umeng_fb_back_selected = 2130837728;
        public static final int umeng_fb_back_selector = 2130837729;
        public static final int umeng_fb_bar_bg = 2130837730;
        public static final int umeng_fb_btn_bg_selector = 2130837731;
        public static final int umeng_fb_conversation_bg = 2130837732;
        public static final int umeng_fb_gradient_green = 2130837733;
        public static final int umeng_fb_gradient_orange = 2130837734;
        public static final int umeng_fb_gray_frame = 2130837735;
        public static final int umeng_fb_list_item = 2130837736;
        public static final int umeng_fb_list_item_pressed = 2130837737;
        public static final int umeng_fb_list_item_selector = 2130837738;
        public static final int umeng_fb_logo = 2130837739;
        public static final int umeng_fb_point_new = 2130837740;
        public static final int umeng_fb_point_normal = 2130837741;
        public static final int umeng_fb_reply_left_bg = 2130837742;
        public static final int umeng_fb_reply_right_bg = 2130837743;
        public static final int umeng_fb_see_list_normal = 2130837744;
        public static final int umeng_fb_see_list_pressed = 2130837745;
        public static final int umeng_fb_see_list_selector = 2130837746;
        public static final int umeng_fb_statusbar_icon = 2130837747;
        public static final int umeng_fb_submit_selector = 2130837748;
        public static final int umeng_fb_tick_normal = 2130837749;
        public static final int umeng_fb_tick_selected = 2130837750;
        public static final int umeng_fb_tick_selector = 2130837751;
        public static final int umeng_fb_top_banner = 2130837752;
        public static final int umeng_fb_user_bubble = 2130837753;
        public static final int umeng_fb_write_normal = 2130837754;
        public static final int umeng_fb_write_pressed = 2130837755;
        public static final int umeng_fb_write_selector = 2130837756;
        public static final int umeng_update_button_cancel_normal = 2130837757;
        public static final int umeng_update_button_cancel_selector = 2130837758;
        public static final int umeng_update_button_cancel_tap = 2130837759;
        public static final int umeng_update_button_ok_normal = 2130837760;
        public static final int umeng_update_button_ok_selector = 2130837761;
        public static final int umeng_update_button_ok_tap = 2130837762;
        public static final int umeng_update_dialog_bg = 2130837763;
        public static final int umeng_update_title_bg = 2130837764;
        public static final int umeng_update_wifi_disable = 2130837765;
    }

    public static final class id {
        public static final int auth_btn = 2131427422;
        public static final int cancel_btn = 2131427425;
        public static final int comfirm_btn = 2131427436;
        public static final int hint_progressBar = 2131427433;
        public static final int iv_user_phone = 2131427423;
        public static final int main_sky_pay_button_ll = 2131427435;
        public static final int main_sky_pay_button_rl = 2131427434;
        public static final int main_sky_pay_inside_ll = 2131427420;
        public static final int main_sky_pay_ll = 2131427418;
        public static final int main_sky_pay_middle_inside_rl = 2131427429;
        public static final int main_sky_pay_middle_rl = 2131427426;
        public static final int main_sky_pay_rl = 2131427419;
        public static final int main_sky_pay_sv = 2131427427;
        public static final int main_sky_pay_sv_ll = 2131427428;
        public static final int main_sky_pay_top_rl = 2131427421;
        public static final int main_sm_sky_pay_fl = 2131427417;
        public static final int pay_progressBar = 2131427430;
        public static final int tv_cp_hint = 2131427431;
        public static final int tv_hint = 2131427432;
        public static final int tv_user_phone = 2131427424;
        public static final int umeng_common_app = 2131427481;
        public static final int umeng_common_appIcon = 2131427482;
        public static final int umeng_common_description = 2131427489;
        public static final int umeng_common_notification = 2131427487;
        public static final int umeng_common_notification_controller = 2131427484;
        public static final int umeng_common_progress_bar = 2131427490;
        public static final int umeng_common_progress_text = 2131427483;
        public static final int umeng_common_rich_notification_cancel = 2131427486;
        public static final int umeng_common_rich_notification_continue = 2131427485;
        public static final int umeng_common_title = 2131427488;
        public static final int umeng_fb_back = 2131427492;
        public static final int umeng_fb_contact_header = 2131427491;
        public static final int umeng_fb_contact_info = 2131427494;
        public static final int umeng_fb_contact_update_at = 2131427495;
        public static final int umeng_fb_conversation_contact_entry = 2131427497;
        public static final int umeng_fb_conversation_header = 2131427496;
        public static final int umeng_fb_conversation_list_wrapper = 2131427498;
        public static final int umeng_fb_conversation_umeng_logo = 2131427503;
        public static final int umeng_fb_list_reply_header = 2131427504;
        public static final int umeng_fb_reply_content = 2131427502;
        public static final int umeng_fb_reply_content_wrapper = 2131427500;
        public static final int umeng_fb_reply_date = 2131427505;
        public static final int umeng_fb_reply_list = 2131427499;
        public static final int umeng_fb_save = 2131427493;
        public static final int umeng_fb_send = 2131427501;
        public static final int umeng_update_content = 2131427507;
        public static final int umeng_update_id_cancel = 2131427509;
        public static final int umeng_update_id_ok = 2131427508;
        public static final int umeng_update_wifi_indicator = 2131427506;
    }

    public static final class layout {
        public static final int main_sm_sky_pay = 2130903052;
        public static final int umeng_common_download_notification = 2130903059;
        public static final int umeng_fb_activity_contact = 2130903060;
        public static final int umeng_fb_activity_conversation = 2130903061;
        public static final int umeng_fb_list_header = 2130903062;
        public static final int umeng_fb_list_item = 2130903063;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903064;
        public static final int umeng_update_dialog = 2130903065;
    }

    public static final class string {
        public static final int APP_INFO_ERROR_HINT = 2131165246;
        public static final int ENTER_CHARGE_CENTER_WAITING_HINT = 2131165247;
        public static final int ERROR_DIALOG_TITLE = 2131165244;
        public static final int GET_DATA_TIMROUT_HINT = 2131165250;
        public static final int GET_DATA_WAITING_HINT = 2131165249;
        public static final int GRID_UNABLE_HINT = 2131165248;
        public static final int HELP_ACTIVITY_TITLE = 2131165259;
        public static final int INPUT_NULL_AMOUNT_HINT = 2131165253;
        public static final int INPUT_NULL_CARD_ERROR_HINT = 2131165254;
        public static final int INPUT_NULL_CONFIRM_INFO_ERROR_HINT = 2131165267;
        public static final int INPUT_NULL_ERROR_HINT = 2131165251;
        public static final int INPUT_WRONG_AREA_LENTH_ERROR_HINT = 2131165265;
        public static final int INPUT_WRONG_BANKCARD_LENTH_ERROR_HINT = 2131165262;
        public static final int INPUT_WRONG_CARD_LENTH_ERROR_HINT = 2131165255;
        public static final int INPUT_WRONG_ID_LENTH_ERROR_HINT = 2131165264;
        public static final int INPUT_WRONG_LENTH_ERROR_HINT = 2131165252;
        public static final int INPUT_WRONG_NAME_LENTH_ERROR_HINT = 2131165263;
        public static final int INPUT_WRONG_PASSWORD_LENTH_ERROR_HINT = 2131165256;
        public static final int INPUT_WRONG_PHONE_LENTH_ERROR_HINT = 2131165266;
        public static final int QUERY_HISTORY_NULL = 2131165260;
        public static final int QUERY_POPUP_TITLE = 2131165245;
        public static final int STRING_HINT_CANCEL = 2131165223;
        public static final int STRING_HINT_CHANNEL_INFO_ERROR = 2131165235;
        public static final int STRING_HINT_CONFIRM = 2131165222;
        public static final int STRING_HINT_EXIT = 2131165224;
        public static final int STRING_HINT_FAILED = 2131165243;
        public static final int STRING_HINT_FIRST_CONFIRM = 2131165237;
        public static final int STRING_HINT_FORCE_DOWNLOAD_ERROR = 2131165236;
        public static final int STRING_HINT_GET_CHANNEL = 2131165232;
        public static final int STRING_HINT_IS_PAYING_ERROR = 2131165231;
        public static final int STRING_HINT_NETWORK_ERROR = 2131165233;
        public static final int STRING_HINT_NO_MEM_ERROR = 2131165230;
        public static final int STRING_HINT_NO_NETWORK_ERROR = 2131165228;
        public static final int STRING_HINT_NO_SIM_ERROR = 2131165229;
        public static final int STRING_HINT_ORDER_INFO_ERROR_CODE = 2131165226;
        public static final int STRING_HINT_ORDER_INFO_LEGAL_ERROR = 2131165227;
        public static final int STRING_HINT_SENDING_SMS = 2131165238;
        public static final int STRING_HINT_SERVER_RET_ERROR = 2131165234;
        public static final int STRING_HINT_SET_MOBILE_DATA_FAILED = 2131165240;
        public static final int STRING_HINT_SIMULATE_PAY_TIP = 2131165241;
        public static final int STRING_HINT_SUCCESS = 2131165242;
        public static final int STRING_HINT_SYN_DATA = 2131165239;
        public static final int STRING_PAY_FAILED = 2131165225;
        public static final int SUBMIT_FAILED = 2131165257;
        public static final int SUBMIT_SUCCESS = 2131165258;
        public static final int TEXT_INFO_NULL_ERROR = 2131165261;
        public static final int UMAppUpdate = 2131165214;
        public static final int UMBreak_Network = 2131165206;
        public static final int UMDialog_InstallAPK = 2131165217;
        public static final int UMGprsCondition = 2131165212;
        public static final int UMNewVersion = 2131165208;
        public static final int UMNotNow = 2131165215;
        public static final int UMTargetSize = 2131165211;
        public static final int UMToast_IsUpdating = 2131165216;
        public static final int UMUpdateContent = 2131165209;
        public static final int UMUpdateNow = 2131165213;
        public static final int UMUpdateSize = 2131165210;
        public static final int UMUpdateTitle = 2131165207;
        public static final int app_name = 2131165218;
        public static final int day = 2131165219;
        public static final int month = 2131165221;
        public static final int umeng_common_action_cancel = 2131165188;
        public static final int umeng_common_action_continue = 2131165187;
        public static final int umeng_common_action_info_exist = 2131165184;
        public static final int umeng_common_action_pause = 2131165186;
        public static final int umeng_common_download_failed = 2131165191;
        public static final int umeng_common_download_notification_prefix = 2131165189;
        public static final int umeng_common_info_interrupt = 2131165185;
        public static final int umeng_common_network_break_alert = 2131165190;
        public static final int umeng_fb_back = 2131165194;
        public static final int umeng_fb_contact_info = 2131165197;
        public static final int umeng_fb_contact_info_hint = 2131165192;
        public static final int umeng_fb_contact_title = 2131165196;
        public static final int umeng_fb_contact_update_at = 2131165193;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131165205;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131165204;
        public static final int umeng_fb_notification_ticker_text = 2131165203;
        public static final int umeng_fb_powered_by = 2131165202;
        public static final int umeng_fb_reply_content_default = 2131165200;
        public static final int umeng_fb_reply_content_hint = 2131165198;
        public static final int umeng_fb_reply_date_default = 2131165201;
        public static final int umeng_fb_send = 2131165199;
        public static final int umeng_fb_title = 2131165195;
        public static final int week = 2131165220;
    }

    public static final class style {
        public static final int PopupAnimation = 2131361794;
        public static final int back_button_normal = 2131361796;
        public static final int dialog = 2131361795;
        public static final int mytheme = 2131361792;
        public static final int transparent = 2131361793;
    }
}
