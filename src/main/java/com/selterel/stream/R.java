package com.selterel.stream;

public final class R {
    public static final class id {
        public static final int about_version_code = 2131755008;
        public static final int auto_focus = 2131755013;
        public static final int decode = 2131755016;
        public static final int decode_failed = 2131755017;
        public static final int decode_succeeded = 2131755018;
        public static final int encode_failed = 2131755020;
        public static final int encode_succeeded = 2131755021;
        public static final int gridview = 2131755024;
        public static final int launch_product_query = 2131755035;
        public static final int quit = 2131755042;
        public static final int restart_preview = 2131755048;
        public static final int return_scan_result = 2131755049;
        public static final int search_book_contents_failed = 2131755050;
        public static final int search_book_contents_succeeded = 2131755051;
        public static final int selfCameraPreview = 2131755461;
        public static final int selfSurfaceView = 2131755462;
        public static final int split = 2131755052;
        public static final int webview = 2131755070;
    }
    public static final class string {
        public static final int app_name = 2131296277;
    }
    public static final class mipmap {
        public static final int bg_live_capture_privacy = 2130903044;
        public static final int bg_mask_pic_land = 2130903045;
        public static final int bg_mask_pic_port = 2130903046;
        public static final int bg_pc_capture_privacy = 2130903047;
        public static final int icon_live = 2130903204;
    }
    public static final class layout {
        public static final int layout_streamer_self = 2130968933;
    }
}
