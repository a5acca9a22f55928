/*
 * Binds item_lang_acb: a FrameLayout root that is also exposed as mainLayout, holding two
 * FrameLayouts, an ImageView and a TextView. Both inflate overloads pass the root to bind, which
 * resolves check_box_selected, check_box_unselected, check_img and lang_name in that order. It
 * then casts the root and builds the holder through the private constructor. Any missing id stops
 * binding with a NullPointerException that names it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ItemLangAcbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout checkBoxSelected;

  @NonNull
  public final FrameLayout checkBoxUnselected;

  @NonNull
  public final ImageView checkImg;

  @NonNull
  public final TextView langName;

  /**
   * Not looked up by id: bind assigns the root itself, so mainLayout and getRoot() are one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout mainLayout;

  private ItemLangAcbBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout checkBoxSelected, @NonNull FrameLayout checkBoxUnselected,
      @NonNull ImageView checkImg, @NonNull TextView langName, @NonNull FrameLayout mainLayout) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.checkBoxUnselected = checkBoxUnselected;
    this.checkImg = checkImg;
    this.langName = langName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters, because the inflater is never asked to attach. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lang_acb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangAcbBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and id then identifies the missing view for the
    // throw below.
    missingId: {
      id = R.id.check_box_selected;
      FrameLayout checkBoxSelected = rootView.findViewById(id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.check_box_unselected;
      FrameLayout checkBoxUnselected = rootView.findViewById(id);
      if (checkBoxUnselected == null) {
        break missingId;
      }

      id = R.id.check_img;
      ImageView checkImg = rootView.findViewById(id);
      if (checkImg == null) {
        break missingId;
      }

      id = R.id.lang_name;
      TextView langName = rootView.findViewById(id);
      if (langName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-FrameLayout root throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout mainLayout = (FrameLayout) rootView;

      return new ItemLangAcbBinding((FrameLayout) rootView, checkBoxSelected, checkBoxUnselected,
          checkImg, langName, mainLayout);
    }
    // If check_img is absent, both check boxes pass, id becomes R.id.check_img on the third
    // lookup, lang_name is never checked, and the message names check_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
