package dk.tallazo.android.mpxlib;

public final class R {

    public static final class attr {
        public static final int adSize = 0x7f010032;
        public static final int adSizes = 0x7f010033;
        public static final int adUnitId = 0x7f010034;
        public static final int mapType = 0x7f01008a;
        public static final int cameraBearing = 0x7f01008b;
        public static final int cameraTargetLat = 0x7f01008c;
        public static final int cameraTargetLng = 0x7f01008d;
        public static final int cameraTilt = 0x7f01008e;
        public static final int cameraZoom = 0x7f01008f;
        public static final int uiCompass = 0x7f010091;
        public static final int uiRotateGestures = 0x7f010092;
        public static final int uiScrollGestures = 0x7f010093;
        public static final int uiTiltGestures = 0x7f010094;
        public static final int uiZoomControls = 0x7f010095;
        public static final int uiZoomGestures = 0x7f010096;
        public static final int useViewLifecycle = 0x7f010097;
        public static final int zOrderOnTop = 0x7f010098;

        public static final int theme = 0x7f010150;
        public static final int environment = 0x7f010155;
        public static final int fragmentStyle = 0x7f010156;
        public static final int fragmentMode = 0x7f010157;
        public static final int buyButtonHeight = 0x7f010158;
        public static final int buyButtonWidth = 0x7f010159;
        public static final int buyButtonText = 0x7f01015a;
        public static final int buyButtonAppearance = 0x7f01015b;
        public static final int maskedWalletDetailsTextAppearance = 0x7f01015c;
        public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01015d;
        public static final int maskedWalletDetailsBackground = 0x7f01015e;
        public static final int maskedWalletDetailsButtonTextAppearance = 0x7f01015f;
        public static final int maskedWalletDetailsButtonBackground = 0x7f010160;
        public static final int maskedWalletDetailsLogoTextColor = 0x7f010161;
        public static final int maskedWalletDetailsLogoImageType = 0x7f010162;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f0e00ec;
        public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0e01b7;
        public static final int wallet_bright_foreground_holo_dark = 0x7f0e01b8;
        public static final int wallet_bright_foreground_holo_light = 0x7f0e01b9;
        public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0e01ba;
        public static final int wallet_dim_foreground_holo_dark = 0x7f0e01bb;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0e01bc;
        public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0e01bd;
        public static final int wallet_highlighted_text_holo_dark = 0x7f0e01be;
        public static final int wallet_highlighted_text_holo_light = 0x7f0e01bf;
        public static final int wallet_hint_foreground_holo_dark = 0x7f0e01c0;
        public static final int wallet_hint_foreground_holo_light = 0x7f0e01c1;
        public static final int wallet_holo_blue_light = 0x7f0e01c2;
        public static final int wallet_link_text_light = 0x7f0e01c3;
        public static final int wallet_primary_text_holo_light = 0x7f0e01e5;
        public static final int wallet_secondary_text_holo_dark = 0x7f0e01e6;
    }

    public static final class string {
        public static final int mpx_gcm_sender_id;
        public static final int mpx_end_point_iphone = 0x7f0802cc;
        public static final int mpx_end_point_tjek = 0x7f0802cd;
        public static final int common_google_play_services_enable_button = 0x7f080013;
        public static final int common_google_play_services_enable_text = 0x7f080014;
        public static final int common_google_play_services_enable_title = 0x7f080015;
        public static final int common_google_play_services_install_button = 0x7f080016;
        public static final int common_google_play_services_install_text_phone = 0x7f080017;
        public static final int common_google_play_services_install_text_tablet = 0x7f080018;
        public static final int common_google_play_services_install_title = 0x7f080019;
        public static final int common_google_play_services_invalid_account_text = 0x7f08001a;
        public static final int common_google_play_services_invalid_account_title = 0x7f08001b;
        public static final int common_google_play_services_network_error_text = 0x7f08001c;
        public static final int common_google_play_services_network_error_title = 0x7f08001d;
        public static final int common_google_play_services_notification_ticker = 0x7f08001e;
        public static final int common_google_play_services_unknown_issue = 0x7f080023;
        public static final int common_google_play_services_unsupported_text = 0x7f080024;
        public static final int common_google_play_services_unsupported_title = 0x7f080025;
        public static final int common_google_play_services_update_button = 0x7f080026;
        public static final int common_google_play_services_update_text = 0x7f080027;
        public static final int common_google_play_services_update_title = 0x7f080028;
        public static final int common_signin_button_text = 0x7f08002d;
        public static final int common_signin_button_text_long = 0x7f08002e;
        public static final int wallet_buy_button_place_holder = 0x7f08003d;

