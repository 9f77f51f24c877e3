package com.torvifen.mosgortrans.wear.view;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

/**
 * Управляет масштабом содержимого {@link android.support.wearable.view.WearableRecyclerView
 * WearableRecyclerView}
 * в зависимости от его удаленности от центра.
 * */
public class CircularOffsettingHelper extends DefaultOffsettingHelper {

	private static final float MAX_ICON_PROGRESS = 0.65f;

	private float mProgressToCenter;

	@Override
	public void updateChild(View child,
			WearableRecyclerView parent) {
		super.updateChild(child, parent);

		// Figure out % progress from top to bottom
		float centerOffset = ((0.5f * child.getHeight()) / parent.getHeight());

		float yRelativeToCenterOffset = (child.getY() / parent.getHeight())
				+ centerOffset;

		// Normalize for center
		mProgressToCenter = Math.abs(0.5f - yRelativeToCenterOffset);
		// Adjust to the maximum scale
		mProgressToCenter = Math.min(mProgressToCenter, MAX_ICON_PROGRESS);

		// Example: parent 400 px, child 100 px at y 0 puts its centre at 0.125, so progress is
		// 0.375 and scale 0.625. The cap keeps scale at 0.35 or more for children far outside.
		child.setScaleX(1 - mProgressToCenter);
		child.setScaleY(1 - mProgressToCenter);
	}
}
