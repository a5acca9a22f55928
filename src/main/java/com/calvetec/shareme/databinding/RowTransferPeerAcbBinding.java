/*
 * Wraps the view tree of the row_transfer_peer_acb layout: a RelativeLayout root with a nested
 * RelativeLayout, four TextViews, a FrameLayout, a Button, a ProgressBar and two ImageViews. bind
 * finds all ten children in a set order and either returns a binding holding them as final fields
 * or throws naming the first one absent. The two inflate overloads create the tree and then call
 * bind, and getRoot exposes the RelativeLayout root.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class RowTransferPeerAcbBinding implements ViewBinding {
  /**
   * The root is typed RelativeLayout, so getRoot returns that type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id details_lay, a nested layout distinct from the root.
   */
  @NonNull
  public final RelativeLayout detailsLay;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileStatus;

  @NonNull
  public final TextView fileStatusCancelled;

  @NonNull
  public final TextView fileTransferSize;

  @NonNull
  public final FrameLayout layoutImage;

  /**
   * The only Button among this row's children; it is typed Button, so the view with id
   * open_file_btn must be a Button or subclass.
   */
  @NonNull
  public final Button openFileBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView transferImage;

  private RowTransferPeerAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout detailsLay, @NonNull TextView fileName,
      @NonNull TextView fileStatus, @NonNull TextView fileStatusCancelled,
      @NonNull TextView fileTransferSize, @NonNull FrameLayout layoutImage,
      @NonNull Button openFileBtn, @NonNull ProgressBar progressBar, @NonNull ImageView thumbnail,
      @NonNull ImageView transferImage) {
    this.rootView = rootView;
    this.detailsLay = detailsLay;
    this.fileName = fileName;
    this.fileStatus = fileStatus;
    this.fileStatusCancelled = fileStatusCancelled;
    this.fileTransferSize = fileTransferSize;
    this.layoutImage = layoutImage;
    this.openFileBtn = openFileBtn;
    this.progressBar = progressBar;
    this.thumbnail = thumbnail;
    this.transferImage = transferImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTransferPeerAcbBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTransferPeerAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With true it would return parent, and the cast to
    // RelativeLayout in bind would then test the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.row_transfer_peer_acb, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent ends here in a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTransferPeerAcbBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names exactly the view
      // that was not found.
      id = R.id.details_lay;
      RelativeLayout detailsLay = rootView.findViewById(id);
      if (detailsLay == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_status;
      TextView fileStatus = rootView.findViewById(id);
      if (fileStatus == null) {
        break missingId;
      }

      id = R.id.file_status_cancelled;
      TextView fileStatusCancelled = rootView.findViewById(id);
      if (fileStatusCancelled == null) {
        break missingId;
      }

      id = R.id.file_transfer_size;
      TextView fileTransferSize = rootView.findViewById(id);
      if (fileTransferSize == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.open_file_btn;
      Button openFileBtn = rootView.findViewById(id);
      if (openFileBtn == null) {
        break missingId;
      }

      // The id progressBar is written in camel case, unlike the underscore ids above, and the
      // field keeps that name as is.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.transferImage;
      ImageView transferImage = rootView.findViewById(id);
      if (transferImage == null) {
        break missingId;
      }

      // A root element that is not a RelativeLayout throws ClassCastException at this cast, even
      // when all ten children were found.
      return new RowTransferPeerAcbBinding((RelativeLayout) rootView, detailsLay, fileName,
          fileStatus, fileStatusCancelled, fileTransferSize, layoutImage, openFileBtn, progressBar,
          thumbnail, transferImage);
    }
    // For example, if thumbnail is absent but the eight earlier views exist, the lookup of
    // transferImage never happens and the message names thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
