/*
 * Binds the item_change_language layout: a LinearLayout root with two AppCompatTextView children,
 * sample and title. inflate creates the root and passes it to bind, which looks up the two ids and
 * builds the holder through the private constructor. A missing id ends in a NullPointerException
 * that names it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ItemChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, not to a child, so langLayout and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout langLayout;

  @NonNull
  public final AppCompatTextView sample;

  @NonNull
  public final AppCompatTextView title;

  private ItemChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout langLayout, @NonNull AppCompatTextView sample,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.langLayout = langLayout;
    this.sample = sample;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attaching is requested, it goes through parent.addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before id is ever set.
      LinearLayout langLayout = (LinearLayout) rootView;

      id = R.id.sample;
      AppCompatTextView sample = rootView.findViewById(id);
      if (sample == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemChangeLanguageBinding((LinearLayout) rootView, langLayout, sample, title);
    }
    // If both ids are absent, sample is checked first, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
