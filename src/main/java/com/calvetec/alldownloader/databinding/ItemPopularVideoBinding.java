/*
 * Holds thirteen view references for the item_popular_video layout, from videoFrame through
 * sharekaroBtn. The subclass constructor fills them in declaration order from slots 1 to 13 of its
 * mapped view array. Inflate overloads end in ViewDataBinding.inflateInternal with this layout's
 * id. Bind overloads end in the inherited static bind, which reaches
 * DataBinderMapperImpl.getDataBinder to build an ItemPopularVideoBindingImpl.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

/**
 * Data-binding base for item_popular_video: one reel of the reels player: the video with its own controls and the download, share and send buttons. The concrete instance comes from inflateInternal or bind.
 */
public abstract class ItemPopularVideoBinding extends ViewDataBinding {
  /**
   * Slot 1; the fields follow slot order, so slot n fills the nth field declared here.
   */
  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Slot 2, a StyledPlayerView from the ExoPlayer UI library, found by id news_item_video.
   */
  @NonNull
  public final StyledPlayerView newsItemVideo;

  /**
   * Slot 3, a LinearLayout found by id playController.
   */
  @NonNull
  public final LinearLayout playController;

  @NonNull
  public final AppCompatImageView backwardVideo;

  @NonNull
  public final AppCompatImageView playVideo;

  @NonNull
  public final AppCompatImageView forwardVideo;

  /**
   * Slot 7, an AppCompatSeekBar.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView duration;

  /**
   * Slot 9, found by id exo_fullscreen_icon; it is a plain ImageView, unlike the AppCompat image
   * views around it.
   */
  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final AppCompatImageView downloadBtn;

  /**
   * Slot 11, the only ProgressBar among the mapped views.
   */
  @NonNull
  public final ProgressBar downloadBtnProgressBar;

  @NonNull
  public final AppCompatImageView shareBtn;

  /**
   * Slot 13, the last mapped view, found by id sharekaro_btn.
   */
  @NonNull
  public final AppCompatImageView sharekaroBtn;

  /**
   * Parameter order is the slot order 1 to 13. The Impl casts each bindings entry to the type
   * declared here, so a view of another type under that id in the XML throws ClassCastException
   * when the binding is built.
   */
  protected ItemPopularVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videoFrame,
      StyledPlayerView newsItemVideo,
      LinearLayout playController,
      AppCompatImageView backwardVideo,
      AppCompatImageView playVideo,
      AppCompatImageView forwardVideo,
      AppCompatSeekBar seekbar,
      TextView duration,
      ImageView exoFullscreenIcon,
      AppCompatImageView downloadBtn,
      ProgressBar downloadBtnProgressBar,
      AppCompatImageView shareBtn,
      AppCompatImageView sharekaroBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoFrame = videoFrame;
    this.newsItemVideo = newsItemVideo;
    this.playController = playController;
    this.backwardVideo = backwardVideo;
    this.playVideo = playVideo;
    this.forwardVideo = forwardVideo;
    this.seekbar = seekbar;
    this.duration = duration;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.downloadBtn = downloadBtn;
    this.downloadBtnProgressBar = downloadBtnProgressBar;
    this.shareBtn = shareBtn;
    this.sharekaroBtn = sharekaroBtn;
  }

  @NonNull
  public static ItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root joins root now or only borrows its layout
    // params.
    return ViewDataBinding.<ItemPopularVideoBinding>inflateInternal(inflater, R.layout.item_popular_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, leaving the caller to add the root to a parent.
    return ViewDataBinding.<ItemPopularVideoBinding>inflateInternal(inflater, R.layout.item_popular_video, null, false, component);
  }

  public static ItemPopularVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Requires the view to carry the tag layout/item_popular_video_0; otherwise
    // DataBinderMapperImpl.getDataBinder throws.
    return (ItemPopularVideoBinding)bind(component, view, R.layout.item_popular_video);
  }
}
