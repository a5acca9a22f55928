/*
 * Holds the views of the fragment_history_list layout under a ConstraintLayout root: a
 * LinearLayout, an ImageView and a RecyclerView. bind resolves noHistory, noHistoryImage and
 * rvHistory in that order and throws on the first absent one, naming it by resource name. The
 * class keeps no other state, and it neither shows nor hides any of these views.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class FragmentHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noHistory;

  @NonNull
  public final ImageView noHistoryImage;

  @NonNull
  public final RecyclerView rvHistory;

  private FragmentHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noHistory, @NonNull ImageView noHistoryImage,
      @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.noHistory = noHistory;
    this.noHistoryImage = noHistoryImage;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrowing the View return type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    missingId: {
      id = com.sharekaro.shareit.R.id.noHistory;
      LinearLayout noHistory = rootView.findViewById(id);
      if (noHistory == null) {
        break missingId;
      }

      id = R.id.noHistoryImage;
      ImageView noHistoryImage = rootView.findViewById(id);
      if (noHistoryImage == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      return new FragmentHistoryListBinding((ConstraintLayout) rootView, noHistory, noHistoryImage,
          rvHistory);
    }
    // Runs only after a break. For instance, if noHistory is found but noHistoryImage is not,
    // rvHistory is never looked up and the message names noHistoryImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
