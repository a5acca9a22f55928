/*
 * Declares the data-binding contract for the permissions dialog layout. It has three bindable
 * variables (a permission model, a sender flag and a click listener) and exposes the close icon
 * view. Subclasses implement the abstract setters, while the getters here only return the
 * protected fields, which stay null until set. The static inflate and bind methods delegate to
 * ViewDataBinding, passing DataBindingUtil's default component when none is given.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.R;
import com.calvetec.shareme.fragment.PermissionsAllowClickListener;
import com.calvetec.shareme.fragment.TransferPermissionModel;

public abstract class LayoutDialogPermissionsBinding extends ViewDataBinding {
  @Bindable
  protected TransferPermissionModel mPermission;

  /**
   * The flag is a boxed Boolean, so it can be null; until setIsSender runs, getIsSender returns
   * null rather than false.
   */
  @Bindable
  protected Boolean mIsSender;

  @Bindable
  protected PermissionsAllowClickListener mListener;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The count of observable local fields is forwarded unchanged to ViewDataBinding, which uses it
   * to size its field observers.
   */
  protected LayoutDialogPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  public abstract void setPermission(@Nullable TransferPermissionModel permission);

  @Nullable
  public TransferPermissionModel getPermission() {
    return mPermission;
  }

  public abstract void setIsSender(@Nullable Boolean isSender);

  @Nullable
  public Boolean getIsSender() {
    return mIsSender;
  }

  public abstract void setListener(@Nullable PermissionsAllowClickListener listener);

  @Nullable
  public PermissionsAllowClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static LayoutDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This passes the process-wide default component set through
    // DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes in this package, attachToRoot is handed through to the
    // inflation here.
    return ViewDataBinding.<LayoutDialogPermissionsBinding>inflateInternal(inflater, R.layout.layout_dialog_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned tree is detached and its root layout parameters are
    // not resolved against a parent.
    return ViewDataBinding.<LayoutDialogPermissionsBinding>inflateInternal(inflater, R.layout.layout_dialog_permissions, null, false, component);
  }

  public static LayoutDialogPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.layout_dialog_permissions, so
    // that the binding returned is this type.
    return (LayoutDialogPermissionsBinding)bind(component, view, R.layout.layout_dialog_permissions);
  }
}
