/*
 * Gives typed access to the five views with ids in the item_related_native_post layout. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. bind casts the
 * result of ViewDataBinding.bind for a view that is already inflated.
 * ItemRelatedNativePostBindingImpl supplies the concrete object and fills these fields through the
 * protected constructor.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.newsfeedsdk.R;

/**
 * Data binding base for item_related_native_post. It declares no variables; the views with ids are
 * bound once.
 */
public abstract class ItemRelatedNativePostBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView publisherPostedTime;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final AppCompatImageView whatsappShare;

  /**
   * ItemRelatedNativePostBindingImpl calls this with the views it looked up, in this parameter
   * order, and passes 0 as _localFieldCount because the layout has no observable fields.
   */
  protected ItemRelatedNativePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView image, TextView publisherPostedTime,
      AppCompatImageView share, AppCompatImageView whatsappShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.publisherPostedTime = publisherPostedTime;
    this.share = share;
    this.whatsappShare = whatsappShare;
  }

  @NonNull
  public static ItemRelatedNativePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; with attachToRoot true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedNativePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding, so the returned object wraps
    // the new view.
    return ViewDataBinding.<ItemRelatedNativePostBinding>inflateInternal(inflater, R.layout.item_related_native_post, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRelatedNativePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent's layout params are applied and the view is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedNativePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view.
    return ViewDataBinding.<ItemRelatedNativePostBinding>inflateInternal(inflater, R.layout.item_related_native_post, null, false, component);
  }

  /**
   * For a view already inflated from item_related_native_post, for example one recycled in a list.
   */
  public static ItemRelatedNativePostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelatedNativePostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_related_native_post.
    return (ItemRelatedNativePostBinding)bind(component, view, R.layout.item_related_native_post);
  }
}
