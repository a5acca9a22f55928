/*
 * Declares the row binding for item_app: two image views exposed as fields, plus four bindable
 * variables (card, editMode, position, listener) that the row reads. Getters return the last
 * stored value, while setters are abstract so the implementation can mark the matching dirty bit
 * and rebind. Overloads without a component pass DataBindingUtil's default one and delegate to the
 * deprecated overloads. Those overloads then call the framework's inflateInternal or bind with the
 * item_app layout id.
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

public abstract class ItemAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView apkImg;

  @NonNull
  public final AppCompatImageView selector;

  /**
   * These fields are protected so the implementation writes them directly; each may be null until
   * its setter is called.
   */
  @Bindable
  protected RecentFilesModel mCard;

  @Bindable
  protected Boolean mEditMode;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected OnSharableItemClick mListener;

  protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView apkImg, AppCompatImageView selector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apkImg = apkImg;
    this.selector = selector;
  }

  /**
   * Implementations must store the value in mCard and schedule a rebind so the row reflects it.
   */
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

  public abstract void setListener(@Nullable OnSharableItemClick listener);

  @Nullable
  public OnSharableItemClick getListener() {
    return mListener;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_app with the given parent and attach flag, and returns the binding typed as
    // ItemAppBinding.
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, null, false, component);
  }

  public static ItemAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding to create for the view, and the result is
    // cast to this type.
    return (ItemAppBinding)bind(component, view, R.layout.item_app);
  }
}
