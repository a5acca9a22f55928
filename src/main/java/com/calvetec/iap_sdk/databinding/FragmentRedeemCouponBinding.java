/*
 * Declares the abstract binding for the coupon-redeem layout. It exposes five views as final
 * fields set once in the constructor and one bindable isLoading value whose setter a concrete
 * subclass supplies. Static factories either inflate R.layout.fragment_redeem_coupon or attach to
 * an existing view, and they use the default binding component unless one is passed.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.iap_sdk.R;

public abstract class FragmentRedeemCouponBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRedeem;

  @NonNull
  public final AppCompatEditText etCouponCode;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getIsLoading; stays null until setIsLoading is called, and only the subclass setter
   * writes it.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected FragmentRedeemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRedeem, AppCompatEditText etCouponCode, Guideline guidelineEnd,
      Guideline guidelineStart, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRedeem = btnRedeem;
    this.etCouponCode = etCouponCode;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot follows the usual LayoutInflater rule of
    // adding the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemCouponBinding>inflateInternal(inflater, R.layout.fragment_redeem_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentRedeemCouponBinding>inflateInternal(inflater, R.layout.fragment_redeem_coupon, null, false, component);
  }

  public static FragmentRedeemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from fragment_redeem_coupon; the
    // cast assumes that layout.
    return (FragmentRedeemCouponBinding)bind(component, view, R.layout.fragment_redeem_coupon);
  }
}
