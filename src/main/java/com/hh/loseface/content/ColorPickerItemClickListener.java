/*
 * Reports a tapped swatch to the picker's chooseColorListener, using the same colorTable lookup by
 * position as ColorPickerAdapter.
 */
package com.hh.loseface.content;

import android.view.View;
import android.widget.AdapterView;

import app.common.AppConstants;

class ColorPickerItemClickListener implements AdapterView.OnItemClickListener {
	final ColorPickerView colorPickerView;

	ColorPickerItemClickListener(ColorPickerView colorPickerView) {
		this.colorPickerView=colorPickerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// chooseColorListener is not null-checked, so it has to be set before the grid is tapped.
		colorPickerView.chooseColorListener.colorChoosed(AppConstants.colorTable.getColorAt(position));
		
	}

}
