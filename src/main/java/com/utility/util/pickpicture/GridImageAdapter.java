/*
 * Binds picked media to grid cells, with an add cell after the thumbnails while the list holds
 * fewer than selectMax items. The adapter works on the caller's list itself: a delete tap removes
 * from it and notifies the RecyclerView, while the add cell only calls back so the caller can pick
 * more. The position equal to the list size is the add cell, and any other position shows the list
 * item at that index.
 */
package com.utility.util.pickpicture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.utility.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked media thumbnails followed by one trailing add cell while fewer than selectMax
 * items are held; both cell kinds inflate the same layout.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so a new adapter shows just the add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Once the list reaches this size the add cell goes away: 9 items with the default show 9
     * cells.
     */
    private int selectMax = 9;
    /**
     * When false, the add cell's image is hidden, and deleting the last item hides that cell's
     * container and fires onItemReduce.
     */
    private boolean showAdd = true;
    private Context context;

    public GridImageAdapter(Context context) {
        this(context, null);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    /**
     * The given list is kept, not copied, and delete clicks remove from it directly.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // 3 items with selectMax 9 give 4 cells, the fourth being the add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a full list no position equals list.size(), so no add cell appears.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder sets it up for each type.
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
            rl = view.findViewById(R.id.rl);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (showAdd) {
                holder.mImg.setImageResource(R.drawable.addimg_1x);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
            holder.mImg.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) mOnAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE keeps the badge's space, so the add cell lines up with the thumbnails.
            holder.ll_del.setVisibility(View.INVISIBLE);
            return;
        }
        holder.ll_del.setVisibility(View.VISIBLE);
        holder.ll_del.setOnClickListener(v -> {
            // Read at click time: earlier deletions shift the items after them.
            int index = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer bound, so nothing is removed.
            if (index != RecyclerView.NO_POSITION) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the cells that follow, so each one shows the item now at its position.
                notifyItemRangeChanged(index, list.size());
            }
            if (list.size() == 0 && !showAdd) {
                holder.rl.setVisibility(View.GONE);
                if (itemReduceListener != null) itemReduceListener.onItemReduce();
            }
        });
        // Glide also takes a frame from a local video file as its thumbnail.
        Glide.with(context).load(list.get(position).getPath())
                .apply(RequestOptions.centerCropTransform()).into(holder.mImg);
        if (mItemClickListener != null) {
            // getAdapterPosition gives the item's current position, which earlier deletions may
            // have shifted from the bound one.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition(), v));
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemReduceListener(OnItemReduceListener itemReduceListener) {
        this.itemReduceListener = itemReduceListener;
    }

    public OnItemReduceListener itemReduceListener;

    public interface OnItemReduceListener {
        void onItemReduce();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
