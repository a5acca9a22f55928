/*
 * Gives typed access to the children of the activity_share_mode_acb layout: the back_btn
 * FrameLayout, two LinearLayouts named hotspotLayout and wifiLayout, the parentLay RelativeLayout,
 * and a Toolbar with its title TextView. inflate inflates the layout unattached, adds it to the
 * parent only when asked, then calls bind. bind resolves the six children in order and throws for
 * the first one that is absent.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ActivityShareModeAcbBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final LinearLayout hotspotLayout;

  @NonNull
  public final RelativeLayout parentLay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout wifiLayout;

  private ActivityShareModeAcbBinding(@NonNull ScrollView rootView, @NonNull FrameLayout backBtn,
      @NonNull LinearLayout hotspotLayout, @NonNull RelativeLayout parentLay,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull LinearLayout wifiLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.hotspotLayout = hotspotLayout;
    this.parentLay = parentLay;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wifiLayout = wifiLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareModeAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareModeAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_mode_acb, parent, false);
    // addView is only reached with attachToParent true, and then a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareModeAcbBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each id assignment precedes its lookup, so breaking out leaves id on the missing view; if
    // all but wifiLayout are found, the message names wifiLayout.
    missingId: {
      // back_btn is taken from a different R class than the remaining IDs, for both the recorded
      // id and the lookup.
      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(com.sharekaro.shareit.R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.hotspotLayout;
      LinearLayout hotspotLayout = rootView.findViewById(R.id.hotspotLayout);
      if (hotspotLayout == null) {
        break missingId;
      }

      id = R.id.parentLay;
      RelativeLayout parentLay = rootView.findViewById(R.id.parentLay);
      if (parentLay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wifiLayout;
      LinearLayout wifiLayout = rootView.findViewById(R.id.wifiLayout);
      if (wifiLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so the layout's top element must be one or a
      // ClassCastException follows.
      return new ActivityShareModeAcbBinding((ScrollView) rootView, backBtn, hotspotLayout,
          parentLay, toolbar, toolbarTitle, wifiLayout);
    }
    // The integer ID is turned into its full resource name so the NullPointerException reads as
    // text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
