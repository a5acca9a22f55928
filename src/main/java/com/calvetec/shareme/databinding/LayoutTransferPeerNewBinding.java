/*
 * Holds direct references to the views of the transfer-peer layout, whose root is a LinearLayout,
 * so callers can reach them without repeated findViewById calls. Both inflate overloads end in
 * bind. bind looks up seven child views in a fixed order, wraps the file_progress child in its own
 * FileTransferProgressBinding, and creates the object only when every lookup succeeds. The first
 * absent view stops the lookups and ends in a NullPointerException that names that view's
 * resource.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutTransferPeerNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding built from the file_progress view, not the view itself, so
   * that view's own children are reached through it.
   */
  @NonNull
  public final FileTransferProgressBinding fileProgress;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final TextView sendLayoutButton;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final LinearLayout transferAd;

  @NonNull
  public final RecyclerView transferFilesList;

  @NonNull
  public final TextView transferTitle;

  private LayoutTransferPeerNewBinding(@NonNull LinearLayout rootView,
      @NonNull FileTransferProgressBinding fileProgress, @NonNull AppCompatImageView imgBack,
      @NonNull TextView sendLayoutButton, @NonNull LinearLayout toolbarLayout,
      @NonNull LinearLayout transferAd, @NonNull RecyclerView transferFilesList,
      @NonNull TextView transferTitle) {
    this.rootView = rootView;
    this.fileProgress = fileProgress;
    this.imgBack = imgBack;
    this.sendLayoutButton = sendLayoutButton;
    this.toolbarLayout = toolbarLayout;
    this.transferAd = transferAd;
    this.transferFilesList = transferFilesList;
    this.transferTitle = transferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static LayoutTransferPeerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferPeerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // is left to the next step, so the root is added at most once. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_transfer_peer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferPeerNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      View fileProgress;
      id = R.id.file_progress;
      fileProgress = rootView.findViewById(id);
      // If file_progress is absent, the if body is skipped and control falls out of the labelled
      // block with id still set to R.id.file_progress, so that is the id reported.
      if (fileProgress != null) {
        // The nested binding is created as soon as file_progress is found, before imgBack and the
        // other views are looked up.
        FileTransferProgressBinding binding_fileProgress = FileTransferProgressBinding.bind(fileProgress);
        id = R.id.imgBack;
        AppCompatImageView imgBack = rootView.findViewById(id);
        if (imgBack == null) {
          break missingId;
        }

        id = R.id.sendLayoutButton;
        TextView sendLayoutButton = rootView.findViewById(id);
        if (sendLayoutButton == null) {
          break missingId;
        }

        id = R.id.toolbar_layout;
        LinearLayout toolbarLayout = rootView.findViewById(id);
        if (toolbarLayout == null) {
          break missingId;
        }

        id = R.id.transfer_ad;
        LinearLayout transferAd = rootView.findViewById(id);
        if (transferAd == null) {
          break missingId;
        }

        id = R.id.transfer_files_list;
        RecyclerView transferFilesList = rootView.findViewById(id);
        if (transferFilesList == null) {
          break missingId;
        }

        id = R.id.transfer_title;
        TextView transferTitle = rootView.findViewById(id);
        if (transferTitle == null) {
          break missingId;
        }

        // The cast requires the root to be a LinearLayout. Any other root type fails here with a
        // ClassCastException, not the missing-view error.
        return new LayoutTransferPeerNewBinding((LinearLayout) rootView, binding_fileProgress,
            imgBack, sendLayoutButton, toolbarLayout, transferAd, transferFilesList, transferTitle);
      }
    }
    // getResourceName returns the full "package:type/name" form, so a missing transfer_title gives
    // "Missing required view with ID: <package>:id/transfer_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
