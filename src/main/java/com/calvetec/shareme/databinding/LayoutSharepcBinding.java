/*
 * Binds the layout_sharepc layout, whose root is a ScrollView, to twelve typed final fields.
 * inflate builds the tree without attaching it, adds it to a parent only when asked, and then
 * calls bind, which can also wrap a tree that is already inflated. bind finds each child by id in
 * a fixed order and returns an instance only when none is missing; otherwise it throws with the
 * missing view's resource name. Unlike the hotspot layouts, this one has separate wifi_connected
 * and wifi_notConnected containers and types connectText as an AppCompatTextView.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSharepcBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as AppCompatTextView, so the connectText view must be inflated as that class or a
   * subclass; a plain TextView at this id makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView connectText;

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
  public final LinearLayout toolbar;

  /**
   * Paired with wifiNotConnected; both must exist in the layout, because bind fails if either id
   * is absent.
   */
  @NonNull
  public final LinearLayout wifiConnected;

  @NonNull
  public final LinearLayout wifiLayout;

  @NonNull
  public final LinearLayout wifiNotConnected;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private LayoutSharepcBinding(@NonNull ScrollView rootView, @NonNull ImageView backBtn,
      @NonNull AppCompatTextView connectText, @NonNull ImageView copyBtn, @NonNull TextView infoip,
      @NonNull LinearLayout ipLayout, @NonNull TextView openWifiBtn, @NonNull TextView shareBtn,
      @NonNull ImageView sharepcWifi, @NonNull LinearLayout toolbar,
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
  public static LayoutSharepcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that the inflater returns the ScrollView root for bind rather than
   * parent; the view is attached afterwards by addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static LayoutSharepcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sharepc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a break out of the labelled block leaves id
   * naming the first absent view, and the code after the block reports that view.
   */
  @NonNull
  public static LayoutSharepcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // back_btn is resolved through com.sharekaro.shareit.R while all other ids use the imported
      // R class; that value has to equal the id of this layout's back button.
      id = com.sharekaro.shareit.R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // The lookup is typed as AppCompatTextView to match the connectText field; a widget of a
      // different type fails here with a ClassCastException, not at the null check.
      id = R.id.connectText;
      AppCompatTextView connectText = rootView.findViewById(id);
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
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      // Reached only when all twelve lookups succeed; the cast to ScrollView throws if bind was
      // called on a root of another type.
      return new LayoutSharepcBinding((ScrollView) rootView, backBtn, connectText, copyBtn, infoip,
          ipLayout, openWifiBtn, shareBtn, sharepcWifi, toolbar, wifiConnected, wifiLayout,
          wifiNotConnected);
    }
    // For example, if wifi_connected is missing, id equals R.id.wifi_connected, and the exception
    // message ends with its full package:id/wifi_connected name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
