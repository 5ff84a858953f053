package com.auto.autoround;

public final class R {
    public static final class anim {
        public static final int cart_anim=0x7f040000;
        public static final int dialog_in=0x7f040001;
        public static final int dialog_out=0x7f040002;
        public static final int only_cart_anim=0x7f040003;
        public static final int rotating=0x7f040004;
        public static final int umeng_socialize_fade_in=0x7f040005;
        public static final int umeng_socialize_fade_out=0x7f040006;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040007;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040008;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040009;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04000a;
    }

    public static final class array {
        public static final int launch_list_entries=0x7f090000;
    }

    public static final class attr {
        public static final int drag_edge=0x7f010000;
        public static final int pstsDividerColor=0x7f010004;
        public static final int pstsDividerPadding=0x7f010007;
        public static final int pstsIndicatorColor=0x7f010002;
        public static final int pstsIndicatorHeight=0x7f010005;
        public static final int pstsScrollOffset=0x7f010009;
        public static final int pstsShouldExpand=0x7f01000b;
        public static final int pstsTabBackground=0x7f01000a;
        public static final int pstsTabPaddingLeftRight=0x7f010008;
        public static final int pstsTextAllCaps=0x7f01000c;
        public static final int pstsUnderlineColor=0x7f010003;
        public static final int pstsUnderlineHeight=0x7f010006;
        public static final int show_mode=0x7f010001;
    }

    public static final class color {
        public static final int base_actionbar_bg=0x7f06001d;
        public static final int black=0x7f060003;
        public static final int blue_pass=0x7f06000d;
        public static final int buttom_text=0x7f060002;
        public static final int divider_line=0x7f060016;
        public static final int gray=0x7f060017;
        public static final int gray_bg=0x7f060005;
        public static final int head_bg=0x7f060000;
        public static final int head_selector=0x7f060019;
        public static final int head_text_color=0x7f060009;
        public static final int index_item_bg=0x7f060014;
        public static final int l_red=0x7f06000a;
        public static final int l_red_pass=0x7f06000c;
        public static final int line_color=0x7f060013;
        public static final int orange=0x7f060010;
        public static final int orange_press=0x7f060011;
        public static final int p_gray=0x7f060018;
        public static final int p_white=0x7f060007;
        public static final int param_bg=0x7f060015;
        public static final int price_color=0x7f06000b;
        public static final int s_blue=0x7f06000f;
        public static final int s_blue_pass=0x7f06000e;
        public static final int shop_buttom_bg=0x7f060012;
        public static final int t_bg=0x7f06001a;
        public static final int t_head_bg=0x7f060001;
        public static final int t_white=0x7f060006;
        public static final int text_color=0x7f060008;
        public static final int text_color_black=0x7f06001c;
        public static final int transparent=0x7f06001b;
        public static final int umeng_socialize_color_group=0x7f06001f;
        public static final int umeng_socialize_comments_bg=0x7f06001e;
        public static final int umeng_socialize_divider=0x7f060022;
        public static final int umeng_socialize_edit_bg=0x7f060029;
        public static final int umeng_socialize_grid_divider_line=0x7f06002a;
        public static final int umeng_socialize_list_item_bgcolor=0x7f060021;
        public static final int umeng_socialize_list_item_textcolor=0x7f060020;
        public static final int umeng_socialize_text_friends_list=0x7f060025;
        public static final int umeng_socialize_text_share_content=0x7f060026;
        public static final int umeng_socialize_text_time=0x7f060023;
        public static final int umeng_socialize_text_title=0x7f060024;
        public static final int umeng_socialize_text_ucenter=0x7f060028;
        public static final int umeng_socialize_ucenter_bg=0x7f060027;
        public static final int white=0x7f060004;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int adLable_size=0x7f070002;
        public static final int alphabet_size=0x7f070003;
        public static final int umeng_socialize_pad_window_height=0x7f070004;
        public static final int umeng_socialize_pad_window_width=0x7f070005;
    }

