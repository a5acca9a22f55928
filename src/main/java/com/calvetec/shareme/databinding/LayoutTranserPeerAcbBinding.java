/*
 * Binds the layout_transer_peer_acb tree, rooted at a RelativeLayout, and gives typed access to
 * fourteen views: text labels, images, container layouts, a RecyclerView and a MaterialToolbar.
 * Callers get an instance from inflate, which creates the tree and delegates to bind, or from bind
 * directly when the tree already exists. bind looks up each view once, in a fixed order, and
 * either passes all of them to the private constructor or throws naming the first absent ID.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class LayoutTranserPeerAcbBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout, so callers can attach it or set
   * it as content without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addFilesText;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final LinearLayout addMoreLay;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final LinearLayout cancelTransferLay;

  @NonNull
  public final TextView cancelTransferText;

  @NonNull
  public final TextView fileSent;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final TextView lbl;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView receiverText;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The argument order must match the call in bind exactly. Several parameters share a type, so a
   * swap would still compile and silently point fields at the wrong views.
   */
  private LayoutTranserPeerAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFilesText, @NonNull ImageView addImg, @NonNull LinearLayout addMoreLay,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView cancelImg,
      @NonNull LinearLayout cancelTransferLay, @NonNull TextView cancelTransferText,
      @NonNull TextView fileSent, @NonNull RecyclerView filesList, @NonNull TextView lbl,
      @NonNull RelativeLayout mainLayout, @NonNull TextView receiverText,
      @NonNull TextView senderText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addFilesText = addFilesText;
    this.addImg = addImg;
    this.addMoreLay = addMoreLay;
    this.bottomLayout = bottomLayout;
    this.cancelImg = cancelImg;
    this.cancelTransferLay = cancelTransferLay;
    this.cancelTransferText = cancelTransferText;
    this.fileSent = fileSent;
    this.filesList = filesList;
    this.lbl = lbl;
    this.mainLayout = mainLayout;
    this.receiverText = receiverText;
    this.senderText = senderText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTranserPeerAcbBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTranserPeerAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which is what bind
    // must search. Passing parent still gives the root LayoutParams matching that container.
    View root = inflater.inflate(R.layout.layout_transer_peer_acb, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned view the layout root; a null parent with
      // attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTranserPeerAcbBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Lookups run top to bottom and stop at the first null. If add_img and toolbar were both
    // absent, id would still be the add_img ID when the block exits, and toolbar would never be
    // searched.
    missingId: {
      id = R.id.add_files_text;
      TextView addFilesText = rootView.findViewById(id);
      if (addFilesText == null) {
        break missingId;
      }

      id = R.id.add_img;
      ImageView addImg = rootView.findViewById(id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.add_more_lay;
      LinearLayout addMoreLay = rootView.findViewById(id);
      if (addMoreLay == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_img;
      ImageView cancelImg = rootView.findViewById(id);
      if (cancelImg == null) {
        break missingId;
      }

      id = R.id.cancel_transfer_lay;
      LinearLayout cancelTransferLay = rootView.findViewById(id);
      if (cancelTransferLay == null) {
        break missingId;
      }

      id = R.id.cancel_transfer_text;
      TextView cancelTransferText = rootView.findViewById(id);
      if (cancelTransferText == null) {
        break missingId;
      }

      id = R.id.file_sent;
      TextView fileSent = rootView.findViewById(id);
      if (fileSent == null) {
        break missingId;
      }

      id = R.id.files_list;
      // Only the RecyclerView is found here; no adapter or layout manager is set, so callers must
      // supply both before it shows items.
      RecyclerView filesList = rootView.findViewById(id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.lbl;
      TextView lbl = rootView.findViewById(id);
      if (lbl == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // findViewById also matches the root itself, so if the root carries this ID, mainLayout and
      // getRoot() are the same object.
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.receiver_text;
      TextView receiverText = rootView.findViewById(id);
      if (receiverText == null) {
        break missingId;
      }

      id = R.id.sender_text;
      TextView senderText = rootView.findViewById(id);
      if (senderText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result must be a MaterialToolbar; a plain Toolbar with this ID would fail the implicit
      // cast with ClassCastException rather than reach the break.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root cast is the last step
      // that can still fail.
      return new LayoutTranserPeerAcbBinding((RelativeLayout) rootView, addFilesText, addImg,
          addMoreLay, bottomLayout, cancelImg, cancelTransferLay, cancelTransferText, fileSent,
          filesList, lbl, mainLayout, receiverText, senderText, toolbar);
    }
    // Runs only after a break. getResourceName gives the full resource name for id, so the
    // exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
