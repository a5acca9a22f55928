/*
 * Typed view holder for activity_main_acb: its RelativeLayout root and the FrameLayout with id
 * fragmentContainer. inflate always goes through bind, which finds the container by id and throws
 * with the missing id's resource name when it is not there.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

/**
 * Typed handle to activity_main_acb: a RelativeLayout root holding the fragment container the
 * accessible home is added to.
 */
public final class ActivityMainAcbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityMainAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false for the inflater, so the inflated root, not the parent, is what
    // bind receives.
    View root = inflater.inflate(R.layout.activity_main_acb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAcbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before the lookup so the code after the block can name the view that
      // was missing.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's root
      // changes type.
      return new ActivityMainAcbBinding((RelativeLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
