/*
 * Binds the bottom_sheet_report layout, whose root is a ScrollView, to its save button, progress
 * bar, radio group and go-back text. inflate builds the tree and passes its root to bind, which
 * checks the four IDs in order and throws, naming the first missing one, before any binding is
 * built.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class BottomSheetReportBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; bind requires the root it receives to have this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ProgressBar pbSaving;

  @NonNull
  public final RadioGroup rgReport;

  @NonNull
  public final AppCompatTextView tvGoBack;

  private BottomSheetReportBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnSave,
      @NonNull ProgressBar pbSaving, @NonNull RadioGroup rgReport,
      @NonNull AppCompatTextView tvGoBack) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.pbSaving = pbSaving;
    this.rgReport = rgReport;
    this.tvGoBack = tvGoBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done separately below so
    // that bind receives the new root instead of the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.pbSaving;
      ProgressBar pbSaving = ViewBindings.findChildViewById(rootView, id);
      if (pbSaving == null) {
        break missingId;
      }

      // The RadioGroup is bound as a whole; its individual buttons are not fields of this binding.
      id = R.id.rgReport;
      RadioGroup rgReport = ViewBindings.findChildViewById(rootView, id);
      if (rgReport == null) {
        break missingId;
      }

      id = R.id.tvGoBack;
      AppCompatTextView tvGoBack = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBack == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new BottomSheetReportBinding((ScrollView) rootView, btnSave, pbSaving, rgReport,
          tvGoBack);
    }
    // Builds the resource name from whichever ID the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
