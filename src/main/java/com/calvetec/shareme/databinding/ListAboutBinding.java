/*
 * Binds the four child views of the list_about layout, whose root is a RelativeLayout, into final
 * fields so a list row can be filled without repeated lookups. inflate builds the view tree and
 * hands it to bind. bind checks image, layout_image, title and tv_open_file in that order and
 * creates the object only if all four exist. Otherwise it throws a NullPointerException that names
 * the first missing one.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ListAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tvOpenFile;

  private ListAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout layoutImage, @NonNull TextView title, @NonNull ImageView tvOpenFile) {
    this.rootView = rootView;
    this.image = image;
    this.layoutImage = layoutImage;
    this.title = title;
    this.tvOpenFile = tvOpenFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment happens separately below. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAboutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is reported. For example, if
      // both title and tv_open_file are absent, the message names title.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_open_file;
      ImageView tvOpenFile = rootView.findViewById(id);
      if (tvOpenFile == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException after all four
      // views were found.
      return new ListAboutBinding((RelativeLayout) rootView, image, layoutImage, title, tvOpenFile);
    }
    // A missing layout_image gives a message of the form "Missing required view with ID:
    // <package>:id/layout_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
