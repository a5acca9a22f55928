package com.calvetec.alldownloader;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int shimmer_auto_start = 2113994752;

    public static final int shimmer_base_alpha = 2113994753;

    public static final int shimmer_base_color = 2113994754;

    public static final int shimmer_clip_to_children = 2113994755;

    public static final int shimmer_colored = 2113994756;

    public static final int shimmer_direction = 2113994757;

    public static final int shimmer_dropoff = 2113994758;

    public static final int shimmer_duration = 2113994759;

    public static final int shimmer_fixed_height = 2113994760;

    public static final int shimmer_fixed_width = 2113994761;

    public static final int shimmer_height_ratio = 2113994762;

    public static final int shimmer_highlight_alpha = 2113994763;

    public static final int shimmer_highlight_color = 2113994764;

    public static final int shimmer_intensity = 2113994765;

    public static final int shimmer_repeat_count = 2113994766;

    public static final int shimmer_repeat_delay = 2113994767;

    public static final int shimmer_repeat_mode = 2113994768;

    public static final int shimmer_shape = 2113994769;

    public static final int shimmer_tilt = 2113994770;

    public static final int shimmer_width_ratio = 2113994771;
  }

  public static final class color {
    private color() {}

    public static final int ashBase = 2114060288;

    public static final int black = 2114060289;

    public static final int blackish = 2114060290;

    public static final int colorBase = 2114060291;

    public static final int colorPrimary = 2114060292;

    public static final int gnt_ad_green = 2114060293;

    public static final int gnt_black = 2114060294;

    public static final int gnt_blue = 2114060295;

    public static final int gnt_dark_green = 2114060296;

    public static final int gnt_five = 2114060297;

    public static final int gnt_four = 2114060298;

    public static final int gnt_gray = 2114060299;

    public static final int gnt_green = 2114060300;

    public static final int gnt_one = 2114060301;

    public static final int gnt_outline = 2114060302;

    public static final int gnt_red = 2114060303;

    public static final int gnt_six = 2114060304;

    public static final int gnt_test_background_color = 2114060305;

    public static final int gnt_test_background_color_2 = 2114060306;

    public static final int gnt_three = 2114060307;

    public static final int gnt_two = 2114060308;

    public static final int gnt_white = 2114060309;

    public static final int whatsapp_date = 2114060310;

    public static final int whatsapp_text = 2114060311;

    public static final int white = 2114060312;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_btn_outline = 2114125828;

    public static final int bg_downloader_popular_videos = 2114125829;

    public static final int bg_line_theme = 2114125830;

    public static final int bg_round_button_theme_insta = 2114125831;

    public static final int bg_round_filled_downloader = 2114125832;

    public static final int black_blush = 2114125833;

    public static final int btn_bg = 2114125834;

    public static final int btn_outline = 2114125835;

    public static final int chingari_logo = 2114125836;

    public static final int download_activity_grid = 2114125837;

    public static final int download_icon = 2114125838;

    public static final int downloader_info = 2114125839;

    public static final int downloader_triangle = 2114125840;

    public static final int facebook_logo = 2114125841;

    public static final int how_to_download = 2114125842;

    public static final int ic_back_toolbar = 2114125843;

    public static final int ic_backward_10 = 2114125844;

    public static final int ic_baseline_download_24 = 2114125845;

    public static final int ic_camera = 2114125846;

    public static final int ic_camera_filled = 2114125847;

    public static final int ic_camera_not_filled = 2114125848;

    public static final int ic_download = 2114125849;

    public static final int ic_download_attachment = 2114125850;

    public static final int ic_download_info = 2114125851;

    public static final int ic_download_media = 2114125852;

    public static final int ic_downloader_fullscreen_expand = 2114125853;

    public static final int ic_downloader_fullscreen_skrink = 2114125854;

    public static final int ic_dropdown_background = 2114125855;

    public static final int ic_forward_10 = 2114125856;

    public static final int ic_history_24 = 2114125857;

    public static final int ic_instagram_downloader = 2114125858;

    public static final int ic_music_box_primary_dark_downloader = 2114125859;

    public static final int ic_new = 2114125860;

    public static final int ic_no_status = 2114125861;

    public static final int ic_play_circle = 2114125862;

    public static final int ic_podcast_pause_white = 2114125863;

    public static final int ic_podcast_play_white = 2114125864;

    public static final int ic_privacy_insta = 2114125865;

    public static final int ic_private_post = 2114125866;

    public static final int ic_saved = 2114125867;

    public static final int ic_saved_filled = 2114125868;

    public static final int ic_saved_not_filled = 2114125869;

    public static final int ic_share_media = 2114125870;

    public static final int ic_transfer_media = 2114125871;

    public static final int ic_web_close = 2114125872;

    public static final int ic_whatsapp_icon = 2114125873;

    public static final int instagram_logo = 2114125874;

    public static final int josh_logo = 2114125875;

    public static final int likee_logo = 2114125876;

    public static final int mitron_logo = 2114125877;

    public static final int moj_logo = 2114125878;

    public static final int no_download = 2114125879;

    public static final int placeholder = 2114125880;

    public static final int roposo_logo = 2114125881;

    public static final int share_icon = 2114125882;

    public static final int sharechat_logo = 2114125883;

    public static final int sharekaro_icon = 2114125884;

    public static final int snackvideo_logo = 2114125885;

    public static final int takatak_logo = 2114125886;

    public static final int tiktok_logo = 2114125887;

    public static final int twitter_logo = 2114125888;

    public static final int whatsapp_logo = 2114125889;
  }

  public static final class font {
    private font() {}

    public static final int manrope_bold = 2114191360;

    public static final int manrope_medium = 2114191361;

    public static final int manrope_regular = 2114191362;

    public static final int manrope_semi_bold = 2114191363;
  }

  public static final class id {
    private id() {}

    public static final int ad_advertiser_text = 2114256896;

    public static final int ad_attribution = 2114256897;

    public static final int ad_body_text = 2114256898;

    public static final int ad_call_to_action_button = 2114256899;

    public static final int ad_headlines = 2114256900;

    public static final int ad_icons = 2114256901;

    public static final int ad_media = 2114256902;

    public static final int ad_price_text = 2114256903;

    public static final int ad_stars_bar = 2114256904;

    public static final int ad_store_text = 2114256905;

    public static final int ad_view = 2114256906;

    public static final int appCompatImageView = 2114256907;

    public static final int appCompatTextView = 2114256908;

    public static final int appCompatTextView1 = 2114256909;

    public static final int appCompatTextView10 = 2114256910;

    public static final int appCompatTextView11 = 2114256911;

    public static final int appCompatTextView12 = 2114256912;

    public static final int appCompatTextView13 = 2114256913;

    public static final int appCompatTextView2 = 2114256914;

    public static final int appCompatTextView3 = 2114256915;

    public static final int appCompatTextView4 = 2114256916;

    public static final int appCompatTextView5 = 2114256917;

    public static final int appCompatTextView6 = 2114256918;

    public static final int appCompatTextView7 = 2114256919;

    public static final int appCompatTextView8 = 2114256920;

    public static final int appCompatTextView9 = 2114256921;

    public static final int backwardVideo = 2114256922;

    public static final int bottom_to_top = 2114256923;

    public static final int btnLoginInsta = 2114256924;

    public static final int btnOpen = 2114256925;

    public static final int circleImageView = 2114256926;

    public static final int circleImageView1 = 2114256927;

    public static final int circleImageView10 = 2114256928;

    public static final int circleImageView11 = 2114256929;

    public static final int circleImageView12 = 2114256930;

    public static final int circleImageView13 = 2114256931;

    public static final int circleImageView2 = 2114256932;

    public static final int circleImageView3 = 2114256933;

    public static final int circleImageView4 = 2114256934;

    public static final int circleImageView5 = 2114256935;

    public static final int circleImageView6 = 2114256936;

    public static final int circleImageView7 = 2114256937;

    public static final int circleImageView8 = 2114256938;

    public static final int circleImageView9 = 2114256939;

    public static final int constraintLayout = 2114256940;

    public static final int constraintLayout1 = 2114256941;

    public static final int constraintLayout10 = 2114256942;

    public static final int constraintLayout15 = 2114256943;

    public static final int constraintLayout16 = 2114256944;

    public static final int constraintLayout17 = 2114256945;

    public static final int constraintLayout18 = 2114256946;

    public static final int constraintLayout2 = 2114256947;

    public static final int constraintLayout3 = 2114256948;

    public static final int constraintLayout4 = 2114256949;

    public static final int constraintLayout5 = 2114256950;

    public static final int constraintLayout6 = 2114256951;

    public static final int constraintLayout8 = 2114256952;

    public static final int constraintLayout9 = 2114256953;

    public static final int cvDownlaod = 2114256954;

    public static final int cvDownloadProgress = 2114256955;

    public static final int date = 2114256956;

    public static final int description = 2114256957;

    public static final int download = 2114256958;

    public static final int download_btn = 2114256959;

    public static final int download_btn_progress_bar = 2114256960;

    public static final int duration = 2114256961;

    public static final int etUrl = 2114256962;

    public static final int et_layout = 2114256963;

    public static final int exo_fullscreen_button = 2114256964;

    public static final int exo_fullscreen_icon = 2114256965;

    public static final int exo_player_view = 2114256966;

    public static final int forwardVideo = 2114256967;

    public static final int grid_icon = 2114256968;

    public static final int helpView = 2114256969;

    public static final int ivBack = 2114256970;

    public static final int ivClose = 2114256971;

    public static final int ivDownload = 2114256972;

    public static final int ivDownloadImage = 2114256973;

    public static final int ivHowTo = 2114256974;

    public static final int ivThumbnail = 2114256975;

    public static final int ivVideoPlay = 2114256976;

    public static final int ivWhatsapp = 2114256977;

    public static final int left_to_right = 2114256978;

    public static final int line = 2114256979;

    public static final int linear = 2114256980;

    public static final int llAdLayout = 2114256981;

    public static final int llHeader = 2114256982;

    public static final int mainFrame = 2114256983;

    public static final int mediaImage = 2114256984;

    public static final int musicIcon = 2114256985;

    public static final int name = 2114256986;

    public static final int news_item_video = 2114256987;

    public static final int no_download_layout = 2114256988;

    public static final int no_internet_msg = 2114256989;

    public static final int parentLayout = 2114256990;

    public static final int parent_layout = 2114256991;

    public static final int pdDownload = 2114256992;

    public static final int platform = 2114256993;

    public static final int playController = 2114256994;

    public static final int playVideo = 2114256995;

    public static final int popular_videos = 2114256996;

    public static final int post_history = 2114256997;

    public static final int posts_view_pager = 2114256998;

    public static final int radial = 2114256999;

    public static final int relative_layout = 2114257000;

    public static final int restart = 2114257001;

    public static final int reverse = 2114257002;

    public static final int right_to_left = 2114257003;

    public static final int rlRoot = 2114257004;

    public static final int rlToolbar = 2114257005;

    public static final int rvPosts = 2114257006;

    public static final int rvReels = 2114257007;

    public static final int rv_posts = 2114257008;

    public static final int scrollview_top = 2114257009;

    public static final int seekbar = 2114257010;

    public static final int share = 2114257011;

    public static final int share_btn = 2114257012;

    public static final int sharekaro_btn = 2114257013;

    public static final int shimmer1 = 2114257014;

    public static final int shimmer1_popular = 2114257015;

    public static final int shimmer2 = 2114257016;

    public static final int shimmer2_popular = 2114257017;

    public static final int shimmer3 = 2114257018;

    public static final int shimmer3_popular = 2114257019;

    public static final int shimmer4 = 2114257020;

    public static final int shimmer4_popular = 2114257021;

    public static final int shimmer5 = 2114257022;

    public static final int shimmer5_popular = 2114257023;

    public static final int shimmer6 = 2114257024;

    public static final int shimmer6_popular = 2114257025;

    public static final int shimmer7 = 2114257026;

    public static final int shimmer7_popular = 2114257027;

    public static final int shimmer8 = 2114257028;

    public static final int shimmer8_popular = 2114257029;

    public static final int shimmerView = 2114257030;

    public static final int shimmerView1 = 2114257031;

    public static final int shimmer_scroll_view = 2114257032;

    public static final int socialIllustration = 2114257033;

    public static final int tabLayout = 2114257034;

    public static final int text = 2114257035;

    public static final int thumbnail = 2114257036;

    public static final int top_to_bottom = 2114257037;

    public static final int transfer = 2114257038;

    public static final int tvLogin = 2114257039;

    public static final int tvName = 2114257040;

    public static final int tvNoResult = 2114257041;

    public static final int tvPrivatePost = 2114257042;

    public static final int tv_popular_videos = 2114257043;

    public static final int video = 2114257044;

    public static final int videoFrame = 2114257045;

    public static final int videoView = 2114257046;

    public static final int viewAll = 2114257047;

    public static final int viewVideo = 2114257048;

    public static final int view_pager = 2114257049;

    public static final int views = 2114257050;

    public static final int webView = 2114257051;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_download_history = 2114322432;

    public static final int activity_downloader = 2114322433;

    public static final int activity_how_to_download = 2114322434;

    public static final int activity_insta_login = 2114322435;

    public static final int activity_popular_reels = 2114322436;

    public static final int activity_reel_player = 2114322437;

    public static final int activity_show_media = 2114322438;

    public static final int activity_whatsapp = 2114322439;

    public static final int bottom_sheet_private_insta_post = 2114322440;

    public static final int downloader_activity_ad = 2114322441;

    public static final int downloader_activity_rv_initial_views = 2114322442;

    public static final int downloader_popular_videos = 2114322443;

    public static final int dropdown_layout = 2114322444;

    public static final int fragment_popular_videos = 2114322445;

    public static final int fragment_post_download_history = 2114322446;

    public static final int fragment_whatsapp_status = 2114322447;

    public static final int item_insta_post = 2114322448;

    public static final int item_popular_reel = 2114322449;

    public static final int item_popular_video = 2114322450;

    public static final int item_post = 2114322451;

    public static final int item_whatsapp_saved = 2114322452;

    public static final int item_whatsapp_status = 2114322453;

    public static final int native_popular_ad_feed = 2114322454;

    public static final int popular_videos_shimmer = 2114322455;
  }

  public static final class string {
    private string() {}

    public static final int app_not_available = 2114387968;

    public static final int cancel = 2114387969;

    public static final int check_your_internet_connection = 2114387970;

    public static final int do_u_want_to_dlt = 2114387971;

    public static final int download_complete = 2114387972;

    public static final int download_history = 2114387973;

    public static final int downloadin_video = 2114387974;

    public static final int enter_url = 2114387975;

    public static final int enter_valid_url = 2114387976;

    public static final int error_occurred = 2114387977;

    public static final int file_deleted = 2114387978;

    public static final int gnt_ad = 2114387979;

    public static final int hello_blank_fragment = 2114387980;

    public static final int how_to_download = 2114387981;

    public static final int login_to_instagram = 2114387982;

    public static final int no_app_installed = 2114387983;

    public static final int no_media_on_snackvideo = 2114387984;

    public static final int no_media_on_tweet = 2114387985;

    public static final int no_net_conn = 2114387986;

    public static final int no_saved_found = 2114387987;

    public static final int no_status_found = 2114387988;

    public static final int open = 2114387989;

    public static final int opn_insta = 2114387990;

    public static final int please_login_to_download_this_post = 2114387991;

    public static final int pls_bck_again = 2114387992;

    public static final int popular_videos = 2114387993;

    public static final int post_downloaded_successfully = 2114387994;

    public static final int private_post = 2114387995;

    public static final int saved_to = 2114387996;

    public static final int share_app_message = 2114387997;

    public static final int share_image_via = 2114387998;

    public static final int share_txt = 2114387999;

    public static final int social_media_downloader = 2114388000;

    public static final int status_downloader = 2114388001;

    public static final int type_or_paste_url = 2114388002;

    public static final int view_all = 2114388003;

    public static final int whatsapp_not_installed = 2114388004;

    public static final int your_login_is_completely_safe_and_secure = 2114388005;
  }

  public static final class style {
    private style() {}

    public static final int AppBottomSheetDialogTheme = 2114453504;

    public static final int AppModalStyle = 2114453505;

    public static final int ButtonBorder = 2114453506;

    public static final int ButtonBorder_Accent = 2114453507;

    public static final int DownloadHistoryCustomTabLayoutStyle = 2114453508;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ShimmerFrameLayout = {
      2113994752, 2113994753, 2113994754, 2113994755, 2113994756, 2113994757, 2113994758, 2113994759, 2113994760, 2113994761, 2113994762, 2113994763, 2113994764, 2113994765, 2113994766, 2113994767, 2113994768, 2113994769, 2113994770, 2113994771};

    public static final int ShimmerFrameLayout_shimmer_auto_start = 0;

    public static final int ShimmerFrameLayout_shimmer_base_alpha = 1;

    public static final int ShimmerFrameLayout_shimmer_base_color = 2;

    public static final int ShimmerFrameLayout_shimmer_clip_to_children = 3;

    public static final int ShimmerFrameLayout_shimmer_colored = 4;

    public static final int ShimmerFrameLayout_shimmer_direction = 5;

    public static final int ShimmerFrameLayout_shimmer_dropoff = 6;

    public static final int ShimmerFrameLayout_shimmer_duration = 7;

    public static final int ShimmerFrameLayout_shimmer_fixed_height = 8;

    public static final int ShimmerFrameLayout_shimmer_fixed_width = 9;

    public static final int ShimmerFrameLayout_shimmer_height_ratio = 10;

    public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 11;

    public static final int ShimmerFrameLayout_shimmer_highlight_color = 12;

    public static final int ShimmerFrameLayout_shimmer_intensity = 13;

    public static final int ShimmerFrameLayout_shimmer_repeat_count = 14;

    public static final int ShimmerFrameLayout_shimmer_repeat_delay = 15;

    public static final int ShimmerFrameLayout_shimmer_repeat_mode = 16;

    public static final int ShimmerFrameLayout_shimmer_shape = 17;

    public static final int ShimmerFrameLayout_shimmer_tilt = 18;

    public static final int ShimmerFrameLayout_shimmer_width_ratio = 19;
  }
}
