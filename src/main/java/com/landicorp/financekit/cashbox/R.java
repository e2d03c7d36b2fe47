package com.landicorp.financekit.cashbox;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 2131623966;
        public static final int colorPrimary = 2131623967;
        public static final int colorPrimaryDark = 2131623968;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2130837695;
        public static final int ic_launcher_foreground = 2130837696;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2130903089;
        public static final int ic_launcher_round = 2130903090;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131296288;
    }
}
