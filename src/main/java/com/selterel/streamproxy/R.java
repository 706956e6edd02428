package com.selterel.streamproxy;

public final class R {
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
}
