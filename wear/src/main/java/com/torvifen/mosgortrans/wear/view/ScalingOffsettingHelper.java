/*
 * Shrinks each child of a WearableRecyclerView according to its distance from the parent's
 * vertical middle, after the default offsetting has been applied.
 */
package com.torvifen.mosgortrans.wear.view;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {

	private static final float MAX_CHILD_SCALE = 0.65f;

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
		mProgressToCenter = Math.min(mProgressToCenter, MAX_CHILD_SCALE);

		child.setScaleX(1 - mProgressToCenter);
		child.setScaleY(1 - mProgressToCenter);
	}
}
