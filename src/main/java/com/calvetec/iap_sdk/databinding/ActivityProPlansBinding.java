/*
 * Gives typed access to the views of the activity_pro_plans paywall layout and holds the nullable
 * variables that the layout binds to, such as the current plan, app name, click listener and
 * several Boolean flags. Each view field is set once in the constructor and never reassigned.
 * Every variable has an abstract setter, left to a subclass, and a getter that returns whatever
 * was last stored in its protected field. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, while bind wraps a view that has already
 * been inflated.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.iap_sdk.R;
import com.calvetec.iap_sdk.dto.Plans;
import com.calvetec.iap_sdk.listener.IAPClickListener;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class ActivityProPlansBinding extends ViewDataBinding {
  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final ConstraintLayout clAppInfoContainer;

  /**
   * Typed as a binding rather than a view, so the plan container's own child views are reached
   * through this nested binding object.
   */
  @NonNull
  public final LayoutPlanContainerBinding clPlanInfoContainer;

  @NonNull
  public final ConstraintLayout clProMemberBenefits;

  @NonNull
  public final ConstraintLayout clTopContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glHorizontalBottom;

  @NonNull
  public final Guideline glHorizontalTop;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivPremiumLogo;

  @NonNull
  public final ImageView ivProLogo;

  @NonNull
  public final RecyclerView rvBenefits;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCurrentPlan;

  @NonNull
  public final TextView tvPaywallDescription;

  @NonNull
  public final TextView tvProMember;

  @NonNull
  public final ViewPager2 vpFeatures;

  /**
   * Bindable variables start out null and stay null until their setters are called, so anything
   * reading them must allow for null.
   */
  @Bindable
  protected Plans mCurrentPlan;

  @Bindable
  protected String mPlanName;

  @Bindable
  protected IAPClickListener mClickListener;

  @Bindable
  protected String mAppName;

  /**
   * Boxed Boolean rather than boolean, so each flag has a third, unset state of null besides true
   * and false; callers unboxing a getter's result must check for null first.
   */
  @Bindable
  protected Boolean mShowPremiumIcon;

  @Bindable
  protected Boolean mShowData;

  @Bindable
  protected Boolean mIsNetworkAvailable;

  @Bindable
  protected Boolean mIsRevenueCatEnable;

  @Bindable
  protected Boolean mIsPromotional;

  /**
   * The bindingComponent, root view and local field count go straight to ViewDataBinding; every
   * view reference after them is stored as given, with no null checks of its own.
   */
  protected ActivityProPlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier brBottom, ConstraintLayout clAppInfoContainer,
      LayoutPlanContainerBinding clPlanInfoContainer, ConstraintLayout clProMemberBenefits,
      ConstraintLayout clTopContainer, View divider, DotsIndicator dotsIndicator,
      Guideline glHorizontal, Guideline glHorizontalBottom, Guideline glHorizontalTop,
      Guideline guidelineEnd, Guideline guidelineStart, ImageView ivAppIcon,
      ImageView ivPremiumLogo, ImageView ivProLogo, RecyclerView rvBenefits, TextView tvAppName,
      TextView tvCurrentPlan, TextView tvPaywallDescription, TextView tvProMember,
      ViewPager2 vpFeatures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brBottom = brBottom;
    this.clAppInfoContainer = clAppInfoContainer;
    this.clPlanInfoContainer = clPlanInfoContainer;
    this.clProMemberBenefits = clProMemberBenefits;
    this.clTopContainer = clTopContainer;
    this.divider = divider;
    this.dotsIndicator = dotsIndicator;
    this.glHorizontal = glHorizontal;
    this.glHorizontalBottom = glHorizontalBottom;
    this.glHorizontalTop = glHorizontalTop;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAppIcon = ivAppIcon;
    this.ivPremiumLogo = ivPremiumLogo;
    this.ivProLogo = ivProLogo;
    this.rvBenefits = rvBenefits;
    this.tvAppName = tvAppName;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvPaywallDescription = tvPaywallDescription;
    this.tvProMember = tvProMember;
    this.vpFeatures = vpFeatures;
  }

  /**
   * Abstract so that a subclass decides how the new value reaches the layout; the getter below
   * only reads back the field.
   */
  public abstract void setCurrentPlan(@Nullable Plans currentPlan);

  @Nullable
  public Plans getCurrentPlan() {
    return mCurrentPlan;
  }

  public abstract void setPlanName(@Nullable String planName);

  @Nullable
  public String getPlanName() {
    return mPlanName;
  }

  public abstract void setClickListener(@Nullable IAPClickListener clickListener);

  @Nullable
  public IAPClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setAppName(@Nullable String appName);

  @Nullable
  public String getAppName() {
    return mAppName;
  }

  public abstract void setShowPremiumIcon(@Nullable Boolean showPremiumIcon);

  @Nullable
  public Boolean getShowPremiumIcon() {
    return mShowPremiumIcon;
  }

  public abstract void setShowData(@Nullable Boolean showData);

  @Nullable
  public Boolean getShowData() {
    return mShowData;
  }

  public abstract void setIsNetworkAvailable(@Nullable Boolean isNetworkAvailable);

  @Nullable
  public Boolean getIsNetworkAvailable() {
    return mIsNetworkAvailable;
  }

  public abstract void setIsRevenueCatEnable(@Nullable Boolean isRevenueCatEnable);

  @Nullable
  public Boolean getIsRevenueCatEnable() {
    return mIsRevenueCatEnable;
  }

  public abstract void setIsPromotional(@Nullable Boolean isPromotional);

  @Nullable
  public Boolean getIsPromotional() {
    return mIsPromotional;
  }

  @NonNull
  public static ActivityProPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers without a custom binding component can
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed straight through to the inflation, so with
    // attachToRoot false the new view is sized against root without being added to it.
    return ViewDataBinding.<ActivityProPlansBinding>inflateInternal(inflater, R.layout.activity_pro_plans, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload below, which inflates with no parent at
    // all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated root view has no parent, so the caller
    // must attach it, for example as an activity's content view.
    return ViewDataBinding.<ActivityProPlansBinding>inflateInternal(inflater, R.layout.activity_pro_plans, null, false, component);
  }

  public static ActivityProPlansBinding bind(@NonNull View view) {
    // Applies the default component, just as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProPlansBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands this layout's id to ViewDataBinding.bind and casts the result, so the view passed in
    // should come from activity_pro_plans.
    return (ActivityProPlansBinding)bind(component, view, R.layout.activity_pro_plans);
  }
}
