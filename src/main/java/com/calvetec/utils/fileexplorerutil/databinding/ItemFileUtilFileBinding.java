/*
 * View binding for the item_file_util_file layout: a root LinearLayout with two
 * AppCompatImageViews (ivIcon, ivSelection) and two AppCompatTextViews. The inflate overloads
 * create the layout without attaching it, attach it themselves when attachToParent is true, and
 * pass the root to bind. bind looks the four views up by id in a fixed order, and either builds
 * the holder or throws NullPointerException naming the first missing id.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ItemFileUtilFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvDirectoryName;

  @NonNull
  public final AppCompatTextView tvNumberOfFiles;

  private ItemFileUtilFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSelection,
      @NonNull AppCompatTextView tvDirectoryName, @NonNull AppCompatTextView tvNumberOfFiles) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelection = ivSelection;
    this.tvDirectoryName = tvDirectoryName;
    this.tvNumberOfFiles = tvNumberOfFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileUtilFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileUtilFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.item_file_util_file, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileUtilFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // Lookups run in field order; if ivIcon is found but ivSelection is not, id holds
      // R.id.ivSelection when the block is left, and the message names that id.
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tvDirectoryName;
      AppCompatTextView tvDirectoryName = rootView.findViewById(id);
      if (tvDirectoryName == null) {
        break missingId;
      }

      id = R.id.tvNumberOfFiles;
      AppCompatTextView tvNumberOfFiles = rootView.findViewById(id);
      if (tvNumberOfFiles == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemFileUtilFileBinding((LinearLayout) rootView, ivIcon, ivSelection,
          tvDirectoryName, tvNumberOfFiles);
    }
    // Only the first missing id is reported, because the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
