/*
 * Binds the ad_small_native layout, whose root is a Google Mobile Ads NativeAdView, to typed
 * fields for its ten asset views: six TextViews, a Button, an ImageView, a MediaView and a
 * RatingBar. inflate builds the layout and passes the root to bind. bind looks up each child by ID
 * in a fixed order and constructs the binding only after all of them are found. The root is
 * exposed twice, through getRoot and through the public adView field, and both refer to the same
 * NativeAdView.
 */
package com.calvetec.shareme.databinding;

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

import com.calvetec.shareme.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdSmallNativeBinding implements ViewBinding {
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

  /**
   * Same object as rootView. bind casts the root itself rather than looking up a child, so this
   * field has no ID of its own and can never be reported missing.
   */
  @NonNull
  public final NativeAdView adView;

  private AdSmallNativeBinding(@NonNull NativeAdView rootView, @NonNull TextView adAdvertiserText,
      @NonNull TextView adAttribution, @NonNull TextView adBodyText,
      @NonNull Button adCallToActionButton, @NonNull TextView adHeadlines, @NonNull ImageView adIcons,
      @NonNull MediaView adMedia, @NonNull TextView adPriceText, @NonNull RatingBar adStarsBar,
      @NonNull TextView adStoreText, @NonNull NativeAdView adView) {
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
    this.adView = adView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSmallNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it and
   * throws NullPointerException.
   */
  @NonNull
  public static AdSmallNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_small_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ten asset views in field order, then reuses the root as adView.
   */
  @NonNull
  public static AdSmallNativeBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_advertiser_text;
      TextView adAdvertiserText = rootView.findViewById(id);
      if (adAdvertiserText == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = rootView.findViewById(id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_body_text;
      TextView adBodyText = rootView.findViewById(id);
      if (adBodyText == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_button;
      Button adCallToActionButton = rootView.findViewById(id);
      if (adCallToActionButton == null) {
        break missingId;
      }

      id = R.id.ad_headlines;
      TextView adHeadlines = rootView.findViewById(id);
      if (adHeadlines == null) {
        break missingId;
      }

      id = R.id.ad_icons;
      ImageView adIcons = rootView.findViewById(id);
      if (adIcons == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price_text;
      TextView adPriceText = rootView.findViewById(id);
      if (adPriceText == null) {
        break missingId;
      }

      id = R.id.ad_stars_bar;
      RatingBar adStarsBar = rootView.findViewById(id);
      if (adStarsBar == null) {
        break missingId;
      }

      id = R.id.ad_store_text;
      TextView adStoreText = rootView.findViewById(id);
      if (adStoreText == null) {
        break missingId;
      }

      // Unlike the lookups above, this cast has no null check. A root that is not a NativeAdView
      // throws ClassCastException here, after all the child IDs were found.
      NativeAdView adView = (NativeAdView) rootView;

      // The root is cast again for the rootView parameter, so the rootView and adView arguments
      // are the same reference.
      return new AdSmallNativeBinding((NativeAdView) rootView, adAdvertiserText, adAttribution,
          adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia, adPriceText, adStarsBar,
          adStoreText, adView);
    }
    // If, say, ad_media is absent, the first six lookups succeed, id is left at R.id.ad_media, and
    // the exception message names that entry. Later IDs such as ad_price_text go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
