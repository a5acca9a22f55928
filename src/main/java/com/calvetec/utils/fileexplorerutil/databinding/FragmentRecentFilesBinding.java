/*
 * Binds the fragment_recent_files layout, a LinearLayout root with twelve required children: seven
 * LinearLayouts, a ProgressBar, a RecyclerView, an image view and two text views. Both inflate
 * overloads create the view and hand it to bind, while bind alone can wrap a root inflated
 * elsewhere. The constructor is private, so an instance exists only after bind has found every
 * child.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class FragmentRecentFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llPermissions;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout noPermissionAd;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatImageView selectorBack;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvSelector;

  /**
   * The constructor only stores the views; all checking happens in bind.
   */
  private FragmentRecentFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llPermissions, @NonNull LinearLayout llSelector,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llShare,
      @NonNull LinearLayout noPermissionAd, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvFiles, @NonNull AppCompatImageView selectorBack,
      @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvSelector) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llDelete = llDelete;
    this.llPermissions = llPermissions;
    this.llSelector = llSelector;
    this.llSend = llSend;
    this.llShare = llShare;
    this.noPermissionAd = noPermissionAd;
    this.progress = progress;
    this.rvFiles = rvFiles;
    this.selectorBack = selectorBack;
    this.tvAllow = tvAllow;
    this.tvSelector = tvSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that the manual addView below decides it. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_recent_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentFilesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view, and id is updated before
    // each findViewById so a break leaves it naming that view. Example: if llSend is absent,
    // llBottom through llSelector are found and id is R.id.llSend at the break. The seven later
    // views are never checked, and the message names llSend.
    missingId: {
      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llPermissions;
      LinearLayout llPermissions = rootView.findViewById(id);
      if (llPermissions == null) {
        break missingId;
      }

      id = R.id.llSelector;
      LinearLayout llSelector = rootView.findViewById(id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.noPermissionAd;
      LinearLayout noPermissionAd = rootView.findViewById(id);
      if (noPermissionAd == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.selectorBack;
      AppCompatImageView selectorBack = rootView.findViewById(id);
      if (selectorBack == null) {
        break missingId;
      }

      id = R.id.tvAllow;
      AppCompatTextView tvAllow = rootView.findViewById(id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvSelector;
      AppCompatTextView tvSelector = rootView.findViewById(id);
      if (tvSelector == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned non-null, which keeps the @NonNull fields
      // true. The root must itself be a LinearLayout, or the cast throws.
      return new FragmentRecentFilesBinding((LinearLayout) rootView, llBottom, llDelete,
          llPermissions, llSelector, llSend, llShare, noPermissionAd, progress, rvFiles,
          selectorBack, tvAllow, tvSelector);
    }
    // Converts the numeric id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
