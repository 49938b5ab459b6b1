package cn.com.galvevio.sax.mob;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int jump_text_ad=0x7f1000f0;
        public static final int jump_text_normal=0x7f1000f1;
        private string() {}
    }

    public static final class layout {
        public static final int vw_deep_link_banner_layout=0x7f0c039c;
        private layout() {}
    }

    public static final class id {
        public static final int left_arrow_view=0x7f09057c;
        public static final int sax_ad_banner_layout=0x7f090829;
        public static final int sax_deep_link_banner_icon=0x7f09082a;
        public static final int sax_deep_link_banner_text=0x7f09082b;
        private id() {}
    }

    public static final class drawable {
        public static final int ic_left_arrow=0x7f08038a;
        public static final int ic_sax_deep_link_banner=0x7f0803ec;
        public static final int sax_deep_link_banner_bg=0x7f0805ef;
        private drawable() {}
    }

    public static final class dimen {
        public static final int sax_deep_link_banner_height=0x7f070218;
        private dimen() {}
    }

    public static final class color {
        public static final int sax_deep_link_banner_layout_bg=0x7f0601bb;
        public static final int sax_deep_link_banner_text=0x7f0601bc;
        private color() {}
    }
}
