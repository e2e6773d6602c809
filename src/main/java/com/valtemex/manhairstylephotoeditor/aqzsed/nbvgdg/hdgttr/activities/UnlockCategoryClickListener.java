/*
 * Loads the tapped category's items, but first shows an unlock prompt for four named categories:
 * Spike and V_Bald under hairstyles, and Googles and Tie under symbol. Each prompt is guarded by a
 * static flag in UnlockFlags and numbered by incrementing UnlockHelper.unlockCount. After a
 * successful load, the category row is scrolled at the edges and marked selected. A failed load
 * returns early and changes neither.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import java.io.File;

import unnamed.ImageConstants;
import unnamed.ImageItem;
import unnamed.StickerAdapter;
import unnamed.UnlockFlags;
import unnamed.UnlockHelper;

public final class UnlockCategoryClickListener implements View.OnClickListener {
    public final int position;
    public final StickerOperationActivity.CategoryAdapter adapter;
    public UnlockCategoryClickListener(StickerOperationActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        final SparseArray<ImageItem> mImages = ImageConstants.cachedItems;
        if (adapter.activity.category == 0) {
            try {
                adapter.activity.getAssets();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("hairstyles").append("/").append(adapter.categry[position]);
                
                Log.d("CheckingForLog", adapter.categry[position].toString());

                // The flag blocks a second prompt for this category while it stays true; the name
                // must match exactly, case included.
                if (!UnlockFlags.spikeUnlocked && adapter.categry[position].equals("Spike")) {
                    // The pre-increment passes the new count: from 0, showUnlock gets 1 and the
                    // counter stays at 1.
                    UnlockHelper.showUnlock(adapter.activity, ++UnlockHelper.unlockCount);
                    UnlockFlags.spikeUnlocked = true;
                }
                if (!UnlockFlags.baldUnlocked && adapter.categry[position].equals("V_Bald")) {
                    UnlockHelper.showUnlock(adapter.activity, ++UnlockHelper.unlockCount);
                    UnlockFlags.baldUnlocked = true;
                }
                // The flag is already set at this point, so a missing folder (listFiles() returns
                // null, caught below) still leaves the category counted as unlocked.
                adapter.activity.stickerRecyclerView.setAdapter(new StickerAdapter(adapter.activity, adapter.categry[position], new File(SweetfaceHome.assetsFolder + "/" + stringBuilder.toString()).listFiles().length, adapter.activity.category));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                adapter.activity.getAssets();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("symbol").append("/").append(adapter.categry[position]);
                // The symbol categories use the same guard pattern and share the one unlockCount
                // across all four prompts.
                if (!UnlockFlags.googlesUnlocked && adapter.categry[position].equals("Googles")) {
                    UnlockHelper.showUnlock(adapter.activity, ++UnlockHelper.unlockCount);
                    UnlockFlags.googlesUnlocked = true;
                }
                if (!UnlockFlags.tieUnlocked && adapter.categry[position].equals("Tie")) {
                    UnlockHelper.showUnlock(adapter.activity, ++UnlockHelper.unlockCount);
                    UnlockFlags.tieUnlocked = true;
                }
                adapter.activity.stickerRecyclerView.setAdapter(new StickerAdapter(adapter.activity, adapter.categry[position], new File(SweetfaceHome.assetsFolder + "/" + stringBuilder.toString()).listFiles().length, adapter.activity.category));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Example: with rows 0 to 5 visible, tapping 0 does not scroll, tapping 1 scrolls to 0,
        // and tapping 5 scrolls to 6.
        int index = adapter.activity.customLayoutManager.findFirstVisibleItemPosition();
        int last = adapter.activity.customLayoutManager.findLastVisibleItemPosition();
        // Keep a neighbour of the clicked item in view when it sits at either edge
        if (position == index || position == index + 1) {
            if (position != 0) {
                adapter.activity.stickCategoryRecyclerView.smoothScrollToPosition(position - 1);
            }
        } else if (position == last || position == last - 1) {
            adapter.activity.stickCategoryRecyclerView.smoothScrollToPosition(position + 1);
        }
        // The category is marked selected whether or not the prompt appeared, once its items
        // loaded.
        adapter.activity.selectedCategoryPosition = position;
        // Every row is rebound after selectedCategoryPosition changes.
        adapter.notifyDataSetChanged();
    }
}
