/*
 * Gives typed access to the service_notification layout: two images, a header layout and three
 * text views under a RelativeLayout root. The inflate overloads inflate the layout detached, add
 * it to a parent only on request, and delegate to bind. bind resolves each child by id in a fixed
 * order, breaking out to a NullPointerException that names the first id it could not find. When
 * all are found, it returns a binding that exposes the root both as getRoot and as llMain.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ServiceNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView ivSourceLogo;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final TextView tvSourceLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrendText;

  private ServiceNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull ImageView ivSourceLogo, @NonNull LinearLayout llHeader,
      @NonNull RelativeLayout llMain, @NonNull TextView tvSourceLogo, @NonNull TextView tvTitle,
      @NonNull TextView tvTrendText) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.ivSourceLogo = ivSourceLogo;
    this.llHeader = llHeader;
    this.llMain = llMain;
    this.tvSourceLogo = tvSourceLogo;
    this.tvTitle = tvTitle;
    this.tvTrendText = tvTrendText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the RelativeLayout root rather than the parent it
    // might have been attached to.
    View root = inflater.inflate(R.layout.service_notification, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run appLogo, ivSourceLogo, llHeader, tvSourceLogo, tvTitle, tvTrendText; the first
      // null one ends the search.
      id = R.id.appLogo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.ivSourceLogo;
      ImageView ivSourceLogo = rootView.findViewById(id);
      if (ivSourceLogo == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      // llMain is the root view itself rather than a child, so no lookup is done and it cannot be
      // the missing view.
      RelativeLayout llMain = (RelativeLayout) rootView;

      id = R.id.tvSourceLogo;
      TextView tvSourceLogo = rootView.findViewById(id);
      if (tvSourceLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrendText;
      TextView tvTrendText = rootView.findViewById(id);
      if (tvTrendText == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for llMain, and both fields
      // refer to the same object.
      return new ServiceNotificationBinding((RelativeLayout) rootView, appLogo, ivSourceLogo,
          llHeader, llMain, tvSourceLogo, tvTitle, tvTrendText);
    }
    // The message carries the resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
