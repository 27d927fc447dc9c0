package com.melnofen.fuelstats;

import android.text.Editable;
import android.text.TextWatcher;

class FillEditConsumptionWatcher implements TextWatcher {

	final FillEdit editActivity;

	FillEditConsumptionWatcher(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only while the volume field has focus, so writing volumeView from the unit-price watcher
		// does not trigger it; a lone "." and a zero volume are skipped.
		if (editActivity.volumeView.hasFocus() && editActivity.priceView.getText().length() > 0
				&& editActivity.volumeView.getText().length() > 0 && !editActivity.volumeView.getText().toString().equals(".")
				&& Float.valueOf(editActivity.volumeView.getText().toString()) > 0) {
			// Unit price is total divided by volume, e.g. 50 / 40 gives "1.25".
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
