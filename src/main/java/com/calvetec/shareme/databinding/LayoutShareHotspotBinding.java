/*
 * Binds the views of the layout_share_hotspot layout, whose root is a ScrollView, to typed final
 * fields, giving callers direct access to fifteen named children. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, and then delegates to bind, which is also
 * usable on its own for a tree that is already inflated. bind looks each id up in a fixed order
 * and builds the instance only after all are found; a missing view ends in an exception that names
 * its id. Here the back button is an ImageView, the toolbar is a plain LinearLayout, and there is
 * no separate toolbar title view.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutShareHotspotBinding implements ViewBinding {
  /**
   * Returned by getRoot as the ViewBinding root; it is not exposed as a public field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final ImageView copyBtn;

  @NonNull
  public final LinearLayout hotspotPassword;

  @NonNull
  public final LinearLayout hotspotWifi;

  @NonNull
  public final TextView infoip;

  @NonNull
  public final LinearLayout ipLayout;

  @NonNull
  public final TextView openWifiBtn;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final ImageView sharepcWifi;

  @NonNull
  public final TextView ssid;

  /**
   * A LinearLayout, so the toolbar id in this layout must be that widget type; an appcompat
   * Toolbar in its place would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout wifiLayout;

  @NonNull
  public final LinearLayout wifiNotConnected;

  /**
   * Only bind calls this, after a null check on every view, so each public field holds a non-null
   * view for the life of the object.
   */
  private LayoutShareHotspotBinding(@NonNull ScrollView rootView, @NonNull ImageView backBtn,
      @NonNull TextView connectText, @NonNull ImageView copyBtn,
      @NonNull LinearLayout hotspotPassword, @NonNull LinearLayout hotspotWifi,
      @NonNull TextView infoip, @NonNull LinearLayout ipLayout, @NonNull TextView openWifiBtn,
      @NonNull TextView password, @NonNull TextView shareBtn, @NonNull ImageView sharepcWifi,
      @NonNull TextView ssid, @NonNull LinearLayout toolbar, @NonNull LinearLayout wifiLayout,
      @NonNull LinearLayout wifiNotConnected) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.connectText = connectText;
    this.copyBtn = copyBtn;
    this.hotspotPassword = hotspotPassword;
    this.hotspotWifi = hotspotWifi;
    this.infoip = infoip;
    this.ipLayout = ipLayout;
    this.openWifiBtn = openWifiBtn;
    this.password = password;
    this.shareBtn = shareBtn;
    this.sharepcWifi = sharepcWifi;
    this.ssid = ssid;
    this.toolbar = toolbar;
    this.wifiLayout = wifiLayout;
    this.wifiNotConnected = wifiNotConnected;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root receives no layout parameters from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LayoutShareHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes the inflater return the ScrollView root rather than
   * parent, which bind relies on. When attachToParent is true, parent must not be null, since
   * addView is then called on it directly.
   */
  @NonNull
  public static LayoutShareHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block acts as an early exit: any null lookup breaks out past the return, and id
   * still holds the id that failed, which the code after the block converts into an error message.
   */
  @NonNull
  public static LayoutShareHotspotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single lookup takes its id from com.sharekaro.shareit.R while the rest use the
      // imported R class, so the value there must be the id this layout gives its back button.
      id = com.sharekaro.shareit.R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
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

      id = R.id.hotspot_password;
      LinearLayout hotspotPassword = rootView.findViewById(id);
      if (hotspotPassword == null) {
        break missingId;
      }

      id = R.id.hotspot_wifi;
      LinearLayout hotspotWifi = rootView.findViewById(id);
      if (hotspotWifi == null) {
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

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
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

      id = R.id.ssid;
      TextView ssid = rootView.findViewById(id);
      if (ssid == null) {
        break missingId;
      }

      // The lookup type must match the layout: if the view at this id is not a LinearLayout, the
      // assignment throws a ClassCastException before the null check runs.
      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      // Only reached with all fifteen views present; the ScrollView cast throws if bind was handed
      // a root of another type.
      return new LayoutShareHotspotBinding((ScrollView) rootView, backBtn, connectText, copyBtn,
          hotspotPassword, hotspotWifi, infoip, ipLayout, openWifiBtn, password, shareBtn,
          sharepcWifi, ssid, toolbar, wifiLayout, wifiNotConnected);
    }
    // getResourceName expands the failing id into its package:id/name form; if copy_btn were
    // missing, the message would end with that full name for copy_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
