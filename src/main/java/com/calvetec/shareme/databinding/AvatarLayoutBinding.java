/*
 * Gives typed access to the avatar_layout root LinearLayout and its three children: a
 * CircleImageView from the de.hdodenhof library and two AppCompatTextViews. inflate builds the
 * tree and passes its root to bind. bind resolves the children by ID in field order and only then
 * calls the private constructor, so every instance has all its fields non-null.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarIcon;

  @NonNull
  public final AppCompatTextView avatarText;

  @NonNull
  public final AppCompatTextView tvAvatarInitial;

  private AvatarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarIcon, @NonNull AppCompatTextView avatarText,
      @NonNull AppCompatTextView tvAvatarInitial) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.avatarText = avatarText;
    this.tvAvatarInitial = tvAvatarInitial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static AvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves avatar_icon, then avatar_text, then tvAvatarInitial. Because each lookup is assigned
   * to the field's type, a view of another class under one of these IDs throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static AvatarLayoutBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_icon;
      CircleImageView avatarIcon = rootView.findViewById(id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      AppCompatTextView avatarText = rootView.findViewById(id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.tvAvatarInitial;
      AppCompatTextView tvAvatarInitial = rootView.findViewById(id);
      if (tvAvatarInitial == null) {
        break missingId;
      }

      return new AvatarLayoutBinding((LinearLayout) rootView, avatarIcon, avatarText,
          tvAvatarInitial);
    }
    // For example, a tree with avatar_icon but no avatar_text leaves id at R.id.avatar_text, so
    // the exception names avatar_text and tvAvatarInitial is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
