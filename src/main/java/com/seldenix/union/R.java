package com.seldenix.union;

public final class R {
    private R() {}
    
    public static final class drawable {
        private drawable() {}
        
        public static int default_app_icon = 2131230841;
        public static int default_web_icon = 2131230842;
        public static int icon_closetext = 2131230886;
        public static int icon_jingyin = 2131230887;
        public static int icon_shake = 2131230888;
        public static int icon_shake_all = 2131230889;
        public static int icon_shake_background = 2131230890;
        public static int icon_shengyin = 2131230891;
        public static int nmadssp_close = 2131231376;
        public static int nmadssp_icon_shuffle_on = 2131231384;
        public static int nmadssp_logo_ad = 2131231393;
        public static int sa_mtg_icon = 2131231452;
    }
    
    public static final class layout {
        private layout() {}
        
        public static int sa_layout_gdt_container = 2131493310;
        public static int sa_layout_gdt_mediaview = 2131493311;
        public static int sa_layout_mbview = 2131493312;
    }
    
    public static final class id {
        private id() {}
        
        public static int sa_ad_native = 2131297745;
        public static int sa_mbMediaView = 2131297747;
        public static int sa_mediaview_adchoice = 2131297748;
        public static int sa_mv_gdt = 2131297749;
    }
}
