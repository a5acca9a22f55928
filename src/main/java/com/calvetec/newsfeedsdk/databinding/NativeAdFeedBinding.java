/*
 * Binds the native_ad_feed layout: a NativeAdView root from the Google Mobile Ads native ad
 * package, holding ten children. They are text fields, a button, an icon, a MediaView and a
 * RatingBar. inflate builds the view tree and passes it to bind. bind resolves all ten children by
 * id in a fixed order and either returns an immutable binding with public final fields or throws
 * on the first missing id. Every child is required, so the layout must contain each one, even if a
 * given ad leaves some of them unused.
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

public final class NativeAdFeedBinding implements ViewBinding {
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

  private NativeAdFeedBinding(@NonNull NativeAdView rootView,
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
  public static NativeAdFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater can build layout params.
    // addView then does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.native_ad_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdFeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id and stop at the first null. If ad_media and
      // ad_price_text are both missing, only ad_media is reported, and the six views found before
      // it are discarded.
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
      // MediaView comes from the Google Mobile Ads library; this lookup fails the whole bind like
      // any other if the layout lacks it.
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
      // A RatingBar is required even though the other children are text, image or button views; a
      // TextView under this id would fail the typed lookup.
      RatingBar adStarsBar = ViewBindings.findChildViewById(rootView, id);
      if (adStarsBar == null) {
        break missingId;
      }

      id = R.id.ad_store_text;
      TextView adStoreText = ViewBindings.findChildViewById(rootView, id);
      if (adStoreText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a NativeAdView, even if all ten
      // children were found.
      return new NativeAdFeedBinding((NativeAdView) rootView, adAdvertiserText, adAttribution,
          adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia, adPriceText, adStarsBar,
          adStoreText);
    }
    // For example, when ad_store_text is the first missing view, id is R.id.ad_store_text, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
