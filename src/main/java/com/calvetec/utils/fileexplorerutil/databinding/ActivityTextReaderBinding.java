/*
 * Binds the activity_text_reader layout, exposing a RelativeLayout root, a nested toolbar binding
 * and an AppCompatTextView named textFile. Both inflate overloads end in bind. bind looks up
 * my_toolbar, wraps it, then looks up textFile. Only when both are found does it call the private
 * constructor.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ActivityTextReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final AppCompatTextView textFile;

  /**
   * Arguments arrive from bind already checked, so none of the fields can be null.
   */
  private ActivityTextReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutToolbarLeftBinding myToolbar, @NonNull AppCompatTextView textFile) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.textFile = textFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; whether the root is added to it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_text_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextReaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar view itself is not kept; only the binding built from it is stored.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.textFile;
      // If textFile is missing, the toolbar binding just built is discarded and the error names
      // textFile's resource.
      AppCompatTextView textFile = rootView.findViewById(id);
      if (textFile == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups pass, so a root of the wrong type
      // fails here rather than at a lookup.
      return new ActivityTextReaderBinding((RelativeLayout) rootView, binding_myToolbar, textFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
