/*
 * Binds a layout whose root view is itself the only bound element, so root and selector refer to
 * one object. inflate builds the tree, and bind checks the argument for null and wraps it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class GenericViewSelectionRoundedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same reference as rootView, so any state set through it applies to the root directly.
   */
  @NonNull
  public final View selector;

  private GenericViewSelectionRoundedBinding(@NonNull View rootView, @NonNull View selector) {
    this.rootView = rootView;
    this.selector = selector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericViewSelectionRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericViewSelectionRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.generic_view_selection_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericViewSelectionRoundedBinding bind(@NonNull View rootView) {
    // Explicit guard because, unlike the multi-view bindings, no findViewById call touches the
    // argument before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed twice, once for each field; no id lookup occurs, so any View type is
    // accepted.
    return new GenericViewSelectionRoundedBinding(rootView, rootView);
  }
}
