/*
 * Wraps the select-app layout so callers reach its eight child views through typed final fields
 * instead of repeated findViewById calls. Both inflate overloads build the tree from
 * R.layout.layout_select_app and pass its root to bind. bind finds every required child first and
 * only then calls the private constructor. A finished binding never changes, and getRoot returns
 * the same LinearLayout that bind received.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSelectAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appFilter;

  @NonNull
  public final RelativeLayout appLayout;

  @NonNull
  public final RecyclerView appsRecycler;

  @NonNull
  public final TextView installed;

  @NonNull
  public final LinearLayout noResult;

  @NonNull
  public final TextView notInstalled;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Private, so bind is the only way to get an instance; every argument has already passed bind's
   * null check.
   */
  private LayoutSelectAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appFilter,
      @NonNull RelativeLayout appLayout, @NonNull RecyclerView appsRecycler,
      @NonNull TextView installed, @NonNull LinearLayout noResult, @NonNull TextView notInstalled,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.appFilter = appFilter;
    this.appLayout = appLayout;
    this.appsRecycler = appsRecycler;
    this.installed = installed;
    this.noResult = noResult;
    this.notInstalled = notInstalled;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root, but
    // attaching is done by hand below; attachToParent true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_select_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first absent
    // view; e.g. if appFilter, appLayout and appsRecycler are found but installed is not, id
    // equals R.id.installed.
    missingId: {
      id = R.id.appFilter;
      LinearLayout appFilter = rootView.findViewById(id);
      if (appFilter == null) {
        break missingId;
      }

      id = R.id.appLayout;
      RelativeLayout appLayout = rootView.findViewById(id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.appsRecycler;
      RecyclerView appsRecycler = rootView.findViewById(id);
      if (appsRecycler == null) {
        break missingId;
      }

      id = R.id.installed;
      TextView installed = rootView.findViewById(id);
      if (installed == null) {
        break missingId;
      }

      id = R.id.noResult;
      LinearLayout noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      // The field is notInstalled but the resource id is not_installed, so search the layout XML
      // by the id name.
      id = R.id.not_installed;
      TextView notInstalled = rootView.findViewById(id);
      if (notInstalled == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException; it runs
      // only after all eight lookups succeed.
      return new LayoutSelectAppBinding((LinearLayout) rootView, appFilter, appLayout, appsRecycler,
          installed, noResult, notInstalled, progress, text);
    }
    // getResourceName returns the package:type/entry form, so the message for the example above
    // ends in id/installed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
