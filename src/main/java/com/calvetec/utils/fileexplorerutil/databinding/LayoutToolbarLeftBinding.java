/*
 * Gives typed access to a Toolbar root that holds a send image and a title text view from the
 * layout_toolbar_left layout. inflate builds the tree detached, optionally adds it to a parent,
 * and then calls bind. bind looks up each child by id and stops at the first one missing,
 * reporting that id's resource name in a NullPointerException.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class LayoutToolbarLeftBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView tvToolbarName;

  private LayoutToolbarLeftBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivSend,
      @NonNull Toolbar myToolbar, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.ivSend = ivSend;
    this.myToolbar = myToolbar;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the Toolbar itself, which bind then
    // casts.
    View root = inflater.inflate(R.layout.layout_toolbar_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSend;
      AppCompatImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      // myToolbar is the root itself and needs no lookup, so it can never be the missing view; it
      // is the same object that getRoot returns.
      Toolbar myToolbar = (Toolbar) rootView;

      // id is reassigned before each lookup so the error message names whichever view failed.
      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new LayoutToolbarLeftBinding((Toolbar) rootView, ivSend, myToolbar, tvToolbarName);
    }
    // getResourceName turns the numeric id into a readable name for the message; it is reached
    // only after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
