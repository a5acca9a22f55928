/*
 * Maps between layout resource ids, view tags and binding-variable ids for the four paywall
 * layouts. getDataBinder first turns a resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the matching
 * BindingImpl. getLayoutId runs the other way, from tag to resource id, and convertBrIdToString
 * turns a BR id back into its name. collectDependencies adds the base-adapters mapper from the
 * data-binding library.
 */
package com.calvetec.iap_sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.iap_sdk.databinding.ActivityProPlansBindingImpl;
import com.calvetec.iap_sdk.databinding.FragmentRedeemCouponBindingImpl;
import com.calvetec.iap_sdk.databinding.LayoutPlanContainerBindingImpl;
import com.calvetec.iap_sdk.databinding.PlanRecyclerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the paywall's data-binding layouts to their binding classes (what the data-binding
 * processor would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout it does not know.
   */
  private static final int LAYOUT_ACTIVITYPROPLANS = 1;

  private static final int LAYOUT_FRAGMENTREDEEMCOUPON = 2;

  private static final int LAYOUT_LAYOUTPLANCONTAINER = 3;

  private static final int LAYOUT_PLANRECYCLERITEM = 4;

  /**
   * Keyed by R.layout id, with capacity 4 for the four entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.iap_sdk.R.layout.activity_pro_plans, LAYOUT_ACTIVITYPROPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.iap_sdk.R.layout.fragment_redeem_coupon, LAYOUT_FRAGMENTREDEEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.iap_sdk.R.layout.layout_plan_container, LAYOUT_LAYOUTPLANCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.iap_sdk.R.layout.plan_recycler_item, LAYOUT_PLANRECYCLERITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here and falls through to the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated from a data-binding layout carries a tag on its root, so a missing tag is
      // treated as an error rather than as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPROPLANS: {
          // The _0 suffix marks the default variant of the layout. Any other tag on this layout
          // id, such as layout/fragment_redeem_coupon_0, reaches the exception below.
          if ("layout/activity_pro_plans_0".equals(tag)) {
            return new ActivityProPlansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro_plans is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMCOUPON: {
          if ("layout/fragment_redeem_coupon_0".equals(tag)) {
            return new FragmentRedeemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLANCONTAINER: {
          if ("layout/layout_plan_container_0".equals(tag)) {
            return new LayoutPlanContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_plan_container is invalid. Received: " + tag);
        }
        case  LAYOUT_PLANRECYCLERITEM: {
          if ("layout/plan_recycler_item_0".equals(tag)) {
            return new PlanRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_recycler_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts binds several root views, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for an unknown tag, as in the lookup above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 18 give null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper comes from the data-binding library itself and joins this mapper as
    // a dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds the same ids as BR, and the two must change together, or convertBrIdToString returns
     * the wrong name.
     */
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

  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of the tags that getDataBinder checks; a new layout needs entries in both
     * tables and in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_pro_plans_0", com.calvetec.iap_sdk.R.layout.activity_pro_plans);
      sKeys.put("layout/fragment_redeem_coupon_0", com.calvetec.iap_sdk.R.layout.fragment_redeem_coupon);
      sKeys.put("layout/layout_plan_container_0", com.calvetec.iap_sdk.R.layout.layout_plan_container);
      sKeys.put("layout/plan_recycler_item_0", com.calvetec.iap_sdk.R.layout.plan_recycler_item);
    }
  }
}
