/*
 * Gives typed entry points and view references for the downloader_popular_videos layout; video and
 * downloadBtn are filled by the subclass constructor from its mapped view array. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id. Each bind overload ends
 * in the inherited static bind, which reaches DataBinderMapperImpl.getDataBinder to build a
 * DownloaderPopularVideosBindingImpl.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

/**
 * Data-binding base for downloader_popular_videos: a video card of the popular-videos grid: its thumbnail and download button. The concrete instance comes from inflateInternal or bind.
 */
public abstract class DownloaderPopularVideosBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the Impl's bindings array, the view with id video.
   */
  @NonNull
  public final AppCompatImageView video;

  /**
   * Taken from slot 2, the view with id download_btn.
   */
  @NonNull
  public final AppCompatImageView downloadBtn;

  /**
   * The local field count of 0 comes from the Impl, as this layout observes nothing.
   */
  protected DownloaderPopularVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView video,
      AppCompatImageView downloadBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.video = video;
    this.downloadBtn = downloadBtn;
  }

  @NonNull
  public static DownloaderPopularVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloaderPopularVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated card is added to root at once; with false, it only
    // takes root's layout params.
    return ViewDataBinding.<DownloaderPopularVideosBinding>inflateInternal(inflater, R.layout.downloader_popular_videos, root, attachToRoot, component);
  }

  @NonNull
  public static DownloaderPopularVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloaderPopularVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into params, and the caller
    // must attach the view.
    return ViewDataBinding.<DownloaderPopularVideosBinding>inflateInternal(inflater, R.layout.downloader_popular_videos, null, false, component);
  }

  public static DownloaderPopularVideosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloaderPopularVideosBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws in DataBinderMapperImpl.getDataBinder unless the view carries exactly the tag
    // layout/downloader_popular_videos_0.
    return (DownloaderPopularVideosBinding)bind(component, view, R.layout.downloader_popular_videos);
  }
}
