/*
 * Binds the fragment_local_files layout: a LinearLayout root with an afterFilesAd LinearLayout and
 * the rvLocalFiles list. Inflating always goes through bind, which looks up both children and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class FragmentLocalFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout afterFilesAd;

  @NonNull
  public final RecyclerView rvLocalFiles;

  private FragmentLocalFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout afterFilesAd, @NonNull RecyclerView rvLocalFiles) {
    this.rootView = rootView;
    this.afterFilesAd = afterFilesAd;
    this.rvLocalFiles = rvLocalFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // The optional attach follows, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_local_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.afterFilesAd;
      LinearLayout afterFilesAd = rootView.findViewById(id);
      if (afterFilesAd == null) {
        break missingId;
      }

      id = R.id.rvLocalFiles;
      RecyclerView rvLocalFiles = rootView.findViewById(id);
      if (rvLocalFiles == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. The cast needs the root itself to be
      // a LinearLayout, or it throws ClassCastException.
      return new FragmentLocalFilesBinding((LinearLayout) rootView, afterFilesAd, rvLocalFiles);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, when only
    // the list is missing, the message names the rvLocalFiles id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
