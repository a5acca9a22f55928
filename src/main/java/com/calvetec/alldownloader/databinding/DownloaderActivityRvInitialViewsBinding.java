/*
 * Gives typed entry points for the downloader_activity_rv_initial_views layout, which exposes no
 * child views. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's
 * resource id. Both bind overloads end in the inherited static bind, which reaches
 * DataBinderMapperImpl.getDataBinder to build a DownloaderActivityRvInitialViewsBindingImpl.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

/**
 * Data-binding base for downloader_activity_rv_initial_views: the first card of the popular-videos grid: its heading. The concrete instance comes from inflateInternal or bind.
 */
public abstract class DownloaderActivityRvInitialViewsBinding extends ViewDataBinding {
  /**
   * Subclasses pass how many observable fields they watch; the Impl passes 0.
   */
  protected DownloaderActivityRvInitialViewsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DownloaderActivityRvInitialViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent, which stays null unless the app sets one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloaderActivityRvInitialViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view to
    // it.
    return ViewDataBinding.<DownloaderActivityRvInitialViewsBinding>inflateInternal(inflater, R.layout.downloader_activity_rv_initial_views, root, attachToRoot, component);
  }

  @NonNull
  public static DownloaderActivityRvInitialViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloaderActivityRvInitialViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root wherever it belongs.
    return ViewDataBinding.<DownloaderActivityRvInitialViewsBinding>inflateInternal(inflater, R.layout.downloader_activity_rv_initial_views, null, false, component);
  }

  public static DownloaderActivityRvInitialViewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloaderActivityRvInitialViewsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be a root of this layout still carrying the tag
    // layout/downloader_activity_rv_initial_views_0. A tagless view throws RuntimeException, and
    // any other tag throws IllegalArgumentException.
    return (DownloaderActivityRvInitialViewsBinding)bind(component, view, R.layout.downloader_activity_rv_initial_views);
  }
}
