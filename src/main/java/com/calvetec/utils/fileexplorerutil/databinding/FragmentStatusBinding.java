/*
 * Binds the fragment_status layout, whose root is a RelativeLayout holding a ProgressBar and the
 * rvMediaType RecyclerView. inflate creates the view and defers to bind, which finds both children
 * by id and throws a NullPointerException naming the first one missing.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class FragmentStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final RecyclerView rvMediaType;

  private FragmentStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar animationView, @NonNull RecyclerView rvMediaType) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.rvMediaType = rvMediaType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is manual and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name differs from the layout id: animationView is looked up as animation_view,
      // so renaming either side means changing this line.
      id = R.id.animation_view;
      ProgressBar animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.rvMediaType;
      RecyclerView rvMediaType = rootView.findViewById(id);
      if (rvMediaType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type; a different root type
      // throws ClassCastException.
      return new FragmentStatusBinding((RelativeLayout) rootView, animationView, rvMediaType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
