/*
 * Integer ids for the data-binding variables and observable properties of the SDK's layouts,
 * numbered from one in alphabetical order of name, so that a binding can be set or notified by id.
 */
package com.calvetec.iap_sdk;

public class BR {
  /**
   * Zero is the id data binding uses to mean every property at once.
   */
  public static final int _all = 0;

  public static final int appName = 1;

  public static final int card = 2;

  public static final int clickListener = 3;

  public static final int currentPlan = 4;

  public static final int editMode = 5;

  public static final int isLoading = 6;

  public static final int isNetworkAvailable = 7;

  public static final int isPromotional = 8;

  public static final int isRevenueCatEnable = 9;

  public static final int isSelected = 10;

  public static final int isSender = 11;

  public static final int listener = 12;

  public static final int permission = 13;

  public static final int plan = 14;

  public static final int planName = 15;

  public static final int position = 16;

  public static final int showData = 17;

  public static final int showPremiumIcon = 18;
}
