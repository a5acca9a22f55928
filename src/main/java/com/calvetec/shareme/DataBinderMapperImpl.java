/*
 * Resolves four data-binding layouts in both directions: layout resource id to binding object,
 * root view tag to layout resource id, and BR variable id to variable name. getDataBinder first
 * turns the resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * requires the root view's tag to be that layout's "_0" tag before building the binding. Ids this
 * mapper does not know yield null or 0, which leaves them to the mapper returned by
 * collectDependencies.
 */
package com.calvetec.shareme;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.databinding.LayoutDialogPermissionsBindingImpl;
import com.calvetec.shareme.databinding.LayoutEmptyBindingImpl;
import com.calvetec.shareme.databinding.LayoutNearbyConnectionBindingImpl;
import com.calvetec.shareme.databinding.NewAvatarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the app's data-binding layouts to their binding classes (what the data-binding processor
 * would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can only mean the layout is not one of these four.
   */
  private static final int LAYOUT_LAYOUTEMPTY = 1;

  private static final int LAYOUT_LAYOUTNEARBYCONNECTION = 2;

  private static final int LAYOUT_NEWAVATARLAYOUT = 3;

  private static final int LAYOUT_LAYOUTDIALOGPERMISSIONS = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.shareme.R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.shareme.R.layout.layout_nearby_connection, LAYOUT_LAYOUTNEARBYCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.shareme.R.layout.new_avatar_layout, LAYOUT_NEWAVATARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.shareme.R.layout.layout_dialog_permissions, LAYOUT_LAYOUTDIALOGPERMISSIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table maps to 0, skips the whole block and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag names the layout variant, so a root view inflated without it cannot be matched
        // to a binding class.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTEMPTY: {
          // Each layout has only the _0 tag here; a tag for any other variant reaches the throw
          // below instead of falling through to null.
          if ("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEARBYCONNECTION: {
          if ("layout/layout_nearby_connection_0".equals(tag)) {
            return new LayoutNearbyConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nearby_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWAVATARLAYOUT: {
          if ("layout/new_avatar_layout_0".equals(tag)) {
            return new NewAvatarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_avatar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGPERMISSIONS: {
          if ("layout/layout_dialog_permissions_0".equals(tag)) {
            return new LayoutDialogPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_permissions is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts binds several root views, so this form has no case to handle and
    // always answers null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check in getDataBinder: for example "layout/layout_empty_0"
    // gives R.layout.layout_empty, and an unknown tag gives 0 just as a null one does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 18.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts from the data-binding base adapters library are left to that library's own mapper; a
    // new instance is made on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0, "_all", stands for every property at once; ids 11 to 13 are the ones
     * LayoutDialogPermissionsBindingImpl.setVariable accepts.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/layout_empty_0", com.calvetec.shareme.R.layout.layout_empty);
      sKeys.put("layout/layout_nearby_connection_0", com.calvetec.shareme.R.layout.layout_nearby_connection);
      sKeys.put("layout/new_avatar_layout_0", com.calvetec.shareme.R.layout.new_avatar_layout);
      sKeys.put("layout/layout_dialog_permissions_0", com.calvetec.shareme.R.layout.layout_dialog_permissions);
    }
  }
}
