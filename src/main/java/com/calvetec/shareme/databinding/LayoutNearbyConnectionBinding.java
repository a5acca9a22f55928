/*
 * Abstract data-binding holder for R.layout.layout_nearby_connection that exposes six child views
 * as fields and one bindable Boolean, isSender, whose setter a subclass implements. Every inflate
 * and bind overload hands R.layout.layout_nearby_connection to the data binding library. When no
 * component is given, DataBindingUtil.getDefaultComponent() is used, and the library returns the
 * concrete binding instance.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutNearbyConnectionBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llNearby;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Holds the last value given to setIsSender. It may be null, and getIsSender returns it
   * unchanged without unboxing.
   */
  @Bindable
  protected Boolean mIsSender;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already resolved by the subclass's constructor.
   */
  protected LayoutNearbyConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AppCompatImageView backBtn, CircleImageView ivAvatar,
      LinearLayout llNearby, RecyclerView rvPeople, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.backBtn = backBtn;
    this.ivAvatar = ivAvatar;
    this.llNearby = llNearby;
    this.rvPeople = rvPeople;
    this.tvName = tvName;
  }

  /**
   * The implementation in this package stores the value, marks it dirty and schedules a rebind
   * rather than touching views directly.
   */
  public abstract void setIsSender(@Nullable Boolean isSender);

  @Nullable
  public Boolean getIsSender() {
    return mIsSender;
  }

  @NonNull
  public static LayoutNearbyConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNearbyConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the library unchanged; the non-deprecated overloads pass the
    // default component here. The root is attached only when attachToRoot is true.
    return ViewDataBinding.<LayoutNearbyConnectionBinding>inflateInternal(inflater, R.layout.layout_nearby_connection, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNearbyConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNearbyConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return ViewDataBinding.<LayoutNearbyConnectionBinding>inflateInternal(inflater, R.layout.layout_nearby_connection, null, false, component);
  }

  @NonNull
  public static LayoutNearbyConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNearbyConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view to the binding for this layout id; the library result is cast
    // to this base type.
    return (LayoutNearbyConnectionBinding)bind(component, view, R.layout.layout_nearby_connection);
  }
}
