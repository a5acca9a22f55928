/*
 * Binds the five child views of an options row, whose root is a RelativeLayout, into final fields
 * so the row's count, icons, title and tvNew label can be set directly. inflate builds the view
 * tree and passes it to bind. bind checks options_count, options_icon, options_more, options_title
 * and tvNew in that order. It creates the object only if all five exist; otherwise it throws a
 * NullPointerException that names the first missing view.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class OptionsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView optionsCount;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final ImageView optionsMore;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final AppCompatTextView tvNew;

  private OptionsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView optionsCount,
      @NonNull ImageView optionsIcon, @NonNull ImageView optionsMore,
      @NonNull TextView optionsTitle, @NonNull AppCompatTextView tvNew) {
    this.rootView = rootView;
    this.optionsCount = optionsCount;
    this.optionsIcon = optionsIcon;
    this.optionsMore = optionsMore;
    this.optionsTitle = optionsTitle;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachment is done separately. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so the labelled break leaves behind the id that failed. For
      // example, a missing options_more leaves R.id.options_more and skips options_title and
      // tvNew.
      id = R.id.options_count;
      TextView optionsCount = rootView.findViewById(id);
      if (optionsCount == null) {
        break missingId;
      }

      id = R.id.options_icon;
      ImageView optionsIcon = rootView.findViewById(id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.options_more;
      ImageView optionsMore = rootView.findViewById(id);
      if (optionsMore == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = rootView.findViewById(id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.tvNew;
      // A view under tvNew that is not an AppCompatTextView fails at this assignment with a
      // ClassCastException.
      AppCompatTextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException after every
      // child was found.
      return new OptionsItemBinding((RelativeLayout) rootView, optionsCount, optionsIcon,
          optionsMore, optionsTitle, tvNew);
    }
    // The missing view is named in full "package:id/name" form, for example "Missing required view
    // with ID: <package>:id/tvNew".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
