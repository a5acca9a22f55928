/*
 * Binds the transfer-explorer screen: a ConstraintLayout root, a coordinator and a frame
 * container, a recycler, a progress bar and four text views, plus a nested binding for an included
 * device-info section. Inflating goes through bind, which checks the children by id in declaration
 * order and throws a NullPointerException naming the first absent one. The included section is
 * found as a plain view and immediately wrapped by TransferInfoBinding.bind, so this binding
 * exposes that nested object rather than the raw view.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class FragmentTransferExplorerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout clContent;

  /**
   * Not a view: a child binding built from the view with id device_content, giving access to that
   * section's own fields through one more dereference.
   */
  @NonNull
  public final TransferInfoBinding deviceContent;

  @NonNull
  public final FrameLayout layoutTransferExplorerFragmentContent;

  @NonNull
  public final RecyclerView layoutTransferExplorerRecycler;

  /**
   * Declared as plain View, so any widget class carrying this id is accepted.
   */
  @NonNull
  public final View layoutTransferExplorerSeparator;

  @NonNull
  public final ProgressBar pbFileTransfer;

  @NonNull
  public final TextView tvBytesUnit;

  @NonNull
  public final TextView tvDataBytes;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTimeUnit;

  private FragmentTransferExplorerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout clContent, @NonNull TransferInfoBinding deviceContent,
      @NonNull FrameLayout layoutTransferExplorerFragmentContent,
      @NonNull RecyclerView layoutTransferExplorerRecycler, @NonNull View layoutTransferExplorerSeparator,
      @NonNull ProgressBar pbFileTransfer, @NonNull TextView tvBytesUnit,
      @NonNull TextView tvDataBytes, @NonNull TextView tvTimeLeft, @NonNull TextView tvTimeUnit) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.deviceContent = deviceContent;
    this.layoutTransferExplorerFragmentContent = layoutTransferExplorerFragmentContent;
    this.layoutTransferExplorerRecycler = layoutTransferExplorerRecycler;
    this.layoutTransferExplorerSeparator = layoutTransferExplorerSeparator;
    this.pbFileTransfer = pbFileTransfer;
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
  public static FragmentTransferExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other layouts: inflate detached, attach by hand only when asked (which
    // needs a non-null parent), then bind the root.
    View root = inflater.inflate(R.layout.fragment_transfer_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferExplorerBinding bind(@NonNull View rootView) {
    // Tracks the current id so that the failure message after the labelled block names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.clContent;
      CoordinatorLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.device_content;
      // Looked up as a plain View because its own children are bound separately below; the null
      // check still runs first, so a missing include is reported by its id here.
      View deviceContent = rootView.findViewById(id);
      if (deviceContent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside the nested bind surfaces
      // before any later missing id in this layout is detected.
      TransferInfoBinding binding_deviceContent = TransferInfoBinding.bind(deviceContent);

      id = R.id.layout_transfer_explorer_fragment_content;
      FrameLayout layoutTransferExplorerFragmentContent = rootView.findViewById(id);
      if (layoutTransferExplorerFragmentContent == null) {
        break missingId;
      }

      id = R.id.layout_transfer_explorer_recycler;
      RecyclerView layoutTransferExplorerRecycler = rootView.findViewById(id);
      if (layoutTransferExplorerRecycler == null) {
        break missingId;
      }

      id = R.id.layout_transfer_explorer_separator;
      View layoutTransferExplorerSeparator = rootView.findViewById(id);
      if (layoutTransferExplorerSeparator == null) {
        break missingId;
      }

      id = R.id.pbFileTransfer;
      ProgressBar pbFileTransfer = rootView.findViewById(id);
      if (pbFileTransfer == null) {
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

      // Passes the nested binding, not the found view, for the deviceContent argument; the cast
      // requires a ConstraintLayout at the layout's top.
      return new FragmentTransferExplorerBinding((ConstraintLayout) rootView, clContent,
          binding_deviceContent, layoutTransferExplorerFragmentContent,
          layoutTransferExplorerRecycler, layoutTransferExplorerSeparator, pbFileTransfer,
          tvBytesUnit, tvDataBytes, tvTimeLeft, tvTimeUnit);
    }
    // Converts the failing id to its resource name, so a tree where only tvTimeUnit is absent
    // reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
