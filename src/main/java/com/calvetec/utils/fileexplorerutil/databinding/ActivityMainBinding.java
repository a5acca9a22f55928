/*
 * Binds the activity_main layout, a RelativeLayout root with a single RecyclerView, to a typed
 * field. inflate creates the tree and calls bind, which checks the one id and either builds the
 * binding or throws a NullPointerException naming the missing id.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMediaType;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvMediaType) {
    this.rootView = rootView;
    this.rvMediaType = rvMediaType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the new root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is needed: the null check throws directly
    // with this id's resource name.
    int id = R.id.rvMediaType;
    RecyclerView rvMediaType = (RecyclerView) rootView.findViewById(id);
    if (rvMediaType == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
    // here.
    return new ActivityMainBinding((RelativeLayout) rootView, rvMediaType);
  }
}
