/*
 * Binds the native_ad_feed_small layout to the same set of fields as the full native ad binding: a
 * NativeAdView root and ten required children. inflate builds the view tree and passes it to bind.
 * bind resolves the children by the same ids, in the same order, and either returns an immutable
 * binding or throws on the first missing id. Only the inflated layout resource differs from the
 * full version. The smaller layout therefore still has to contain every child, including the
 * MediaView and RatingBar, or bind fails.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdFeedSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiserText;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBodyText;

  @NonNull
  public final Button adCallToActionButton;

  @NonNull
  public final TextView adHeadlines;

  @NonNull
  public final ImageView adIcons;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPriceText;

  @NonNull
  public final RatingBar adStarsBar;

  @NonNull
  public final TextView adStoreText;

  private NativeAdFeedSmallBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiserText, @NonNull TextView adAttribution,
      @NonNull TextView adBodyText, @NonNull Button adCallToActionButton,
      @NonNull TextView adHeadlines, @NonNull ImageView adIcons, @NonNull MediaView adMedia,
      @NonNull TextView adPriceText, @NonNull RatingBar adStarsBar, @NonNull TextView adStoreText) {
    this.rootView = rootView;
    this.adAdvertiserText = adAdvertiserText;
    this.adAttribution = adAttribution;
    this.adBodyText = adBodyText;
    this.adCallToActionButton = adCallToActionButton;
    this.adHeadlines = adHeadlines;
    this.adIcons = adIcons;
    this.adMedia = adMedia;
    this.adPriceText = adPriceText;
    this.adStarsBar = adStarsBar;
    this.adStoreText = adStoreText;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdFeedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdFeedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching is left to the explicit addView. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_feed_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdFeedSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The ids are the same as in native_ad_feed, so both layouts must declare them. The first
      // null ends the lookups, so if ad_headlines and ad_icons are both absent, only ad_headlines
      // is named.
      id = R.id.ad_advertiser_text;
      TextView adAdvertiserText = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserText == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_body_text;
      TextView adBodyText = ViewBindings.findChildViewById(rootView, id);
      if (adBodyText == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_button;
      Button adCallToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionButton == null) {
        break missingId;
      }

      id = R.id.ad_headlines;
      TextView adHeadlines = ViewBindings.findChildViewById(rootView, id);
      if (adHeadlines == null) {
        break missingId;
      }

      id = R.id.ad_icons;
      ImageView adIcons = ViewBindings.findChildViewById(rootView, id);
      if (adIcons == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // The MediaView is required here as well; removing it from the small layout to save space
      // would make every bind throw.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price_text;
      TextView adPriceText = ViewBindings.findChildViewById(rootView, id);
      if (adPriceText == null) {
        break missingId;
      }

      id = R.id.ad_stars_bar;
      // The RatingBar lookup is typed, so a view of another type under ad_stars_bar does not
      // satisfy it.
      RatingBar adStarsBar = ViewBindings.findChildViewById(rootView, id);
      if (adStarsBar == null) {
        break missingId;
      }

      id = R.id.ad_store_text;
      TextView adStoreText = ViewBindings.findChildViewById(rootView, id);
      if (adStoreText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of native_ad_feed_small is not a NativeAdView.
      return new NativeAdFeedSmallBinding((NativeAdView) rootView, adAdvertiserText, adAttribution,
          adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia, adPriceText, adStarsBar,
          adStoreText);
    }
    // id holds the last id assigned before the break. If ad_advertiser_text is missing, no other
    // lookup has run, and the message names ad_advertiser_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
