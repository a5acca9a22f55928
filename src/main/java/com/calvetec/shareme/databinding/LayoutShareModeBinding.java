/*
 * Binds the five child views of the layout_share_mode layout, under a ScrollView root, to typed
 * final fields. inflate builds the tree detached, adds it to a parent only on request, and then
 * passes the root to bind, which can also be called on its own. bind checks each id in order and
 * either returns a complete instance or throws, naming the first id it could not find.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutShareModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout hotspotLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout wifiLayout;

  /**
   * Private, so every instance comes from bind with all five views already checked for null.
   */
  private LayoutShareModeBinding(@NonNull ScrollView rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout hotspotLayout, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout wifiLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.hotspotLayout = hotspotLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.wifiLayout = wifiLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that bind receives the layout's own root; a true attachToParent
   * with a null parent makes addView throw.
   */
  @NonNull
  public static LayoutShareModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exits early on the first null lookup, leaving that view's id in id for the
   * error message built after the block.
   */
  @NonNull
  public static LayoutShareModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.sharekaro.shareit.R, not the imported R class, and must match this
      // layout's back button id.
      id = com.sharekaro.shareit.R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.hotspotLayout;
      LinearLayout hotspotLayout = rootView.findViewById(id);
      if (hotspotLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.wifiLayout;
      LinearLayout wifiLayout = rootView.findViewById(id);
      if (wifiLayout == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the cast fails if bind was given a root that is
      // not a ScrollView.
      return new LayoutShareModeBinding((ScrollView) rootView, backBtn, hotspotLayout, toolbar,
          topLayout, wifiLayout);
    }
    // For example, if topLayout is missing, id still holds R.id.topLayout, and the message ends
    // with its full package:id/topLayout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
