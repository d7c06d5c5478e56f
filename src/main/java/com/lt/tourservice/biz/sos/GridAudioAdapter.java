/*
 * Shows a list of chosen audio clips as tiles, each with a duration label and a delete control.
 * While the list holds fewer than selectMax entries, one extra "add" tile follows the last clip.
 * getItemCount adds that slot, isShowAddItem places it at index list.size(), and onBindViewHolder
 * either wires it to the add listener or binds a clip tile. A clip tile's delete control removes
 * its entry from the stored list in place. setList keeps the caller's list object, so those
 * removals also change the caller's list.
 */
package com.lt.tourservice.biz.sos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.tourservice.R;
import com.lt.tourservice.bean.ChooseAudioBean;
import com.luck.picture.lib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GridAudioAdapter extends RecyclerView.Adapter<GridAudioAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<ChooseAudioBean> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Once the list reaches this count, getItemCount drops the add slot and no add tile is bound.
     */
    private int selectMax = 9;
    /**
     * Only decides whether the add tile shows its image and whether emptying the list hides the
     * tile and fires the reduce listener. The slot itself is still counted.
     */
    private boolean showAdd = true;
    private Context context;

    public GridAudioAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setList(List<ChooseAudioBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // For example, 3 clips with selectMax 9 give 4 items, the last being the add slot; 9 clips
        // give 9 items and no add slot.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; the type only changes what onBindViewHolder sets on
        // it.
        View view = mInflater.inflate(R.layout.gv_filter_image,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
            tv_duration = view.findViewById(R.id.tv_duration);
            rl = view.findViewById(R.id.rl);
        }
    }

    /**
     * 是否为添加按钮所在的位置
     */
    private boolean isShowAddItem(int position) {
        // Both branches yield list.size(), so the add slot is the position just past the last
        // clip, e.g. position 3 for three clips. With a full list getItemCount never reaches it.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_CAMERA) {
            if (showAdd) {
                holder.mImg.setImageResource(R.drawable.addimg_1x);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
            // The add click is wired even when the add image is hidden, and does nothing if no add
            // listener has been set.
            holder.mImg.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) mOnAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE rather than GONE keeps the delete area's space, so the add tile keeps the
            // same size as the clip tiles.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled between the two tile kinds, so the delete control is made
            // visible again here.
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(v -> {
                // The current adapter position is read at click time because earlier deletions
                // shift clips. For example, after deleting position 0, the clip bound at 1 is now
                // at 0.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the tiles from the removed index onward so they show the entries
                    // that moved up.
                    notifyItemRangeChanged(index, list.size());
                }

                // Runs after the removal, so it fires when the last clip has just been deleted
                // while the add tile is hidden.
                if (list.size() == 0 && !showAdd) {//第一个用完
                    holder.rl.setVisibility(View.GONE);
                    itemReduceListener.onItemReduce();
                }

            });
            holder.tv_duration.setVisibility(View.VISIBLE);
            Drawable drawableLeft = ContextCompat.getDrawable(context, R.drawable.picture_audio);
            StringUtils.modifyTextViewDrawable(holder.tv_duration, drawableLeft, 0);
            // The label text is the clip's time field, shown next to the audio drawable set just
            // above.
            holder.tv_duration.setText(list.get(position).time);
            holder.mImg.setImageResource(R.drawable.icon_sos_audio);
            // The click handler is attached only if an item listener exists when the tile is
            // bound, so the listener must be set before binding.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    //避免第一个位置被删除后点不了第二个位置
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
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
