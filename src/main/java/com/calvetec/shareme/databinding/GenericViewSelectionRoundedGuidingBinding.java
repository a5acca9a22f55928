/*
 * Wraps the guiding variant of the rounded selection layout, whose root is its only bound view, so
 * root and selector hold the same object. inflate builds the tree, then bind checks the argument
 * for null and wraps it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class GenericViewSelectionRoundedGuidingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Alias of the root, never a separate child of it.
   */
  @NonNull
  public final View selector;

  private GenericViewSelectionRoundedGuidingBinding(@NonNull View rootView,
      @NonNull View selector) {
    this.rootView = rootView;
    this.selector = selector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericViewSelectionRoundedGuidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericViewSelectionRoundedGuidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds the root to parent by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.generic_view_selection_rounded_guiding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericViewSelectionRoundedGuidingBinding bind(@NonNull View rootView) {
    // This null check stands in for the lookup failure that other bindings report, throwing with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id or type check: whatever view is passed becomes both root and selector.
    return new GenericViewSelectionRoundedGuidingBinding(rootView, rootView);
  }
}