    public static final class drawable {
        public static final int a_search=0x7f020000;
        public static final int about=0x7f020001;
        public static final int ad_d_series_1=0x7f020002;
        public static final int ad_d_series_2=0x7f020003;
        public static final int ad_lable=0x7f020004;
        public static final int ad_lable_series=0x7f020005;
        public static final int add_pic=0x7f020006;
        public static final int atten_more=0x7f020007;
        public static final int attention=0x7f020008;
        public static final int auto_index=0x7f020009;
        public static final int auto_index_sel=0x7f02000a;
        public static final int back=0x7f02000b;
        public static final int background_tab=0x7f02000c;
        public static final int base_edit_input=0x7f02000d;
        public static final int base_list_divider_drawable=0x7f02000e;
        public static final int blue=0x7f0200c8;
        public static final int blue_button=0x7f02000f;
        public static final int blue_button_pass=0x7f020010;
        public static final int blue_press=0x7f0200c7;
        public static final int blue_radius_selector=0x7f020011;
        public static final int blue_selector=0x7f020012;
        public static final int buy=0x7f020013;
        public static final int cart_anim_icon=0x7f020014;
        public static final int cate_down=0x7f020015;
        public static final int cate_up=0x7f020016;
        public static final int chatbg=0x7f020017;
        public static final int checkbox=0x7f020018;
        public static final int checkbox_sel=0x7f020019;
        public static final int checkbox_selector=0x7f02001a;
        public static final int checked=0x7f02001b;
        public static final int compile=0x7f02001c;
        public static final int content_bg=0x7f02001d;
        public static final int dialog_bg1=0x7f02001e;
        public static final int dialog_bg2=0x7f02001f;
        public static final int dialog_bg3=0x7f020020;
        public static final int dialog_cancel_selector=0x7f020021;
        public static final int dialog_corner=0x7f020022;
        public static final int dialog_progressbar_mini=0x7f020023;
        public static final int down=0x7f020024;
        public static final int dz=0x7f020025;
        public static final int filtrate=0x7f020026;
        public static final int gray_button=0x7f020027;
        public static final int gray_button_pass=0x7f020028;
        public static final int gray_radius_selector=0x7f020029;
        public static final int head_selector=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int icon_msg_search=0x7f02002c;
        public static final int ios7_btn=0x7f02002d;
        public static final int ios7_switch_off=0x7f02002e;
        public static final int ios7_switch_on=0x7f02002f;
        public static final int letter_mid_view_background=0x7f020030;
        public static final int letter_sort_background=0x7f020031;
        public static final int line_bg=0x7f020032;
        public static final int list_item_bg=0x7f020033;
        public static final int load_1=0x7f020034;
        public static final int load_2=0x7f020035;
        public static final int load_3=0x7f020036;
        public static final int load_4=0x7f020037;
        public static final int loading_wite=0x7f020038;
        public static final int location=0x7f020039;
        public static final int login_bg=0x7f02003a;
        public static final int login_button=0x7f02003b;
        public static final int login_button_pass=0x7f02003c;
        public static final int login_head=0x7f02003d;
        public static final int login_logo=0x7f02003e;
        public static final int login_radius_selector=0x7f02003f;
        public static final int logo=0x7f020040;
        public static final int more=0x7f020041;
        public static final int next=0x7f020042;
        public static final int no_read=0x7f020043;
        public static final int orange_button=0x7f020044;
        public static final int orange_button_pass=0x7f020045;
        public static final int orange_radius_selector=0x7f020046;
        public static final int orange_selector=0x7f020047;
        public static final int plusminus_selector=0x7f020048;
        public static final int radio_selector=0x7f020049;
        public static final int red_button=0x7f02004a;
        public static final int red_button_pass=0x7f02004b;
        public static final int red_radius=0x7f02004c;
        public static final int red_radius_selector=0x7f02004d;
        public static final int red_selector=0x7f02004e;
        public static final int s_blue_selector=0x7f02004f;
        public static final int search=0x7f020050;
        public static final int search_ck=0x7f020051;
        public static final int search_clear=0x7f020052;
        public static final int search_clear_normal=0x7f020053;
        public static final int search_clear_pressed=0x7f020054;
        public static final int search_sel=0x7f020055;
        public static final int selectcity_index_bg=0x7f020056;
        public static final int share_code=0x7f020057;
        public static final int share_wx=0x7f020058;
        public static final int shop_cart=0x7f020059;
        public static final int shop_cart_sel=0x7f02005a;
        public static final int shop_count=0x7f02005b;
        public static final int shop_count_1=0x7f02005c;
        public static final int sort_asc=0x7f02005d;
        public static final int sort_desc=0x7f02005e;
        public static final int ssdk_oks_ptr_ptr=0x7f02005f;
        public static final int trash=0x7f020060;
        public static final int umeng_socialize_action_back=0x7f020061;
        public static final int umeng_socialize_action_back_normal=0x7f020062;
        public static final int umeng_socialize_action_back_selected=0x7f020063;
        public static final int umeng_socialize_at_button=0x7f020064;
        public static final int umeng_socialize_at_normal=0x7f020065;
        public static final int umeng_socialize_at_selected=0x7f020066;
        public static final int umeng_socialize_bind_bg=0x7f020067;
        public static final int umeng_socialize_button_blue=0x7f020068;
        public static final int umeng_socialize_button_grey=0x7f020069;
        public static final int umeng_socialize_button_grey_blue=0x7f02006a;
        public static final int umeng_socialize_button_login=0x7f02006b;
        public static final int umeng_socialize_button_login_normal=0x7f02006c;
        public static final int umeng_socialize_button_login_pressed=0x7f02006d;
        public static final int umeng_socialize_button_red=0x7f02006e;
        public static final int umeng_socialize_button_red_blue=0x7f02006f;
        public static final int umeng_socialize_button_white=0x7f020070;
        public static final int umeng_socialize_button_white_blue=0x7f020071;
        public static final int umeng_socialize_default_avatar=0x7f020072;
        public static final int umeng_socialize_douban_off=0x7f020073;
        public static final int umeng_socialize_douban_on=0x7f020074;
        public static final int umeng_socialize_facebook=0x7f020075;
        public static final int umeng_socialize_fetch_image=0x7f020076;
        public static final int umeng_socialize_follow_check=0x7f020077;
        public static final int umeng_socialize_follow_off=0x7f020078;
        public static final int umeng_socialize_follow_on=0x7f020079;
        public static final int umeng_socialize_google=0x7f02007a;
        public static final int umeng_socialize_light_bar_bg=0x7f02007b;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f02007c;
        public static final int umeng_socialize_location_ic=0x7f02007d;
        public static final int umeng_socialize_location_off=0x7f02007e;
        public static final int umeng_socialize_location_on=0x7f02007f;
        public static final int umeng_socialize_nav_bar_bg=0x7f020080;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020081;
        public static final int umeng_socialize_oauth_check=0x7f020082;
        public static final int umeng_socialize_oauth_check_off=0x7f020083;
        public static final int umeng_socialize_oauth_check_on=0x7f020084;
        public static final int umeng_socialize_qq_off=0x7f020085;
        public static final int umeng_socialize_qq_on=0x7f020086;
        public static final int umeng_socialize_qzone_off=0x7f020087;
        public static final int umeng_socialize_qzone_on=0x7f020088;
        public static final int umeng_socialize_refersh=0x7f020089;
        public static final int umeng_socialize_renren_off=0x7f02008a;
        public static final int umeng_socialize_renren_on=0x7f02008b;
        public static final int umeng_socialize_search_icon=0x7f02008c;
        public static final int umeng_socialize_shape_solid_black=0x7f02008d;
        public static final int umeng_socialize_shape_solid_grey=0x7f02008e;
        public static final int umeng_socialize_share_music=0x7f02008f;
        public static final int umeng_socialize_share_pic=0x7f020090;
        public static final int umeng_socialize_share_to_button=0x7f020091;
        public static final int umeng_socialize_share_transparent_corner=0x7f020092;
        public static final int umeng_socialize_share_video=0x7f020093;
        public static final int umeng_socialize_shareboard_item_background=0x7f020094;
        public static final int umeng_socialize_sidebar_normal=0x7f020095;
        public static final int umeng_socialize_sidebar_selected=0x7f020096;
        public static final int umeng_socialize_sidebar_selector=0x7f020097;
        public static final int umeng_socialize_sina_off=0x7f020098;
        public static final int umeng_socialize_sina_on=0x7f020099;
        public static final int umeng_socialize_title_back_bt=0x7f02009a;
        public static final int umeng_socialize_title_back_bt_normal=0x7f02009b;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02009c;
        public static final int umeng_socialize_title_right_bt=0x7f02009d;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02009e;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02009f;
        public static final int umeng_socialize_title_tab_button_left=0x7f0200a0;
        public static final int umeng_socialize_title_tab_button_right=0x7f0200a1;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0200a2;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0200a3;
        public static final int umeng_socialize_title_tab_right_normal=0x7f0200a4;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f0200a5;
        public static final int umeng_socialize_twitter=0x7f0200a6;
        public static final int umeng_socialize_tx_off=0x7f0200a7;
        public static final int umeng_socialize_tx_on=0x7f0200a8;
        public static final int umeng_socialize_wechat=0x7f0200a9;
        public static final int umeng_socialize_wechat_gray=0x7f0200aa;
        public static final int umeng_socialize_window_shadow_pad=0x7f0200ab;
        public static final int umeng_socialize_wxcircle=0x7f0200ac;
        public static final int umeng_socialize_wxcircle_gray=0x7f0200ad;
        public static final int umeng_socialize_x_button=0x7f0200ae;
        public static final int user_1=0x7f0200af;
        public static final int user_2=0x7f0200b0;
        public static final int user_3=0x7f0200b1;
        public static final int user_4=0x7f0200b2;
        public static final int user_center=0x7f0200b3;
        public static final int user_center_sel=0x7f0200b4;
        public static final int user_code=0x7f0200b5;
        public static final int user_code_bg=0x7f0200b6;
        public static final int user_dz=0x7f0200b7;
        public static final int user_name=0x7f0200b8;
        public static final int user_order=0x7f0200b9;
        public static final int user_psd=0x7f0200ba;
        public static final int welcome=0x7f0200bb;
        public static final int wheel_bg=0x7f0200bc;
        public static final int wheel_val=0x7f0200bd;
        public static final int white=0x7f0200c9;
        public static final int white_bg_selector=0x7f0200be;
        public static final int white_border=0x7f0200bf;
        public static final int white_c_border=0x7f0200c0;
        public static final int white_radius=0x7f0200c1;
        public static final int white_radius_press=0x7f0200c2;
        public static final int white_radius_selector=0x7f0200c3;
        public static final int white_selector=0x7f0200c4;
        public static final int wx=0x7f0200c5;
        public static final int zfb=0x7f0200c6;
    }

