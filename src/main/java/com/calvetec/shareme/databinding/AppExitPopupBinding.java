/*
 * Binds the app_exit_popup layout: a LinearLayout root holding another LinearLayout under the ID
 * adView and three TextViews. inflate creates the tree and forwards the root to bind, which
 * resolves each child by ID and builds the binding only if all four are present.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class AppExitPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout and found under R.id.adView, so callers get LinearLayout methods on it,
   * such as adding child views.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExitApp;

  private AppExitPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView exitText, @NonNull TextView tvCancel, @NonNull TextView tvExitApp) {
    this.rootView = rootView;
    this.adView = adView;
    this.exitText = exitText;
    this.tvCancel = tvCancel;
    this.tvExitApp = tvExitApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppExitPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_exit_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppExitPopupBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // Checks adView, exitText, tvCancel and tvExitApp in that order; when the block is left early,
    // id holds the last one tried.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.exitText;
      TextView exitText = rootView.findViewById(id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExitApp;
      TextView tvExitApp = rootView.findViewById(id);
      if (tvExitApp == null) {
        break missingId;
      }

      // Casting the root assumes the layout's outermost element is a LinearLayout; another class
      // throws ClassCastException here.
      return new AppExitPopupBinding((LinearLayout) rootView, adView, exitText, tvCancel,
          tvExitApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
