/*
 * Inflates or wraps a generic file pick list item and exposes six of its views as final fields
 * over a RelativeLayout root. The inflate overloads build the tree and hand it to bind, which
 * looks up five ids beneath the root in order and throws naming the first absent one. mainLayout
 * is not looked up but is the root itself, so it and getRoot return the same object.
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

public final class VwLayoutItemNormalFilePickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbx;

  @NonNull
  public final ImageView icFile;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout llfile;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView tvFileTitle;

  private VwLayoutItemNormalFilePickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cbx, @NonNull ImageView icFile, @NonNull ImageView ivCheck,
      @NonNull RelativeLayout llfile, @NonNull RelativeLayout mainLayout,
      @NonNull TextView tvFileTitle) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.icFile = icFile;
    this.ivCheck = ivCheck;
    this.llfile = llfile;
    this.mainLayout = mainLayout;
    this.tvFileTitle = tvFileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemNormalFilePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemNormalFilePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment happens afterwards via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vw_layout_item_normal_file_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemNormalFilePickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = rootView.findViewById(id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.ic_file;
      ImageView icFile = rootView.findViewById(id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.llfile;
      RelativeLayout llfile = rootView.findViewById(id);
      if (llfile == null) {
        break missingId;
      }

      // Taken from the root after the llfile check; a root that is not a RelativeLayout fails here
      // with ClassCastException, before tv_file_title is checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.tv_file_title;
      TextView tvFileTitle = rootView.findViewById(id);
      if (tvFileTitle == null) {
        break missingId;
      }

      return new VwLayoutItemNormalFilePickBinding((RelativeLayout) rootView, cbx, icFile, ivCheck,
          llfile, mainLayout, tvFileTitle);
    }
    // If only tv_file_title is absent, the four earlier lookups succeed and the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
