/*
 * Gives typed entry points and view references for the item_popular_reel layout: an image view
 * named video and a TextView named description, both passed up by the subclass constructor.
 * Inflate overloads end in ViewDataBinding.inflateInternal with this layout's id. Bind overloads
 * end in the inherited static bind, which reaches DataBinderMapperImpl.getDataBinder to build an
 * ItemPopularReelBindingImpl.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

/**
 * Data-binding base for item_popular_reel: a reel card of the popular-videos strip: its thumbnail and description. The concrete instance comes from inflateInternal or bind.
 */
public abstract class ItemPopularReelBinding extends ViewDataBinding {
  /**
   * Slot 1 of the Impl's bindings array.
   */
  @NonNull
  public final AppCompatImageView video;

  /**
   * Slot 2, a plain TextView rather than an AppCompat widget.
   */
  @NonNull
  public final TextView description;

  protected ItemPopularReelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView video,
      TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.video = video;
    this.description = description;
  }

  @NonNull
  public static ItemPopularReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopularReelBinding>inflateInternal(inflater, R.layout.item_popular_reel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularReelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<ItemPopularReelBinding>inflateInternal(inflater, R.layout.item_popular_reel, null, false, component);
  }

  public static ItemPopularReelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularReelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl builds an ItemPopularReelBindingImpl for this
    // layout id, after checking that the tag is layout/item_popular_reel_0.
    return (ItemPopularReelBinding)bind(component, view, R.layout.item_popular_reel);
  }
}
