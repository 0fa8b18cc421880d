package com.raldato.shell;

public final class R {
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left = 2130968582;
        public static final int umeng_fb_slide_in_from_right = 2130968583;
        public static final int umeng_fb_slide_out_from_left = 2130968584;
        public static final int umeng_fb_slide_out_from_right = 2130968585;
    }

    public static final class color {
        public static final int umeng_fb_color_btn_normal = 2131230721;
        public static final int umeng_fb_color_btn_pressed = 2131230720;
    }

    public static final class drawable {
        public static final int android_push_notification_bg = 2130837504;
        public static final int android_push_notification_icon = 2130837505;
        public static final int android_push_notification_icon_splitline = 2130837506;
        public static final int android_push_notification_new_btn = 2130837507;
        public static final int android_push_notification_update_btn = 2130837508;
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
        public static final int id_btn_install = 2131427331;
        public static final int id_notification_bg = 2131427328;
        public static final int id_notification_desc = 2131427333;
        public static final int id_notification_icon = 2131427329;
        public static final int id_notification_icon_splitline = 2131427330;
        public static final int id_notification_title = 2131427332;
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
        public static final int android_push_notification_remoteview = 2130903040;
        public static final int umeng_common_download_notification = 2130903059;
        public static final int umeng_fb_activity_contact = 2130903060;
        public static final int umeng_fb_activity_conversation = 2130903061;
        public static final int umeng_fb_list_header = 2130903062;
        public static final int umeng_fb_list_item = 2130903063;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903064;
        public static final int umeng_update_dialog = 2130903065;
    }

    public static final class string {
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
        public static final int android_push_btn_install = 2131165270;
        public static final int android_push_notification_desc = 2131165269;
        public static final int android_push_notification_title = 2131165268;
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
    }
}
