/*
 * Binds the activity_files_view layout, whose LinearLayout root holds header and selector bars,
 * image buttons, action rows, a progress bar and a RecyclerView, to public final fields. inflate
 * turns the layout into views and hands the root to bind. bind can also be called directly on an
 * existing tree. bind resolves each child by id in a fixed order and either throws a
 * NullPointerException naming the first id it cannot find, or passes all the views to the private
 * constructor. Nothing here changes the views; the class only holds references to them.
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

public final class ActivityFilesViewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the other fields all point at its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final AppCompatImageView ivSelectAll2;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llToolbar;

  /**
   * Typed as ProgressBar, so bind's cast accepts that class or any subclass of it in the layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatImageView selectorBack;

  @NonNull
  public final AppCompatTextView tvHeading;

  @NonNull
  public final AppCompatTextView tvSelector;

  /**
   * Only bind calls this, after every lookup has returned non-null, so callers never see a partly
   * filled binding.
   */
  private ActivityFilesViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSelectAll,
      @NonNull AppCompatImageView ivSelectAll2, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llSelector, @NonNull LinearLayout llSend,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llToolbar, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvFiles, @NonNull AppCompatImageView selectorBack,
      @NonNull AppCompatTextView tvHeading, @NonNull AppCompatTextView tvSelector) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSelectAll = ivSelectAll;
    this.ivSelectAll2 = ivSelectAll2;
    this.llBottom = llBottom;
    this.llDelete = llDelete;
    this.llSelector = llSelector;
    this.llSend = llSend;
    this.llShare = llShare;
    this.llToolbar = llToolbar;
    this.progress = progress;
    this.rvFiles = rvFiles;
    this.selectorBack = selectorBack;
    this.tvHeading = tvHeading;
    this.tvSelector = tvSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached on purpose: with attachment enabled, inflate would return the parent,
    // and the cast in bind would be applied to it. Attaching afterwards with addView keeps the
    // root as the value handed to bind; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_files_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilesViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run in field order, so if both llSend and tvHeading are missing, only llSend is
    // reported, because the break leaves id at R.id.llSend.
    missingId: {
      id = R.id.ivBack;
      // A view with this id but of an unrelated class throws ClassCastException at this cast
      // rather than being reported as missing.
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      AppCompatImageView ivSelectAll = (AppCompatImageView) rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivSelectAll2;
      AppCompatImageView ivSelectAll2 = (AppCompatImageView) rootView.findViewById(id);
      if (ivSelectAll2 == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = (LinearLayout) rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llSelector;
      LinearLayout llSelector = (LinearLayout) rootView.findViewById(id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = (LinearLayout) rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = (LinearLayout) rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = (RecyclerView) rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.selectorBack;
      AppCompatImageView selectorBack = (AppCompatImageView) rootView.findViewById(id);
      if (selectorBack == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      AppCompatTextView tvHeading = (AppCompatTextView) rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSelector;
      AppCompatTextView tvSelector = (AppCompatTextView) rootView.findViewById(id);
      if (tvSelector == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; a root of any other type fails here after all
      // the child lookups have passed.
      return new ActivityFilesViewBinding((LinearLayout) rootView, ivBack, ivSelectAll,
          ivSelectAll2, llBottom, llDelete, llSelector, llSend, llShare, llToolbar, progress,
          rvFiles, selectorBack, tvHeading, tvSelector);
    }
    // getResourceName turns the int id left by the break into its readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
