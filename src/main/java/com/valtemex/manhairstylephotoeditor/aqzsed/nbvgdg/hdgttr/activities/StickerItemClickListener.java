package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.view.View;

/**
 * Click handler for one color swatch; it scrolls the swatch list, records the chosen color and
 * applies it to the active sticker.
 */
public final class StickerItemClickListener implements View.OnClickListener {
    public final int position;
    public final StickerOperationActivity.ColorAdapter adapter;
    public StickerItemClickListener(StickerOperationActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        int index = adapter.activity.colorLayoutManager.findFirstVisibleItemPosition();
        int last = adapter.activity.colorLayoutManager.findLastVisibleItemPosition();
        // Keep a neighbour of the clicked item in view when it sits at either edge
        if (position == index || position == index + 1) {
            if (position != 0) {
               adapter.activity.colorRecyclerView.smoothScrollToPosition(position - 1);
            }
        } else if (position == last || position == last - 1) {
            adapter.activity.colorRecyclerView.smoothScrollToPosition(position + 1);
        }
        // The swatch adapter presumably highlights based on currentColor, so this is set before
        // notifyDataSetChanged redraws the rows.
        adapter.activity.currentColor = adapter.activity.colors[position];
        adapter.notifyDataSetChanged();
        adapter.activity.selectedView.applyColor(adapter.activity.colors[position]);
    }
}
