/*
 * Binds the each_page layout, a LinearLayout root holding one PDFZoomImageView under the id image.
 * inflate builds the tree and optionally attaches it to a parent. bind then resolves the one id or
 * throws, naming it.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFZoomImageView;

public final class EachPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the pdfviewer package's PDFZoomImageView, so a different view type under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final PDFZoomImageView image;

  private EachPageBinding(@NonNull LinearLayout rootView, @NonNull PDFZoomImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EachPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EachPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true flag with a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.each_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EachPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.image;
      PDFZoomImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EachPageBinding((LinearLayout) rootView, image);
    }
    // Only the image id can be reported from here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
