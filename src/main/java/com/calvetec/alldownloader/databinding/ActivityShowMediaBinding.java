/*
 * Gives typed access to the activity_show_media layout: a RelativeLayout root holding five
 * ImageViews (download, mediaImage, musicIcon, share, transfer) and a VideoView. The inflate
 * methods inflate the layout detached, optionally attach it, and then call bind. bind finds all
 * six views by ID in the order they are declared, and throws at the first one missing.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

public final class ActivityShowMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView transfer;

  @NonNull
  public final VideoView videoView;

  /**
   * Five parameters in a row are ImageView, so swapping two of them in the call from bind would
   * compile but wire up the wrong views; the order here must match that call.
   */
  private ActivityShowMediaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView download,
      @NonNull ImageView mediaImage, @NonNull ImageView musicIcon, @NonNull ImageView share,
      @NonNull ImageView transfer, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.download = download;
    this.mediaImage = mediaImage;
    this.musicIcon = musicIcon;
    this.share = share;
    this.transfer = transfer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always gets the layout's root; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_show_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id. If a lookup returns null, the break carries that ID
    // to the error path. For example, if share is absent, download, mediaImage and musicIcon are
    // found, and the exception names share.
    missingId: {
      id = R.id.download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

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

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.transfer;
      ImageView transfer = rootView.findViewById(id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The result is cast to VideoView on assignment; a view of a different class with this ID
      // throws a ClassCastException rather than the missing-view error.
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The arguments must follow the
      // constructor's parameter order.
      return new ActivityShowMediaBinding((RelativeLayout) rootView, download, mediaImage,
          musicIcon, share, transfer, videoView);
    }
    // Resolves the failed ID to its resource name so that the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
