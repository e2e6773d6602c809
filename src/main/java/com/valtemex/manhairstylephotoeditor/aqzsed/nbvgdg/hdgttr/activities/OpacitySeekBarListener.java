/*
 * Sends a seek bar's progress to one fixed sticker as opacity progress / 255, so progress 0 to 255
 * maps to 0.0 to 1.0 and 128 gives about 0.502; touch start and stop are ignored.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.widget.SeekBar;

import unnamed.StickerView;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerView sticker;

    public OpacitySeekBarListener(StickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        sticker.setOpacity((float) progress / 255.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
