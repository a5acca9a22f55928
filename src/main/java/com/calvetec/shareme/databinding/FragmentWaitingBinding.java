/*
 * Binds the waiting screen, whose RelativeLayout root holds two image views with ids rocket and
 * rocket_back. inflate builds the tree and calls bind, which looks up both by id, rocket first,
 * and throws a NullPointerException naming the first one missing.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class FragmentWaitingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final ImageView rocketBack;

  private FragmentWaitingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rocket,
      @NonNull ImageView rocketBack) {
    this.rootView = rootView;
    this.rocket = rocket;
    this.rocketBack = rocketBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; when attachToParent is true the root is added to parent afterward, so
    // parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below, with
    // id still naming the view that was not found.
    missingId: {
      id = R.id.rocket;
      ImageView rocket = rootView.findViewById(id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.rocket_back;
      ImageView rocketBack = rootView.findViewById(id);
      if (rocketBack == null) {
        break missingId;
      }

      // Both images were found; the root cast fails with ClassCastException unless the layout's
      // top element is a RelativeLayout.
      return new FragmentWaitingBinding((RelativeLayout) rootView, rocket, rocketBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
