/*
 * Inflates or wraps an image pick grid item and exposes eight of its child views as final fields
 * alongside the RelativeLayout root. Construction always runs through bind: inflate creates the
 * view tree, then bind looks up each required id beneath the root in a fixed order. Every exposed
 * view here comes from a lookup, so any of the eight ids can trigger the exception.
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
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutItemImagePickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbx;

  @NonNull
  public final TextView directoryName;

  @NonNull
  public final RelativeLayout folderInfo;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCheckk;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Typed only as View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView totalCount;

  private VwLayoutItemImagePickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbx,
      @NonNull TextView directoryName, @NonNull RelativeLayout folderInfo,
      @NonNull ImageView ivCamera, @NonNull ImageView ivCheckk, @NonNull ImageView ivThumbnail,
      @NonNull View shadow, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.directoryName = directoryName;
    this.folderInfo = folderInfo;
    this.ivCamera = ivCamera;
    this.ivCheckk = ivCheckk;
    this.ivThumbnail = ivThumbnail;
    this.shadow = shadow;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemImagePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemImagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; the parent, if any, only resolves layout params. addView
    // below handles attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.vw_layout_item_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemImagePickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    // Lookups go in declaration order, so when several ids are absent, the earliest one, starting
    // at cbx, is the one reported.
    missingId: {
      id = R.id.cbx;
      ImageView cbx = rootView.findViewById(id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.directory_name;
      TextView directoryName = rootView.findViewById(id);
      if (directoryName == null) {
        break missingId;
      }

      id = R.id.folder_info;
      RelativeLayout folderInfo = rootView.findViewById(id);
      if (folderInfo == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivCheckk;
      ImageView ivCheckk = rootView.findViewById(id);
      if (ivCheckk == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = rootView.findViewById(id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast still requires a
      // RelativeLayout.
      return new VwLayoutItemImagePickBinding((RelativeLayout) rootView, cbx, directoryName,
          folderInfo, ivCamera, ivCheckk, ivThumbnail, shadow, totalCount);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