        static {
            mpx_gcm_sender_id = 0x7f0802ce;
        }
    }

    public static final class id {
        public static final int hybrid = 0x7f0f003e;
        public static final int satellite = 0x7f0f003f;
        public static final int terrain = 0x7f0f0040;

        public static final int none = 0x7f0f0020;

        public static final int normal = 0x7f0f0022;

        public static final int production = 0x7f0f004f;
        public static final int sandbox = 0x7f0f0050;
        public static final int strict_sandbox = 0x7f0f0051;

        public static final int holo_dark = 0x7f0f004d;
        public static final int holo_light = 0x7f0f004e;

        public static final int match_parent = 0x7f0f0055;
        public static final int wrap_content = 0x7f0f004c;

        public static final int buy_now = 0x7f0f0057;
        public static final int buy_with_google = 0x7f0f0059;
        public static final int classic = 0x7f0f0060;
        public static final int grayscale = 0x7f0f0064;
        public static final int book_now = 0x7f0f0056;
        public static final int buyButton = 0x7f0f0053;
        public static final int selectionDetails = 0x7f0f0054;

        public static final int monochrome = 0x7f0f0065;
    }

    public static final class styleable {

        public static final int[] MapAttrs = {
                0x7f01008a,
                0x7f01008b,
                0x7f01008c,
                0x7f01008d,
                0x7f01008e,
                0x7f01008f,
                0x7f010090,
                0x7f010091,
                0x7f010092,
                0x7f010093,
                0x7f010094,
                0x7f010095,
                0x7f010096,
                0x7f010097,
                0x7f010098,
                0x7f010099,
                0x7f01009a
        };
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;

        public static final int[] AdsAttrs = {
                R.attr.adSize,
                R.attr.adSizes,
                R.attr.adUnitId
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] WalletFragmentOptions = {
                0x7f010154,
                R.attr.environment,
                R.attr.fragmentStyle,
                R.attr.fragmentMode
        };
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        public static final int WalletFragmentOptions_fragmentMode = 3;

        public static final int[] WalletFragmentStyle = {
                R.attr.buyButtonHeight,
                R.attr.buyButtonWidth,
                R.attr.buyButtonText,
                R.attr.buyButtonAppearance,
                R.attr.maskedWalletDetailsTextAppearance,
                R.attr.maskedWalletDetailsHeaderTextAppearance,
                R.attr.maskedWalletDetailsBackground,
                R.attr.maskedWalletDetailsButtonTextAppearance,
                R.attr.maskedWalletDetailsButtonBackground,
                R.attr.maskedWalletDetailsLogoTextColor,
                R.attr.maskedWalletDetailsLogoImageType
        };
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0c000b;
    }

    public static final class drawable {
        public static final int powered_by_google_dark = 0x7f020363;
        public static final int powered_by_google_light = 0x7f020364;

        public static final int ic_launcher;

        public static final int ic_plusone_medium_off_client = 0x7f0202f1;
        public static final int ic_plusone_small_off_client = 0x7f0202f2;
        public static final int ic_plusone_standard_off_client = 0x7f0202f3;
        public static final int ic_plusone_tall_off_client = 0x7f0202f4;

        static {
            ic_launcher = 0x7f0202aa;
        }
    }

    public static final class style {

        public static final int Theme_IAPTheme = 0x7f0a0174;

        public static final int WalletFragmentDefaultStyle = 0x7f0a018a;
        public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f0a0187;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f0a0188;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f0a0189;
    }
}