    public static final class id {
        public static final int ac_max_ar_price=0x7f05002f;
        public static final int ac_max_et=0x7f05002a;
        public static final int ac_max_price=0x7f05002d;
        public static final int ac_min_ar_price=0x7f05002e;
        public static final int ac_min_et=0x7f050029;
        public static final int ac_min_price=0x7f05002c;
        public static final int ac_serach_brand=0x7f05001d;
        public static final int ac_serach_bt=0x7f050034;
        public static final int ac_serach_clear=0x7f050033;
        public static final int ac_serach_color=0x7f050023;
        public static final int ac_serach_et_j=0x7f050032;
        public static final int ac_serach_et_pcd=0x7f050026;
        public static final int ac_serach_iv_color=0x7f050025;
        public static final int ac_serach_iv_isopen=0x7f05001f;
        public static final int ac_serach_iv_pcd=0x7f050028;
        public static final int ac_serach_iv_size=0x7f050022;
        public static final int ac_serach_size=0x7f050020;
        public static final int ac_serach_tv_brand=0x7f05001e;
        public static final int ac_serach_tv_color=0x7f050024;
        public static final int ac_serach_tv_pcd=0x7f050027;
        public static final int ac_serach_tv_size=0x7f050021;
        public static final int action_settings=0x7f0501c0;
        public static final int ad_d_series_layout=0x7f050160;
        public static final int ad_d_series_text=0x7f050161;
        public static final int ad_description=0x7f050080;
        public static final int ad_lable_layout=0x7f050117;
        public static final int ad_lable_text=0x7f050118;
        public static final int adapter_brand_iv=0x7f050036;
        public static final int adapter_brand_tv=0x7f050035;
        public static final int add_attention=0x7f0500a5;
        public static final int add_cart=0x7f050067;
        public static final int add_goods=0x7f05006a;
        public static final int add_number=0x7f050065;
        public static final int address=0x7f05003a;
        public static final int address_layout=0x7f0500d6;
        public static final int address_text=0x7f05003b;
        public static final int advertisement=0x7f050018;
        public static final int advertisement_layout=0x7f050017;
        public static final int agreement=0x7f0501b7;
        public static final int all_layout=0x7f050093;
        public static final int all_order_layout=0x7f0500b5;
        public static final int amount=0x7f0500e8;
        public static final int attention_layout=0x7f0500c4;
        public static final int auto_brand_img=0x7f05007e;
        public static final int auto_brand_name=0x7f05007f;
        public static final int auto_index=0x7f05000b;
        public static final int auto_index_layout=0x7f05000a;
        public static final int auto_search=0x7f05000e;
        public static final int auto_search_layout=0x7f05000d;
        public static final int auto_shop=0x7f050011;
        public static final int auto_shop_layout=0x7f050010;
        public static final int auto_user=0x7f050014;
        public static final int auto_user_layout=0x7f050013;
        public static final int auto_year=0x7f05013a;
        public static final int auto_year_layout=0x7f050139;
        public static final int b_center_bore=0x7f0500ee;
        public static final int b_et=0x7f0500ed;
        public static final int b_j_value=0x7f0500ec;
        public static final int b_pcd=0x7f0500eb;
        public static final int b_size=0x7f0500ea;
        public static final int back=0x7f05005a;
        public static final int backs=0x7f05013e;
        public static final int bcolor=0x7f0500f2;
        public static final int bdetail=0x7f0500f1;
        public static final int body=0x7f05014d;
        public static final int bottom=0x7f050003;
        public static final int brand_img=0x7f0500c7;
        public static final int brand_layout=0x7f050136;
        public static final int brand_name=0x7f0500c8;
        public static final int brand_search=0x7f05015a;
        public static final int brand_search_all=0x7f05015b;
        public static final int brand_text=0x7f050137;
        public static final int btn_confirm=0x7f0500cd;
        public static final int button1=0x7f0500e1;
        public static final int button_cancel=0x7f050047;
        public static final int button_true=0x7f050046;
        public static final int buy_layout=0x7f050061;
        public static final int cancel=0x7f050110;
        public static final int cancel_order=0x7f050052;
        public static final int car_brand_series=0x7f05001b;
        public static final int car_tv_brand=0x7f05001c;
        public static final int center_bore=0x7f050091;
        public static final int checkbox_all=0x7f0500af;
        public static final int child_layout=0x7f0500d7;
        public static final int city_content_container=0x7f050121;
        public static final int city_info=0x7f0500ce;
        public static final int city_layout=0x7f0500c6;
        public static final int ck_default=0x7f05003f;
        public static final int code_layout=0x7f0500c1;
        public static final int code_text=0x7f0500d1;
        public static final int color=0x7f0500a7;
        public static final int color_search=0x7f050099;
        public static final int color_search_all=0x7f05009a;
        public static final int column_title=0x7f050158;
        public static final int compile=0x7f0500e3;
        public static final int confirm=0x7f050054;
        public static final int confirm_order=0x7f05010c;
        public static final int contact_=0x7f0500e4;
        public static final int contact_layout=0x7f0501b8;
        public static final int content=0x7f050113;
        public static final int content_layout=0x7f050106;
        public static final int count=0x7f050063;
        public static final int count_1=0x7f0500ba;
        public static final int count_2=0x7f0500bd;
        public static final int count_3=0x7f0500c0;
        public static final int count_layout_1=0x7f0500b8;
        public static final int count_layout_2=0x7f0500bc;
        public static final int count_layout_3=0x7f0500bf;
        public static final int count_next=0x7f0500db;
        public static final int custom=0x7f050060;
        public static final int custom_details=0x7f0500e5;
        public static final int custom_details_layout=0x7f0500f5;
        public static final int custom_goods_layout=0x7f0500c3;
        public static final int custom_img=0x7f0500e6;
        public static final int custom_layout=0x7f05005f;
        public static final int custom_text=0x7f050088;
        public static final int d_con_layout=0x7f0500bb;
        public static final int d_payment_layout=0x7f0500b6;
        public static final int d_receipt_layout=0x7f0500be;
        public static final int default_address=0x7f0500e2;
        public static final int default_layout=0x7f05003e;
        public static final int depreciate=0x7f050075;
        public static final int depreciate_layout=0x7f050074;
        public static final int description=0x7f050073;
        public static final int details_address=0x7f05003d;
        public static final int details_layout=0x7f05004d;
        public static final int dialog_brand_listview=0x7f050111;
        public static final int dialog_button=0x7f050045;
        public static final int dialog_content=0x7f050043;
        public static final int dialog_title=0x7f050041;
        public static final int drawerlayout=0x7f050086;
        public static final int dz_img=0x7f05004f;
        public static final int email=0x7f050112;
        public static final int end_date=0x7f0500d3;
        public static final int et=0x7f05008f;
        public static final int et_hint=0x7f05002b;
        public static final int et_msg_search=0x7f05011f;
        public static final int et_search=0x7f05009f;
        public static final int et_search_all=0x7f0500a0;
        public static final int exit=0x7f0501b5;
        public static final int explain_layout=0x7f05013d;
        public static final int fcolor=0x7f0500f0;
        public static final int fdetail=0x7f0500ef;
        public static final int feedback_layout=0x7f0501b9;
        public static final int forget_pwd=0x7f050083;
        public static final int fragment_layout=0x7f050008;
        public static final int get_message=0x7f0500a9;
        public static final int go_index=0x7f0500ad;
        public static final int goods_ck=0x7f05015e;
        public static final int goods_image=0x7f05012a;
        public static final int goods_img=0x7f050055;
        public static final int goods_img_layout=0x7f05004e;
        public static final int goods_name=0x7f05012b;
        public static final int goods_number=0x7f05012c;
        public static final int goods_price=0x7f05012d;
        public static final int goods_total=0x7f050051;
        public static final int group_arrow=0x7f050081;
        public static final int group_title=0x7f05015c;
        public static final int head=0x7f050059;
        public static final int head_arrowImageView=0x7f050151;
        public static final int head_contentLayout=0x7f050150;
        public static final int head_lastUpdatedTextView=0x7f050154;
        public static final int head_param_layout=0x7f05006f;
        public static final int head_progressBar=0x7f050152;
        public static final int head_tipsTextView=0x7f050153;
        public static final int head_title=0x7f05005b;
        public static final int header=0x7f05018b;
        public static final int hl_center=0x7f050103;
        public static final int hl_color=0x7f050104;
        public static final int hl_details=0x7f050105;
        public static final int hl_et=0x7f0500ff;
        public static final int hl_jValue=0x7f050102;
        public static final int hl_kong=0x7f050101;
        public static final int hl_pcd=0x7f050100;
        public static final int horizontalScrollView1=0x7f050169;
        public static final int i_adLable_text=0x7f050072;
        public static final int i_ad_lable_layout=0x7f050071;
        public static final int id_city=0x7f0500cb;
        public static final int id_district=0x7f0500cc;
        public static final int id_province=0x7f0500ca;
        public static final int imageView1=0x7f05003c;
        public static final int imageView2=0x7f0500b9;
        public static final int imageView3=0x7f0500b7;
        public static final int img=0x7f050166;
        public static final int img_1=0x7f050140;
        public static final int img_1_text=0x7f05013f;
        public static final int img_2=0x7f050142;
        public static final int img_2_text=0x7f050141;
        public static final int img_3=0x7f050144;
        public static final int img_3_text=0x7f050143;
        public static final int img_4=0x7f050146;
        public static final int img_4_text=0x7f050145;
        public static final int img_5=0x7f050148;
        public static final int img_5_text=0x7f050147;
        public static final int include1=0x7f050007;
        public static final int invoiceTitle=0x7f05010a;
        public static final int invoice_info=0x7f0500dd;
        public static final int invoice_layout=0x7f05011a;
        public static final int invoice_t=0x7f05011e;
        public static final int invoice_type_layout=0x7f0500dc;
        public static final int is_checked=0x7f050156;
        public static final int is_deliver=0x7f05004c;
        public static final int item_alpha_line=0x7f05015d;
        public static final int jValue_search=0x7f0500a3;
        public static final int jValue_search_all=0x7f0500a4;
        public static final int j_value=0x7f0500e9;
        public static final int lay_down=0x7f050004;
        public static final int layout_list=0x7f050120;
        public static final int layout_load=0x7f050165;
        public static final int layout_splash=0x7f050162;
        public static final int left=0x7f050000;
        public static final int line=0x7f05012e;
        public static final int linearLayout1=0x7f050009;
        public static final int list=0x7f050122;
        public static final int listView=0x7f05017d;
        public static final int listView1=0x7f050058;
        public static final int ll_menu=0x7f05006c;
        public static final int loading=0x7f05005e;
        public static final int loading_img=0x7f050129;
        public static final int loading_layout=0x7f050128;
        public static final int login=0x7f050084;
        public static final int logistics_layout=0x7f050109;
        public static final int main=0x7f0500d0;
        public static final int main_layout=0x7f050006;
        public static final int manifest_layout=0x7f050130;
        public static final int manifest_listview=0x7f05012f;
        public static final int market_price=0x7f05007b;
        public static final int message=0x7f0500aa;
        public static final int message_hint=0x7f0500ab;
        public static final int model_layout=0x7f050138;
        public static final int money=0x7f0500b1;
        public static final int money_layout=0x7f0500b0;
        public static final int name=0x7f05016a;
        public static final int next_img=0x7f050077;
        public static final int no_custom_layout=0x7f050159;
        public static final int no_data=0x7f050057;
        public static final int no_quantity=0x7f0500a6;
        public static final int no_read=0x7f050015;
        public static final int num_layout=0x7f050062;
        public static final int ob_search=0x7f0500a1;
        public static final int ob_search_all=0x7f0500a2;
        public static final int order_count=0x7f050131;
        public static final int order_group_amount=0x7f050132;
        public static final int order_id=0x7f05004b;
        public static final int order_name=0x7f050168;
        public static final int order_status=0x7f050107;
        public static final int order_time=0x7f050108;
        public static final int order_track_adapter_iv=0x7f050134;
        public static final int order_track_listview=0x7f050135;
        public static final int pager=0x7f05004a;
        public static final int param_img=0x7f050070;
        public static final int param_layout=0x7f050087;
        public static final int pay=0x7f050053;
        public static final int pay_alipay_layout=0x7f05014a;
        public static final int pay_type_layout=0x7f0500de;
        public static final int pay_w=0x7f05010b;
        public static final int pay_weixin_layout=0x7f05014b;
        public static final int payment_layout=0x7f0500e0;
        public static final int payment_type=0x7f0500df;
        public static final int pbLoading=0x7f05014e;
        public static final int pcd=0x7f05008d;
        public static final int pcd_search=0x7f05009d;
        public static final int pcd_search_all=0x7f05009e;
        public static final int phone=0x7f0500a8;
        public static final int phone_hint=0x7f050039;
        public static final int photo_album=0x7f05010f;
        public static final int photograph=0x7f05010e;
        public static final int pic_layout=0x7f050119;
        public static final int popup_layout=0x7f05010d;
        public static final int price=0x7f05007c;
        public static final int price_layout=0x7f05007a;
        public static final int progressBar_bar=0x7f050048;
        public static final int progress_bar_parent=0x7f050196;
        public static final int pull_out=0x7f050005;
        public static final int pwd=0x7f0501b0;
        public static final int pwd_error=0x7f0501b2;
        public static final int ql_center=0x7f0500fa;
        public static final int ql_color=0x7f0500fb;
        public static final int ql_details=0x7f0500fc;
        public static final int ql_et=0x7f0500f6;
        public static final int ql_jValue=0x7f0500f9;
        public static final int ql_kong=0x7f0500f8;
        public static final int ql_other=0x7f0500fd;
        public static final int ql_pcd=0x7f0500f7;
        public static final int quantity=0x7f05007d;
        public static final int que=0x7f05015f;
        public static final int radio1=0x7f05011c;
        public static final int radio2=0x7f05011d;
        public static final int radioGroup1=0x7f05011b;
        public static final int re_pwd=0x7f0501b1;
        public static final int rear_layout=0x7f0500fe;
        public static final int rebate_price=0x7f05016b;
        public static final int reduce_number=0x7f050064;
        public static final int reg_next=0x7f0500ac;
        public static final int register=0x7f050085;
        public static final int remark=0x7f0500f3;
        public static final int remove_attention=0x7f05006d;
        public static final int reserve=0x7f050069;
        public static final int reserve_text=0x7f050089;
        public static final int right=0x7f050001;
        public static final int right_filtr=0x7f050115;
        public static final int right_img=0x7f05005c;
        public static final int right_letter=0x7f050124;
        public static final int right_text=0x7f050114;
        public static final int s_back=0x7f050096;
        public static final int s_cancel=0x7f050094;
        public static final int save=0x7f050040;
        public static final int scope_layout=0x7f050078;
        public static final int scope_price=0x7f050079;
        public static final int scrollView1=0x7f05001a;
        public static final int search_content_container=0x7f050125;
        public static final int search_empty=0x7f050127;
        public static final int search_layout=0x7f050095;
        public static final int search_list=0x7f050126;
        public static final int search_listview=0x7f050098;
        public static final int search_name=0x7f050155;
        public static final int search_province=0x7f050157;
        public static final int search_text=0x7f0500cf;
        public static final int search_title=0x7f050097;
        public static final int section=0x7f05017a;
        public static final int select_car_type=0x7f05006e;
        public static final int selected_page=0x7f050149;
        public static final int seriesName=0x7f050116;
        public static final int series_name=0x7f0500e7;
        public static final int setting_layout=0x7f0500c5;
        public static final int share=0x7f0500d2;
        public static final int share_layout=0x7f05008a;
        public static final int shop_count=0x7f05005d;
        public static final int shop_img=0x7f0500d8;
        public static final int shop_layout=0x7f0500ae;
        public static final int shop_name=0x7f050050;
        public static final int shop_price=0x7f0500da;
        public static final int shopcart_line=0x7f050133;
        public static final int show_menu=0x7f050076;
        public static final int singer_layout=0x7f0500d9;
        public static final int size=0x7f05008b;
        public static final int size_search=0x7f05009b;
        public static final int size_search_all=0x7f05009c;
        public static final int skip=0x7f050019;
        public static final int slideBar=0x7f05017e;
        public static final int sort_center_bore=0x7f050092;
        public static final int sort_et=0x7f050090;
        public static final int sort_pcd=0x7f05008e;
        public static final int sort_size=0x7f05008c;
        public static final int splash=0x7f050163;
        public static final int state=0x7f0500f4;
        public static final int store_address=0x7f0501be;
        public static final int store_details=0x7f050056;
        public static final int store_help_layout=0x7f0501b6;
        public static final int store_name=0x7f0501bb;
        public static final int store_oz=0x7f0501bc;
        public static final int store_webview=0x7f050167;
        public static final int subject=0x7f05014c;
        public static final int submit=0x7f0500b2;
        public static final int submit_=0x7f050068;
        public static final int submit_layout=0x7f050066;
        public static final int success_order_layout=0x7f0500c2;
        public static final int swipe=0x7f05006b;
        public static final int switch1=0x7f050030;
        public static final int switch2=0x7f050031;
        public static final int switch3=0x7f05013b;
        public static final int switch4=0x7f05013c;
        public static final int tabs=0x7f050049;
        public static final int textView1=0x7f05000c;
        public static final int textView2=0x7f050012;
        public static final int textView3=0x7f050016;
        public static final int textView4=0x7f05000f;
        public static final int textView_content=0x7f050044;
        public static final int textView_title=0x7f050042;
        public static final int title=0x7f05017b;
        public static final int top=0x7f050002;
        public static final int tvLoading=0x7f05014f;
        public static final int tv_mid_letter=0x7f050123;
        public static final int type_name=0x7f0500c9;
        public static final int umeng_socialize_alert_body=0x7f050181;
        public static final int umeng_socialize_alert_button=0x7f050183;
        public static final int umeng_socialize_alert_footer=0x7f050182;
        public static final int umeng_socialize_avatar_imv=0x7f050171;
        public static final int umeng_socialize_bind_cancel=0x7f05018a;
        public static final int umeng_socialize_bind_douban=0x7f050188;
        public static final int umeng_socialize_bind_no_tip=0x7f050189;
        public static final int umeng_socialize_bind_qzone=0x7f050184;
        public static final int umeng_socialize_bind_renren=0x7f050187;
        public static final int umeng_socialize_bind_sina=0x7f050186;
        public static final int umeng_socialize_bind_tel=0x7f050185;
        public static final int umeng_socialize_first_area=0x7f05018e;
        public static final int umeng_socialize_first_area_title=0x7f05018d;
        public static final int umeng_socialize_follow=0x7f050193;
        public static final int umeng_socialize_follow_check=0x7f050194;
        public static final int umeng_socialize_follow_layout=0x7f05019a;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f050191;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f050173;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f050175;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f050174;
        public static final int umeng_socialize_line_serach=0x7f05017c;
        public static final int umeng_socialize_list_fds=0x7f05016e;
        public static final int umeng_socialize_list_fds_root=0x7f050170;
        public static final int umeng_socialize_list_progress=0x7f05016f;
        public static final int umeng_socialize_list_recently_fds_root=0x7f05016d;
        public static final int umeng_socialize_location_ic=0x7f05019c;
        public static final int umeng_socialize_location_progressbar=0x7f05019d;
        public static final int umeng_socialize_platforms_lv=0x7f050178;
        public static final int umeng_socialize_platforms_lv_second=0x7f050179;
        public static final int umeng_socialize_post_fetch_image=0x7f0501a4;
        public static final int umeng_socialize_progress=0x7f05017f;
        public static final int umeng_socialize_second_area=0x7f050190;
        public static final int umeng_socialize_second_area_title=0x7f05018f;
        public static final int umeng_socialize_share_at=0x7f05019e;
        public static final int umeng_socialize_share_bottom_area=0x7f050199;
        public static final int umeng_socialize_share_edittext=0x7f0501a2;
        public static final int umeng_socialize_share_info=0x7f050177;
        public static final int umeng_socialize_share_location=0x7f05019b;
        public static final int umeng_socialize_share_previewImg=0x7f05019f;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0501a1;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0501a0;
        public static final int umeng_socialize_share_root=0x7f050197;
        public static final int umeng_socialize_share_titlebar=0x7f050198;
        public static final int umeng_socialize_share_word_num=0x7f0501a3;
        public static final int umeng_socialize_shareboard_image=0x7f0501a5;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0501a6;
        public static final int umeng_socialize_spinner_img=0x7f0501a7;
        public static final int umeng_socialize_spinner_txt=0x7f0501a8;
        public static final int umeng_socialize_switcher=0x7f05016c;
        public static final int umeng_socialize_text_view=0x7f050172;
        public static final int umeng_socialize_tipinfo=0x7f050180;
        public static final int umeng_socialize_title=0x7f050176;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0501a9;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0501aa;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0501ab;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0501ae;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0501af;
        public static final int umeng_socialize_title_middle_left=0x7f0501ac;
        public static final int umeng_socialize_title_middle_right=0x7f0501ad;
        public static final int umeng_socialize_titlebar=0x7f050192;
        public static final int umeng_xp_ScrollView=0x7f05018c;
        public static final int update_address_layout=0x7f0500d4;
        public static final int update_pic=0x7f0501b4;
        public static final int update_pwd=0x7f0501b3;
        public static final int user_address=0x7f0500d5;
        public static final int user_email=0x7f0501bd;
        public static final int user_head=0x7f0500b4;
        public static final int user_head_layout=0x7f0500b3;
        public static final int user_name=0x7f050037;
        public static final int user_phone=0x7f050038;
        public static final int user_pwd=0x7f050082;
        public static final int user_repwd=0x7f0501bf;
        public static final int version=0x7f0501ba;
        public static final int version_name=0x7f050164;
        public static final int webView=0x7f050195;
    }

    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_serach=0x7f030001;
        public static final int adapter_search_brand_item=0x7f030002;
        public static final int add_consignee=0x7f030003;
        public static final int agreement=0x7f030004;
        public static final int alert_dialog=0x7f030005;
        public static final int alert_progress_dialog=0x7f030006;
        public static final int all_order=0x7f030007;
        public static final int all_order_item=0x7f030008;
        public static final int all_order_item_item=0x7f030009;
        public static final int all_order_layout=0x7f03000a;
        public static final int attention_activity=0x7f03000b;
        public static final int attention_item=0x7f03000c;
        public static final int auto_details=0x7f03000d;
        public static final int auto_index_frg=0x7f03000e;
        public static final int auto_index_item=0x7f03000f;
        public static final int auto_login=0x7f030010;
        public static final int auto_param=0x7f030011;
        public static final int auto_param_item=0x7f030012;
        public static final int auto_param_item_head=0x7f030013;
        public static final int auto_register=0x7f030014;
        public static final int auto_shop_frg=0x7f030015;
        public static final int auto_user_frg=0x7f030016;
        public static final int brand_info=0x7f030017;
        public static final int brand_item=0x7f030018;
        public static final int car_type_item=0x7f030019;
        public static final int car_type_layout=0x7f03001a;
        public static final int cascade=0x7f03001b;
        public static final int city_info=0x7f03001c;
        public static final int city_item=0x7f03001d;
        public static final int code_layout=0x7f03001e;
        public static final int common_datetime=0x7f03001f;
        public static final int confirm_order=0x7f030020;
        public static final int consignee=0x7f030021;
        public static final int consignee_item=0x7f030022;
        public static final int contact=0x7f030023;
        public static final int custom_details=0x7f030024;
        public static final int custom_item=0x7f030025;
        public static final int custom_list=0x7f030026;
        public static final int custom_manifest=0x7f030027;
        public static final int custom_order=0x7f030028;
        public static final int custom_param=0x7f030029;
        public static final int dialog_bg=0x7f03002a;
        public static final int dialog_search_brand=0x7f03002b;
        public static final int feed_back=0x7f03002c;
        public static final int fragment_main=0x7f03002d;
        public static final int head=0x7f03002e;
        public static final int index_text_item=0x7f03002f;
        public static final int intro_pic=0x7f030030;
        public static final int invoice_layout=0x7f030031;
        public static final int letter_sort=0x7f030032;
        public static final int loading_layout=0x7f030033;
        public static final int order_detai_item=0x7f030034;
        public static final int order_detail=0x7f030035;
        public static final int order_details=0x7f030036;
        public static final int order_submit_item_child=0x7f030037;
        public static final int order_submit_item_group=0x7f030038;
        public static final int order_track_item=0x7f030039;
        public static final int order_tracking=0x7f03003a;
        public static final int owner_info=0x7f03003b;
        public static final int papers_pic=0x7f03003c;
        public static final int param_image=0x7f03003d;
        public static final int pay_result=0x7f03003e;
        public static final int payment=0x7f03003f;
        public static final int product_item=0x7f030040;
        public static final int pulllistview_footer=0x7f030041;
        public static final int pulllistview_head=0x7f030042;
        public static final int recom_success=0x7f030043;
        public static final int reserve_explain=0x7f030044;
        public static final int search_checkbox_item=0x7f030045;
        public static final int search_city_item=0x7f030046;
        public static final int search_result=0x7f030047;
        public static final int select_city_item=0x7f030048;
        public static final int shop_item=0x7f030049;
        public static final int splash=0x7f03004a;
        public static final int splash_item=0x7f03004b;
        public static final int store_help=0x7f03004c;
        public static final int success_item=0x7f03004d;
        public static final int umeng_bak_at_list=0x7f03004e;
        public static final int umeng_bak_at_list_item=0x7f03004f;
        public static final int umeng_bak_platform_item_simple=0x7f030050;
        public static final int umeng_bak_platform_selector_dialog=0x7f030051;
        public static final int umeng_socialize_at_item=0x7f030052;
        public static final int umeng_socialize_at_overlay=0x7f030053;
        public static final int umeng_socialize_at_view=0x7f030054;
        public static final int umeng_socialize_base_alert_dialog=0x7f030055;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030056;
        public static final int umeng_socialize_bind_select_dialog=0x7f030057;
        public static final int umeng_socialize_composer_header=0x7f030058;
        public static final int umeng_socialize_failed_load_page=0x7f030059;
        public static final int umeng_socialize_full_alert_dialog=0x7f03005a;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f03005b;
        public static final int umeng_socialize_full_curtain=0x7f03005c;
        public static final int umeng_socialize_oauth_dialog=0x7f03005d;
        public static final int umeng_socialize_post_share=0x7f03005e;
        public static final int umeng_socialize_shareboard_item=0x7f03005f;
        public static final int umeng_socialize_simple_spinner_item=0x7f030060;
        public static final int umeng_socialize_titile_bar=0x7f030061;
        public static final int update_pic=0x7f030062;
        public static final int update_pwd=0x7f030063;
        public static final int update_pwds=0x7f030064;
        public static final int user_info=0x7f030065;
        public static final int user_setting=0x7f030066;
        public static final int write_info=0x7f030067;
    }

    public static final class menu {
        public static final int main=0x7f0b0000;
    }

    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int address=0x7f080031;
        public static final int agreement=0x7f080039;
        public static final int app_name=0x7f080000;
        public static final int app_tip=0x7f080006;
        public static final int btn_logon=0x7f08002a;
        public static final int certinfo=0x7f08002e;
        public static final int check_result_title=0x7f08001f;
        public static final int check_update=0x7f080011;
        public static final int contact=0x7f080038;
        public static final int data_auth=0x7f08002b;
        public static final int download=0x7f080012;
        public static final int email=0x7f08002f;
        public static final int errcode_cancel=0x7f080034;
        public static final int errcode_deny=0x7f080035;
        public static final int errcode_success=0x7f080033;
        public static final int explain=0x7f080036;
        public static final int extern_partner=0x7f080028;
        public static final int external_token_title=0x7f080020;
        public static final int gender=0x7f08002d;
        public static final int get_access_token_fail=0x7f080009;
        public static final int get_access_token_succ=0x7f080008;
        public static final int get_prepayid_fail=0x7f08000d;
        public static final int get_prepayid_succ=0x7f08000c;
        public static final int getting_access_token=0x7f080007;
        public static final int getting_prepayid=0x7f08000a;
        public static final int global_preference=0x7f080017;
        public static final int global_preference_summary=0x7f080018;
        public static final int gethttpfailed=0x7f080005;
        public static final int hello_world=0x7f080001;
        public static final int install=0x7f080013;
        public static final int launch_preferences=0x7f080015;
        public static final int loading=0x7f080003;
        public static final int logonId=0x7f080032;
        public static final int memo_title=0x7f08001d;
        public static final int mobile=0x7f080030;
        public static final int name=0x7f08002c;
        public static final int not_null=0x7f080027;
        public static final int order_mode=0x7f08001a;
        public static final int payPhaseId_title=0x7f080022;
        public static final int pay_result_callback_msg=0x7f08000e;
        public static final int paying=0x7f08000b;
        public static final int popup_result=0x7f08001b;
        public static final int preference_attributes=0x7f080016;
        public static final int pull_to_refresh_pull_label=0x7f08003a;
        public static final int pull_to_refresh_refreshing_label=0x7f08003c;
        public static final int pull_to_refresh_release_label=0x7f08003b;
        public static final int pull_to_refresh_tap_label=0x7f08003d;
        public static final int remote_call_failed=0x7f080019;
        public static final int reserve=0x7f080037;
        public static final int result=0x7f080014;
        public static final int result_status_title=0x7f08001c;
        public static final int result_title=0x7f08001e;
        public static final int settings=0x7f08000f;
        public static final int show_all=0x7f080004;
        public static final int start_order=0x7f080026;
        public static final int taobao_add=0x7f080024;
        public static final int taobao_pay=0x7f080023;
        public static final int taobao_reset=0x7f080025;
        public static final int trade_number_title=0x7f080021;
        public static final int umeng_example_home_btn_plus=0x7f08006e;
        public static final int umeng_socialize_back=0x7f080041;
        public static final int umeng_socialize_cancel_btn_str=0x7f080071;
        public static final int umeng_socialize_comment=0x7f08003f;
        public static final int umeng_socialize_comment_detail=0x7f080040;
        public static final int umeng_socialize_content_hint=0x7f080070;
        public static final int umeng_socialize_friends=0x7f080043;
        public static final int umeng_socialize_img_des=0x7f080073;
        public static final int umeng_socialize_login=0x7f08004e;
        public static final int umeng_socialize_login_qq=0x7f08004d;
        public static final int umeng_socialize_msg_hor=0x7f080049;
        public static final int umeng_socialize_msg_min=0x7f080048;
        public static final int umeng_socialize_msg_sec=0x7f080047;
        public static final int umeng_socialize_near_At=0x7f080042;
        public static final int umeng_socialize_network_break_alert=0x7f08003e;
        public static final int umeng_socialize_send=0x7f080044;
        public static final int umeng_socialize_send_btn_str=0x7f080072;
        public static final int umeng_socialize_share=0x7f080074;
        public static final int umeng_socialize_share_content=0x7f08004c;
        public static final int umeng_socialize_text_add_custom_platform=0x7f08006d;
        public static final int umeng_socialize_text_authorize=0x7f080050;
        public static final int umeng_socialize_text_choose_account=0x7f08004f;
        public static final int umeng_socialize_text_comment_hint=0x7f080054;
        public static final int umeng_socialize_text_douban_key=0x7f08006a;
        public static final int umeng_socialize_text_friend_list=0x7f080055;
        public static final int umeng_socialize_text_loading_message=0x7f080064;
        public static final int umeng_socialize_text_login_fail=0x7f080053;
        public static final int umeng_socialize_text_qq_key=0x7f080067;
        public static final int umeng_socialize_text_qq_zone_key=0x7f080068;
        public static final int umeng_socialize_text_renren_key=0x7f080069;
        public static final int umeng_socialize_text_sina_key=0x7f080066;
        public static final int umeng_socialize_text_tencent_key=0x7f080065;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f080057;
        public static final int umeng_socialize_text_tencent_no_install=0x7f08005a;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080058;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f080059;
        public static final int umeng_socialize_text_ucenter=0x7f080052;
        public static final int umeng_socialize_text_unauthorize=0x7f080051;
        public static final int umeng_socialize_text_visitor=0x7f080056;
        public static final int umeng_socialize_text_waitting=0x7f08005b;
        public static final int umeng_socialize_text_waitting_message=0x7f080063;
        public static final int umeng_socialize_text_waitting_qq=0x7f080060;
        public static final int umeng_socialize_text_waitting_qzone=0x7f080061;
        public static final int umeng_socialize_text_waitting_redirect=0x7f080062;
        public static final int umeng_socialize_text_waitting_share=0x7f08006f;
        public static final int umeng_socialize_text_waitting_weixin=0x7f08005c;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f08005d;
        public static final int umeng_socialize_text_waitting_yixin=0x7f08005e;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f08005f;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f08006c;
        public static final int umeng_socialize_text_weixin_key=0x7f08006b;
        public static final int umeng_socialize_tip_blacklist=0x7f080045;
        public static final int umeng_socialize_tip_loginfailed=0x7f080046;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f08004a;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f08004b;
        public static final int update=0x7f080010;
        public static final int user_id=0x7f080029;

    }

    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int Dialog=0x7f0a0005;
        public static final int Dialog_Fullscreen=0x7f0a0006;
        public static final int ProgressBar_Mini=0x7f0a0004;
        public static final int Theme_UMDefault=0x7f0a0010;
        public static final int Theme_UMDialog=0x7f0a000f;
        public static final int dialog=0x7f0a0003;
        public static final int popupAnimation=0x7f0a0002;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a0008;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a0009;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a0007;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a000d;
        public static final int umeng_socialize_dialog_animations=0x7f0a000c;
        public static final int umeng_socialize_popup_dialog=0x7f0a000b;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a000a;
        public static final int umeng_socialize_shareboard_animation=0x7f0a000e;
        public static final int umeng_socialize_divider=0x7f0a0011;
        public static final int umeng_socialize_list_item=0x7f0a0012;
        public static final int umeng_socialize_edit_padding=0x7f0a0013;

    }

    public static final class styleable {
        /**
         * Attributes that can be used with a PagerSlidingTabStrip.
         * <p>Includes the following attributes:</p>
         * <table>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.auto.autoround:pstsDividerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.auto.autoround:pstsDividerPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.auto.autoround:pstsIndicatorColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.auto.autoround:pstsIndicatorHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.auto.autoround:pstsScrollOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.auto.autoround:pstsShouldExpand}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.auto.autoround:pstsTabBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.auto.autoround:pstsTabPaddingLeftRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.auto.autoround:pstsTextAllCaps}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.auto.autoround:pstsUnderlineColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.auto.autoround:pstsUnderlineHeight}</code></td><td></td></tr>
         * </table>
         * @see #PagerSlidingTabStrip_pstsDividerColor
         * @see #PagerSlidingTabStrip_pstsDividerPadding
         * @see #PagerSlidingTabStrip_pstsIndicatorColor
         * @see #PagerSlidingTabStrip_pstsIndicatorHeight
         * @see #PagerSlidingTabStrip_pstsScrollOffset
         * @see #PagerSlidingTabStrip_pstsShouldExpand
         * @see #PagerSlidingTabStrip_pstsTabBackground
         * @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
         * @see #PagerSlidingTabStrip_pstsTextAllCaps
         * @see #PagerSlidingTabStrip_pstsUnderlineColor
         * @see #PagerSlidingTabStrip_pstsUnderlineHeight
         */
        public static final int[] PagerSlidingTabStrip = {
                0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsDividerColor}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsDividerPadding}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsIndicatorColor}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsIndicatorHeight}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsScrollOffset}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsShouldExpand}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsTabBackground}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsTabPaddingLeftRight}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsTextAllCaps}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsUnderlineColor}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#pstsUnderlineHeight}
         * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
         * Attributes that can be used with a SwipeLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SwipeLayout_drag_edge com.auto.autoround:drag_edge}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_show_mode com.auto.autoround:show_mode}</code></td><td></td></tr>
         * </table>
         * @see #SwipeLayout_drag_edge
         * @see #SwipeLayout_show_mode
         */
        public static final int[] SwipeLayout = {
                0x7f010000, 0x7f010001
        };
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#drag_edge}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_drag_edge = 0;
        /**
         * <p>This symbol is the offset where the {@link com.auto.autoround.R.attr#show_mode}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_show_mode = 1;
    }

}
