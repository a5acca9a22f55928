/*
 * Gives typed access to the views of activity_reel_player: the StyledPlayerView, its seek bar and
 * play, forward and backward buttons, the download and share buttons with a progress bar, the
 * duration text, and the surrounding frames. The inflate methods inflate the layout detached,
 * attach it when asked, and then call bind. bind looks up fourteen views in a fixed order and
 * reuses the root itself as mainFrame. It stops at the first view it cannot find and throws with
 * that view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ActivityReelPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backwardVideo;

  @NonNull
  public final AppCompatImageView downloadBtn;

  @NonNull
  public final ProgressBar downloadBtnProgressBar;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  /**
   * The ExoPlayer UI view, found under R.id.exo_player_view.
   */
  @NonNull
  public final StyledPlayerView exoPlayerView;

  @NonNull
  public final AppCompatImageView forwardVideo;

  /**
   * Not looked up by ID; bind assigns the cast root here, so mainFrame and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout mainFrame;

  @NonNull
  public final LinearLayout playController;

  @NonNull
  public final AppCompatImageView playVideo;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final AppCompatImageView shareBtn;

  @NonNull
  public final AppCompatImageView sharekaroBtn;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * This constructor is private, so bind is the only way to create an instance. Its parameter
   * order must match the argument list bind builds. Several parameters share the type
   * AppCompatImageView, so the compiler will not catch two of them being swapped.
   */
  private ActivityReelPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backwardVideo, @NonNull AppCompatImageView downloadBtn,
      @NonNull ProgressBar downloadBtnProgressBar, @NonNull TextView duration,
      @NonNull FrameLayout exoFullscreenButton, @NonNull ImageView exoFullscreenIcon,
      @NonNull StyledPlayerView exoPlayerView, @NonNull AppCompatImageView forwardVideo,
      @NonNull ConstraintLayout mainFrame, @NonNull LinearLayout playController,
      @NonNull AppCompatImageView playVideo, @NonNull AppCompatSeekBar seekbar,
      @NonNull AppCompatImageView shareBtn, @NonNull AppCompatImageView sharekaroBtn,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.backwardVideo = backwardVideo;
    this.downloadBtn = downloadBtn;
    this.downloadBtnProgressBar = downloadBtnProgressBar;
    this.duration = duration;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoPlayerView = exoPlayerView;
    this.forwardVideo = forwardVideo;
    this.mainFrame = mainFrame;
    this.playController = playController;
    this.playVideo = playVideo;
    this.seekbar = seekbar;
    this.shareBtn = shareBtn;
    this.sharekaroBtn = sharekaroBtn;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives its root; it is added to the parent
    // only if attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_reel_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReelPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so the error path names whichever view was tried last.
    // For example, if seekbar is missing, the first ten lookups succeed, id holds R.id.seekbar,
    // and the break skips every later lookup.
    missingId: {
      id = R.id.backwardVideo;
      AppCompatImageView backwardVideo = rootView.findViewById(id);
      if (backwardVideo == null) {
        break missingId;
      }

      // From here, several IDs use snake_case names while their fields are camelCase. Renaming a
      // view ID in the layout means changing the matching R.id reference here.
      id = R.id.download_btn;
      AppCompatImageView downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_btn_progress_bar;
      ProgressBar downloadBtnProgressBar = rootView.findViewById(id);
      if (downloadBtnProgressBar == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      // Each findViewById result is cast to the declared local type on assignment. A view of a
      // different class under the same ID throws a ClassCastException rather than taking the
      // missing-view path.
      FrameLayout exoFullscreenButton = rootView.findViewById(id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = rootView.findViewById(id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_player_view;
      StyledPlayerView exoPlayerView = rootView.findViewById(id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.forwardVideo;
      AppCompatImageView forwardVideo = rootView.findViewById(id);
      if (forwardVideo == null) {
        break missingId;
      }

      // The root is used directly as mainFrame, so this step cannot break out of the block. It
      // only fails if the root is not a ConstraintLayout.
      ConstraintLayout mainFrame = (ConstraintLayout) rootView;

      id = R.id.playController;
      LinearLayout playController = rootView.findViewById(id);
      if (playController == null) {
        break missingId;
      }

      id = R.id.playVideo;
      AppCompatImageView playVideo = rootView.findViewById(id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      AppCompatImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sharekaro_btn;
      AppCompatImageView sharekaroBtn = rootView.findViewById(id);
      if (sharekaroBtn == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; the root appears both as
      // rootView and as mainFrame.
      return new ActivityReelPlayerBinding((ConstraintLayout) rootView, backwardVideo, downloadBtn,
          downloadBtnProgressBar, duration, exoFullscreenButton, exoFullscreenIcon, exoPlayerView,
          forwardVideo, mainFrame, playController, playVideo, seekbar, shareBtn, sharekaroBtn,
          videoFrame);
    }
    // Reached only through a break. The resource name of the failed ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
