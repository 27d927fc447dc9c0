/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty: a load reports no fill to its listener.
 */
public class AdView extends FrameLayout {
	private g adSize;
	private String adUnitId;
	private a_2 listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(g adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/**
	 * Loads a banner: there is none, so the listener hears of the failure at once.
	 */
	public void a(d_2 request) {
		if (listener != null) {
			listener.a(d_2.NO_FILL);
		}
	}

	/** Resumes the view; nothing to do. */
	public void a() {
	}

	/** Pauses the view; nothing to do. */
	public void b() {
	}

	/** Destroys the view; nothing to do. */
	public void c() {
	}
}
