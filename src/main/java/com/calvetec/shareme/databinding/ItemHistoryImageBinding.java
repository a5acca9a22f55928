/*
 * Binds item_history_image, a ConstraintLayout root with two ImageViews, image and selector, and
 * one TextView. Both inflate overloads pass the root to bind, which resolves the three ids in that
 * order and builds the holder through the private constructor. If any id is not found, binding
 * stops with a NullPointerException carrying that id's resource name.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ItemHistoryImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TextView text2;

  private ItemHistoryImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView selector, @NonNull TextView text2) {
    this.rootView = rootView;
    this.image = image;
    this.selector = selector;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters. The view is
    // added by hand afterwards when requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id holding the
    // view that was missing.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a wrong root type fails here with
      // ClassCastException.
      return new ItemHistoryImageBinding((ConstraintLayout) rootView, image, selector, text2);
    }
    // If selector and text2 are both absent, image passes and the checks stop at selector, the
    // second lookup, so only selector is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
