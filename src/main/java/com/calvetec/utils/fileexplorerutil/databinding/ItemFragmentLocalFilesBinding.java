/*
 * Entry points for the item_fragment_local_files layout's binding. The inflate overloads build the
 * view tree and its binding in one step, while bind wraps a view that already exists. The short
 * forms pass DataBindingUtil's default component to the deprecated forms that take one. Every form
 * ends in a ViewDataBinding helper given this layout's id.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.R;

public abstract class ItemFragmentLocalFilesBinding extends ViewDataBinding {
  protected ItemFragmentLocalFilesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot work as in LayoutInflater.inflate: root supplies the layout params,
    // and attachToRoot adds the new view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentLocalFilesBinding>inflateInternal(inflater, R.layout.item_fragment_local_files, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given layout params.
    return ViewDataBinding.<ItemFragmentLocalFilesBinding>inflateInternal(inflater, R.layout.item_fragment_local_files, null, false, component);
  }

  @NonNull
  public static ItemFragmentLocalFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentLocalFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_fragment_local_files, and the layout id
    // picks that layout's binding class.
    return (ItemFragmentLocalFilesBinding)bind(component, view, R.layout.item_fragment_local_files);
  }
}
