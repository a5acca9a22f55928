/*
 * Holds references to the views of item_history_app: a LinearLayout root containing an ImageView,
 * a FrameLayout and two TextViews. Both inflate overloads end in bind, which looks up image,
 * layout_image, text and text2 in that order. The holder is built only when all four exist;
 * otherwise the first id not found is reported by resource name in a NullPointerException.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ItemHistoryAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  private ItemHistoryAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout layoutImage, @NonNull TextView text, @NonNull TextView text2) {
    this.rootView = rootView;
    this.image = image;
    this.layoutImage = layoutImage;
    this.text = text;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout parameters.
    // The view is added by hand when requested, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_history_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryAppBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared throw after the block can name the missing view.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ItemHistoryAppBinding((LinearLayout) rootView, image, layoutImage, text, text2);
    }
    // If only layout_image is absent, image passes, id becomes R.id.layout_image on the second
    // lookup, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
