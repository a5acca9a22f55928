/*
 * Gives typed, non-null access to the 34 ID-bearing views of the activity_post_native_detail
 * layout, which sits under a RelativeLayout root. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by ID in a fixed order and calls the private
 * constructor only when every lookup succeeds; otherwise it throws, naming the first missing ID.
 * All references are captured once at bind time and never reassigned, so an instance stays tied to
 * the one view tree it was built from.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPostNativeDetailBinding implements ViewBinding {
  /**
   * Outer layout of the tree; bind casts the passed root to RelativeLayout before storing it here,
   * so getRoot can return the concrete type without a further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor from a lookup in bind; none
   * can be null on a constructed instance, because bind throws before constructing if any lookup
   * fails.
   */
  @NonNull
  public final LinearLayout articleEndNative;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayout bannerAd;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatTextView commentCount;

  @NonNull
  public final CardView commentCountCard;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final AppCompatTextView headerComments;

  @NonNull
  public final AppCompatTextView headerLike;

  @NonNull
  public final AppCompatImageView headerShare;

  @NonNull
  public final CircleImageView ivPublisherImage;

  @NonNull
  public final LinearLayout nativeBtwArticle;

  @NonNull
  public final AppCompatImageView newsItemMoreOption;

  @NonNull
  public final AppCompatTextView newsPageTitle;

  @NonNull
  public final LinearLayout nextCard;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout prevCard;

  @NonNull
  public final LinearLayout relatedPostLayout;

  @NonNull
  public final RecyclerView rvAllNativeComments;

  @NonNull
  public final RecyclerView rvAllNativeRelated;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCommentTitle;

  @NonNull
  public final AppCompatImageView tvComments;

  @NonNull
  public final AppCompatTextView tvCommentsExplore;

  @NonNull
  public final AppCompatImageView tvLikes;

  @NonNull
  public final AppCompatTextView tvPublisher;

  @NonNull
  public final AppCompatTextView tvPublisherImage;

  @NonNull
  public final AppCompatTextView tvRelatedPostsTitle;

  @NonNull
  public final AppCompatImageView tvShare;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatImageView tvWhatsappShare;

  @NonNull
  public final CircleImageView userProfilePic;

  /**
   * Last view bind checks, so it is reported missing only when every earlier lookup has succeeded.
   */
  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the body only stores each reference.
   */
  private ActivityPostNativeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout articleEndNative, @NonNull AppCompatImageView backBtn,
      @NonNull LinearLayout bannerAd, @NonNull AppCompatImageView bgImage,
      @NonNull AppCompatTextView commentCount, @NonNull CardView commentCountCard,
      @NonNull EditText etComment, @NonNull FlexboxLayout flexboxLayout,
      @NonNull AppCompatTextView headerComments, @NonNull AppCompatTextView headerLike,
      @NonNull AppCompatImageView headerShare, @NonNull CircleImageView ivPublisherImage,
      @NonNull LinearLayout nativeBtwArticle, @NonNull AppCompatImageView newsItemMoreOption,
      @NonNull AppCompatTextView newsPageTitle, @NonNull LinearLayout nextCard,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout prevCard,
      @NonNull LinearLayout relatedPostLayout, @NonNull RecyclerView rvAllNativeComments,
      @NonNull RecyclerView rvAllNativeRelated, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvCommentTitle, @NonNull AppCompatImageView tvComments,
      @NonNull AppCompatTextView tvCommentsExplore, @NonNull AppCompatImageView tvLikes,
      @NonNull AppCompatTextView tvPublisher, @NonNull AppCompatTextView tvPublisherImage,
      @NonNull AppCompatTextView tvRelatedPostsTitle, @NonNull AppCompatImageView tvShare,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatImageView tvWhatsappShare,
      @NonNull CircleImageView userProfilePic, @NonNull WebView webview) {
    this.rootView = rootView;
    this.articleEndNative = articleEndNative;
    this.backBtn = backBtn;
    this.bannerAd = bannerAd;
    this.bgImage = bgImage;
    this.commentCount = commentCount;
    this.commentCountCard = commentCountCard;
    this.etComment = etComment;
    this.flexboxLayout = flexboxLayout;
    this.headerComments = headerComments;
    this.headerLike = headerLike;
    this.headerShare = headerShare;
    this.ivPublisherImage = ivPublisherImage;
    this.nativeBtwArticle = nativeBtwArticle;
    this.newsItemMoreOption = newsItemMoreOption;
    this.newsPageTitle = newsPageTitle;
    this.nextCard = nextCard;
    this.pbLoading = pbLoading;
    this.prevCard = prevCard;
    this.relatedPostLayout = relatedPostLayout;
    this.rvAllNativeComments = rvAllNativeComments;
    this.rvAllNativeRelated = rvAllNativeRelated;
    this.scrollView = scrollView;
    this.tvCommentTitle = tvCommentTitle;
    this.tvComments = tvComments;
    this.tvCommentsExplore = tvCommentsExplore;
    this.tvLikes = tvLikes;
    this.tvPublisher = tvPublisher;
    this.tvPublisherImage = tvPublisherImage;
    this.tvRelatedPostsTitle = tvRelatedPostsTitle;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvWhatsappShare = tvWhatsappShare;
    this.userProfilePic = userProfilePic;
    this.webview = webview;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout; this is the top of the tree a
   * caller hands to a window or container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built standalone, with no parent to supply
   * layout params for the root and nothing to attach to.
   */
  @NonNull
  public static ActivityPostNativeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostNativeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create layout params for the root from it;
    // attachToRoot stays false because attaching here would make inflate return the parent, and
    // bind would then treat the parent as the root.
    View root = inflater.inflate(R.layout.activity_post_native_detail, parent, false);
    // Passing true with a null parent fails with a NullPointerException on the next line, so a
    // caller asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the tree has already been inflated and, when attachToParent was true,
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPostNativeDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Each failed lookup leaves id holding the ID just tried and jumps past the return to the
    // error path below. For example, if back_btn and webview were both absent, id stops at
    // back_btn and only that name is reported.
    missingId: {
      id = R.id.articleEndNative;
      // findChildViewById yields null when nothing below the root has this ID; its generic result
      // is cast on assignment, so a view with this ID but another type throws ClassCastException
      // here instead of taking the missing-ID path.
      LinearLayout articleEndNative = ViewBindings.findChildViewById(rootView, id);
      if (articleEndNative == null) {
        break missingId;
      }

      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bannerAd;
      LinearLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bgImage;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.commentCount;
      AppCompatTextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentCountCard;
      CardView commentCountCard = ViewBindings.findChildViewById(rootView, id);
      if (commentCountCard == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.headerComments;
      AppCompatTextView headerComments = ViewBindings.findChildViewById(rootView, id);
      if (headerComments == null) {
        break missingId;
      }

      id = R.id.headerLike;
      AppCompatTextView headerLike = ViewBindings.findChildViewById(rootView, id);
      if (headerLike == null) {
        break missingId;
      }

      id = R.id.headerShare;
      AppCompatImageView headerShare = ViewBindings.findChildViewById(rootView, id);
      if (headerShare == null) {
        break missingId;
      }

      id = R.id.ivPublisherImage;
      // The view found under this ID must be a CircleImageView from the de.hdodenhof library, or
      // the typed assignment fails.
      CircleImageView ivPublisherImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPublisherImage == null) {
        break missingId;
      }

      id = R.id.nativeBtwArticle;
      LinearLayout nativeBtwArticle = ViewBindings.findChildViewById(rootView, id);
      if (nativeBtwArticle == null) {
        break missingId;
      }

      id = R.id.news_item_more_option;
      AppCompatImageView newsItemMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (newsItemMoreOption == null) {
        break missingId;
      }

      id = R.id.news_page_title;
      AppCompatTextView newsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsPageTitle == null) {
        break missingId;
      }

      id = R.id.nextCard;
      LinearLayout nextCard = ViewBindings.findChildViewById(rootView, id);
      if (nextCard == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.prevCard;
      LinearLayout prevCard = ViewBindings.findChildViewById(rootView, id);
      if (prevCard == null) {
        break missingId;
      }

      id = R.id.relatedPostLayout;
      LinearLayout relatedPostLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostLayout == null) {
        break missingId;
      }

      id = R.id.rv_all_native_comments;
      RecyclerView rvAllNativeComments = ViewBindings.findChildViewById(rootView, id);
      if (rvAllNativeComments == null) {
        break missingId;
      }

      id = R.id.rv_all_native_related;
      RecyclerView rvAllNativeRelated = ViewBindings.findChildViewById(rootView, id);
      if (rvAllNativeRelated == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Looked up by ID like the other children; the scroll container and the RelativeLayout root
      // are separate views.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      AppCompatTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvComments;
      AppCompatImageView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvCommentsExplore;
      AppCompatTextView tvCommentsExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsExplore == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      AppCompatImageView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvPublisher;
      AppCompatTextView tvPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisher == null) {
        break missingId;
      }

      id = R.id.tvPublisherImage;
      AppCompatTextView tvPublisherImage = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherImage == null) {
        break missingId;
      }

      id = R.id.tvRelatedPostsTitle;
      AppCompatTextView tvRelatedPostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedPostsTitle == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatImageView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWhatsappShare;
      AppCompatImageView tvWhatsappShare = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsappShare == null) {
        break missingId;
      }

      id = R.id.userProfilePic;
      CircleImageView userProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing view is reported before a
      // wrong root type would be. Arguments must follow the constructor's parameter order exactly:
      // many share a type, such as the LinearLayout and AppCompatTextView fields, and a swap would
      // still compile.
      return new ActivityPostNativeDetailBinding((RelativeLayout) rootView, articleEndNative,
          backBtn, bannerAd, bgImage, commentCount, commentCountCard, etComment, flexboxLayout,
          headerComments, headerLike, headerShare, ivPublisherImage, nativeBtwArticle,
          newsItemMoreOption, newsPageTitle, nextCard, pbLoading, prevCard, relatedPostLayout,
          rvAllNativeComments, rvAllNativeRelated, scrollView, tvCommentTitle, tvComments,
          tvCommentsExplore, tvLikes, tvPublisher, tvPublisherImage, tvRelatedPostsTitle, tvShare,
          tvTime, tvWhatsappShare, userProfilePic, webview);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:type/entry name, so the message names the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of both inflate overloads, since they return bind's result
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
