/*
 * Binds the profile list layout, whose root is a ScrollView, to typed fields for its views.
 * Inflation leads to bind, which finds each required id in turn. It either returns a fully
 * populated instance or throws naming the first id not found. One field, profileLayout, is not
 * looked up at all but is the root itself, so it and getRoot() hold the same object. Fields such
 * as textView4 or imageView6 are tied to the layout only through their R.id names.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutMeGroupListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout apps;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ConstraintLayout cardCpuCleaner;

  @NonNull
  public final ConstraintLayout cardQRcode;

  @NonNull
  public final ConstraintLayout cardSocialDownloader;

  @NonNull
  public final MaterialCardView cardSpamCaller;

  @NonNull
  public final ImageView imageView3;

  /**
   * imageView4, imageView6 and imageView7 are MaterialCardView, while imageView3 is ImageView. The
   * view behind each id must match its declared type, or the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView imageView4;

  @NonNull
  public final MaterialCardView imageView6;

  @NonNull
  public final MaterialCardView imageView7;

  /**
   * The view under ivSelectedAvatar must be a CircleImageView from the de.hdodenhof library or a
   * subclass, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView ivSelectedAvatar;

  @NonNull
  public final LinearLayout profileAd;

  /**
   * Same object as rootView. bind sets it by casting the root, with no id lookup.
   */
  @NonNull
  public final ScrollView profileLayout;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView userIdTv;

  /**
   * Private. bind passes the root twice, once as rootView and once as profileLayout.
   */
  private LayoutMeGroupListBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout apps,
      @NonNull ImageView btnSettings, @NonNull ConstraintLayout cardCpuCleaner,
      @NonNull ConstraintLayout cardQRcode, @NonNull ConstraintLayout cardSocialDownloader,
      @NonNull MaterialCardView cardSpamCaller, @NonNull ImageView imageView3,
      @NonNull MaterialCardView imageView4, @NonNull MaterialCardView imageView6,
      @NonNull MaterialCardView imageView7, @NonNull CircleImageView ivSelectedAvatar,
      @NonNull LinearLayout profileAd, @NonNull ScrollView profileLayout,
      @NonNull RecyclerView rvTools, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull ConstraintLayout topbar, @NonNull TextView userIdTv) {
    this.rootView = rootView;
    this.apps = apps;
    this.btnSettings = btnSettings;
    this.cardCpuCleaner = cardCpuCleaner;
    this.cardQRcode = cardQRcode;
    this.cardSocialDownloader = cardSocialDownloader;
    this.cardSpamCaller = cardSpamCaller;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.ivSelectedAvatar = ivSelectedAvatar;
    this.profileAd = profileAd;
    this.profileLayout = profileLayout;
    this.rvTools = rvTools;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.topbar = topbar;
    this.userIdTv = userIdTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the returned view is the ScrollView
    // root that bind casts. A non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_me_group_list, parent, false);
    // A non-null parent is required when this flag is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root itself to be a ScrollView, not merely to contain one. The lookups below
   * search the root and its descendants.
   */
  @NonNull
  public static LayoutMeGroupListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.apps;
      ConstraintLayout apps = rootView.findViewById(id);
      if (apps == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cardCpuCleaner;
      ConstraintLayout cardCpuCleaner = rootView.findViewById(id);
      if (cardCpuCleaner == null) {
        break missingId;
      }

      id = R.id.cardQRcode;
      ConstraintLayout cardQRcode = rootView.findViewById(id);
      if (cardQRcode == null) {
        break missingId;
      }

      id = R.id.cardSocialDownloader;
      ConstraintLayout cardSocialDownloader = rootView.findViewById(id);
      if (cardSocialDownloader == null) {
        break missingId;
      }

      id = R.id.cardSpamCaller;
      MaterialCardView cardSpamCaller = rootView.findViewById(id);
      if (cardSpamCaller == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      MaterialCardView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      MaterialCardView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      MaterialCardView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivSelectedAvatar;
      CircleImageView ivSelectedAvatar = rootView.findViewById(id);
      if (ivSelectedAvatar == null) {
        break missingId;
      }

      id = R.id.profileAd;
      LinearLayout profileAd = rootView.findViewById(id);
      if (profileAd == null) {
        break missingId;
      }

      // No id check here, because the root is the profile layout. If the root is not a ScrollView,
      // this throws ClassCastException before rvTools is checked. A view missing earlier, such as
      // apps, would still produce the missing-view error first.
      ScrollView profileLayout = (ScrollView) rootView;

      id = R.id.rvTools;
      RecyclerView rvTools = rootView.findViewById(id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.userIdTv;
      TextView userIdTv = rootView.findViewById(id);
      if (userIdTv == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the one above has passed.
      return new LayoutMeGroupListBinding((ScrollView) rootView, apps, btnSettings, cardCpuCleaner,
          cardQRcode, cardSocialDownloader, cardSpamCaller, imageView3, imageView4, imageView6,
          imageView7, ivSelectedAvatar, profileAd, profileLayout, rvTools, textView10, textView11,
          textView4, textView5, textView6, textView7, textView8, textView9, topbar, userIdTv);
    }
    // id holds the last value assigned before the break. For example, if textView7 is missing,
    // textView4 to textView6 have passed and the reported name ends in id/textView7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
