/*
 * Feeds a RecyclerView with count image cells for one category. The constructor builds a relative
 * folder from tabMode and category. Each bind decodes the numbered PNG under
 * SweetfaceHome.assetsFolder and sets a click that passes the relative path back to the activity,
 * which must implement StickerSelectionListener.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sweetface.facecamera.livefilter.selfie.R;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.StickerOperationActivity;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetfaceHome;

/**
 * Grid of a category's items, assetsFolder/(hairstyles|symbol)/category/1.png to count.png; a tap
 * hands the item's relative path to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public interface StickerSelectionListener {
        void onStickerSelected(String path);
    }

    private final StickerSelectionListener listener;
    private final String folder;
    private final int count;

    public StickerAdapter(StickerOperationActivity activity, String category, int count, int tabMode) {
        // This assignment compiles only because StickerOperationActivity implements
        // StickerSelectionListener.
        this.listener = activity;
        // tabMode 0 selects hairstyles and any other value selects symbol. For example, category
        // "short" with tabMode 0 gives hairstyles/short/.
        this.folder = (tabMode == 0 ? "hairstyles" : "symbol") + "/" + category + "/";
        this.count = count;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_line_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Items are numbered from 1: position 0 maps to 1.png and position count-1 maps to
        // count.png.
        final String path = folder + (position + 1) + ".png";
        // The image is decoded on every bind with no cache. A missing file decodes to null, which
        // leaves the cell empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(SweetfaceHome.assetsFolder + "/" + path));
        // The listener is set again on every bind, so a recycled holder reports its new path
        // rather than an old one.
        holder.image.setOnClickListener(v -> listener.onStickerSelected(path));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.hair_styleImage);
        }
    }
}
