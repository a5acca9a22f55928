/*
 * Wraps the root of R.layout.layout_media_play and its three required children (two image views
 * and a video view) so callers reach them as typed fields instead of repeated lookups. The inflate
 * overloads build the view tree and pass it to bind, which resolves every child once and either
 * returns a fully populated instance or throws.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutMediaPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final VideoView videoView;

  private LayoutMediaPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mediaImage,
      @NonNull ImageView musicIcon, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.mediaImage = mediaImage;
    this.musicIcon = musicIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so the returned view is the layout's
    // own root rather than the parent. The parent is still passed so its layout params apply, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.layout_media_play, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaPlayBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in declaration order. The first null breaks out of this block with id
    // still holding that view's id, so the error below names exactly the missing one.
    missingId: {
      id = R.id.mediaImage;
      ImageView mediaImage = rootView.findViewById(id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = rootView.findViewById(id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; binding any other view throws
      // ClassCastException here.
      return new LayoutMediaPlayBinding((RelativeLayout) rootView, mediaImage, musicIcon,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
