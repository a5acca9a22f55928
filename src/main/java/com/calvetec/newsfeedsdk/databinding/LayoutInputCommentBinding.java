/*
 * Binds the layout_input_comment layout: a ConstraintLayout root holding an EditText, an
 * AppCompatImageView and a LinearLayout. inflate builds the view tree and passes it to bind. bind
 * resolves the three children by id in order and returns an immutable binding, or throws on the
 * first child it cannot find.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class LayoutInputCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final LinearLayout llComment;

  private LayoutInputCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etComment, @NonNull AppCompatImageView ivSend,
      @NonNull LinearLayout llComment) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivSend = ivSend;
    this.llComment = llComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is set to false so layout params come from the parent while attaching stays with the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The id names mix styles: et_comment and ll_comment use underscores, while ivSend uses
      // camel case. A lookup must use the exact id from the layout.
      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all three
      // children were found.
      return new LayoutInputCommentBinding((ConstraintLayout) rootView, etComment, ivSend,
          llComment);
    }
    // If ivSend alone is missing, id is R.id.ivSend here; etComment was found but is discarded,
    // and the message names ivSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
