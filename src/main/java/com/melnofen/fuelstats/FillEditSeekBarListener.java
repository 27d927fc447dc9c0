package com.melnofen.fuelstats;

import android.widget.SeekBar;

class FillEditSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final FillEdit editActivity;

	FillEditSeekBarListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// progress is zero-based: with sliderTicks 4, 3 shows full, 1 shows 1/2 and 0 shows 1/4;
		// the 1/2 label is used only when sliderTicks is even.
		if (progress == editActivity.sliderTicks - 1) {
			editActivity.fuelLabel.setText(editActivity.getResources().getString(R.string.full));
		} else if (progress == editActivity.sliderTicks / 2 - 1 && editActivity.sliderTicks % 2 == 0) {
			editActivity.fuelLabel.setText("1/2");
		} else {
			editActivity.fuelLabel.setText((progress + 1) + "/" + editActivity.sliderTicks);
		}
	}
}
