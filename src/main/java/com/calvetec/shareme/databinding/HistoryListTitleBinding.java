/*
 * Binds a list-title layout made of a LinearLayout root and one TextView with id title; inflate
 * builds it, and bind looks the title up and wraps both.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class HistoryListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private HistoryListTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looks up the id directly instead of storing it in id first, so id is assigned only on the
      // failure path below.
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        // Assigned only here, which Java's definite-assignment rule accepts: the only way to leave
        // the labelled block without returning is this break.
        id = R.id.title;
        break missingId;
      }

      // Title found; the cast throws ClassCastException unless the root is a LinearLayout.
      return new HistoryListTitleBinding((LinearLayout) rootView, title);
    }
    // Resolves the title id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
