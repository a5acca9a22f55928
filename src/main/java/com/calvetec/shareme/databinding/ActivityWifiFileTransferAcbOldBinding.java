/*
 * Wraps the root of the activity_wifi_file_transfer_acb_old layout as a ConstraintLayout with no
 * child fields, since no child views are bound. Either inflate method builds that layout,
 * optionally adds it to parent, and forwards the root to bind.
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

public final class ActivityWifiFileTransferAcbOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWifiFileTransferAcbOldBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiFileTransferAcbOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiFileTransferAcbOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so inflate returns the root itself rather than
    // parent. If attachToParent is true and parent is null, addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_file_transfer_acb_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiFileTransferAcbOldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWifiFileTransferAcbOldBinding((ConstraintLayout) rootView);
  }
}
