/*
 * List adapter base that holds the activity and a data list for subclasses to render. Counts and
 * item lookups read the list, and each row's id is its position.
 */
package com.brirero.baselib.view.listview;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：保存Activity和数据，子类只实现getView
 */
public abstract class BaseLibAdapter<T> extends BaseAdapter {
  public Activity context;
  protected List<T> items;

  public BaseLibAdapter(Activity context, List<T> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * 替换数据，notify为true时刷新列表
   */
  public void setItems(List<T> items, boolean notify) {
    // The given list is stored by reference; with notify false the view updates only on a later
    // notifyDataSetChanged.
    this.items = items;
    if (notify) {
      notifyDataSetChanged();
    }
  }

  @Override public int getCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }

  @Override public T getItem(int position) {
    // Throws for a null list or a position outside 0..getCount()-1.
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }
}
