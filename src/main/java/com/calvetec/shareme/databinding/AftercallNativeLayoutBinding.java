/*
 * Gives typed access to the aftercall_native_layout root LinearLayout and the four child
 * LinearLayouts found under the notification_folder_layout, notification_receive_layout,
 * notification_send_layout and notification_videos_layout IDs. inflate creates the tree and passes
 * its root to bind, which looks each child up by ID and builds the binding only when all four
 * exist. Every field is final and set once, so an instance always points at the views of the one
 * tree it was bound to.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class AftercallNativeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationFolderLayout;

  @NonNull
  public final LinearLayout notificationReceiveLayout;

  @NonNull
  public final LinearLayout notificationSendLayout;

  @NonNull
  public final LinearLayout notificationVideosLayout;

  private AftercallNativeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationFolderLayout,
      @NonNull LinearLayout notificationReceiveLayout,
      @NonNull LinearLayout notificationSendLayout,
      @NonNull LinearLayout notificationVideosLayout) {
    this.rootView = rootView;
    this.notificationFolderLayout = notificationFolderLayout;
    this.notificationReceiveLayout = notificationReceiveLayout;
    this.notificationSendLayout = notificationSendLayout;
    this.notificationVideosLayout = notificationVideosLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AftercallNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false so that LayoutInflater returns the layout root
   * instead of parent; a non-null parent still supplies layout params, and addView attaches the
   * root afterwards when requested.
   */
  @NonNull
  public static AftercallNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aftercall_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order folder, receive, send, videos; the first null ends the sequence and
   * skips the remaining IDs.
   */
  @NonNull
  public static AftercallNativeLayoutBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notification_folder_layout;
      LinearLayout notificationFolderLayout = rootView.findViewById(id);
      if (notificationFolderLayout == null) {
        break missingId;
      }

      id = R.id.notification_receive_layout;
      LinearLayout notificationReceiveLayout = rootView.findViewById(id);
      if (notificationReceiveLayout == null) {
        break missingId;
      }

      id = R.id.notification_send_layout;
      LinearLayout notificationSendLayout = rootView.findViewById(id);
      if (notificationSendLayout == null) {
        break missingId;
      }

      id = R.id.notification_videos_layout;
      LinearLayout notificationVideosLayout = rootView.findViewById(id);
      if (notificationVideosLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a LinearLayout; another class throws
      // ClassCastException even after all four children were found.
      return new AftercallNativeLayoutBinding((LinearLayout) rootView, notificationFolderLayout,
          notificationReceiveLayout, notificationSendLayout, notificationVideosLayout);
    }
    // If only notification_send_layout is absent, the folder and receive lookups pass, id stays at
    // R.id.notification_send_layout, and the message names that entry. The videos layout is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
