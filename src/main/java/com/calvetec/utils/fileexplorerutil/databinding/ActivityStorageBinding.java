/*
 * Holds references for the activity_storage layout: a ProgressBar, the nested toolbar binding, a
 * LinearLayout named noFiles and a RecyclerView, all under a RelativeLayout root. bind finds them
 * in declaration order and turns the my_toolbar view into a LayoutToolbarLeftBinding. Only then
 * does it call the private constructor. The two inflate overloads differ only in whether a parent
 * is supplied and attached.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final LinearLayout noFiles;

  @NonNull
  public final RecyclerView rvImagePick;

  /**
   * Takes the views that bind has already checked to be non-null and stores them unchanged.
   */
  private ActivityStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar animationView, @NonNull LayoutToolbarLeftBinding myToolbar,
      @NonNull LinearLayout noFiles, @NonNull RecyclerView rvImagePick) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.myToolbar = myToolbar;
    this.noFiles = noFiles;
    this.rvImagePick = rvImagePick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    // With four lookups, the first failure wins. For example, if animation_view exists but noFiles
    // does not, id is R.id.noFiles when control leaves the block, and rv_image_pick is never
    // searched.
    missingId: {
      id = R.id.animation_view;
      ProgressBar animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before noFiles and rv_image_pick are checked.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.noFiles;
      LinearLayout noFiles = rootView.findViewById(id);
      if (noFiles == null) {
        break missingId;
      }

      id = R.id.rv_image_pick;
      // rv_image_pick is also the list's ID in the observed-files layout; the search is limited to
      // this root, so only the view inside this tree is found.
      RecyclerView rvImagePick = rootView.findViewById(id);
      if (rvImagePick == null) {
        break missingId;
      }

      return new ActivityStorageBinding((RelativeLayout) rootView, animationView, binding_myToolbar,
          noFiles, rvImagePick);
    }
    // id holds whichever lookup failed, so the message names that view's resource rather than a
    // fixed one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
