package com.calvetec.iap_sdk;

public final class R {
  private R() {}

  public static final class array {
    public static final int com_google_android_gms_fonts_certs = 0x7f030001;

    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030002;

    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030003;

    private array() {}
  }

  public static final class color {
    public static final int button_gradient_end = 0x7f060047;

    public static final int button_gradient_start = 0x7f060048;

    public static final int carousal_text_color = 0x7f060050;

    public static final int color_divider = 0x7f060098;

    public static final int color_dots_selected = 0x7f060099;

    public static final int color_dots_unselected = 0x7f06009a;

    public static final int color_pro_member = 0x7f0600ac;

    public static final int color_terms_and_condition = 0x7f0600ad;

    public static final int paywall_primary_background = 0x7f060334;

    public static final int plan_border = 0x7f060336;

    public static final int plan_gradient_center_bg = 0x7f060337;

    public static final int plan_gradient_center_border = 0x7f060338;

    public static final int plan_gradient_end_bg = 0x7f060339;

    public static final int plan_gradient_end_border = 0x7f06033a;

    public static final int plan_gradient_start_bg = 0x7f06033b;

    public static final int plan_gradient_start_border = 0x7f06033c;

    private color() {}
  }

  public static final class drawable {
    public static final int gradient_carousal = 0x7f0801d7;

    public static final int ic_continue_button_bg = 0x7f080213;

    public static final int ic_current_plan_bg = 0x7f080219;

    public static final int ic_paywall_back = 0x7f080279;

    public static final int ic_paywall_bg = 0x7f08027a;

    public static final int ic_plan_bg = 0x7f080288;

    public static final int ic_plan_bg_selected = 0x7f080289;

    public static final int ic_plan_container_bg = 0x7f08028a;

    public static final int ic_pro_tick = 0x7f080296;

    public static final int paywall_bottom_bg = 0x7f080338;

    private drawable() {}
  }

  public static final class font {
    public static final int poppins = 0x7f090002;

    public static final int poppins_bold = 0x7f090003;

    public static final int poppins_light = 0x7f090004;

    public static final int poppins_medium = 0x7f090005;

    public static final int poppins_semibold = 0x7f090006;

    private font() {}
  }

  public static final class id {
    public static final int brBottom = 0x7f0a00cf;

    public static final int brEnd = 0x7f0a00d0;

    public static final int btnContinue = 0x7f0a00d7;

    public static final int btnRedeem = 0x7f0a00dc;

    public static final int clAppInfoContainer = 0x7f0a0113;

    public static final int clPlanInfoContainer = 0x7f0a0115;

    public static final int clProMemberBenefits = 0x7f0a0116;

    public static final int clTopContainer = 0x7f0a0117;

    public static final int divider = 0x7f0a0192;

    public static final int dotsIndicator = 0x7f0a0197;

    public static final int etCouponCode = 0x7f0a01b6;

    public static final int flPrimaryText = 0x7f0a0219;

    public static final int flSecondaryText = 0x7f0a021a;

    public static final int glHorizontal = 0x7f0a023e;

    public static final int glHorizontalBottom = 0x7f0a023f;

    public static final int glHorizontalTop = 0x7f0a0240;

    public static final int guidelineEnd = 0x7f0a024c;

    public static final int guidelineStart = 0x7f0a024d;

    public static final int ivAppIcon = 0x7f0a02d0;

    public static final int ivBackground = 0x7f0a02db;

    public static final int ivPremiumLogo = 0x7f0a02ec;

    public static final int ivProLogo = 0x7f0a02ed;

    public static final int ivTick = 0x7f0a02f9;

    public static final int rbPlanSelector = 0x7f0a046f;

    public static final int rvBenefits = 0x7f0a04b3;

    public static final int rvPlans = 0x7f0a04bc;

    public static final int tvAppName = 0x7f0a05c2;

    public static final int tvCancelSubscription = 0x7f0a05ca;

    public static final int tvCurrentPlan = 0x7f0a05d1;

    public static final int tvFeature = 0x7f0a05d7;

    public static final int tvInfoText = 0x7f0a05dd;

    public static final int tvPaywallDescription = 0x7f0a05e4;

    public static final int tvPlanName = 0x7f0a05e6;

    public static final int tvPlanPrice = 0x7f0a05e7;

    public static final int tvProMember = 0x7f0a05ea;

    public static final int tvRedeemCoupon = 0x7f0a05ee;

    public static final int tvRestorePurchase = 0x7f0a05f1;

    public static final int tvSubscriptionInfo = 0x7f0a05f7;

    public static final int tvTermsCondition = 0x7f0a05f9;

    public static final int tvTitle = 0x7f0a05fe;

    public static final int tvWeeklyPrice = 0x7f0a0604;

    public static final int vDivider = 0x7f0a0630;

    public static final int vpFeatures = 0x7f0a0651;

    private id() {}
  }

  public static final class layout {
    public static final int activity_pro_plans = 0x7f0d0039;

    public static final int fragment_redeem_coupon = 0x7f0d00a9;

    public static final int layout_loading_dialog = 0x7f0d00ff;

    public static final int layout_plan_container = 0x7f0d0105;

    public static final int plan_recycler_item = 0x7f0d0177;

    public static final int pro_carousal_item = 0x7f0d0188;

    public static final int pro_features_recycler_item = 0x7f0d0189;

    private layout() {}
  }

  public static final class string {
    public static final int hello_blank_fragment = 0x7f120143;

    public static final int text_1 = 0x7f1202bd;

    public static final int text_2 = 0x7f1202be;

    public static final int txt_automatic_payment = 0x7f120315;

    public static final int txt_bottom_have_a_coupon_code = 0x7f120316;

    public static final int txt_cancel_subscription = 0x7f120317;

    public static final int txt_continue = 0x7f120318;

    public static final int txt_enter_coupon_code = 0x7f120319;

    public static final int txt_have_a_coupon_code = 0x7f12031a;

    public static final int txt_no_internet = 0x7f12031b;

    public static final int txt_privacy_policy = 0x7f12031c;

    public static final int txt_pro_member = 0x7f12031d;

    public static final int txt_redeem_code = 0x7f12031e;

    public static final int txt_restore_purchase = 0x7f12031f;

    public static final int txt_subscription_info = 0x7f120320;

    public static final int txt_terms_of_service = 0x7f120321;

    public static final int txt_upgrade = 0x7f120322;

    private string() {}
  }

  public static final class style {
    public static final int StyleAppDescription = 0x7f13020a;

    public static final int StyleAutomaticPayment = 0x7f13020b;

    public static final int StyleCancelSubscription = 0x7f13020c;

    public static final int StyleCarouselText = 0x7f13020d;

    public static final int StyleContinueButton = 0x7f13020e;

    public static final int StyleCurrentPlan = 0x7f13020f;

    public static final int StylePlanName = 0x7f130210;

    public static final int StylePlanPrice = 0x7f130211;

    public static final int StylePlanPriceSelected = 0x7f130212;

    public static final int StyleProAppName = 0x7f130213;

    public static final int StyleProFeature = 0x7f130214;

    public static final int StyleProMember = 0x7f130215;

    public static final int StyleTermsCondition = 0x7f130216;

    public static final int StyleWeeklyPrice = 0x7f130217;

    private style() {}
  }
}
