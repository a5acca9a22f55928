/*
 * Base type for the item_normal_grid layout's binding. It keeps the four variables card, editMode,
 * position and listener in protected fields and exposes the selector view that the subclass passes
 * in. Each variable has a getter that returns the field and an abstract setter, so the subclass
 * decides which changes mark views dirty. The static inflate and bind methods create or attach the
 * binding for item_normal_grid and use DataBindingUtil's default component when none is given.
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
import com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick;
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel;

public abstract class ItemNormalGridBinding extends ViewDataBinding {
  @Bindable
  protected RecentFilesModel mCard;

  /**
   * Boxed, so it can be null, and getEditMode returns it without unboxing.
   */
  @Bindable
  protected Boolean mEditMode;

  /**
   * Null until set, so getPosition may return null.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * May be null, and nothing in this class checks it.
   */
  @Bindable
  protected OnSharableItemClick mListener;

  /**
   * Public and final, so holders can reach the selector view directly.
   */
  @NonNull
  public final AppCompatImageView selector;

  protected ItemNormalGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView selector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selector = selector;
  }

  public abstract void setCard(@Nullable RecentFilesModel card);

  @Nullable
  public RecentFilesModel getCard() {
    return mCard;
  }

  public abstract void setEditMode(@Nullable Boolean editMode);

  @Nullable
  public Boolean getEditMode() {
    return mEditMode;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Abstract like the other setters, so the subclass decides whether a new listener needs a
   * rebind.
   */
  public abstract void setListener(@Nullable OnSharableItemClick listener);

  @Nullable
  public OnSharableItemClick getListener() {
    return mListener;
  }

  @NonNull
  public static ItemNormalGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemNormalGridBinding>inflateInternal(inflater, R.layout.item_normal_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNormalGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given layout params.
    return ViewDataBinding.<ItemNormalGridBinding>inflateInternal(inflater, R.layout.item_normal_grid, null, false, component);
  }

  @NonNull
  public static ItemNormalGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_normal_grid.
    return (ItemNormalGridBinding)bind(component, view, R.layout.item_normal_grid);
  }
}
