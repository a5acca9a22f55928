/*
 * Holds typed references to the history screen's views, rooted at a LinearLayout, including the
 * list, a progress bar and an empty-state group. inflate builds R.layout.layout_history detached,
 * adds it to the parent only when asked, and passes the root to bind. bind looks up eight children
 * by id in order. The first one not found aborts construction with a NullPointerException naming
 * its resource, so a constructed instance has no null field.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backHistory;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final LinearLayout noHistory;

  /**
   * findViewById searches the whole tree, so this image only has to exist somewhere under the
   * root, not necessarily inside noHistory.
   */
  @NonNull
  public final ImageView noHistoryImage;

  @NonNull
  public final Toolbar profileToolBar;

  @NonNull
  public final ProgressBar progress;

  private LayoutHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backHistory, @NonNull RecyclerView historyRecycler,
      @NonNull TextView historyText, @NonNull LinearLayout noHistory,
      @NonNull ImageView noHistoryImage, @NonNull Toolbar profileToolBar,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backHistory = backHistory;
    this.historyRecycler = historyRecycler;
    this.historyText = historyText;
    this.noHistory = noHistory;
    this.noHistoryImage = noHistoryImage;
    this.profileToolBar = profileToolBar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view bind cast to LinearLayout, so it is never a different object from the one
    // passed in.
    return rootView;
  }

  @NonNull
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root. The parent, if any, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_history, parent, false);
    if (attachToParent) {
      // Reaching this line with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is named:
      // if historyText and progress are both absent, the message names historyText.
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // This id and several below come from another package's R class, but they go through the
      // same null check and message.
      id = com.sharekaro.shareit.R.id.backHistory;
      ImageView backHistory = rootView.findViewById(id);
      if (backHistory == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.historyRecycler;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.historyText;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.noHistory;
      LinearLayout noHistory = rootView.findViewById(id);
      if (noHistory == null) {
        break missingId;
      }

      id = R.id.noHistoryImage;
      ImageView noHistoryImage = rootView.findViewById(id);
      if (noHistoryImage == null) {
        break missingId;
      }

      id = R.id.profileToolBar;
      Toolbar profileToolBar = rootView.findViewById(id);
      if (profileToolBar == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException
      // replaces the missing-view error.
      return new LayoutHistoryBinding((LinearLayout) rootView, appBar, backHistory, historyRecycler,
          historyText, noHistory, noHistoryImage, profileToolBar, progress);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
