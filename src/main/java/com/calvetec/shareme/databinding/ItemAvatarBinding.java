/*
 * Binds the item_avatar layout, a LinearLayout root holding eight CircleImageView children, to a
 * holder with final fields. The two inflate methods create the root view and hand it to bind. bind
 * resolves the eight ids in order, from ivAvatar to ivAvatar8, and only then builds the holder.
 * The constructor is private, so these static methods are the only way to get an instance. A
 * failed lookup ends binding with a NullPointerException that names the first id missing in that
 * order.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the eight avatar fields is non-null on any instance, because bind never reaches the
   * constructor when a view is missing.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final CircleImageView ivAvatar4;

  @NonNull
  public final CircleImageView ivAvatar5;

  @NonNull
  public final CircleImageView ivAvatar6;

  @NonNull
  public final CircleImageView ivAvatar7;

  @NonNull
  public final CircleImageView ivAvatar8;

  private ItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull CircleImageView ivAvatar2, @NonNull CircleImageView ivAvatar3,
      @NonNull CircleImageView ivAvatar4, @NonNull CircleImageView ivAvatar5,
      @NonNull CircleImageView ivAvatar6, @NonNull CircleImageView ivAvatar7,
      @NonNull CircleImageView ivAvatar8) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivAvatar4 = ivAvatar4;
    this.ivAvatar5 = ivAvatar5;
    this.ivAvatar6 = ivAvatar6;
    this.ivAvatar7 = ivAvatar7;
    this.ivAvatar8 = ivAvatar8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without container layout parameters, and the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never forwarded to the inflater; parent only shapes the layout parameters. The
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared throw below, and id then names the
    // view that was missing.
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      CircleImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      CircleImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivAvatar4;
      CircleImageView ivAvatar4 = rootView.findViewById(id);
      if (ivAvatar4 == null) {
        break missingId;
      }

      id = R.id.ivAvatar5;
      CircleImageView ivAvatar5 = rootView.findViewById(id);
      if (ivAvatar5 == null) {
        break missingId;
      }

      id = R.id.ivAvatar6;
      CircleImageView ivAvatar6 = rootView.findViewById(id);
      if (ivAvatar6 == null) {
        break missingId;
      }

      id = R.id.ivAvatar7;
      CircleImageView ivAvatar7 = rootView.findViewById(id);
      if (ivAvatar7 == null) {
        break missingId;
      }

      id = R.id.ivAvatar8;
      CircleImageView ivAvatar8 = rootView.findViewById(id);
      if (ivAvatar8 == null) {
        break missingId;
      }

      // The LinearLayout cast is not checked until here, so a root of another type passes all
      // eight lookups and then fails with ClassCastException.
      return new ItemAvatarBinding((LinearLayout) rootView, ivAvatar, ivAvatar2, ivAvatar3,
          ivAvatar4, ivAvatar5, ivAvatar6, ivAvatar7, ivAvatar8);
    }
    // If ivAvatar5 is absent, lookups one to four succeed, id is set to R.id.ivAvatar5 on the
    // fifth, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
