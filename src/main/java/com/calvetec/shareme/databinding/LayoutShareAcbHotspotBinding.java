/*
 * Binds the views of the layout_share_acb_hotspot layout, whose root is a ScrollView, to typed
 * final fields so callers can reach them without looking them up. Callers either call inflate,
 * which inflates the layout and hands its root to bind, or call bind directly on a tree that is
 * already inflated. bind looks up sixteen children by id in a fixed order and builds the object
 * only when every one is found; otherwise it throws, and no instance is created. In this layout
 * the back button is a FrameLayout and the toolbar is an appcompat Toolbar with its own title
 * TextView.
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

public final class LayoutShareAcbHotspotBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as FrameLayout, so the back_btn view in this layout must be a FrameLayout or a subclass
   * of it; any other widget there makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final FrameLayout backBtn;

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
   * An appcompat Toolbar, so the layout must declare that widget class at the toolbar id for the
   * lookup in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout wifiLayout;

  @NonNull
  public final LinearLayout wifiNotConnected;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null; every field is final and set once here.
   */
  private LayoutShareAcbHotspotBinding(@NonNull ScrollView rootView, @NonNull FrameLayout backBtn,
      @NonNull TextView connectText, @NonNull ImageView copyBtn,
      @NonNull LinearLayout hotspotPassword, @NonNull LinearLayout hotspotWifi,
      @NonNull TextView infoip, @NonNull LinearLayout ipLayout, @NonNull TextView openWifiBtn,
      @NonNull TextView password, @NonNull TextView shareBtn, @NonNull ImageView sharepcWifi,
      @NonNull TextView ssid, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout wifiLayout, @NonNull LinearLayout wifiNotConnected) {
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
    this.toolbarTitle = toolbarTitle;
    this.wifiLayout = wifiLayout;
    this.wifiNotConnected = wifiNotConnected;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, for callers that attach the view
   * themselves.
   */
  @NonNull
  public static LayoutShareAcbHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false so that the inflater returns the
   * layout's own root, not the parent, which is what bind must receive; attaching is then done
   * separately by addView. parent must be non-null whenever attachToParent is true, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static LayoutShareAcbHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_acb_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before searching, so when a view is missing the break leaves
   * id naming the first absent view, and the code after the block reports it.
   */
  @NonNull
  public static LayoutShareAcbHotspotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // back_btn is the only id read from com.sharekaro.shareit.R rather than the imported R
      // class, so that value has to match the id used in this layout.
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

      // Reached only when all sixteen lookups returned a view. The cast throws a
      // ClassCastException if bind was given a root that is not a ScrollView.
      return new LayoutShareAcbHotspotBinding((ScrollView) rootView, backBtn, connectText, copyBtn,
          hotspotPassword, hotspotWifi, infoip, ipLayout, openWifiBtn, password, shareBtn,
          sharepcWifi, ssid, toolbar, toolbarTitle, wifiLayout, wifiNotConnected);
    }
    // For example, if copy_btn is absent, the block exits with id equal to R.id.copy_btn,
    // getResourceName turns it into its full package:id/copy_btn name, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
