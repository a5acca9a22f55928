/*
 * Wraps the item_whatsapp_status layout, holding direct references to its date and name text views
 * and its thumbnail and video-play image views under a LinearLayout root. Both inflate overloads
 * lead into bind, which looks up each child by ID once, so callers reach the views through fields
 * instead of repeated findViewById calls.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

public final class ItemWhatsappStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  private ItemWhatsappStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView ivVideoPlay, @NonNull TextView name, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.date = date;
    this.ivVideoPlay = ivVideoPlay;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters and the add below
    // happens only on request; attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.item_whatsapp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsappStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first child not found, which the exception below reports by resource name.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other view type
      // throws ClassCastException here.
      return new ItemWhatsappStatusBinding((LinearLayout) rootView, date, ivVideoPlay, name,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
