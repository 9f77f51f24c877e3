/* Stand-in for the wearable support library's android.support.wearable.view.DefaultOffsettingHelper (not served): on a round screen it moves each child of a WearableRecyclerView right so that its left edge follows the circle. */
package android.support.wearable.view;

import android.view.View;

public class DefaultOffsettingHelper {

    /**
     * Called by the list for every child after each layout and scroll. On a rectangular screen the
     * child keeps its place; on a round one it is inset by how far the circle's edge lies from the
     * list's left edge at the child's vertical centre.
     */
    public void updateChild(View child, WearableRecyclerView parent) {
        if (!parent.getResources().getConfiguration().isScreenRound()) {
            child.setTranslationX(0f);
            return;
        }
        float radius = parent.getWidth() / 2f;
        float offsetFromCenter = child.getY() + child.getHeight() / 2f - parent.getHeight() / 2f;
        float inset;
        if (Math.abs(offsetFromCenter) >= radius) {
            inset = radius;
        } else {
            inset = radius - (float) Math.sqrt(radius * radius - offsetFromCenter * offsetFromCenter);
        }
        child.setTranslationX(inset);
    }
}
