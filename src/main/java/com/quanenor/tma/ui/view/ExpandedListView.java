/*
 * Sizes a list view to the total measured height of its rows, capped at a maximum. It redoes this
 * whenever the row count changes between draws.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ExpandedListView extends ListView {

    /**
     * Set by the first setMaxHeight call, so later calls leave maxHeight unchanged.
     */
    boolean heightLocked;

    private int lastCount = 0;

    private int maxHeight = 2000;

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires an adapter and layout params. Each row view is created and measured unconstrained,
     * and the heights are summed. A non-empty list adds the row count plus 10, then the divider
     * heights between rows, and the result is capped. Example: 3 rows of 100 px with 2 px dividers
     * give 300 + 13 + 4 = 317.
     */
    public void updateHeight() {
        int totalHeight = 0;
        ListAdapter adapter = getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, this);
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        if (adapter.getCount() > 0) {
            totalHeight += adapter.getCount() + 10;
        }

        int resultHeight = totalHeight + (getDividerHeight() * Math.max(0, adapter.getCount() - 1));

        if (resultHeight > maxHeight) {
            resultHeight = maxHeight;
        }

        ViewGroup.LayoutParams params = getLayoutParams();

        params.height = resultHeight;
        setLayoutParams(params);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-measures only when the count differs from the last draw, not on every draw.
        if (getCount() != lastCount) {
            lastCount = getCount();
            updateHeight();
        }

        super.onDraw(canvas);
    }

    public void setMaxHeight(int maxHeight) {
        if (!heightLocked) {
            this.maxHeight = maxHeight;
        }

        heightLocked = true;
    }
}
