package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

/**
 * Data-binding base for downloader_activity_ad. The concrete instance comes from inflateInternal
 * or bind rather than from a constructor call.
 */
public abstract class DownloaderActivityAdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAdLayout;

  /**
   * _localFieldCount is the number of observed local fields the base class tracks.
   */
  protected DownloaderActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdLayout = llAdLayout;
  }

  @NonNull
  public static DownloaderActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.downloader_activity_ad, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DownloaderActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type; the layout id selects which binding class is
    // created.
    return ViewDataBinding.<DownloaderActivityAdBinding>inflateInternal(inflater, R.layout.downloader_activity_ad, root, attachToRoot, component);
  }

  @NonNull
  public static DownloaderActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.downloader_activity_ad, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DownloaderActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<DownloaderActivityAdBinding>inflateInternal(inflater, R.layout.downloader_activity_ad, null, false, component);
  }

  @NonNull
  public static DownloaderActivityAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DownloaderActivityAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout id. The cast assumes the view was
    // inflated from downloader_activity_ad.
    return (DownloaderActivityAdBinding)bind(component, view, R.layout.downloader_activity_ad);
  }
}
