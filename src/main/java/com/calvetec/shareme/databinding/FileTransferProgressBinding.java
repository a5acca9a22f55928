/*
 * Binds the file_transfer_progress layout to typed final fields: a LinearLayout root holding a
 * cancel image, two text views and a progress bar. inflate creates the tree and delegates to bind,
 * which resolves the four children in field order. The holder is built only when all four are
 * found, so no field is ever null afterwards.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class FileTransferProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelTransfer;

  @NonNull
  public final TextView filesSent;

  @NonNull
  public final ProgressBar pbFileTransferNew;

  @NonNull
  public final TextView timeRemaining;

  private FileTransferProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelTransfer, @NonNull TextView filesSent,
      @NonNull ProgressBar pbFileTransferNew, @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.cancelTransfer = cancelTransfer;
    this.filesSent = filesSent;
    this.pbFileTransferNew = pbFileTransferNew;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTransferProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTransferProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here because attachToRoot is false.
    // Passing attachToParent as true with a null parent throws a NullPointerException at the
    // addView call below.
    View root = inflater.inflate(R.layout.file_transfer_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTransferProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelTransfer;
      // findViewById also matches the root itself and casts its result to the declared type. A
      // view with this id but of another class therefore throws ClassCastException here instead of
      // taking the break.
      ImageView cancelTransfer = rootView.findViewById(id);
      if (cancelTransfer == null) {
        break missingId;
      }

      // Two ids use underscores (files_sent, time_remaining) while their fields use camel case, so
      // the resource name in the error differs from the field name.
      id = R.id.files_sent;
      TextView filesSent = rootView.findViewById(id);
      if (filesSent == null) {
        break missingId;
      }

      id = R.id.pbFileTransferNew;
      ProgressBar pbFileTransferNew = rootView.findViewById(id);
      if (pbFileTransferNew == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = rootView.findViewById(id);
      if (timeRemaining == null) {
        break missingId;
      }

      return new FileTransferProgressBinding((LinearLayout) rootView, cancelTransfer, filesSent,
          pbFileTransferNew, timeRemaining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
