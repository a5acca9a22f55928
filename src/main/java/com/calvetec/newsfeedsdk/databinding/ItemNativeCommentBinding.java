/*
 * Binds the item_native_comment layout to a LinearLayout root and four children: a CircleImageView
 * from the circleimageview library and three AppCompatTextViews. inflate builds the tree and
 * passes it to bind. bind resolves the children by id in a fixed order and returns an immutable
 * binding, or throws on the first child it cannot find.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemNativeCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final AppCompatTextView tvCommentText;

  @NonNull
  public final AppCompatTextView tvCommentTime;

  @NonNull
  public final AppCompatTextView tvUserName;

  private ItemNativeCommentBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivUser,
      @NonNull AppCompatTextView tvCommentText, @NonNull AppCompatTextView tvCommentTime,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvCommentText = tvCommentText;
    this.tvCommentTime = tvCommentTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_native_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Only these four ids are required here, so a layout without ll_comment, tv_like or
      // tv_separator_dot still binds. tvUserName uses camel case while the other ids use
      // underscores.
      id = R.id.iv_user;
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_comment_text;
      AppCompatTextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      AppCompatTextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemNativeCommentBinding((LinearLayout) rootView, ivUser, tvCommentText,
          tvCommentTime, tvUserName);
    }
    // When, for example, tv_comment_time is absent, id equals R.id.tv_comment_time at this point,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
