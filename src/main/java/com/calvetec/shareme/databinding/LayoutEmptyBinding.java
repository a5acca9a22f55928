/*
 * Declares the data-binding entry points for R.layout.layout_empty, a layout with no variables and
 * no exposed child views. The overloads without a component supply DataBindingUtil's default
 * component. They delegate to ViewDataBinding, which returns the concrete binding for the layout,
 * such as LayoutEmptyBindingImpl.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.R;

public abstract class LayoutEmptyBinding extends ViewDataBinding {
  /**
   * Protected, so instances are created only through subclasses; the field count is passed to
   * ViewDataBinding unchanged.
   */
  protected LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is honoured by the inflation itself, so passing true requires a non-null root.
    return ViewDataBinding.<LayoutEmptyBinding>inflateInternal(inflater, R.layout.layout_empty, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached tree whose root layout parameters are not resolved
    // against a parent.
    return ViewDataBinding.<LayoutEmptyBinding>inflateInternal(inflater, R.layout.layout_empty, null, false, component);
  }

  public static LayoutEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.layout_empty.
    return (LayoutEmptyBinding)bind(component, view, R.layout.layout_empty);
  }
}
