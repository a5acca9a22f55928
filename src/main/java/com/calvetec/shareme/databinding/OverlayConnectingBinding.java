/*
 * Wraps the view tree of the overlay_connecting layout: a LinearLayout root holding two ImageViews
 * and one TextView, kept as final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which finds each child once and builds the instance. getRoot
 * returns the root so the caller can add it to a container. The instance holds only these
 * references, fixed at construction.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class OverlayConnectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView receiverAvatar;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final TextView textConnecting;

  private OverlayConnectingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView receiverAvatar, @NonNull ImageView senderAvatar,
      @NonNull TextView textConnecting) {
    this.rootView = rootView;
    this.receiverAvatar = receiverAvatar;
    this.senderAvatar = senderAvatar;
    this.textConnecting = textConnecting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent, so whoever adds
    // it later must size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so the parent only supplies matching layout params. If it
    // were told true, it would return the parent rather than the layout root, and bind's cast
    // would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.overlay_connecting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayConnectingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so any views after a missing one
      // are never searched.
      id = R.id.receiverAvatar;
      ImageView receiverAvatar = rootView.findViewById(id);
      if (receiverAvatar == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ImageView senderAvatar = rootView.findViewById(id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.textConnecting;
      TextView textConnecting = rootView.findViewById(id);
      if (textConnecting == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new OverlayConnectingBinding((LinearLayout) rootView, receiverAvatar, senderAvatar,
          textConnecting);
    }
    // id still holds the first id whose lookup returned null. For example, if receiverAvatar is
    // found but senderAvatar is not, the message names senderAvatar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
