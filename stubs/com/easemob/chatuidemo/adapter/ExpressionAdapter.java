// Stands in for the easemob chat UI's ExpressionAdapter: expression file names, then the delete key.
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;

import java.lang.reflect.Field;
import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
	public static final String DELETE = "delete_expression";

	private final Context context;
	private final List<String> filenames;

	public ExpressionAdapter(Context context) {
		this.context = context;
		filenames = SmileUtils.getExpressionNames();
		filenames.add(DELETE);
	}

	@Override
	public int getCount() {
		return filenames.size();
	}

	@Override
	public Object getItem(int position) {
		return filenames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each cell is a TextView with the code drawn as an image span, or the file name, where
		// easemob's adapter sets an ImageView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 8, 8, 8);
		String filename = filenames.get(position);
		if (DELETE.equals(filename)) {
			view.setText("删除");
		} else {
			try {
				Field field = SmileUtils.class.getField(filename);
				view.setText(SmileUtils.getSmiledText(context, (String) field.get(null)));
			} catch (ReflectiveOperationException e) {
				view.setText(filename);
			}
		}
		return view;
	}
}
