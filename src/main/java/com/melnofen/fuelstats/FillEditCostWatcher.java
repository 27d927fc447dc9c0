package com.melnofen.fuelstats;

import android.text.Editable;
import android.text.TextWatcher;

class FillEditCostWatcher implements TextWatcher {

	final FillEdit editActivity;

	FillEditCostWatcher(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Only while the unit price field has focus; a lone "." and a zero unit price are skipped,
		// the latter to avoid dividing by zero.
		if (editActivity.priceLitreView.hasFocus() && editActivity.priceView.getText().length() > 0
				&& editActivity.priceLitreView.getText().length() > 0 && !editActivity.priceLitreView.getText().toString().equals(".")
				&& Float.valueOf(editActivity.priceLitreView.getText().toString()) > 0) {
			// Volume is total divided by unit price, e.g. 45 / 1.5 gives "30.0".
			Float volume = Float.valueOf(editActivity.priceView.getText().toString())
					/ Float.valueOf(editActivity.priceLitreView.getText().toString());
			editActivity.volumeView.setText(volume.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
