/*
 * Holds typed references to the views of the activity_main_screen layout plus a MainViewModel
 * variable, and offers static factories that create the binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id and either the given binding component or
 * the default one. bind wraps a root view that already exists in the same way. A concrete subclass
 * passes the resolved views through the constructor and implements setVm, so callers work only
 * through this type.
 */
package com.calvetec.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.screenshare.R;
import com.calvetec.screenshare.main.viewModel.MainViewModel;

public abstract class ActivityMainScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView serverAddress;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final AppCompatTextView startMirroring;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView whatsapp;

  @Bindable
  protected MainViewModel mVm;

  /**
   * The view arguments arrive already resolved from the layout, and _localFieldCount tells the
   * base class how many observables the subclass may register.
   */
  protected ActivityMainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, AppCompatImageView back, AppCompatImageView copy,
      NestedScrollView nestedScrollView, AppCompatTextView serverAddress,
      AppCompatImageView share, AppCompatTextView startMirroring, Toolbar toolbar,
      AppCompatImageView whatsapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.back = back;
    this.copy = copy;
    this.nestedScrollView = nestedScrollView;
    this.serverAddress = serverAddress;
    this.share = share;
    this.startMirroring = startMirroring;
    this.toolbar = toolbar;
    this.whatsapp = whatsapp;
  }

  /**
   * Implemented by the subclass; getVm returns whatever reference was last stored in mVm, or null
   * before any call.
   */
  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainScreenBinding>inflateInternal(inflater, R.layout.activity_main_screen, parent, attachToParent, component);
  }

  /**
   * With no parent, the inflated root is left unattached, so the caller must place it, as the
   * activity does with setContentView.
   */
  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainScreenBinding>inflateInternal(inflater, R.layout.activity_main_screen, null, false, component);
  }

  public static ActivityMainScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id using the given component and narrows it to this
    // type.
    return (ActivityMainScreenBinding)bind(component, view, R.layout.activity_main_screen);
  }
}
