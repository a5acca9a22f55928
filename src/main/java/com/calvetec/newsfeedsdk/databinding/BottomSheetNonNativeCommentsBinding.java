/*
 * Binds the bottom_sheet_non_native_comments layout, rooted in a ConstraintLayout, to its header,
 * back button, comment list, title and a nested binding for an included input-comment layout. bind
 * looks up each child by ID and throws, naming the first missing one; for the included layout it
 * finds the include's root view and hands that to LayoutInputCommentBinding.bind, so the include's
 * inner views are checked there.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class BottomSheetNonNativeCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Holds a nested binding rather than a view; its own fields reach the views inside the included
   * layout.
   */
  @NonNull
  public final LayoutInputCommentBinding layoutInputComment;

  @NonNull
  public final RecyclerView rvAllComments;

  @NonNull
  public final TextView title;

  private BottomSheetNonNativeCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatImageView ivBack,
      @NonNull LayoutInputCommentBinding layoutInputComment, @NonNull RecyclerView rvAllComments,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.layoutInputComment = layoutInputComment;
    this.rvAllComments = rvAllComments;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNonNativeCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNonNativeCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_non_native_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNonNativeCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_input_comment;
      // Looked up as a plain View because it is only passed on to the nested binder, not stored
      // directly.
      View layoutInputComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputComment == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the included layout surfaces
      // first, from LayoutInputCommentBinding.bind, even if rv_all_comments or title is also
      // missing.
      LayoutInputCommentBinding binding_layoutInputComment = LayoutInputCommentBinding.bind(layoutInputComment);

      id = R.id.rv_all_comments;
      RecyclerView rvAllComments = ViewBindings.findChildViewById(rootView, id);
      if (rvAllComments == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Stores the nested binding in place of the include's root view; that root stays reachable
      // through the nested binding's getRoot.
      return new BottomSheetNonNativeCommentsBinding((ConstraintLayout) rootView, clHeader, ivBack,
          binding_layoutInputComment, rvAllComments, title);
    }
    // Only lookups in this method reach this path; a missing view inside the include does not pass
    // through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
