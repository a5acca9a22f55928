/*
 * Declares the plan container's view fields and its four bindable variables, and leaves the
 * setters to an implementing subclass. Every inflate overload ends in inflateInternal with the
 * layout_plan_container resource; they differ only in parent, attach flag and binding component.
 * bind wraps a view already inflated from that layout. Each getter returns only what its setter
 * last stored in the protected field, so it returns null until that setter is called.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.iap_sdk.R;
import com.calvetec.iap_sdk.dto.Plans;
import com.calvetec.iap_sdk.listener.IAPClickListener;

/**
 * Binding for the layout_plan_container layout: the plan list, the Continue button and the rows
 * below it. ActivityProPlansBinding includes it and forwards its variables.
 */
public abstract class LayoutPlanContainerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final FrameLayout flPrimaryText;

  @NonNull
  public final FrameLayout flSecondaryText;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final TextView tvCancelSubscription;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvRedeemCoupon;

  @NonNull
  public final TextView tvRestorePurchase;

  @NonNull
  public final TextView tvSubscriptionInfo;

  @NonNull
  public final TextView tvTermsCondition;

  @NonNull
  public final View vDivider;

  /**
   * The variables are boxed, so each can be null as well as holding a value. The getters below
   * read only these protected fields.
   */
  @Bindable
  protected Boolean mIsRevenueCatEnable;

  @Bindable
  protected Plans mCurrentPlan;

  @Bindable
  protected Boolean mIsPromotional;

  @Bindable
  protected IAPClickListener mClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * follow the alphabetical order of their ids, so the subclass must cast its bindings array slots
   * in that same order.
   */
  protected LayoutPlanContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, FrameLayout flPrimaryText, FrameLayout flSecondaryText,
      Guideline guidelineEnd, Guideline guidelineStart, RecyclerView rvPlans,
      TextView tvCancelSubscription, TextView tvInfoText, TextView tvRedeemCoupon,
      TextView tvRestorePurchase, TextView tvSubscriptionInfo, TextView tvTermsCondition,
      View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.flPrimaryText = flPrimaryText;
    this.flSecondaryText = flSecondaryText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rvPlans = rvPlans;
    this.tvCancelSubscription = tvCancelSubscription;
    this.tvInfoText = tvInfoText;
    this.tvRedeemCoupon = tvRedeemCoupon;
    this.tvRestorePurchase = tvRestorePurchase;
    this.tvSubscriptionInfo = tvSubscriptionInfo;
    this.tvTermsCondition = tvTermsCondition;
    this.vDivider = vDivider;
  }

  /**
   * The implementing subclass must store the value in mIsRevenueCatEnable, because
   * getIsRevenueCatEnable reads only that field. The same holds for the other three setters and
   * their fields.
   */
  public abstract void setIsRevenueCatEnable(@Nullable Boolean isRevenueCatEnable);

  @Nullable
  public Boolean getIsRevenueCatEnable() {
    return mIsRevenueCatEnable;
  }

  public abstract void setCurrentPlan(@Nullable Plans currentPlan);

  @Nullable
  public Plans getCurrentPlan() {
    return mCurrentPlan;
  }

  public abstract void setIsPromotional(@Nullable Boolean isPromotional);

  @Nullable
  public Boolean getIsPromotional() {
    return mIsPromotional;
  }

  public abstract void setClickListener(@Nullable IAPClickListener clickListener);

  @Nullable
  public IAPClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayoutPlanContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlanContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes an explicit component, and the non-deprecated overloads above
    // delegate to it. With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<LayoutPlanContainerBinding>inflateInternal(inflater, R.layout.layout_plan_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlanContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlanContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the XML root's layout params are not applied until the caller
    // attaches the view.
    return ViewDataBinding.<LayoutPlanContainerBinding>inflateInternal(inflater, R.layout.layout_plan_container, null, false, component);
  }

  public static LayoutPlanContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlanContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding is made for this layout id, so the view must have been inflated from
    // layout_plan_container.
    return (LayoutPlanContainerBinding)bind(component, view, R.layout.layout_plan_container);
  }
}
