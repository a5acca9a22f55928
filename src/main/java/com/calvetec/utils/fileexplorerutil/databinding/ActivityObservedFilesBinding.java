/*
 * Binds the activity_observed_files layout, whose root is a LinearLayout, to a nested toolbar
 * binding and a RecyclerView. Both inflate overloads pass the inflated root to bind. bind finds
 * both views by ID and passes them to the private constructor. If a view is missing, binding stops
 * with a NullPointerException naming that view's resource.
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

public final class ActivityObservedFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final RecyclerView rvImagePick;

  private ActivityObservedFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarLeftBinding myToolbar, @NonNull RecyclerView rvImagePick) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.rvImagePick = rvImagePick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObservedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObservedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; when attaching is requested it is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_observed_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObservedFilesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built before rv_image_pick is looked up, so this order
      // decides which failure surfaces first.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.rv_image_pick;
      RecyclerView rvImagePick = rootView.findViewById(id);
      if (rvImagePick == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a root of another type passes both lookups and then
      // fails here with ClassCastException.
      return new ActivityObservedFilesBinding((LinearLayout) rootView, binding_myToolbar,
          rvImagePick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
