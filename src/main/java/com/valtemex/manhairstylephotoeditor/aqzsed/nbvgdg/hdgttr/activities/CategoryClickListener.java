package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.view.View;

import java.io.File;

import unnamed.StickerAdapter;

/**
 * Click handler for one category; it loads that category's items into stickerRecyclerView and marks
 * the category as selected.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int position;
    public final StickerOperationActivity.CategoryAdapter adapter;
    public CategoryClickListener(StickerOperationActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        // category 0 reads from the "hairstyles" folder and any other value reads from "symbol";
        // the folder name under assetsFolder must match adapter.categry[position].
        if (adapter.activity.category == 0) {
            try {
                // listFiles() returns null for a missing or unreadable folder; the catch then
                // leaves the old item adapter and the selection in place.
                adapter.activity.stickerRecyclerView.setAdapter(new StickerAdapter(adapter.activity, adapter.categry[position], new File(SweetfaceHome.assetsFolder + "/" + "hairstyles" + "/" + adapter.categry[position]).listFiles().length, adapter.activity.category));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                adapter.activity.stickerRecyclerView.setAdapter(new StickerAdapter(adapter.activity, adapter.categry[position], new File(SweetfaceHome.assetsFolder + "/" + "symbol" + "/" + adapter.categry[position]).listFiles().length, adapter.activity.category));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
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
        // Selection is updated once the items loaded.
        adapter.activity.selectedCategoryPosition = position;
        adapter.notifyDataSetChanged();
    }
}
