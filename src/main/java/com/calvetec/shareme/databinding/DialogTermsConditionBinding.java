/*
 * Holds the views of the dialog_terms_condition layout, which has a CardView root, as final fields
 * so callers need no lookups of their own. Both inflate methods build the view tree and pass it to
 * bind. bind resolves the three text views by id and either returns a filled holder or throws,
 * naming the first id it could not find.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class DialogTermsConditionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  private DialogTermsConditionBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so layout_ attributes on
    // the root element of the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsConditionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // Any null lookup breaks out of this block. The checks run in the order tvContinue, tvPrivacy,
    // tvTerms, and only the first absent id reaches the error message.
    missingId: {
      id = R.id.tvContinue;
      AppCompatTextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a CardView.
      return new DialogTermsConditionBinding((CardView) rootView, tvContinue, tvPrivacy, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
