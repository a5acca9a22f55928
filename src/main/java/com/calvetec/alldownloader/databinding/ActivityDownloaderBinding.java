/*
 * Gives typed references to the views of the activity_downloader layout. These include a URL field
 * and its buttons, download cards with a progress bar, a posts RecyclerView, a web view, and a
 * shimmer placeholder made of eight included PopularVideosShimmerBinding blocks. inflate builds
 * the tree and hands its root to bind. bind looks up each view by ID in a fixed order, binds each
 * included block through its own bind method, and constructs the binding only when every lookup
 * succeeds. The first missing ID stops the process with an exception naming it.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;
import com.calvetec.alldownloader.util.MyAdvancedWebView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityDownloaderBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnOpen;

  /**
   * Each field name follows the layout ID that bind looks it up by, so renaming the ID in the
   * layout changes the name this class exposes.
   */
  @NonNull
  public final CardView cvDownlaod;

  @NonNull
  public final CardView cvDownloadProgress;

  /**
   * This field comes from the ID et_layout. Snake-case IDs become camel-case fields, as with
   * grid_icon, no_internet_msg, post_history, scrollview_top and shimmer_scroll_view.
   */
  @NonNull
  public final LinearLayout etLayout;

  @NonNull
  public final AppCompatEditText etUrl;

  @NonNull
  public final AppCompatImageView gridIcon;

  @NonNull
  public final AppCompatImageView helpView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivDownloadImage;

  @NonNull
  public final AppCompatImageView ivHowTo;

  @NonNull
  public final AppCompatImageView ivWhatsapp;

  @NonNull
  public final AppCompatTextView noInternetMsg;

  @NonNull
  public final ProgressBar pdDownload;

  @NonNull
  public final ImageButton postHistory;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RelativeLayout scrollviewTop;

  /**
   * This holds a nested binding rather than a View. The included block's root is reached through
   * its getRoot(), and its inner views through its own fields.
   */
  @NonNull
  public final PopularVideosShimmerBinding shimmer1;

  @NonNull
  public final PopularVideosShimmerBinding shimmer2;

  @NonNull
  public final PopularVideosShimmerBinding shimmer3;

  @NonNull
  public final PopularVideosShimmerBinding shimmer4;

  @NonNull
  public final PopularVideosShimmerBinding shimmer5;

  @NonNull
  public final PopularVideosShimmerBinding shimmer6;

  @NonNull
  public final PopularVideosShimmerBinding shimmer7;

  @NonNull
  public final PopularVideosShimmerBinding shimmer8;

  @NonNull
  public final ScrollView shimmerScrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The type is the project's MyAdvancedWebView, so the layout must declare that class under this
   * ID for the lookup in bind to succeed.
   */
  @NonNull
  public final MyAdvancedWebView webView;

  /**
   * The constructor is private and called only by bind once all 31 lookups have succeeded, so
   * every public field is non-null.
   */
  private ActivityDownloaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnOpen, @NonNull CardView cvDownlaod,
      @NonNull CardView cvDownloadProgress, @NonNull LinearLayout etLayout,
      @NonNull AppCompatEditText etUrl, @NonNull AppCompatImageView gridIcon,
      @NonNull AppCompatImageView helpView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivDownloadImage, @NonNull AppCompatImageView ivHowTo,
      @NonNull AppCompatImageView ivWhatsapp, @NonNull AppCompatTextView noInternetMsg,
      @NonNull ProgressBar pdDownload, @NonNull ImageButton postHistory,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvPosts,
      @NonNull RelativeLayout scrollviewTop, @NonNull PopularVideosShimmerBinding shimmer1,
      @NonNull PopularVideosShimmerBinding shimmer2, @NonNull PopularVideosShimmerBinding shimmer3,
      @NonNull PopularVideosShimmerBinding shimmer4, @NonNull PopularVideosShimmerBinding shimmer5,
      @NonNull PopularVideosShimmerBinding shimmer6, @NonNull PopularVideosShimmerBinding shimmer7,
      @NonNull PopularVideosShimmerBinding shimmer8, @NonNull ScrollView shimmerScrollView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull AppCompatTextView tvName,
      @NonNull MyAdvancedWebView webView) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.cvDownlaod = cvDownlaod;
    this.cvDownloadProgress = cvDownloadProgress;
    this.etLayout = etLayout;
    this.etUrl = etUrl;
    this.gridIcon = gridIcon;
    this.helpView = helpView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivDownloadImage = ivDownloadImage;
    this.ivHowTo = ivHowTo;
    this.ivWhatsapp = ivWhatsapp;
    this.noInternetMsg = noInternetMsg;
    this.pdDownload = pdDownload;
    this.postHistory = postHistory;
    this.rlToolbar = rlToolbar;
    this.rvPosts = rvPosts;
    this.scrollviewTop = scrollviewTop;
    this.shimmer1 = shimmer1;
    this.shimmer2 = shimmer2;
    this.shimmer3 = shimmer3;
    this.shimmer4 = shimmer4;
    this.shimmer5 = shimmer5;
    this.shimmer6 = shimmer6;
    this.shimmer7 = shimmer7;
    this.shimmer8 = shimmer8;
    this.shimmerScrollView = shimmerScrollView;
    this.shimmerView = shimmerView;
    this.tvName = tvName;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the new tree is returned detached, and the caller is expected to
    // pass getRoot() to setContentView or add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always called with false and the view is attached by hand below. This keeps the
    // returned View as the layout root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_downloader, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here, despite the @Nullable
      // annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloaderBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break happens it still holds the ID of the
    // view that was not found.
    int id;
    // In this labelled block, any null lookup breaks to the throw after the block. Only when all
    // lookups pass does control reach the return.
    missingId: {
      // Lookups run in field order, and the first absent ID is the one reported, even if later
      // ones are also missing.
      id = R.id.btnOpen;
      AppCompatButton btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.cvDownlaod;
      CardView cvDownlaod = rootView.findViewById(id);
      if (cvDownlaod == null) {
        break missingId;
      }

      id = R.id.cvDownloadProgress;
      CardView cvDownloadProgress = rootView.findViewById(id);
      if (cvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.et_layout;
      LinearLayout etLayout = rootView.findViewById(id);
      if (etLayout == null) {
        break missingId;
      }

      id = R.id.etUrl;
      AppCompatEditText etUrl = rootView.findViewById(id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.grid_icon;
      AppCompatImageView gridIcon = rootView.findViewById(id);
      if (gridIcon == null) {
        break missingId;
      }

      id = R.id.helpView;
      AppCompatImageView helpView = rootView.findViewById(id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivDownloadImage;
      AppCompatImageView ivDownloadImage = rootView.findViewById(id);
      if (ivDownloadImage == null) {
        break missingId;
      }

      id = R.id.ivHowTo;
      AppCompatImageView ivHowTo = rootView.findViewById(id);
      if (ivHowTo == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      AppCompatImageView ivWhatsapp = rootView.findViewById(id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.no_internet_msg;
      AppCompatTextView noInternetMsg = rootView.findViewById(id);
      if (noInternetMsg == null) {
        break missingId;
      }

      id = R.id.pdDownload;
      ProgressBar pdDownload = rootView.findViewById(id);
      if (pdDownload == null) {
        break missingId;
      }

      id = R.id.post_history;
      ImageButton postHistory = rootView.findViewById(id);
      if (postHistory == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvPosts;
      RecyclerView rvPosts = rootView.findViewById(id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.scrollview_top;
      RelativeLayout scrollviewTop = rootView.findViewById(id);
      if (scrollviewTop == null) {
        break missingId;
      }

      // An include's ID identifies the included layout's root, so this lookup yields a plain View
      // that is then wrapped by PopularVideosShimmerBinding.bind.
      id = R.id.shimmer1;
      View shimmer1Binding = rootView.findViewById(id);
      if (shimmer1Binding == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method at once, and the remaining
      // lookups never run.
      PopularVideosShimmerBinding binding_shimmer1 = PopularVideosShimmerBinding.bind(shimmer1Binding);

      id = R.id.shimmer2;
      View shimmer2Binding = rootView.findViewById(id);
      if (shimmer2Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer2 = PopularVideosShimmerBinding.bind(shimmer2Binding);

      id = R.id.shimmer3;
      View shimmer3Binding = rootView.findViewById(id);
      if (shimmer3Binding == null) {
        break missingId;
      }
      // The eight shimmer blocks are bound one after another in the same way, each becoming its
      // own binding object.
      PopularVideosShimmerBinding binding_shimmer3 = PopularVideosShimmerBinding.bind(shimmer3Binding);

      id = R.id.shimmer4;
      View shimmer4Binding = rootView.findViewById(id);
      if (shimmer4Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer4 = PopularVideosShimmerBinding.bind(shimmer4Binding);

      id = R.id.shimmer5;
      View shimmer5Binding = rootView.findViewById(id);
      if (shimmer5Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer5 = PopularVideosShimmerBinding.bind(shimmer5Binding);

      id = R.id.shimmer6;
      View shimmer6Binding = rootView.findViewById(id);
      if (shimmer6Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer6 = PopularVideosShimmerBinding.bind(shimmer6Binding);

      id = R.id.shimmer7;
      View shimmer7Binding = rootView.findViewById(id);
      if (shimmer7Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer7 = PopularVideosShimmerBinding.bind(shimmer7Binding);

      id = R.id.shimmer8;
      View shimmer8Binding = rootView.findViewById(id);
      if (shimmer8Binding == null) {
        break missingId;
      }
      PopularVideosShimmerBinding binding_shimmer8 = PopularVideosShimmerBinding.bind(shimmer8Binding);

      // This is the scroll container around the shimmer blocks, found by the snake-case ID
      // shimmer_scroll_view.
      id = R.id.shimmer_scroll_view;
      ScrollView shimmerScrollView = rootView.findViewById(id);
      if (shimmerScrollView == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      // ShimmerFrameLayout comes from the Facebook shimmer library and is looked up like any other
      // view.
      ShimmerFrameLayout shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.webView;
      // findViewById is generic, so the assignment casts the result. A view with this ID but a
      // different class throws ClassCastException here instead of returning null.
      MyAdvancedWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the type of rootView
      // and getRoot.
      return new ActivityDownloaderBinding((RelativeLayout) rootView, btnOpen, cvDownlaod,
          cvDownloadProgress, etLayout, etUrl, gridIcon, helpView, ivBack, ivClose, ivDownload,
          ivDownloadImage, ivHowTo, ivWhatsapp, noInternetMsg, pdDownload, postHistory, rlToolbar,
          rvPosts, scrollviewTop, binding_shimmer1, binding_shimmer2, binding_shimmer3,
          binding_shimmer4, binding_shimmer5, binding_shimmer6, binding_shimmer7, binding_shimmer8,
          shimmerScrollView, shimmerView, tvName, webView);
    }
    // The numeric ID is turned into its full resource name, for example
    // com.calvetec.alldownloader:id/webView if the web view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built as "Missing required view with ID: " followed by that resource name, so
    // the failing view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
