/*
 * Holds direct references to the receive screen's views: a LinearLayout root plus thirteen
 * children, including two device lists, a radar-scan view, retry controls and circular images.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up each
 * child by id in a fixed order, stops at the first one that is absent and reports its resource
 * name in a NullPointerException; otherwise it constructs the binding. Callers then read the
 * public final fields and getRoot, and nothing is re-queried after construction.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.calvetec.shareme.view.RadarScanView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView newDevices;

  @NonNull
  public final RecyclerView pairedDevices;

  @NonNull
  public final CircleImageView profileIcon;

  /**
   * Typed as the app's own RadarScanView, so the view with id radar_scan must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException; the same holds for every
   * typed field here.
   */
  @NonNull
  public final RadarScanView radarScan;

  @NonNull
  public final ConstraintLayout radarScanLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final TextView retryMessage;

  @NonNull
  public final CircleImageView scanQr;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so any widget carrying the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FragmentReceiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull RecyclerView newDevices, @NonNull RecyclerView pairedDevices,
      @NonNull CircleImageView profileIcon, @NonNull RadarScanView radarScan,
      @NonNull ConstraintLayout radarScanLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView retryButton, @NonNull TextView retryMessage,
      @NonNull CircleImageView scanQr, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull View view) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.newDevices = newDevices;
    this.pairedDevices = pairedDevices;
    this.profileIcon = profileIcon;
    this.radarScan = radarScan;
    this.radarScanLayout = radarScanLayout;
    this.relativeLayout = relativeLayout;
    this.retryButton = retryButton;
    this.retryMessage = retryMessage;
    this.scanQr = scanQr;
    this.textView = textView;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_receive without attaching and then hands the root to bind. When
   * attachToParent is true the root is first added to parent, which must then be non-null.
   */
  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labelled block is left early it still holds the id
    // that failed. For example, with back_icon present but new_devices absent, the error names
    // new_devices.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      // Both RecyclerView lookups are required, so a layout that drops either new_devices or
      // paired_devices fails here.
      id = R.id.new_devices;
      RecyclerView newDevices = rootView.findViewById(id);
      if (newDevices == null) {
        break missingId;
      }

      id = R.id.paired_devices;
      RecyclerView pairedDevices = rootView.findViewById(id);
      if (pairedDevices == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      CircleImageView profileIcon = rootView.findViewById(id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.radar_scan;
      RadarScanView radarScan = rootView.findViewById(id);
      if (radarScan == null) {
        break missingId;
      }

      id = R.id.radar_scan_layout;
      ConstraintLayout radarScanLayout = rootView.findViewById(id);
      if (radarScanLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      ImageView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_message;
      TextView retryMessage = rootView.findViewById(id);
      if (retryMessage == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.scan_qr;
      CircleImageView scanQr = rootView.findViewById(id);
      if (scanQr == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new FragmentReceiveBinding((LinearLayout) rootView, backIcon, newDevices,
          pairedDevices, profileIcon, radarScan, radarScanLayout, relativeLayout, retryButton,
          retryMessage, scanQr, textView, textView2, view);
    }
    // Reached only by a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
