package com.galvedor.base;

public final class R {

    public static final class color {
        public static final int background_tab_pressed = 2131492884;

        public color() {
        }
    }

    public static final class drawable {
        public static final int background_tab = 2130837610;
        public static final int dialog_window_bg = 2130837738;
        public static final int loading = 2130837824;
        public static final int progress_loading = 2130837870;
        public static final int tips_bg = 2130837906;

        public drawable() {
        }
    }

    public static final class layout {
        public static final int view_progress_indeterminate = 2130968898;

        public layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131165237;

        public string() {
        }
    }

    public static final class style {
        public static final int Dialog = 2131296451;
        public static final int progress_indeterminate = 2131296620;

        public style() {
        }
    }

    public static final class attr {
        public static final int pstsDividerColor = 2130772203;
        public static final int pstsDividerPadding = 2130772206;
        public static final int pstsIndicatorColor = 2130772201;
        public static final int pstsIndicatorHeight = 2130772204;
        public static final int pstsScrollOffset = 2130772208;
        public static final int pstsShouldExpand = 2130772210;
        public static final int pstsTabBackground = 2130772209;
        public static final int pstsTabPaddingLeftRight = 2130772207;
        public static final int pstsTextAllCaps = 2130772211;
        public static final int pstsUnderlineColor = 2130772202;
        public static final int pstsUnderlineHeight = 2130772205;

        public attr() {
        }
    }

    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = {2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211};
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

        public styleable() {
        }
    }
}
