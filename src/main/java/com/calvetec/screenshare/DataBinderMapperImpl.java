package com.calvetec.screenshare;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.screenshare.databinding.ActivityMainScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the mirroring screen's data-binding layout to its binding class (what the data-binding
 * processor would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAINSCREEN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.screenshare.R.layout.activity_main_screen, LAYOUT_ACTIVITYMAINSCREEN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINSCREEN: {
          if ("layout/activity_main_screen_0".equals(tag)) {
            return new ActivityMainScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_screen is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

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
      // the module's own variable: it was an on-demand feature module, whose ids start at its
      // package id (0x7d) << 16, as ActivityMainScreenBindingImpl.setVariable compares
      sKeys.put(8192000, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_screen_0", com.calvetec.screenshare.R.layout.activity_main_screen);
    }
  }
}
