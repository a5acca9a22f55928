/*
 * Wraps the activity_audio_player layout in a typed holder for its playback buttons, seek bar,
 * text labels, logo image and nested toolbar binding. Callers either use inflate, which builds the
 * view tree and then calls bind, or call bind on a tree they already have. bind looks up each
 * required child by id and throws on the first one that is absent. Only after every lookup
 * succeeds does it run the private constructor, so a returned object has every field set.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed only through getRoot, which returns this same
   * instance on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnBackward;

  @NonNull
  public final AppCompatImageView btnForward;

  @NonNull
  public final AppCompatImageView btnPause;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view found under
   * my_toolbar.
   */
  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final RelativeLayout rlControls;

  @NonNull
  public final SeekBar sBar;

  @NonNull
  public final TextView txtSname;

  @NonNull
  public final TextView txtSongTime;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtVw1;

  /**
   * Private, so instances come only from bind after every lookup has passed; references are stored
   * as given, without further checks.
   */
  private ActivityAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnBackward, @NonNull AppCompatImageView btnForward,
      @NonNull AppCompatImageView btnPause, @NonNull AppCompatImageView btnPlay,
      @NonNull ImageView imgLogo, @NonNull LayoutToolbarLeftBinding myToolbar,
      @NonNull RelativeLayout rlControls, @NonNull SeekBar sBar, @NonNull TextView txtSname,
      @NonNull TextView txtSongTime, @NonNull TextView txtStartTime, @NonNull TextView txtVw1) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.imgLogo = imgLogo;
    this.myToolbar = myToolbar;
    this.rlControls = rlControls;
    this.sBar = sBar;
    this.txtSname = txtSname;
    this.txtSongTime = txtSongTime;
    this.txtStartTime = txtStartTime;
    this.txtVw1 = txtVw1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, because with true
    // inflate returns the parent instead of the new root, and bind would then search and cast the
    // wrong view. When attachToParent is true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // If btnPause is missing, id still holds R.id.btnPause when the break fires, so the message
    // ends with its resource name, of the form package:id/btnPause.
    missingId: {
      id = R.id.btnBackward;
      // findViewById searches rootView and its descendants; a view with this id but of an
      // unrelated class makes the cast throw ClassCastException instead of the
      // NullPointerException below.
      AppCompatImageView btnBackward = (AppCompatImageView) rootView.findViewById(id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnForward;
      AppCompatImageView btnForward = (AppCompatImageView) rootView.findViewById(id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPause;
      AppCompatImageView btnPause = (AppCompatImageView) rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      AppCompatImageView btnPlay = (AppCompatImageView) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // Reached only once my_toolbar is found; any exception from LayoutToolbarLeftBinding.bind
      // propagates out of this method unchanged.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.rlControls;
      RelativeLayout rlControls = (RelativeLayout) rootView.findViewById(id);
      if (rlControls == null) {
        break missingId;
      }

      id = R.id.sBar;
      SeekBar sBar = (SeekBar) rootView.findViewById(id);
      if (sBar == null) {
        break missingId;
      }

      id = R.id.txtSname;
      TextView txtSname = (TextView) rootView.findViewById(id);
      if (txtSname == null) {
        break missingId;
      }

      id = R.id.txtSongTime;
      TextView txtSongTime = (TextView) rootView.findViewById(id);
      if (txtSongTime == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = (TextView) rootView.findViewById(id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtVw1;
      TextView txtVw1 = (TextView) rootView.findViewById(id);
      if (txtVw1 == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here even when all children are present.
      return new ActivityAudioPlayerBinding((RelativeLayout) rootView, btnBackward, btnForward,
          btnPause, btnPlay, imgLogo, binding_myToolbar, rlControls, sBar, txtSname, txtSongTime,
          txtStartTime, txtVw1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
