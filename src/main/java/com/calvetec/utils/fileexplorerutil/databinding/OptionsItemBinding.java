/*
 * Gives typed access to the options_item row: a RelativeLayout root holding a count text, an icon,
 * a title text and a tvNew text view. inflate always inflates detached, attaches the root to the
 * parent only when asked, and hands the root to bind. bind checks the four children in a fixed
 * order and throws on the first missing one. On success it wraps the root and all four children.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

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

import com.calvetec.utils.fileexplorerutil.R;

public final class OptionsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView optionsCount;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final AppCompatTextView tvNew;

  private OptionsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView optionsCount,
      @NonNull ImageView optionsIcon, @NonNull TextView optionsTitle,
      @NonNull AppCompatTextView tvNew) {
    this.rootView = rootView;
    this.optionsCount = optionsCount;
    this.optionsIcon = optionsIcon;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row's own root, even when a parent is given for
    // layout parameters.
    View root = inflater.inflate(R.layout.options_item, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order count, icon, title, tvNew, so if several are absent only the
    // first one is reported.
    missingId: {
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

      id = R.id.options_title;
      TextView optionsTitle = rootView.findViewById(id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.tvNew;
      AppCompatTextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new OptionsItemBinding((RelativeLayout) rootView, optionsCount, optionsIcon,
          optionsTitle, tvNew);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
