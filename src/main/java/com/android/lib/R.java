package com.android.lib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left=0x7f040006;
        public static final int umeng_fb_slide_in_from_right=0x7f040007;
        public static final int umeng_fb_slide_out_from_left=0x7f040008;
        public static final int umeng_fb_slide_out_from_right=0x7f040009;
    }
    public static final class color {
        public static final int umeng_fb_color_btn_normal=0x7f080001;
        public static final int umeng_fb_color_btn_pressed=0x7f080000;
    }
    public static final class drawable {
        public static final int umeng_common_gradient_green=0x7f0200db;
        public static final int umeng_common_gradient_orange=0x7f0200dc;
        public static final int umeng_common_gradient_red=0x7f0200dd;
        public static final int umeng_fb_arrow_right=0x7f0200de;
        public static final int umeng_fb_back_normal=0x7f0200df;
        public static final int umeng_fb_back_selected=0x7f0200e0;
        public static final int umeng_fb_back_selector=0x7f0200e1;
        public static final int umeng_fb_bar_bg=0x7f0200e2;
        public static final int umeng_fb_btn_bg_selector=0x7f0200e3;
        public static final int umeng_fb_conversation_bg=0x7f0200e4;
        public static final int umeng_fb_gradient_green=0x7f0200e5;
        public static final int umeng_fb_gradient_orange=0x7f0200e6;
        public static final int umeng_fb_gray_frame=0x7f0200e7;
        public static final int umeng_fb_list_item=0x7f0200e8;
        public static final int umeng_fb_list_item_pressed=0x7f0200e9;
        public static final int umeng_fb_list_item_selector=0x7f0200ea;
        public static final int umeng_fb_logo=0x7f0200eb;
        public static final int umeng_fb_point_new=0x7f0200ec;
        public static final int umeng_fb_point_normal=0x7f0200ed;
        public static final int umeng_fb_reply_left_bg=0x7f0200ee;
        public static final int umeng_fb_reply_right_bg=0x7f0200ef;
        public static final int umeng_fb_see_list_normal=0x7f0200f0;
        public static final int umeng_fb_see_list_pressed=0x7f0200f1;
        public static final int umeng_fb_see_list_selector=0x7f0200f2;
        public static final int umeng_fb_statusbar_icon=0x7f0200f3;
        public static final int umeng_fb_submit_selector=0x7f0200f4;
        public static final int umeng_fb_tick_normal=0x7f0200f5;
        public static final int umeng_fb_tick_selected=0x7f0200f6;
        public static final int umeng_fb_tick_selector=0x7f0200f7;
        public static final int umeng_fb_top_banner=0x7f0200f8;
        public static final int umeng_fb_user_bubble=0x7f0200f9;
        public static final int umeng_fb_write_normal=0x7f0200fa;
        public static final int umeng_fb_write_pressed=0x7f0200fb;
        public static final int umeng_fb_write_selector=0x7f0200fc;
        public static final int umeng_update_button_cancel_normal=0x7f0200fd;
        public static final int umeng_update_button_cancel_selector=0x7f0200fe;
        public static final int umeng_update_button_cancel_tap=0x7f0200ff;
        public static final int umeng_update_button_ok_normal=0x7f020100;
        public static final int umeng_update_button_ok_selector=0x7f020101;
        public static final int umeng_update_button_ok_tap=0x7f020102;
        public static final int umeng_update_dialog_bg=0x7f020103;
        public static final int umeng_update_title_bg=0x7f020104;
        public static final int umeng_update_wifi_disable=0x7f020105;
    }
    public static final class id {
        public static final int umeng_common_app=0x7f0b0099;
        public static final int umeng_common_appIcon=0x7f0b009a;
        public static final int umeng_common_description=0x7f0b00a1;
        public static final int umeng_common_notification=0x7f0b009f;
        public static final int umeng_common_notification_controller=0x7f0b009c;
        public static final int umeng_common_progress_bar=0x7f0b00a2;
        public static final int umeng_common_progress_text=0x7f0b009b;
        public static final int umeng_common_rich_notification_cancel=0x7f0b009e;
        public static final int umeng_common_rich_notification_continue=0x7f0b009d;
        public static final int umeng_common_title=0x7f0b00a0;
        public static final int umeng_fb_back=0x7f0b00a4;
        public static final int umeng_fb_contact_header=0x7f0b00a3;
        public static final int umeng_fb_contact_info=0x7f0b00a6;
        public static final int umeng_fb_contact_update_at=0x7f0b00a7;
        public static final int umeng_fb_conversation_contact_entry=0x7f0b00a9;
        public static final int umeng_fb_conversation_header=0x7f0b00a8;
        public static final int umeng_fb_conversation_list_wrapper=0x7f0b00aa;
        public static final int umeng_fb_conversation_umeng_logo=0x7f0b00af;
        public static final int umeng_fb_list_reply_header=0x7f0b00b0;
        public static final int umeng_fb_reply_content=0x7f0b00ae;
        public static final int umeng_fb_reply_content_wrapper=0x7f0b00ac;
        public static final int umeng_fb_reply_date=0x7f0b00b1;
        public static final int umeng_fb_reply_list=0x7f0b00ab;
        public static final int umeng_fb_save=0x7f0b00a5;
        public static final int umeng_fb_send=0x7f0b00ad;
        public static final int umeng_update_content=0x7f0b00b3;
        public static final int umeng_update_id_cancel=0x7f0b00b5;
        public static final int umeng_update_id_ok=0x7f0b00b4;
        public static final int umeng_update_wifi_indicator=0x7f0b00b2;
    }
    public static final class layout {
        public static final int umeng_common_download_notification=0x7f030013;
        public static final int umeng_fb_activity_contact=0x7f030014;
        public static final int umeng_fb_activity_conversation=0x7f030015;
        public static final int umeng_fb_list_header=0x7f030016;
        public static final int umeng_fb_list_item=0x7f030017;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f030018;
        public static final int umeng_update_dialog=0x7f030019;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f07001e;
        public static final int UMBreak_Network=0x7f070016;
        public static final int UMDialog_InstallAPK=0x7f070021;
        public static final int UMGprsCondition=0x7f07001c;
        public static final int UMNewVersion=0x7f070018;
        public static final int UMNotNow=0x7f07001f;
        public static final int UMTargetSize=0x7f07001b;
        public static final int UMToast_IsUpdating=0x7f070020;
        public static final int UMUpdateContent=0x7f070019;
        public static final int UMUpdateNow=0x7f07001d;
        public static final int UMUpdateSize=0x7f07001a;
        public static final int UMUpdateTitle=0x7f070017;
        public static final int umeng_common_action_cancel=0x7f070004;
        public static final int umeng_common_action_continue=0x7f070003;
        public static final int umeng_common_action_info_exist=0x7f070000;
        public static final int umeng_common_action_pause=0x7f070002;
        public static final int umeng_common_download_failed=0x7f070007;
        public static final int umeng_common_download_notification_prefix=0x7f070005;
        public static final int umeng_common_info_interrupt=0x7f070001;
        public static final int umeng_common_network_break_alert=0x7f070006;
        public static final int umeng_fb_back=0x7f07000a;
        public static final int umeng_fb_contact_info=0x7f07000d;
        public static final int umeng_fb_contact_info_hint=0x7f070008;
        public static final int umeng_fb_contact_title=0x7f07000c;
        public static final int umeng_fb_contact_update_at=0x7f070009;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f070015;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f070014;
        public static final int umeng_fb_notification_ticker_text=0x7f070013;
        public static final int umeng_fb_powered_by=0x7f070012;
        public static final int umeng_fb_reply_content_default=0x7f070010;
        public static final int umeng_fb_reply_content_hint=0x7f07000e;
        public static final int umeng_fb_reply_date_default=0x7f070011;
        public static final int umeng_fb_send=0x7f07000f;
        public static final int umeng_fb_title=0x7f07000b;
    }
}
