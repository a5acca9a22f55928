/*
 * Binds the layout_video_unavailable layout, which exposes only its LinearLayout root and no child
 * views. bind checks for null and casts.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.newsfeedsdk.R;

public final class LayoutVideoUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutVideoUnavailableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_video_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoUnavailableBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation, and it throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any LinearLayout binds, whatever it contains; any other view type throws ClassCastException.
    return new LayoutVideoUnavailableBinding((LinearLayout) rootView);
  }
}
