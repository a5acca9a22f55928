/*
 * Inflates or wraps a folder list item built on a LinearLayout and exposes its two text views as
 * final fields. inflate delegates to bind, which finds both ids beneath the root in order and
 * throws naming the first one absent. The root is cast, so a root that is not a LinearLayout fails
 * with ClassCastException.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutItemFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDirectoryName;

  @NonNull
  public final AppCompatTextView tvNumberOfFiles;

  private VwLayoutItemFolderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDirectoryName, @NonNull AppCompatTextView tvNumberOfFiles) {
    this.rootView = rootView;
    this.tvDirectoryName = tvDirectoryName;
    this.tvNumberOfFiles = tvNumberOfFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps only its own layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the parent, when given, only shapes layout params.
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.vw_layout_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    missingId: {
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

      return new VwLayoutItemFolderBinding((LinearLayout) rootView, tvDirectoryName,
          tvNumberOfFiles);
    }
    // The id reported is the last one assigned before the break, such as tvNumberOfFiles when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
