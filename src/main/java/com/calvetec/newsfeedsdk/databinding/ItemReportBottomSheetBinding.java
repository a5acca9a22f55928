/*
 * Binds the item_report_bottom_sheet layout: a LinearLayout root holding a RadioButton and a plain
 * View. inflate builds the tree and passes it to bind, which checks both children by id and
 * returns the binding or throws on the first one missing.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class ItemReportBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbValue;

  @NonNull
  public final View vLine;

  private ItemReportBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbValue, @NonNull View vLine) {
    this.rootView = rootView;
    this.rbValue = rbValue;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.item_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // rbValue is checked first, so a layout missing both views reports rbValue.
      id = R.id.rbValue;
      RadioButton rbValue = ViewBindings.findChildViewById(rootView, id);
      if (rbValue == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is looked up as a plain View, so any view type carrying this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemReportBottomSheetBinding((LinearLayout) rootView, rbValue, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
