/*
 * Binds the layout_reactions_popup layout: a RelativeLayout root holding five AppCompatImageViews,
 * one for each reaction. inflate builds the view tree and passes it to bind. bind resolves the
 * five children by id in a fixed order and either returns an immutable binding exposing them as
 * public final fields or throws on the first one missing.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class LayoutReactionsPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivReactionAngry;

  @NonNull
  public final AppCompatImageView ivReactionLike;

  @NonNull
  public final AppCompatImageView ivReactionLove;

  @NonNull
  public final AppCompatImageView ivReactionSad;

  @NonNull
  public final AppCompatImageView ivReactionWow;

  private LayoutReactionsPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivReactionAngry, @NonNull AppCompatImageView ivReactionLike,
      @NonNull AppCompatImageView ivReactionLove, @NonNull AppCompatImageView ivReactionSad,
      @NonNull AppCompatImageView ivReactionWow) {
    this.rootView = rootView;
    this.ivReactionAngry = ivReactionAngry;
    this.ivReactionLike = ivReactionLike;
    this.ivReactionLove = ivReactionLove;
    this.ivReactionSad = ivReactionSad;
    this.ivReactionWow = ivReactionWow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReactionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReactionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true, addView attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reactions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReactionsPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookups go angry, like, love, sad, wow. If iv_reaction_love is missing, the angry and
      // like views are found but dropped, and only iv_reaction_love is reported.
      id = R.id.iv_reaction_angry;
      AppCompatImageView ivReactionAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionAngry == null) {
        break missingId;
      }

      id = R.id.iv_reaction_like;
      AppCompatImageView ivReactionLike = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionLike == null) {
        break missingId;
      }

      id = R.id.iv_reaction_love;
      AppCompatImageView ivReactionLove = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionLove == null) {
        break missingId;
      }

      id = R.id.iv_reaction_sad;
      AppCompatImageView ivReactionSad = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionSad == null) {
        break missingId;
      }

      id = R.id.iv_reaction_wow;
      AppCompatImageView ivReactionWow = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionWow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutReactionsPopupBinding((RelativeLayout) rootView, ivReactionAngry,
          ivReactionLike, ivReactionLove, ivReactionSad, ivReactionWow);
    }
    // id holds whichever reaction id failed last, and getResourceName gives its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
