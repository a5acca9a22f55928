/*
 * Binds item_history_music: the LinearLayout root, which also serves as historyLayout, plus an
 * ImageView and two TextViews. inflate builds the root and bind resolves ivIcon, tvSize and
 * tvTitle in order; only when all three exist does it call the private constructor. Otherwise it
 * throws a NullPointerException that names the first id not found.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ItemHistoryMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the root view by bind, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private ItemHistoryMusicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout historyLayout, @NonNull ImageView ivIcon, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.historyLayout = historyLayout;
    this.ivIcon = ivIcon;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent supplies only layout parameters, and
    // the later addView needs a non-null parent when attaching is requested.
    View root = inflater.inflate(R.layout.item_history_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root of another type throws
      // ClassCastException and never reaches the missing-view path.
      LinearLayout historyLayout = (LinearLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHistoryMusicBinding((LinearLayout) rootView, historyLayout, ivIcon, tvSize,
          tvTitle);
    }
    // If only tvTitle is absent, the first two lookups succeed, id ends as R.id.tvTitle, and that
    // resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
