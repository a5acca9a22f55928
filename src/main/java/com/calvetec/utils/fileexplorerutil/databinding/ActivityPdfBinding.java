/*
 * Binds the activity_pdf layout to its one required child, a PDFViewPager with ID pdfviewfpager,
 * under a RelativeLayout root. inflate builds the tree and always delegates to bind. bind either
 * returns a binding holding both references or throws, naming the missing ID.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFViewPager;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PDFViewPager pdfviewfpager;

  private ActivityPdfBinding(@NonNull RelativeLayout rootView,
      @NonNull PDFViewPager pdfviewfpager) {
    this.rootView = rootView;
    this.pdfviewfpager = pdfviewfpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params even when the
    // root is not attached.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    missingId: {
      id = R.id.pdfviewfpager;
      // The assignment relies on the view with this ID being a PDFViewPager; a view of another
      // type under the same ID fails with ClassCastException instead of the missing-view error.
      PDFViewPager pdfviewfpager = rootView.findViewById(id);
      if (pdfviewfpager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityPdfBinding((RelativeLayout) rootView, pdfviewfpager);
    }
    // Only one lookup can break out of the block, so this message can only name the resource of
    // pdfviewfpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
