/*
 * Wraps the view tree of the sticky_notification_remote_view layout: a LinearLayout root with five
 * TextViews and four LinearLayouts. The LinearLayouts' ids end in LayoutButton. bind resolves the
 * nine children once, in a fixed order, and keeps them in final fields; the inflate overloads
 * create the tree first and then call bind. getRoot returns the root LinearLayout. Any missing
 * child aborts binding with a NullPointerException naming its resource id.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class StickyNotificationRemoteViewBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  /**
   * Typed LinearLayout, so the view with this id must be a LinearLayout or subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayout folderLayoutButton;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView recName;

  @NonNull
  public final LinearLayout receiveLayoutButton;

  @NonNull
  public final LinearLayout sendLayoutButton;

  /**
   * Each of the four LinearLayouts is looked up just before or after a TextView with a related id,
   * in the alphabetical order bind uses.
   */
  @NonNull
  public final TextView sendName;

  @NonNull
  public final LinearLayout videosLayoutButton;

  @NonNull
  public final TextView videosName;

  private StickyNotificationRemoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appName, @NonNull LinearLayout folderLayoutButton,
      @NonNull TextView folderName, @NonNull TextView recName,
      @NonNull LinearLayout receiveLayoutButton, @NonNull LinearLayout sendLayoutButton,
      @NonNull TextView sendName, @NonNull LinearLayout videosLayoutButton,
      @NonNull TextView videosName) {
    this.rootView = rootView;
    this.appName = appName;
    this.folderLayoutButton = folderLayoutButton;
    this.folderName = folderName;
    this.recName = recName;
    this.receiveLayoutButton = receiveLayoutButton;
    this.sendLayoutButton = sendLayoutButton;
    this.sendName = sendName;
    this.videosLayoutButton = videosLayoutButton;
    this.videosName = videosName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNotificationRemoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNotificationRemoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return parent instead of the layout root, so attachment
    // is done separately below.
    View root = inflater.inflate(R.layout.sticky_notification_remote_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNotificationRemoteViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first id not found under rootView, and later ids are not searched.
      id = R.id.appName;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.folderLayoutButton;
      LinearLayout folderLayoutButton = rootView.findViewById(id);
      if (folderLayoutButton == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = rootView.findViewById(id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.recName;
      TextView recName = rootView.findViewById(id);
      if (recName == null) {
        break missingId;
      }

      id = R.id.receiveLayoutButton;
      LinearLayout receiveLayoutButton = rootView.findViewById(id);
      if (receiveLayoutButton == null) {
        break missingId;
      }

      id = R.id.sendLayoutButton;
      LinearLayout sendLayoutButton = rootView.findViewById(id);
      if (sendLayoutButton == null) {
        break missingId;
      }

      id = R.id.sendName;
      TextView sendName = rootView.findViewById(id);
      if (sendName == null) {
        break missingId;
      }

      id = R.id.videosLayoutButton;
      LinearLayout videosLayoutButton = rootView.findViewById(id);
      if (videosLayoutButton == null) {
        break missingId;
      }

      id = R.id.videosName;
      TextView videosName = rootView.findViewById(id);
      if (videosName == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or this cast throws
      // ClassCastException.
      return new StickyNotificationRemoteViewBinding((LinearLayout) rootView, appName,
          folderLayoutButton, folderName, recName, receiveLayoutButton, sendLayoutButton, sendName,
          videosLayoutButton, videosName);
    }
    // For example, a layout missing both sendName and videosName reports only sendName, the
    // earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
