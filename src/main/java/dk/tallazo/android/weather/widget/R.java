package dk.tallazo.android.weather.widget;

public final class R {
    public static final class drawable {
        public static final int weathersmall1 = 2130838394;
        public static final int weathersmall10 = 2130838395;
        public static final int weathersmall11 = 2130838396;
        public static final int weathersmall12 = 2130838397;
        public static final int weathersmall13 = 2130838398;
        public static final int weathersmall14 = 2130838399;
        public static final int weathersmall15 = 2130838400;
        public static final int weathersmall2 = 2130838401;
        public static final int weathersmall20 = 2130838402;
        public static final int weathersmall21 = 2130838403;
        public static final int weathersmall22 = 2130838404;
        public static final int weathersmall23 = 2130838405;
        public static final int weathersmall24 = 2130838406;
        public static final int weathersmall25 = 2130838407;
        public static final int weathersmall26 = 2130838408;
        public static final int weathersmall3 = 2130838409;
        public static final int weathersmall4 = 2130838410;
        public static final int weathersmall5 = 2130838411;
        public static final int weathersmall6 = 2130838412;
        public static final int weathersmall7 = 2130838413;
        public static final int weathersmall8 = 2130838414;
        public static final int weathersmall9 = 2130838415;
    }
}
