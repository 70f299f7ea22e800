/*
 * Maps data-binding layout ids to binding classes for this module's one bound layout,
 * webox_dialog_update, and lists the mappers of the other libraries that data binding also
 * consults. A layout resource id is first turned into a small local id, and the view's tag is then
 * checked before the binding is built. Reverse lookups from a tag string to a layout id, and from
 * a BR id to a name, use lazily loaded nested tables.
 */
package com.raldeto.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.alvolix.selectmoney.SelectMoneyDataBinderMapper;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.WeboxDialogUpdateBinding;

public class WeboxDataBinderMapper extends DataBinderMapper {
  /**
   * The local id must be above zero, because SparseIntArray.get returns 0 for a missing key and
   * the binder treats 0 as "not ours".
   */
  private static final int LAYOUT_WEBOXDIALOGUPDATE = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.webox_dialog_update, LAYOUT_WEBOXDIALOGUPDATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework also asks these five mappers for layouts that this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new DataBinderMapperImpl());
    result.add(new SelectMoneyDataBinderMapper());
    result.add(new io.rong.contactcard.DataBinderMapperImpl());
    result.add(new io.rong.pushperm.DataBinderMapperImpl());
    result.add(new io.rong.recognizer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any other layout the id is 0, so the method falls through and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEBOXDIALOGUPDATE: {
          // The tag has to match exactly. A tagged view with any other value raises
          // IllegalArgumentException instead of returning null.
          if("layout/webox_dialog_update_0".equals(tag)) {
            return new WeboxDialogUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webox_dialog_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null. For a known layout, the first view must still carry a tag,
    // and after that check every layout id yields null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in the table. Only id 0 is present, and it maps to
    // "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/webox_dialog_update_0", R.layout.webox_dialog_update);
    }
  }
}
