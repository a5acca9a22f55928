/*
 * Inflates or wraps a folder-title list item whose RelativeLayout root holds one required text
 * view, exposed as a final field. Both inflate paths end in bind, which looks up that single id
 * and either builds the instance or throws naming the id.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutItemFolderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFolderTitle;

  private VwLayoutItemFolderListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvFolderTitle) {
    this.rootView = rootView;
    this.tvFolderTitle = tvFolderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the parent is required, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.vw_layout_item_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemFolderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.tv_folder_title;
      TextView tvFolderTitle = rootView.findViewById(id);
      if (tvFolderTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even when the
      // text view is found.
      return new VwLayoutItemFolderListBinding((RelativeLayout) rootView, tvFolderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
