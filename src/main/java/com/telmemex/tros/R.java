package com.telmemex.tros;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int centered=0x7f010001;
        public static final int fillColor=0x7f010005;
        public static final int pageColor=0x7f010006;
        public static final int radius=0x7f010007;
        public static final int selectedColor=0x7f010002;
        public static final int snap=0x7f010008;
        public static final int strokeColor=0x7f010009;
        public static final int strokeWidth=0x7f010003;
        public static final int unselectedColor=0x7f010004;
        public static final int vpiCirclePageIndicatorStyle=0x7f010000;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f080000;
        public static final int default_circle_indicator_snap=0x7f080001;
    }
    public static final class color {
        public static final int contents_text=0x7f070000;
        public static final int default_circle_indicator_fill_color=0x7f070018;
        public static final int default_circle_indicator_page_color=0x7f070019;
        public static final int default_circle_indicator_stroke_color=0x7f07001a;
        public static final int encode_view=0x7f070001;
        public static final int help_button_view=0x7f070002;
        public static final int help_view=0x7f070003;
        public static final int possible_result_points=0x7f070004;
        public static final int result_image_border=0x7f070005;
        public static final int result_minor_text=0x7f070006;
        public static final int result_points=0x7f070007;
        public static final int result_text=0x7f070008;
        public static final int result_view=0x7f070009;
        public static final int sbc_header_text=0x7f07000a;
        public static final int sbc_header_view=0x7f07000b;
        public static final int sbc_layout_view=0x7f07000d;
        public static final int sbc_list_item=0x7f07000c;
        public static final int sbc_page_number_text=0x7f07000e;
        public static final int sbc_snippet_text=0x7f07000f;
        public static final int share_text=0x7f070010;
        public static final int share_view=0x7f070011;
        public static final int status_text=0x7f070013;
        public static final int status_view=0x7f070012;
        public static final int transparent=0x7f070014;
        public static final int viewfinder_frame=0x7f070015;
        public static final int viewfinder_laser=0x7f070016;
        public static final int viewfinder_mask=0x7f070017;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f0a0000;
        public static final int default_circle_indicator_stroke_width=0x7f0a0001;
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int first_launch_1_icon=0x7f020001;
        public static final int first_launch_1_text=0x7f020002;
        public static final int first_launch_2_icon=0x7f020003;
        public static final int first_launch_2_text=0x7f020004;
        public static final int first_launch_3_icon=0x7f020005;
        public static final int first_launch_3_text=0x7f020006;
        public static final int ic_action_next_item=0x7f020007;
        public static final int ic_action_previous_item=0x7f020008;
        public static final int ic_action_remove=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int img_font_bg=0x7f02000b;
        public static final int img_scan=0x7f02000c;
        public static final int img_scan_bg=0x7f02000d;
        public static final int img_scan_bg1_scale=0x7f02000e;
        public static final int img_scan_bg2_scale=0x7f02000f;
        public static final int img_scan_bg3_scale=0x7f020010;
        public static final int img_scan_bg_scale=0x7f020011;
        public static final int qr_scan_back=0x7f020012;
        public static final int screen=0x7f020013;
    }
    public static final class id {
        public static final int auto_focus=0x7f0b0000;
        public static final int camera_permission_denied=0x7f0b001a;
        public static final int camera_tips=0x7f0b0019;
        public static final int decode=0x7f0b0001;
        public static final int decode_failed=0x7f0b0002;
        public static final int decode_succeeded=0x7f0b0003;
        public static final int encode_failed=0x7f0b0004;
        public static final int encode_succeeded=0x7f0b0005;
        public static final int finish=0x7f0b0015;
        public static final int first_launch_1_icon=0x7f0b000f;
        public static final int first_launch_1_text=0x7f0b0010;
        public static final int first_launch_2_icon=0x7f0b0011;
        public static final int first_launch_2_text=0x7f0b0012;
        public static final int first_launch_3_icon=0x7f0b0013;
        public static final int first_launch_3_text=0x7f0b0014;
        public static final int guide_indicator=0x7f0b000e;
        public static final int guide_pager=0x7f0b000d;
        public static final int launch_product_query=0x7f0b0006;
        public static final int preview_view=0x7f0b0016;
        public static final int quit=0x7f0b0007;
        public static final int restart_preview=0x7f0b0008;
        public static final int return_scan_result=0x7f0b0009;
        public static final int scanner_close_button=0x7f0b001c;
        public static final int scanner_line=0x7f0b0018;
        public static final int scanner_title=0x7f0b001b;
        public static final int search_book_contents_failed=0x7f0b000a;
        public static final int search_book_contents_succeeded=0x7f0b000b;
        public static final int unknown_qr_back_button=0x7f0b001d;
        public static final int user_guide=0x7f0b000c;
        public static final int viewfinder_view=0x7f0b0017;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f090000;
    }
    public static final class layout {
        public static final int first_launch=0x7f030000;
        public static final int guide_contatiner=0x7f030001;
        public static final int guide_page_1=0x7f030002;
        public static final int guide_page_2=0x7f030003;
        public static final int guide_page_3=0x7f030004;
        public static final int qr_scanner=0x7f030005;
        public static final int unknown_qr_code=0x7f030006;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int aes_key=0x7f0c0001;
        public static final int app_name=0x7f0c0000;
    }
    public static final class xml {
        public static final int config=0x7f050000;
    }
    public static final class anim {
        public static final int scan_animation=0x7f040000;
        public static final int slide_down=0x7f040001;
        public static final int slide_up=0x7f040002;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010001, 0x7f010003,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int[] ViewPagerIndicator = {
            0x7f010000
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    };
}
