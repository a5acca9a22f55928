/*
 * Wraps the root of the activity_wifi_file_transfer_acb layout, which has no ID'd children bound
 * here, so the binding holds only that ConstraintLayout. inflate builds the tree, optionally adds
 * it to a parent, and passes the root to bind, which wraps it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ActivityWifiFileTransferAcbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWifiFileTransferAcbBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiFileTransferAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiFileTransferAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_file_transfer_acb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, the only checks are the explicit null test and the cast. The null
   * test throws NullPointerException with the message rootView, and the cast throws
   * ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityWifiFileTransferAcbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWifiFileTransferAcbBinding((ConstraintLayout) rootView);
  }
}
