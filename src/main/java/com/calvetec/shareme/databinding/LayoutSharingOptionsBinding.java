/*
 * Holds references into the layout_sharing_options tree, whose root is a LinearLayout: three
 * option rows (ios, jio, pc), three tag images, and the root itself a second time as screen.
 * inflate always routes through bind. bind looks up the six child views by ID in order and throws
 * on the first one missing before building the instance.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSharingOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appleTag;

  @NonNull
  public final LinearLayout ios;

  @NonNull
  public final LinearLayout jio;

  @NonNull
  public final ImageView jioTag;

  @NonNull
  public final LinearLayout pc;

  @NonNull
  public final ImageView pcTag;

  /**
   * The same object that getRoot returns. It is never looked up by ID, so it can never be the
   * missing view.
   */
  @NonNull
  public final LinearLayout screen;

  private LayoutSharingOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView appleTag,
      @NonNull LinearLayout ios, @NonNull LinearLayout jio, @NonNull ImageView jioTag,
      @NonNull LinearLayout pc, @NonNull ImageView pcTag, @NonNull LinearLayout screen) {
    this.rootView = rootView;
    this.appleTag = appleTag;
    this.ios = ios;
    this.jio = jio;
    this.jioTag = jioTag;
    this.pc = pc;
    this.pcTag = pcTag;
    this.screen = screen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no LayoutParams and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_sharing_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharingOptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id always holds the last ID tried, so after a break it names exactly the absent view. Views
    // after it are not checked.
    missingId: {
      id = R.id.apple_tag;
      ImageView appleTag = rootView.findViewById(id);
      if (appleTag == null) {
        break missingId;
      }

      id = R.id.ios;
      LinearLayout ios = rootView.findViewById(id);
      if (ios == null) {
        break missingId;
      }

      id = R.id.jio;
      LinearLayout jio = rootView.findViewById(id);
      if (jio == null) {
        break missingId;
      }

      id = R.id.jio_tag;
      ImageView jioTag = rootView.findViewById(id);
      if (jioTag == null) {
        break missingId;
      }

      id = R.id.pc;
      LinearLayout pc = rootView.findViewById(id);
      if (pc == null) {
        break missingId;
      }

      id = R.id.pc_tag;
      ImageView pcTag = rootView.findViewById(id);
      if (pcTag == null) {
        break missingId;
      }

      // The screen view is the root itself.
      LinearLayout screen = (LinearLayout) rootView;

      // rootView is cast twice, once for the root and once through screen. A root that is not a
      // LinearLayout fails with ClassCastException before any instance exists.
      return new LayoutSharingOptionsBinding((LinearLayout) rootView, appleTag, ios, jio, jioTag,
          pc, pcTag, screen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
