/*
 * Wraps the item_date layout, whose root is itself the single text view, so getRoot and tvDate
 * refer to the same AppCompatTextView.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDate;

  private ItemDateBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named NullPointerException, and there are no child lookups
    // because the only view is the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast twice, once as the root and once as tvDate; a root of another type throws
    // ClassCastException.
    return new ItemDateBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
