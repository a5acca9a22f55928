/*
 * Wraps the vw_layout_folder_list layout, a RelativeLayout root with one recycler view, for typed
 * access. inflate inflates it detached, adds it to the parent if asked, and calls bind. bind uses
 * the root itself as mhlFolder and looks up rv_folder, throwing a NullPointerException with its
 * resource name if it is missing.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutFolderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mhlFolder;

  @NonNull
  public final RecyclerView rvFolder;

  private VwLayoutFolderListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mhlFolder, @NonNull RecyclerView rvFolder) {
    this.rootView = rootView;
    this.mhlFolder = mhlFolder;
    this.rvFolder = rvFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.vw_layout_folder_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutFolderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mhlFolder is the root itself, so id is assigned only by the single lookup below; that
      // lookup is the only one that can fail.
      RelativeLayout mhlFolder = (RelativeLayout) rootView;

      id = R.id.rv_folder;
      RecyclerView rvFolder = rootView.findViewById(id);
      if (rvFolder == null) {
        break missingId;
      }

      return new VwLayoutFolderListBinding((RelativeLayout) rootView, mhlFolder, rvFolder);
    }
    // This is reached only when rv_folder is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
