/*
 * Lists plain strings in the platform's one-line list layout and narrows them as the user types.
 * On first use the filter copies the current list into mUnfilteredData, and every later filter
 * starts from that copy. It keeps the strings that contain every typed character, in any order or
 * position. publishResults then replaces mList with the result, so getCount, getItem and getView
 * all read the filtered list.
 */
package com.brirero.wxshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * @类功能描述 :Filterable实现过滤．
 */
public class AddBankAdapter extends BaseAdapter implements Filterable {
	private Context context;
	private List<String> mList;
	/**
	 * This is a copy taken at the first filtering. Because mList is later replaced by filter
	 * results, this copy is the only complete list. Changes made to the caller's list after the
	 * copy is taken are never seen.
	 */
	private ArrayList<String> mUnfilteredData;
	private ArrayFilter mFilter;
	public AddBankAdapter(Context context,List<String> mList){
		this.mList=mList;
		this.context=context;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing an exception.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddBankViewHolder holder = null;
		if(convertView==null){
			// The row is inflated with no parent, using the platform's one-line layout whose text
			// view has the id text1.
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
			holder = new AddBankViewHolder();
			holder.textView = (TextView)convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		}else{
			 holder = (AddBankViewHolder)convertView.getTag();
		}
		holder.textView.setText(getItem(position).toString());
		return convertView;
	}

	class AddBankViewHolder{
		public TextView textView;
	}
	/**
	 * 自定义ArrayFilter
	 */
	@Override
	public Filter getFilter() {
		// The filter is created once, on first request, and the same instance is returned after
		// that.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	class ArrayFilter extends Filter {

		/**用户输入筛选的字符*/
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (mUnfilteredData == null) {
				mUnfilteredData = new ArrayList<String>(mList);
			}
			// A null or empty prefix returns the snapshot itself as the result, not a copy, so
			// mList becomes that same list object.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<String> list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				// Only the typed text is lowercased. The candidates are compared as they are
				// stored, so typing "b" matches "abc" but not "ABC".
				char[] chars = prefix.toString().toLowerCase().toCharArray();
		        ArrayList<String> values = mUnfilteredData;
		        int count = values.size();
		        ArrayList<String> newValues = new ArrayList<String>(count);
		        // Using a HashSet drops duplicate entries and loses the original order, so the
		        // results come out in hash order.
		        Set<String> filteredString = new HashSet<String>();
				for(String str : values){
		        	filteredString.add(str);
		        }
		            // Each typed character narrows the set further. For example, with "abc", "bcd"
		            // and "xyz" and the prefix "cb", 'c' keeps "abc" and "bcd", and 'b' keeps both
		            // again. A repeated character filters the same way as a single one.
		            for(int i= 0 ; i<chars.length;i++){
		        	// The loop runs over a copy because the set changes inside it. Removing
		        	// entries while iterating over the set itself would throw
		        	// ConcurrentModificationException.
		        	Set<String> tempString =new HashSet<String>(filteredString);
		        	for(String str:tempString){
		        		if(str.contains(String.valueOf(chars[i]))){
		        			filteredString.add(str);
		        		}else{
		        			filteredString.remove(str);
		        		}
		        	}
		        }
		            Iterator<String> iter = filteredString.iterator();
		            while(iter.hasNext()){
		            	newValues.add(iter.next());
		            }
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		/**过滤的结果显示*/
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			mList = (List<String>) results.values;
			// A non-empty result refreshes the rows. An empty result invalidates the data set
			// instead.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
