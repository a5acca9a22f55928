/*
 * Connects the five layouts listed here to their binding classes in both directions. getDataBinder
 * takes a layout resource id and its inflated root view and builds the matching BindingImpl, while
 * getLayoutId takes a root tag string and gives the resource id back. Between them sits a private
 * code from 1 to 5 for each layout, held in INTERNAL_LAYOUT_ID_LOOKUP and switched on in
 * getDataBinder. Both directions rely on each root tag having the form "layout/<layout name>_0",
 * and convertBrIdToString names the variable ids 0 to 18 from InnerBrLookup.
 */
package com.calvetec.alldownloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.databinding.DownloaderActivityAdBindingImpl;
import com.calvetec.alldownloader.databinding.DownloaderActivityRvInitialViewsBindingImpl;
import com.calvetec.alldownloader.databinding.DownloaderPopularVideosBindingImpl;
import com.calvetec.alldownloader.databinding.ItemPopularReelBindingImpl;
import com.calvetec.alldownloader.databinding.ItemPopularVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the downloader's data-binding layouts to their binding classes (what the data-binding
 * processor would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private codes start at 1 because SparseIntArray.get answers 0 for a key it does not hold,
   * so 0 must stay free to mean no match.
   */
  private static final int LAYOUT_DOWNLOADERACTIVITYAD = 1;

  private static final int LAYOUT_DOWNLOADERACTIVITYRVINITIALVIEWS = 2;

  private static final int LAYOUT_DOWNLOADERPOPULARVIDEOS = 3;

  private static final int LAYOUT_ITEMPOPULARREEL = 4;

  private static final int LAYOUT_ITEMPOPULARVIDEO = 5;

  /**
   * Keyed by R.layout resource id and valued by the private codes; it is sized for the five
   * entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.alldownloader.R.layout.downloader_activity_ad, LAYOUT_DOWNLOADERACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.alldownloader.R.layout.downloader_activity_rv_initial_views, LAYOUT_DOWNLOADERACTIVITYRVINITIALVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.alldownloader.R.layout.downloader_popular_videos, LAYOUT_DOWNLOADERPOPULARVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.alldownloader.R.layout.item_popular_reel, LAYOUT_ITEMPOPULARREEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.alldownloader.R.layout.item_popular_video, LAYOUT_ITEMPOPULARVIDEO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id outside the five, the lookup gives 0, the > 0 test fails and the method
    // falls through to return null without reading the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag is the only proof of which layout the view came from, so a missing tag is
      // an error even when the layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts only the one tag string that InnerLayoutIdLookup pairs with its layout.
      // For example, a root tagged "layout/item_popular_reel_0" passed with the item_popular_video
      // id throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_DOWNLOADERACTIVITYAD: {
          if ("layout/downloader_activity_ad_0".equals(tag)) {
            return new DownloaderActivityAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for downloader_activity_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADERACTIVITYRVINITIALVIEWS: {
          if ("layout/downloader_activity_rv_initial_views_0".equals(tag)) {
            return new DownloaderActivityRvInitialViewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for downloader_activity_rv_initial_views is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADERPOPULARVIDEOS: {
          if ("layout/downloader_popular_videos_0".equals(tag)) {
            return new DownloaderPopularVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for downloader_popular_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARREEL: {
          if ("layout/item_popular_reel_0".equals(tag)) {
            return new ItemPopularReelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_reel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARVIDEO: {
          if ("layout/item_popular_video_0".equals(tag)) {
            return new ItemPopularVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_video is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids the table does not hold, since each known case either returns or
    // throws.
    return null;
  }

  /**
   * No multi-root layout is mapped here, so every call returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map; "layout/downloader_popular_videos_0", for
    // example, gives R.layout.downloader_popular_videos.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so an unknown tag maps to 0 here
    // instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 18.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Names one other mapper, the data-binding library's base-adapters mapper, as the only
    // dependency of this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder so that its 19 entries are built on the first convertBrIdToString
   * call, not when DataBinderMapperImpl itself loads; id 0 is "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appName");
      sKeys.put(2, "card");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "currentPlan");
      sKeys.put(5, "editMode");
      sKeys.put(6, "isLoading");
      sKeys.put(7, "isNetworkAvailable");
      sKeys.put(8, "isPromotional");
      sKeys.put(9, "isRevenueCatEnable");
      sKeys.put(10, "isSelected");
      sKeys.put(11, "isSender");
      sKeys.put(12, "listener");
      sKeys.put(13, "permission");
      sKeys.put(14, "plan");
      sKeys.put(15, "planName");
      sKeys.put(16, "position");
      sKeys.put(17, "showData");
      sKeys.put(18, "showPremiumIcon");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, mapping each accepted tag to its resource id.
   * Like InnerBrLookup, it is filled on first use, here the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/downloader_activity_ad_0", com.calvetec.alldownloader.R.layout.downloader_activity_ad);
      sKeys.put("layout/downloader_activity_rv_initial_views_0", com.calvetec.alldownloader.R.layout.downloader_activity_rv_initial_views);
      sKeys.put("layout/downloader_popular_videos_0", com.calvetec.alldownloader.R.layout.downloader_popular_videos);
      sKeys.put("layout/item_popular_reel_0", com.calvetec.alldownloader.R.layout.item_popular_reel);
      sKeys.put("layout/item_popular_video_0", com.calvetec.alldownloader.R.layout.item_popular_video);
    }
  }
}
