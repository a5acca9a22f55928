/*
 * Gives typed access to the fragment_files layout, a LinearLayout root holding a progress bar and
 * a RecyclerView. Both inflate overloads end in bind, and bind can also take a root that was
 * inflated elsewhere. A binding is only built once every required child has been found.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class FragmentFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvFiles;

  private FragmentFilesBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvFiles) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvFiles = rvFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the id of the
    // first missing view for the error message.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      return new FragmentFilesBinding((LinearLayout) rootView, progress, rvFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
