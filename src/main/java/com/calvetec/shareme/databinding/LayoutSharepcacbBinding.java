/*
 * Wraps an inflated layout_sharepcacb tree, whose root must be a ScrollView, and keeps direct
 * references to thirteen of its views so callers skip repeated lookups. Both inflate overloads end
 * in bind. bind resolves each view by ID in a fixed order and calls the private constructor only
 * when every lookup succeeds. The fields are final and point at the same view objects that live
 * under the tree returned by getRoot.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSharepcacbBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which narrows the ViewBinding return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final ImageView copyBtn;

  @NonNull
  public final TextView infoip;

  @NonNull
  public final LinearLayout ipLayout;

  @NonNull
  public final TextView openWifiBtn;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final ImageView sharepcWifi;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout wifiConnected;

  @NonNull
  public final LinearLayout wifiLayout;

  @NonNull
  public final LinearLayout wifiNotConnected;

  /**
   * Private: instances come only from bind, which passes views already found under rootView and
   * checked for null.
   */
  private LayoutSharepcacbBinding(@NonNull ScrollView rootView, @NonNull FrameLayout backBtn,
      @NonNull TextView connectText, @NonNull ImageView copyBtn, @NonNull TextView infoip,
      @NonNull LinearLayout ipLayout, @NonNull TextView openWifiBtn, @NonNull TextView shareBtn,
      @NonNull ImageView sharepcWifi, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout wifiConnected, @NonNull LinearLayout wifiLayout,
      @NonNull LinearLayout wifiNotConnected) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.connectText = connectText;
    this.copyBtn = copyBtn;
    this.infoip = infoip;
    this.ipLayout = ipLayout;
    this.openWifiBtn = openWifiBtn;
    this.shareBtn = shareBtn;
    this.sharepcWifi = sharepcWifi;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wifiConnected = wifiConnected;
    this.wifiLayout = wifiLayout;
    this.wifiNotConnected = wifiNotConnected;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharepcacbBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no LayoutParams from any container,
    // and nothing is attached; the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharepcacbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent instead of the layout root, and bind would then search the wrong view. Here parent
    // only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.layout_sharepcacb, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharepcacbBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // A failed lookup breaks out of the labeled block, past the return, to the throw below, with
    // id still holding the ID that was not found. Lookups after the first failure never run, so if
    // toolbar and wifiLayout are both absent, only toolbar is reported.
    missingId: {
      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.connectText;
      TextView connectText = rootView.findViewById(id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      ImageView copyBtn = rootView.findViewById(id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.infoip;
      TextView infoip = rootView.findViewById(id);
      if (infoip == null) {
        break missingId;
      }

      id = R.id.ipLayout;
      LinearLayout ipLayout = rootView.findViewById(id);
      if (ipLayout == null) {
        break missingId;
      }

      id = R.id.open_wifi_btn;
      TextView openWifiBtn = rootView.findViewById(id);
      if (openWifiBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sharepc_wifi;
      ImageView sharepcWifi = rootView.findViewById(id);
      if (sharepcWifi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connected;
      LinearLayout wifiConnected = rootView.findViewById(id);
      if (wifiConnected == null) {
        break missingId;
      }

      id = R.id.wifiLayout;
      LinearLayout wifiLayout = rootView.findViewById(id);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.wifi_notConnected;
      LinearLayout wifiNotConnected = rootView.findViewById(id);
      if (wifiNotConnected == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast still throws ClassCastException
      // if the passed view is not a ScrollView, even though every child was found.
      return new LayoutSharepcacbBinding((ScrollView) rootView, backBtn, connectText, copyBtn,
          infoip, ipLayout, openWifiBtn, shareBtn, sharepcWifi, toolbar, toolbarTitle,
          wifiConnected, wifiLayout, wifiNotConnected);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
