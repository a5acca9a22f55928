/*
 * Wraps the root of the activity_wifi_connection_acb_old layout; with no child views to look up,
 * bind only validates and casts the root. inflate inflates unattached, calls addView only when
 * attachToParent is true, and passes the root to bind.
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

public final class ActivityWifiConnectionAcbOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWifiConnectionAcbOldBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectionAcbOldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned detached, and the caller must add
    // getRoot() wherever it should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectionAcbOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_connection_acb_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectionAcbOldBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView before the ConstraintLayout cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWifiConnectionAcbOldBinding((ConstraintLayout) rootView);
  }
}
