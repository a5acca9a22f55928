/*
 * Wraps the root LinearLayout of R.layout.layout_rating_card together with a rating bar, a title
 * text view and a rate button. The inflate overloads create the tree and call bind, which either
 * returns all four views or throws naming the first missing id.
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

public final class LayoutRatingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar dialogRatingbar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button rateUs;

  @NonNull
  public final LinearLayout ratingLayout;

  private LayoutRatingCardBinding(@NonNull LinearLayout rootView, @NonNull RatingBar dialogRatingbar,
      @NonNull TextView dialogTitle, @NonNull Button rateUs, @NonNull LinearLayout ratingLayout) {
    this.rootView = rootView;
    this.dialogRatingbar = dialogRatingbar;
    this.dialogTitle = dialogTitle;
    this.rateUs = rateUs;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout's own root. Attaching to parent happens only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_rating_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves id pointing at the view that was not
    // found.
    missingId: {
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

      id = R.id.rateUs;
      Button rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      // ratingLayout is the root itself rather than a child lookup, so it can never be missing and
      // is the same object getRoot returns.
      LinearLayout ratingLayout = (LinearLayout) rootView;

      return new LayoutRatingCardBinding((LinearLayout) rootView, dialogRatingbar, dialogTitle,
          rateUs, ratingLayout);
    }
    // The message carries the resource name rather than the raw int, resolved from the root view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
