package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.sweetface.facecamera.livefilter.selfie.R;

import unnamed.StickerView;

/**
 * Click handler for one sticker asset; it either swaps the image of the active sticker or creates,
 * adds and selects a new sticker.
 */
public final class StickerAssetClickListener implements View.OnClickListener {
    public final int position;
    public final String path;
    public final StickerOperationActivity.StickerPathAdapter adapter;

    public StickerAssetClickListener(StickerOperationActivity.StickerPathAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override public final void onClick(View view) {
        int index = adapter.activity.assetLayoutManager.findFirstVisibleItemPosition();
        int last = adapter.activity.assetLayoutManager.findLastVisibleItemPosition();
        // Both values can be -1 when no rows are laid out; then index + 1 is 0, so a click on
        // position 0 still falls into the first branch.
        Log.d("smoothScrolllllll", "index : "+index+",last: "+last);
        // Keep a neighbour of the clicked item in view when it sits at either edge
        if (position == index || position == index + 1) {
            if (position != 0) {
                adapter.activity.assetRecyclerView.smoothScrollToPosition(position - 1);
            }
        } else if (position == last || position == last - 1) {
            adapter.activity.assetRecyclerView.smoothScrollToPosition(position + 1);
        }

        adapter.notifyDataSetChanged();
        // With an active sticker, only its path and bitmap change, and its position and transform
        // stay as they are.
        if (adapter.activity.activeSticker != null) {
            Bitmap bitmap = SweetFaceMain.loadBitmap(path);
            Log.d("aaaaaabbbbbbcccc", "bitmap: "+bitmap);
            adapter.activity.activeSticker.setPath(path);
            adapter.activity.activeSticker.setBitmap(bitmap);
            adapter.activity.activeSticker.invalidate();
            // selectedPath and currentPath are set to the same path here, as in the new-sticker
            // branch.
            adapter.activity.selectedPath = adapter.activity.currentPath = path;
            adapter.activity.selectedColor = adapter.activity.activeSticker.getsColor();
            adapter.notifyDataSetChanged();
        } else {
            StickerView sticker = new StickerView(adapter.activity.getApplicationContext(), SweetFaceMain.loadBitmap(path));
            adapter.activity.stickerRecyclerView.setAdapter(adapter.activity.assetAdapter);
            // The path must hold at least one '/', otherwise index 1 throws
            // ArrayIndexOutOfBoundsException.
            String name = path.split("/")[1];
            Log.d("qqqqqqqqq", "nn"+name);
            sticker.setPath(path);
            adapter.activity.selectedPath = path;
            adapter.activity.selectedColor = sticker.getsColor();
            adapter.activity.assetAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            adapter.activity.currentPath = path;
            // The hairstyle check tests the first path segment, while beard and mustache test the
            // second; only these kinds show the adjust panel.
            if (path.split("/")[0].equals(adapter.activity.getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_beard)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_mustache))) {
                adapter.activity.adjustPanel.setVisibility(View.VISIBLE);
            } else {
                adapter.activity.adjustPanel.setVisibility(View.GONE);
            }
            adapter.activity.assetRecyclerView.setVisibility(View.VISIBLE);
            adapter.activity.stickerContainer.addView(sticker);
            sticker.startAnimation(adapter.activity.popInAnimation);
            adapter.activity.stickerContainer.bringToFront();
            // Every new sticker gets its own id from nextStickerId, which is then incremented.
            sticker.setId(adapter.activity.nextStickerId++);
            adapter.activity.stickerContainer.invalidate();
            adapter.activity.stickerContainer.requestLayout();
            adapter.activity.stickerContainer.postInvalidate();
            // The new sticker becomes active before bindSticker and the click listener run, so
            // both see it as the current sticker.
            adapter.activity.activeSticker = sticker;
            adapter.activity.placeholderView.setVisibility(View.GONE);

            adapter.activity.bindSticker(sticker);

            // Tapping an existing sticker makes it active again and brings the lists and panels
            // back to its state.
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    // deselectAll runs before clearSelection on this sticker, so the tapped
                    // sticker's own selection handling comes last.
                    adapter.activity.deselectAll();
                    sticker.clearSelection();
                    adapter.activity.clearButton.setVisibility(View.VISIBLE);
                    adapter.activity.selectedPath = sticker.getPath();
                    adapter.activity.selectedColor = sticker.getsColor();
                    adapter.activity.assetAdapter.notifyDataSetChanged();
                    adapter.activity.currentPath = adapter.activity.selectedPath;
                    adapter.notifyDataSetChanged();
                    // This uses the captured path from the time of creation, not
                    // sticker.getPath(), so the adjust-panel choice always follows the first
                    // asset.
                    if (path.split("/")[0].equals(adapter.activity.getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_beard)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_mustache))) {
                        adapter.activity.adjustPanel.setVisibility(View.VISIBLE);
                    } else {
                        adapter.activity.adjustPanel.setVisibility(View.GONE);
                    }
                    adapter.activity.activeSticker = sticker;
                    adapter.activity.stickerRecyclerView.scrollToPosition(adapter.activity.assetAdapter.getSelectedPosition());
                    // Options are refreshed only when the panel is already showing; a tap never
                    // opens it.
                    if(adapter.activity.optionsPanel.getVisibility() == View.VISIBLE) {
                        adapter.activity.showOptions(sticker);
                    }
                    adapter.activity.assetRecyclerView.scrollToPosition(adapter.activity.categoryAdapter.getSelectedPosition());
                }
            });
        }
    }
}
