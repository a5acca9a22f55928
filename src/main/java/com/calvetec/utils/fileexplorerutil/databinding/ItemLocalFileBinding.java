/*
 * Base type for the item_local_file layout's binding. It keeps the card variable in mCard and
 * holds ivFile, which the subclass passes in from its mapped views. setCard is abstract so the
 * subclass can mark the card dirty, while getCard returns the stored value. The static inflate and
 * bind methods create or attach the binding for this layout and use DataBindingUtil's default
 * component when none is given.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel;

public abstract class ItemLocalFileBinding extends ViewDataBinding {
  @Bindable
  protected RecentFilesModel mCard;

  /**
   * executeBindings never writes to this view, so any image it shows is set by code that holds the
   * binding.
   */
  @NonNull
  public final AppCompatImageView ivFile;

  protected ItemLocalFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFile = ivFile;
  }

  /**
   * Left to the subclass so that storing the card can also set its dirty bit and request a rebind.
   */
  public abstract void setCard(@Nullable RecentFilesModel card);

  @Nullable
  public RecentFilesModel getCard() {
    return mCard;
  }

  @NonNull
  public static ItemLocalFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemLocalFileBinding>inflateInternal(inflater, R.layout.item_local_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocalFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLocalFileBinding>inflateInternal(inflater, R.layout.item_local_file, null, false, component);
  }

  @NonNull
  public static ItemLocalFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id sends the view to the binding class for item_local_file, and the cast holds
    // only for such a view.
    return (ItemLocalFileBinding)bind(component, view, R.layout.item_local_file);
  }
}
