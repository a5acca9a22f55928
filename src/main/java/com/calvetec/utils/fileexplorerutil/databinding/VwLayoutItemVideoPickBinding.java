/*
 * Inflates or wraps a video pick grid item and exposes seven of its child views as final fields
 * over a RelativeLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * looks up each of the seven ids beneath the root in a fixed order, so any of them can trigger the
 * exception. The instance holds references only and sets no view state.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutItemVideoPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbx;

  @NonNull
  public final ImageView ivCamera;

  /**
   * Declared as AppCompatImageView, so the assignment in bind needs the view under this id to be
   * that class or a subclass; a plain ImageView would fail with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout layoutDuration;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView txtDuration;

  private VwLayoutItemVideoPickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbx,
      @NonNull ImageView ivCamera, @NonNull AppCompatImageView ivCheck,
      @NonNull ImageView ivThumbnail, @NonNull RelativeLayout layoutDuration, @NonNull View shadow,
      @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.ivCamera = ivCamera;
    this.ivCheck = ivCheck;
    this.ivThumbnail = ivThumbnail;
    this.layoutDuration = layoutDuration;
    this.shadow = shadow;
    this.txtDuration = txtDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemVideoPickBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemVideoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; with attachToParent true, addView on a null parent throws.
    View root = inflater.inflate(R.layout.vw_layout_item_video_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemVideoPickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = rootView.findViewById(id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      RelativeLayout layoutDuration = rootView.findViewById(id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = rootView.findViewById(id);
      if (txtDuration == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so an absent id is reported before
      // a wrong root type.
      return new VwLayoutItemVideoPickBinding((RelativeLayout) rootView, cbx, ivCamera, ivCheck,
          ivThumbnail, layoutDuration, shadow, txtDuration);
    }
    // id still holds the value from the failed lookup, for example R.id.layout_duration when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
