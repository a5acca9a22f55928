/*
 * Binds the layout_transfer_peer tree, rooted at a ConstraintLayout, and exposes twelve views plus
 * one nested binding, deviceContent, for the device_content subtree. inflate builds the tree and
 * delegates to bind. bind resolves views in a fixed order; when it reaches device_content, it
 * hands that subtree to TransferInfoBinding.bind, so the inner views are reached through a second
 * binding object. The first missing ID stops the lookup and is reported by name.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutTransferPeerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * Typed as a binding, not a view. The subtree's views are reached as deviceContent.<field>, and
   * its root view comes from deviceContent.getRoot().
   */
  @NonNull
  public final TransferInfoBinding deviceContent;

  @NonNull
  public final LinearLayout llCancelTransfer;

  @NonNull
  public final ProgressBar pbFileTransfer;

  @NonNull
  public final FrameLayout sendFrameLayout;

  @NonNull
  public final TextView sendLayoutButton;

  @NonNull
  public final LinearLayout suggestedApps;

  @NonNull
  public final LinearLayout transferAd;

  @NonNull
  public final RecyclerView transferFilesList;

  @NonNull
  public final TextView tvBytesUnit;

  @NonNull
  public final TextView tvDataBytes;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTimeUnit;

  /**
   * Private; only bind calls it, with the nested binding already built from the device_content
   * view.
   */
  private LayoutTransferPeerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull TransferInfoBinding deviceContent,
      @NonNull LinearLayout llCancelTransfer, @NonNull ProgressBar pbFileTransfer,
      @NonNull FrameLayout sendFrameLayout, @NonNull TextView sendLayoutButton,
      @NonNull LinearLayout suggestedApps, @NonNull LinearLayout transferAd,
      @NonNull RecyclerView transferFilesList, @NonNull TextView tvBytesUnit,
      @NonNull TextView tvDataBytes, @NonNull TextView tvTimeLeft, @NonNull TextView tvTimeUnit) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.deviceContent = deviceContent;
    this.llCancelTransfer = llCancelTransfer;
    this.pbFileTransfer = pbFileTransfer;
    this.sendFrameLayout = sendFrameLayout;
    this.sendLayoutButton = sendLayoutButton;
    this.suggestedApps = suggestedApps;
    this.transferAd = transferAd;
    this.transferFilesList = transferFilesList;
    this.tvBytesUnit = tvBytesUnit;
    this.tvDataBytes = tvDataBytes;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeUnit = tvTimeUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree without parent LayoutParams; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs. parent, when
    // given, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_transfer_peer, parent, false);
    if (attachToParent) {
      // Attaching is a separate step so the bound root stays the inflated layout. With
      // attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferPeerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first view that is absent.
    // For example, if tvTimeLeft and tvTimeUnit are both absent, only tvTimeLeft is reported
    // because it is checked first.
    missingId: {
      id = R.id.actionsContainer;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.device_content;
      // Looked up as a plain View because only its subtree matters here; the view itself is not
      // stored in this class.
      View deviceContent = rootView.findViewById(id);
      if (deviceContent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later view is
      // missing and the outer call then throws. Anything thrown inside TransferInfoBinding.bind
      // propagates straight out of this method and bypasses the missingId handling below.
      TransferInfoBinding binding_deviceContent = TransferInfoBinding.bind(deviceContent);

      id = R.id.llCancelTransfer;
      LinearLayout llCancelTransfer = rootView.findViewById(id);
      if (llCancelTransfer == null) {
        break missingId;
      }

      id = R.id.pbFileTransfer;
      ProgressBar pbFileTransfer = rootView.findViewById(id);
      if (pbFileTransfer == null) {
        break missingId;
      }

      id = R.id.sendFrameLayout;
      FrameLayout sendFrameLayout = rootView.findViewById(id);
      if (sendFrameLayout == null) {
        break missingId;
      }

      id = R.id.sendLayoutButton;
      TextView sendLayoutButton = rootView.findViewById(id);
      if (sendLayoutButton == null) {
        break missingId;
      }

      id = R.id.suggested_apps;
      LinearLayout suggestedApps = rootView.findViewById(id);
      if (suggestedApps == null) {
        break missingId;
      }

      id = R.id.transfer_ad;
      LinearLayout transferAd = rootView.findViewById(id);
      if (transferAd == null) {
        break missingId;
      }

      id = R.id.transfer_files_list;
      // Only located here; the adapter and layout manager for the file list must be set by the
      // caller.
      RecyclerView transferFilesList = rootView.findViewById(id);
      if (transferFilesList == null) {
        break missingId;
      }

      id = R.id.tvBytesUnit;
      TextView tvBytesUnit = rootView.findViewById(id);
      if (tvBytesUnit == null) {
        break missingId;
      }

      id = R.id.tvDataBytes;
      TextView tvDataBytes = rootView.findViewById(id);
      if (tvDataBytes == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeUnit;
      TextView tvTimeUnit = rootView.findViewById(id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      // All twelve direct lookups and the nested bind have succeeded by now. The ConstraintLayout
      // cast is the last step that can still fail.
      return new LayoutTransferPeerBinding((ConstraintLayout) rootView, actionsContainer,
          binding_deviceContent, llCancelTransfer, pbFileTransfer, sendFrameLayout, sendLayoutButton,
          suggestedApps, transferAd, transferFilesList, tvBytesUnit, tvDataBytes, tvTimeLeft,
          tvTimeUnit);
    }
    // Reached only through a break; the nested binding, if it was already built, is discarded
    // along with every view found so far.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
