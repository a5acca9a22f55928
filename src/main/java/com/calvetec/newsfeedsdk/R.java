package com.calvetec.newsfeedsdk;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903041;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903042;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int alert_coin_bg = 2131099675;
        public static final int alert_select_line = 2131099679;
        public static final int background_white = 2131099693;
        public static final int black = 2131099699;
        public static final int black_to_grey = 2131099702;
        public static final int button_bg_color = 2131099718;
        public static final int colorAzulBlue = 2131099732;
        public static final int colorBlack40 = 2131099734;
        public static final int colorDarkBlue = 2131099736;
        public static final int colorLightGrey = 2131099744;
        public static final int colorText = 2131099759;
        public static final int colorTextBlack = 2131099760;
        public static final int colorTextBlack40 = 2131099761;
        public static final int colorWhite = 2131099763;
        public static final int darker_gray = 2131099874;
        public static final int feedBackground = 2131099931;
        public static final int feedBlackBackground = 2131099932;
        public static final int feedCricketPwaBackground = 2131099933;
        public static final int feedCryptoLine = 2131099934;
        public static final int feedCryptoStroke = 2131099935;
        public static final int feedGreyTintColor = 2131099936;
        public static final int feedLayoutBackground = 2131099937;
        public static final int feedLocationItemColor = 2131099938;
        public static final int feedLocationTitleColor = 2131099939;
        public static final int feedNewInterestTitleColor = 2131099940;
        public static final int feedPageSubtextColor = 2131099941;
        public static final int feedPrimaryColor = 2131099942;
        public static final int feedPrimaryTextColor = 2131099943;
        public static final int feedPrimaryTintColor = 2131099944;
        public static final int feedProgressColor = 2131099945;
        public static final int feedRelatedVideoColor = 2131099946;
        public static final int feedSecondaryBackground = 2131099947;
        public static final int feedSecondaryTintColor = 2131099948;
        public static final int feedStickySearchStroke = 2131099949;
        public static final int feedWhiteLine = 2131099950;
        public static final int gnt_red = 2131099966;
        public static final int gradientEnd = 2131099973;
        public static final int gradientStart = 2131099974;
        public static final int homeBackground = 2131099982;
        public static final int native_page_comment_bg = 2131100461;
        public static final int purple = 2131100486;
        public static final int purple_500 = 2131100488;
        public static final int textColor = 2131100522;
        public static final int textColor11 = 2131100523;
        public static final int text_color_black = 2131100528;
        public static final int white = 2131100567;

        private color() {
        }
    }

    public static final class dimen {
        public static final int card_elevation_regular = 2131165324;
        public static final int corner_radius_large = 2131165352;
        public static final int corner_radius_large_xxx = 2131165354;
        public static final int corner_radius_small = 2131165355;
        public static final int letter_spacing_regular = 2131165507;
        public static final int letter_spacing_small = 2131165508;
        public static final int line_spacing_regular = 2131165509;
        public static final int line_spacing_regular_x = 2131165510;
        public static final int line_spacing_small_x = 2131165511;
        public static final int padding_none = 2131165957;
        public static final int reaction_option_size = 2131165986;
        public static final int selected_identifier_size = 2131165990;
        public static final int space_large = 2131165993;
        public static final int space_large_x = 2131165994;
        public static final int space_medium = 2131165998;
        public static final int space_medium_x = 2131165999;
        public static final int space_regular = 2131166000;
        public static final int space_regular_x = 2131166001;
        public static final int space_small = 2131166002;
        public static final int space_small_medium = 2131166003;
        public static final int space_small_x = 2131166004;
        public static final int text_size_large = 2131166027;
        public static final int text_size_large_x = 2131166028;
        public static final int text_size_large_xx = 2131166029;
        public static final int text_size_medium = 2131166030;
        public static final int text_size_regular = 2131166031;
        public static final int text_size_small = 2131166032;
        public static final int text_size_small_x = 2131166033;
        public static final int text_size_very_small = 2131166034;
        public static final int un_selected_identifier_size = 2131166075;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow = 2131230900;
        public static final int bg_bottom_action_bar = 2131230933;
        public static final int bg_comment_edit_text = 2131230934;
        public static final int bg_comment_text = 2131230935;
        public static final int bg_native_page_header = 2131230939;
        public static final int bg_native_page_tags = 2131230940;
        public static final int bg_reactions_pop_up = 2131230950;
        public static final int bg_round_button = 2131230952;
        public static final int bg_round_filled = 2131230961;
        public static final int bg_semicircle_transparent = 2131230966;
        public static final int bg_white_top_rounded_corners = 2131230971;
        public static final int bottom_shadow = 2131230995;
        public static final int contact_publisher = 2131231074;
        public static final int ic_back = 2131231214;
        public static final int ic_back_white = 2131231217;
        public static final int ic_backward_10 = 2131231218;
        public static final int ic_block_publisher = 2131231223;
        public static final int ic_broken = 2131231227;
        public static final int ic_cancel_circle = 2131231230;
        public static final int ic_comment_native = 2131231245;
        public static final int ic_comment_new = 2131231246;
        public static final int ic_comments_v2 = 2131231247;
        public static final int ic_cricket_like = 2131231254;
        public static final int ic_cricket_like_filled = 2131231255;
        public static final int ic_featured_app_instagram = 2131231272;
        public static final int ic_feed_more = 2131231273;
        public static final int ic_forward_10 = 2131231284;
        public static final int ic_fullscreen_expand = 2131231285;
        public static final int ic_fullscreen_skrink = 2131231286;
        public static final int ic_instagram = 2131231298;
        public static final int ic_like_native = 2131231308;
        public static final int ic_like_new = 2131231309;
        public static final int ic_like_v2 = 2131231310;
        public static final int ic_like_white = 2131231311;
        public static final int ic_mic = 2131231323;
        public static final int ic_more_horiz = 2131231325;
        public static final int ic_next_play = 2131231345;
        public static final int ic_note_black_18dp = 2131231350;
        public static final int ic_permission_overlay = 2131231358;
        public static final int ic_platform_facebook = 2131231371;
        public static final int ic_platform_new_post = 2131231372;
        public static final int ic_platform_podcast = 2131231373;
        public static final int ic_platform_twitter = 2131231374;
        public static final int ic_platform_video = 2131231375;
        public static final int ic_platform_youtube = 2131231376;
        public static final int ic_podcast_pause_white = 2131231377;
        public static final int ic_podcast_play_white = 2131231378;
        public static final int ic_send = 2131231408;
        public static final int ic_share_native = 2131231418;
        public static final int ic_share_v2 = 2131231421;
        public static final int ic_user_sample = 2131231434;
        public static final int ic_whatsapp_native = 2131231449;
        public static final int ic_whatsapp_v2 = 2131231450;
        public static final int img_reaction_angry = 2131231458;
        public static final int img_reaction_laugh = 2131231459;
        public static final int img_reaction_like = 2131231460;
        public static final int img_reaction_love = 2131231461;
        public static final int img_reaction_sad = 2131231462;
        public static final int img_reaction_wow = 2131231463;
        public static final int placeholder = 2131231553;
        public static final int related_ct_image = 2131231584;
        public static final int report_post = 2131231585;
        public static final int text_bg_red = 2131231655;

        private drawable() {
        }
    }

    public static final class id {
        public static final int actions_bar = 2131361871;
        public static final int ad_advertiser_text = 2131361876;
        public static final int ad_attribution = 2131361877;
        public static final int ad_body_text = 2131361878;
        public static final int ad_call_to_action_button = 2131361879;
        public static final int ad_headlines = 2131361880;
        public static final int ad_icons = 2131361881;
        public static final int ad_media = 2131361882;
        public static final int ad_price_text = 2131361889;
        public static final int ad_stars_bar = 2131361891;
        public static final int ad_store_text = 2131361893;
        public static final int articleEndNative = 2131361942;
        public static final int back_btn = 2131361956;
        public static final int backwardVideo = 2131361961;
        public static final int bannerAd = 2131361962;
        public static final int bgImage = 2131361976;
        public static final int blockPublisherTitle = 2131361978;
        public static final int btnSave = 2131362013;
        public static final int cl_header = 2131362073;
        public static final int close_button_icon = 2131362080;
        public static final int commentCount = 2131362100;
        public static final int commentCountCard = 2131362101;
        public static final int contactPublisherTitle = 2131362110;
        public static final int description = 2131362166;
        public static final int details_close_button = 2131362174;
        public static final int divider = 2131362194;
        public static final int divider3 = 2131362195;
        public static final int duration = 2131362214;
        public static final int et_comment = 2131362232;
        public static final int exo_fullscreen_button = 2131362254;
        public static final int exo_fullscreen_icon = 2131362255;
        public static final int flexboxLayout = 2131362334;
        public static final int forwardVideo = 2131362352;
        public static final int headerComments = 2131362391;
        public static final int headerLike = 2131362392;
        public static final int headerShare = 2131362393;
        public static final int image = 2131362440;
        public static final int ivBack = 2131362522;
        public static final int ivBroken = 2131362524;
        public static final int ivPublisherImage = 2131362542;
        public static final int ivPublisherSource = 2131362543;
        public static final int ivSend = 2131362549;
        public static final int iv_back = 2131362559;
        public static final int iv_reaction_angry = 2131362561;
        public static final int iv_reaction_like = 2131362562;
        public static final int iv_reaction_love = 2131362563;
        public static final int iv_reaction_sad = 2131362564;
        public static final int iv_reaction_wow = 2131362565;
        public static final int iv_user = 2131362567;
        public static final int layout_input_comment = 2131362589;
        public static final int layout_video_error = 2131362595;
        public static final int llBlockPublisher = 2131362622;
        public static final int llComments = 2131362626;
        public static final int llContactPublisher = 2131362627;
        public static final int llReportPost = 2131362639;
        public static final int llStats = 2131362644;
        public static final int llToolbar = 2131362645;
        public static final int llTopBar = 2131362646;
        public static final int ll_comment = 2131362648;
        public static final int main_frame = 2131362664;
        public static final int nativeBtwArticle = 2131362762;
        public static final int news_item_more_option = 2131362778;
        public static final int news_item_stats = 2131362779;
        public static final int news_page_category = 2131362780;
        public static final int news_page_comments = 2131362781;
        public static final int news_page_image = 2131362782;
        public static final int news_page_logo = 2131362783;
        public static final int news_page_more_option = 2131362784;
        public static final int news_page_posted_on = 2131362785;
        public static final int news_page_publisher_name = 2131362786;
        public static final int news_page_scroll_view = 2131362787;
        public static final int news_page_stats = 2131362788;
        public static final int news_page_title = 2131362789;
        public static final int news_page_video_youtube = 2131362790;
        public static final int news_page_web_view = 2131362791;
        public static final int nextCard = 2131362792;
        public static final int pbLoading = 2131362858;
        public static final int pbSaving = 2131362860;
        public static final int playController = 2131362873;
        public static final int playVideo = 2131362874;
        public static final int prevCard = 2131362881;
        public static final int progressBar = 2131362893;
        public static final int publisherPostedTime = 2131362899;
        public static final int rbValue = 2131362928;
        public static final int relatedPost = 2131362946;
        public static final int relatedPostDescription = 2131362947;
        public static final int relatedPostImage = 2131362948;
        public static final int relatedPostLayout = 2131362949;
        public static final int relatedPostText = 2131362950;
        public static final int relatedVideo = 2131362951;
        public static final int relatedVideoImage = 2131362952;
        public static final int relatedVideoText = 2131362953;
        public static final int reportPostTitle = 2131362957;
        public static final int rgReport = 2131362963;
        public static final int rv_all_comments = 2131363006;
        public static final int rv_all_native_comments = 2131363007;
        public static final int rv_all_native_related = 2131363008;
        public static final int scrollView = 2131363027;
        public static final int seekbar = 2131363051;
        public static final int share = 2131363073;
        public static final int title = 2131363231;
        public static final int tvBroken = 2131363271;
        public static final int tvCommentTitle = 2131363276;
        public static final int tvComments = 2131363277;
        public static final int tvCommentsExplore = 2131363278;
        public static final int tvContactPublisher = 2131363279;
        public static final int tvGoBack = 2131363290;
        public static final int tvLikes = 2131363294;
        public static final int tvPublisher = 2131363307;
        public static final int tvPublisherImage = 2131363308;
        public static final int tvRelatedPostsTitle = 2131363312;
        public static final int tvShare = 2131363316;
        public static final int tvTime = 2131363323;
        public static final int tvUserName = 2131363329;
        public static final int tvWhatsappShare = 2131363333;
        public static final int tv_comment_text = 2131363337;
        public static final int tv_comment_time = 2131363338;
        public static final int tv_like = 2131363342;
        public static final int tv_separator_dot = 2131363344;
        public static final int userProfilePic = 2131363370;
        public static final int vLine = 2131363377;
        public static final int videoFrame = 2131363383;
        public static final int video_view = 2131363393;
        public static final int webView = 2131363412;
        public static final int webview = 2131363413;
        public static final int whatsappShare = 2131363416;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_contact_publisher = 2131558433;
        public static final int activity_news_feed_page = 2131558448;
        public static final int activity_post_native_detail = 2131558454;
        public static final int bottom_sheet_feed_menu = 2131558496;
        public static final int bottom_sheet_non_native_comments = 2131558497;
        public static final int bottom_sheet_report = 2131558498;
        public static final int item_comment = 2131558610;
        public static final int item_native_comment = 2131558632;
        public static final int item_related_native_post = 2131558635;
        public static final int item_report_bottom_sheet = 2131558636;
        public static final int layout_input_comment = 2131558654;
        public static final int layout_reactions_popup = 2131558664;
        public static final int layout_video_unavailable = 2131558682;
        public static final int native_ad_feed = 2131558746;
        public static final int native_ad_feed_small = 2131558747;

        private layout() {
        }
    }

    public static final class string {
        public static final int blocked_publishers = 2131886139;
        public static final int cd_close = 2131886184;
        public static final int check_your_connection = 2131886194;
        public static final int comments = 2131886233;
        public static final int contact_publisher = 2131886260;
        public static final int customise_the_notification_bar = 2131886266;
        public static final int dynamic_link_live_matches = 2131886282;
        public static final int dynamic_link_match_details = 2131886283;
        public static final int dynamic_link_url_suffix = 2131886284;
        public static final int dynamic_link_url_suffix2 = 2131886285;
        public static final int error_share_post = 2131886303;
        public static final int error_some_issue_occurred = 2131886304;
        public static final int error_video_description = 2131886306;
        public static final int error_video_unavailable = 2131886307;
        public static final int explore_more = 2131886372;
        public static final int follow = 2131886390;
        public static final int followers = 2131886391;
        public static final int following = 2131886392;
        public static final int hint_add_comment = 2131886407;
        public static final int message_thank_you = 2131886532;
        public static final int mode_middleDot = 2131886537;
        public static final int no_internet = 2131886586;
        public static final int no_internet_connection = 2131886587;
        public static final int no_posts_found = 2131886588;
        public static final int notification_settings = 2131886592;
        public static final int other = 2131886613;
        public static final int others = 2131886615;
        public static final int personalise_your_feed = 2131886630;
        public static final int read_next = 2131886706;
        public static final int related_posts = 2131886713;
        public static final int related_video = 2131886714;
        public static final int report = 2131886716;
        public static final int report_1 = 2131886717;
        public static final int report_2 = 2131886718;
        public static final int report_3 = 2131886719;
        public static final int report_4 = 2131886720;
        public static final int report_post = 2131886721;
        public static final int retry = 2131886722;
        public static final int search = 2131886734;
        public static final int settings_save = 2131886747;
        public static final int share_link_prefix = 2131886750;
        public static final int submit = 2131886772;
        public static final int text_dummy_blog_company = 2131886789;
        public static final int text_like = 2131886805;
        public static final int text_reply = 2131886826;
        public static final int text_separator_dot = 2131886835;
        public static final int view_all = 2131886900;
        public static final int write_here = 2131886927;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBottomSheetDialogTheme = 2131951633;
        public static final int AppModalStyle = 2131951634;

        private style() {
        }
    }
}
