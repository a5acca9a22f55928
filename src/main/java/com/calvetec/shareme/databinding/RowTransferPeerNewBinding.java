/*
 * Wraps the view tree of the row_transfer_peer_new layout: a LinearLayout root with a nested
 * LinearLayout, six TextViews, a FrameLayout, a ProgressBar and two ImageViews. It looks up many
 * of the same ids as RowTransferPeerBinding, adds time, and has no statusIcon or text4. inflate
 * builds the tree and hands it to bind, which resolves all eleven children in order and stores
 * them in final fields. If any one is absent, it throws instead.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class RowTransferPeerNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancelFileText;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Found by the id time, which only this row layout among the document's bindings looks up.
   */
  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView transferImage;

  @NonNull
  public final TextView tvCancelFile;

  @NonNull
  public final TextView tvOpenFile;

  private RowTransferPeerNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView cancelFileText,
      @NonNull FrameLayout layoutImage, @NonNull ProgressBar progressBar2, @NonNull TextView text,
      @NonNull TextView text2, @NonNull ImageView thumbnail, @NonNull TextView time,
      @NonNull ImageView transferImage, @NonNull TextView tvCancelFile,
      @NonNull TextView tvOpenFile) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelFileText = cancelFileText;
    this.layoutImage = layoutImage;
    this.progressBar2 = progressBar2;
    this.text = text;
    this.text2 = text2;
    this.thumbnail = thumbnail;
    this.time = time;
    this.transferImage = transferImage;
    this.tvCancelFile = tvCancelFile;
    this.tvOpenFile = tvOpenFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTransferPeerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTransferPeerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, because inflating with true would return parent rather
    // than this layout's root.
    View root = inflater.inflate(R.layout.row_transfer_peer_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTransferPeerNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Stops at the first null lookup, so the reported id is the earliest missing one in this
      // order, not necessarily the only one.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_file_text;
      TextView cancelFileText = rootView.findViewById(id);
      if (cancelFileText == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      // Assigning to TextView casts the found view, so a non-TextView with id time throws
      // ClassCastException rather than reporting it missing.
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.transferImage;
      ImageView transferImage = rootView.findViewById(id);
      if (transferImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel_file;
      TextView tvCancelFile = rootView.findViewById(id);
      if (tvCancelFile == null) {
        break missingId;
      }

      id = R.id.tv_open_file;
      TextView tvOpenFile = rootView.findViewById(id);
      if (tvOpenFile == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RowTransferPeerNewBinding((LinearLayout) rootView, buttonLayout, cancelFileText,
          layoutImage, progressBar2, text, text2, thumbnail, time, transferImage, tvCancelFile,
          tvOpenFile);
    }
    // For example, if tv_open_file is the only absent id, all ten earlier lookups succeed and the
    // message names tv_open_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
