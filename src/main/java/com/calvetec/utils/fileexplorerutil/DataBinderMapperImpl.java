/*
 * Maps data-binding layout resource ids and view tags to the generated binding classes for six
 * item layouts. getDataBinder turns a layout id into a small internal code through a static table.
 * It then checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId does the reverse lookup from tag to resource id.
 * convertBrIdToString maps variable ids to names. collectDependencies returns the base adapters
 * mapper as this mapper's single dependency.
 */
package com.calvetec.utils.fileexplorerutil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.databinding.ItemAppBindingImpl;
import com.calvetec.utils.fileexplorerutil.databinding.ItemDateHeaderBindingImpl;
import com.calvetec.utils.fileexplorerutil.databinding.ItemFolderHeaderBindingImpl;
import com.calvetec.utils.fileexplorerutil.databinding.ItemFragmentLocalFilesBindingImpl;
import com.calvetec.utils.fileexplorerutil.databinding.ItemLocalFileBindingImpl;
import com.calvetec.utils.fileexplorerutil.databinding.ItemNormalGridBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as an unknown layout.
   */
  private static final int LAYOUT_ITEMAPP = 1;

  private static final int LAYOUT_ITEMDATEHEADER = 2;

  private static final int LAYOUT_ITEMFOLDERHEADER = 3;

  private static final int LAYOUT_ITEMFRAGMENTLOCALFILES = 4;

  private static final int LAYOUT_ITEMLOCALFILE = 5;

  private static final int LAYOUT_ITEMNORMALGRID = 6;

  /**
   * Resource id to internal code, filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_app, LAYOUT_ITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_date_header, LAYOUT_ITEMDATEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_folder_header, LAYOUT_ITEMFOLDERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_fragment_local_files, LAYOUT_ITEMFRAGMENTLOCALFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_local_file, LAYOUT_ITEMLOCALFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvetec.utils.fileexplorerutil.R.layout.item_normal_grid, LAYOUT_ITEMNORMALGRID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, an untagged view is an error rather than a miss, because the tag is
      // what confirms which layout the view came from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMAPP: {
          // The match must be exact; e.g. an item_app view tagged "layout/item_app_1" throws
          // IllegalArgumentException.
          if ("layout/item_app_0".equals(tag)) {
            return new ItemAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATEHEADER: {
          if ("layout/item_date_header_0".equals(tag)) {
            return new ItemDateHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDERHEADER: {
          if ("layout/item_folder_header_0".equals(tag)) {
            return new ItemFolderHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTLOCALFILES: {
          if ("layout/item_fragment_local_files_0".equals(tag)) {
            return new ItemFragmentLocalFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_local_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALFILE: {
          if ("layout/item_local_file_0".equals(tag)) {
            return new ItemLocalFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNORMALGRID: {
          if ("layout/item_normal_grid_0".equals(tag)) {
            return new ItemNormalGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_normal_grid is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: only the first view's tag is checked. The switch has no cases, so any
   * known layout whose first view is tagged falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: an exact tag returns its layout resource id, while a null or unknown
   * tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the registered name for ids 0 to 4, and null for any other id, since SparseArray.get
   * gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding one new base-adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the id-to-name table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "card");
      sKeys.put(2, "editMode");
      sKeys.put(3, "listener");
      sKeys.put(4, "position");
    }
  }

  /**
   * Tag string to layout resource id, held here so the map is built only on the first getLayoutId
   * lookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/item_app_0", com.calvetec.utils.fileexplorerutil.R.layout.item_app);
      sKeys.put("layout/item_date_header_0", com.calvetec.utils.fileexplorerutil.R.layout.item_date_header);
      sKeys.put("layout/item_folder_header_0", com.calvetec.utils.fileexplorerutil.R.layout.item_folder_header);
      sKeys.put("layout/item_fragment_local_files_0", com.calvetec.utils.fileexplorerutil.R.layout.item_fragment_local_files);
      sKeys.put("layout/item_local_file_0", com.calvetec.utils.fileexplorerutil.R.layout.item_local_file);
      sKeys.put("layout/item_normal_grid_0", com.calvetec.utils.fileexplorerutil.R.layout.item_normal_grid);
    }
  }
}
