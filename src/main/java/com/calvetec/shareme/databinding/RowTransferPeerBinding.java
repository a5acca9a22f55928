/*
 * Wraps the view tree of the row_transfer_peer layout: a LinearLayout root with a nested
 * LinearLayout, six TextViews, a FrameLayout, a ProgressBar and three ImageViews. Callers get a
 * binding from inflate, which builds the tree, or from bind, which accepts an existing root; both
 * paths end in bind's ordered lookups. On success every child is held in a final field. A missing
 * child aborts with a NullPointerException naming its resource.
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

public final class RowTransferPeerBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancelFileText;

  @NonNull
  public final FrameLayout layoutImage;

  /**
   * Bound from the id progressBar2, spelled as it stands in the resources.
   */
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Fields text, text2 and text4 come from ids of the same names, and there is no text3 among
   * them.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView transferImage;

  /**
   * tvCancelFile and tvOpenFile map to tv_cancel_file and tv_open_file, distinct from
   * cancelFileText above.
   */
  @NonNull
  public final TextView tvCancelFile;

  @NonNull
  public final TextView tvOpenFile;

  private RowTransferPeerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView cancelFileText,
      @NonNull FrameLayout layoutImage, @NonNull ProgressBar progressBar2,
      @NonNull ImageView statusIcon, @NonNull TextView text, @NonNull TextView text2,
      @NonNull TextView text4, @NonNull ImageView thumbnail, @NonNull ImageView transferImage,
      @NonNull TextView tvCancelFile, @NonNull TextView tvOpenFile) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelFileText = cancelFileText;
    this.layoutImage = layoutImage;
    this.progressBar2 = progressBar2;
    this.statusIcon = statusIcon;
    this.text = text;
    this.text2 = text2;
    this.text4 = text4;
    this.thumbnail = thumbnail;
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
  public static RowTransferPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTransferPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. Asking the inflater to attach would make it return parent, and
    // bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.row_transfer_peer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTransferPeerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so a child at any depth with this id
      // satisfies the lookup.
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

      id = R.id.statusIcon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // If more than one descendant carries the same id, findViewById returns whichever it reaches
      // first, and only that one is bound.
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

      id = R.id.text4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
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

      // Reached only when all twelve lookups succeed; the cast still requires a LinearLayout root.
      return new RowTransferPeerBinding((LinearLayout) rootView, buttonLayout, cancelFileText,
          layoutImage, progressBar2, statusIcon, text, text2, text4, thumbnail, transferImage,
          tvCancelFile, tvOpenFile);
    }
    // id is the first one, in this order, that came back null. For example, a layout lacking
    // statusIcon but holding the four before it reports statusIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
