package com.melnofen.fuelstats;

import android.text.Editable;
import android.text.TextWatcher;

class FillEditRateWatcher implements TextWatcher {

	final FillEdit editActivity;

	FillEditRateWatcher(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only while the total price field has focus, so text written into other fields does not
		// trigger it; a lone "." and zero volume are skipped.
		if (editActivity.priceView.hasFocus() && editActivity.priceView.getText().length() > 0 && !editActivity.priceView.getText().toString().equals(".")
				&& editActivity.volumeView.getText().length() > 0 && Float.valueOf(editActivity.volumeView.getText().toString()) > 0) {
			// Unit price is total divided by volume, e.g. 30 / 20 gives "1.5".
			Float unitPrice = Float.valueOf(editActivity.priceView.getText().toString())
					/ Float.valueOf(editActivity.volumeView.getText().toString());
			editActivity.priceLitreView.setText(unitPrice.toString());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
