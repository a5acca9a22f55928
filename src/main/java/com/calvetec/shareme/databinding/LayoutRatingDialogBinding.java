/*
 * Holds the five required children of R.layout.layout_rating_dialog under its root LinearLayout:
 * body, title and no-thanks text views, a rating bar and a rate button. Callers either inflate,
 * optionally into a parent, or bind an existing tree. bind checks the children in a fixed order
 * and throws on the first one absent, so a returned instance has every field set.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutRatingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBody;

  @NonNull
  public final RatingBar dialogRatingbar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView noThanks;

  @NonNull
  public final Button rateUs;

  private LayoutRatingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBody,
      @NonNull RatingBar dialogRatingbar, @NonNull TextView dialogTitle,
      @NonNull TextView noThanks, @NonNull Button rateUs) {
    this.rootView = rootView;
    this.dialogBody = dialogBody;
    this.dialogRatingbar = dialogRatingbar;
    this.dialogTitle = dialogTitle;
    this.noThanks = noThanks;
    this.rateUs = rateUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's root, even when parent is given
    // for layout params.
    View root = inflater.inflate(R.layout.layout_rating_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order body, rating bar, title, no-thanks, rate button. If several views
    // are absent, only the first in that order is reported.
    missingId: {
      id = R.id.dialog_body;
      TextView dialogBody = rootView.findViewById(id);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.dialog_ratingbar;
      RatingBar dialogRatingbar = rootView.findViewById(id);
      if (dialogRatingbar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.noThanks;
      TextView noThanks = rootView.findViewById(id);
      if (noThanks == null) {
        break missingId;
      }

      id = R.id.rateUs;
      Button rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutRatingDialogBinding((LinearLayout) rootView, dialogBody, dialogRatingbar,
          dialogTitle, noThanks, rateUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
