/*
 * Binds a list of stickers to plain square image views, one per item, without inflating a layout.
 * Each holder's item view is the ImageView itself, so the view a touch listener receives is
 * exactly the drawn sticker.
 */
package com.solbedor.emojistickers4;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Adapter for stickers: each item is the sticker's image alone, so a tapped item can be shared as
 * it is drawn.
 */
public class EmojiRecyclerviewAdapter extends RecyclerView.Adapter<EmojiRecyclerviewAdapter.StickerHolder> {

    List<MyDataClass> lstItem;

    public EmojiRecyclerviewAdapter(List<MyDataClass> lstItem) {
        this.lstItem = lstItem;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int i) {
        // 80 dp converted to pixels. At density 2.0 this is 160 px, and the padding below is 16 px
        // per side, leaving a 128 px image area.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(size / 10, size / 10, size / 10, size / 10);
        return new StickerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int i) {
        // getImgPath holds a drawable resource id, not a file path.
        holder.stickerImage.setImageResource(lstItem.get(i).getImgPath());
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;

        public StickerHolder(ImageView view) {
            super(view);
            stickerImage = view;
        }
    }
}
