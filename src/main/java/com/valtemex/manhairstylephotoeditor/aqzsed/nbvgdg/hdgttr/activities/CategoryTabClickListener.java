package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.view.View;

import java.io.File;

import unnamed.StickerAdapter;

/**
 * Same behaviour as CategoryClickListener: load the category's items for the current tab, scroll,
 * and mark it selected.
 */
public final class CategoryTabClickListener implements View.OnClickListener {
    public final int position;
    public final StickerOperationActivity.CategoryAdapter adapter;

    public CategoryTabClickListener(StickerOperationActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        if (adapter.activity.category == 0) {
            try {
                // The item count is the number of files in assetsFolder/hairstyles/<name>; a
                // missing folder gives null, and the catch leaves the old items and selection.
                adapter.activity.stickerRecyclerView.setAdapter(new StickerAdapter(adapter.activity, adapter.categry[position], new File(SweetfaceHome.assetsFolder + "/" + "hairstyles" + "/" + adapter.categry[position]).listFiles().length, adapter.activity.category));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                // Non-zero category reads from the "symbol" folder instead.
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
        // selectedCategoryPosition changes once a new item adapter was set.
        adapter.activity.selectedCategoryPosition = position;
        adapter.notifyDataSetChanged();
    }
}
