/*
 * Handles a tap on one asset in the hairstyle list: it keeps the list scrolled around the tapped
 * row, then either re-skins the active sticker or places a new one. The path goes to
 * SweetFaceMain.loadBitmap, and the bitmap lands either on the activity's selectedView or on a
 * fresh StickerView added to backgroundlayout2. The activity fields selectedView,
 * currentStickerPath, currentPath, currentColor and viewId are shared with the other listeners,
 * and a new sticker's own click listener later makes it the selected one again.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.sweetface.facecamera.livefilter.selfie.R;

import unnamed.StickerView;

/**
 * The adapter reference gives access to the activity whose fields the steps below read and write;
 * position and path identify the tapped row and its asset.
 */
public final class StickerAssetClickListener implements View.OnClickListener {
    public final int position;
    public final String path;
    public final StickerOperationActivity.HairstyleAdapter adapter;

    public StickerAssetClickListener(StickerOperationActivity.HairstyleAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override public final void onClick(View view) {
        // Example: with rows 3 to 8 visible, tapping 3 or 4 scrolls to 2 or 3, and tapping 7 or 8
        // scrolls to 8 or 9; a tap on 5 or 6 does not scroll.
        int index = adapter.activity.hairLayoutManager.findFirstVisibleItemPosition();
        int last = adapter.activity.hairLayoutManager.findLastVisibleItemPosition();
        Log.d("smoothScrolllllll", "index : "+index+",last: "+last);
        // Keep a neighbour of the clicked item in view when it sits at either edge
        if (position == index || position == index + 1) {
            // Row 0 has no left neighbour, so a tap on it at the edge does not scroll.
            if (position != 0) {
                adapter.activity.hairRecyclerView.smoothScrollToPosition(position - 1);
            }
        } else if (position == last || position == last - 1) {
            adapter.activity.hairRecyclerView.smoothScrollToPosition(position + 1);
        }

        adapter.notifyDataSetChanged();
        // When a sticker is already selected, its image and path are replaced in place instead of
        // adding another view.
        if (adapter.activity.selectedView != null) {
            Bitmap bitmap = SweetFaceMain.loadBitmap(path);
            Log.d("aaaaaabbbbbbcccc", "bitmap: "+bitmap);
            adapter.activity.selectedView.setPath(path);
            adapter.activity.selectedView.setClipart(bitmap);
            adapter.activity.selectedView.invalidate();
            // currentStickerPath and currentPath are set to the same path here, as in the new-sticker
            // branch.
            adapter.activity.currentStickerPath = adapter.activity.currentPath = path;
            // currentColor takes the view's own colour rather than keeping the previous value.
            adapter.activity.currentColor = adapter.activity.selectedView.getColor();
            // Rows are notified again here because the notify above ran before the path fields
            // changed.
            adapter.notifyDataSetChanged();
        } else {
            StickerView sticker = new StickerView(adapter.activity.getApplicationContext(), SweetFaceMain.loadBitmap(path));
            adapter.activity.colorRecyclerView.setAdapter(adapter.activity.colorAdapter);
            // path must contain a '/' here, or split(...)[1] throws; the second segment is only
            // logged.
            String name = path.split("/")[1];
            Log.d("qqqqqqqqq", "nn"+name);
            sticker.setPath(path);
            adapter.activity.currentStickerPath = path;
            adapter.activity.currentColor = sticker.getColor();
            adapter.activity.colorAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            adapter.activity.currentPath = path;
            // The colour button shows when the first segment matches assets_hairstyle or the
            // second matches assets_beard or assets_mustache; the checks stop at the first match.
            if (path.split("/")[0].equals(adapter.activity.getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_beard)) || path.split("/")[1].equals(adapter.activity.getString(R.string.assets_mustache))) {
                adapter.activity.iv_color.setVisibility(View.VISIBLE);
            } else {
                adapter.activity.iv_color.setVisibility(View.GONE);
            }
            adapter.activity.hairRecyclerView.setVisibility(View.VISIBLE);
            // The sticker is added, animated with zoomInAnimation and raised with its layout
            // before the redraw calls below.
            adapter.activity.backgroundlayout2.addView(sticker);
            sticker.startAnimation(adapter.activity.zoomInAnimation);
            adapter.activity.backgroundlayout2.bringToFront();
            // Every new sticker gets its own id from viewId, which is then incremented.
            sticker.setId(adapter.activity.viewId++);
            adapter.activity.backgroundlayout2.invalidate();
            adapter.activity.backgroundlayout2.requestLayout();
            adapter.activity.backgroundlayout2.postInvalidate();
            // The new sticker becomes active before attachListener and the click listener run, so
            // both see it as the current sticker.
            adapter.activity.selectedView = sticker;
            // The sticker picker is hidden once the new sticker is placed.
            adapter.activity.stickerLayout.setVisibility(View.GONE);

            adapter.activity.attachListener(sticker);

            sticker.setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    // hideAllHandles runs before showHandles on this sticker, so the tapped
                    // sticker's own selection handling comes last.
                    adapter.activity.hideAllHandles();
                    sticker.showHandles();
                    adapter.activity.bottomstickerlayout.setVisibility(View.VISIBLE);
                    adapter.activity.currentStickerPath = sticker.getPath();
                    adapter.activity.currentColor = sticker.getColor();
                    adapter.activity.colorAdapter.notifyDataSetChanged();
                    adapter.activity.currentPath = adapter.activity.currentStickerPath;
                    adapter.notifyDataSetChanged();
                    // The adjust-panel choice follows the sticker's current asset.
                    if (sticker.getPath().split("/")[0].equals(adapter.activity.getString(R.string.assets_hairstyle)) || sticker.getPath().split("/")[1].equals(adapter.activity.getString(R.string.assets_beard)) || sticker.getPath().split("/")[1].equals(adapter.activity.getString(R.string.assets_mustache))) {
                        adapter.activity.iv_color.setVisibility(View.VISIBLE);
                    } else {
                        adapter.activity.iv_color.setVisibility(View.GONE);
                    }
                    adapter.activity.selectedView = sticker;
                    // Both lists are scrolled to the rows their adapters report as selected, and
                    // the opacity panel is refreshed for this sticker only when it is already
                    // open.
                    adapter.activity.colorRecyclerView.scrollToPosition(adapter.activity.colorAdapter.findSelectedColorPosition());
                    if(adapter.activity.linearLayoutOpacitySeekbar.getVisibility() == View.VISIBLE) {
                        adapter.activity.showOpacityPanel(sticker);
                    }
                    adapter.activity.hairRecyclerView.scrollToPosition(adapter.activity.hairstyleAdapter.findSelectedPosition());
                }
            });
        }
    }
}
