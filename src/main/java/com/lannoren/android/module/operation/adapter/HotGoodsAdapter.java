/*
 * RecyclerView adapter that shows a list of HotGoods rows, each inflated from item_goods_hot. The
 * isPres flag, fixed at construction, picks which HotGoods fields fill the name, spec and price
 * texts, and whether an image is loaded. Clicks, long presses and taps on the delete icon are
 * passed to one optional OnItemClickListener with the row's position at the moment of the tap. The
 * list is held by reference and never copied, so the caller must notify the adapter after changing
 * it.
 */
package com.lannoren.android.module.operation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.operation.entity.HotGoods;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

public class HotGoodsAdapter extends RecyclerView.Adapter<HotGoodsAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Held by reference: getItemCount and every bind read this list directly.
     */
    private List<HotGoods> mData;

    /**
     * True switches binding to the prescription fields and turns off image loading.
     */
    private boolean isPres = false;

    public HotGoodsAdapter(Context context, List<HotGoods> data, boolean isPres) {
        this.mContext = context;
        this.mData = data;
        this.isPres = isPres;
    }

    /**
     * Defaults isPres to false. The two assignments after this() store the same values the
     * delegated constructor already set.
     */
    public HotGoodsAdapter(Context context, List<HotGoods> data) {
        this(context, data, false);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.item_goods_hot, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Prescription rows read getSalePrice, a primitive that is 0.0 unless set; goods rows read
        // getOutputsale, a boxed Double.
        if (isPres) {
            holder.name.setText(String.format("%s", mData.get(position).getPrescriptionName()));
            holder.spec.setText(String.format("规格：%s/套", mData.get(position).getPrescriptionSpecName()));
            // The inner format builds "售价：X" and the outer one appends "元", so a formatted value X
            // is shown as "售价：X元".
            holder.prize.setText(String.format("%s元",
                    String.format("售价：%s", TextUtil.getDoubleFormat2(Double.valueOf(mData.get(position).getSalePrice())))));
        } else {
            holder.name.setText(String.format("%s  %s", mData.get(position).getGoodsBrand(), mData.get(position).getGoodsName()));
            holder.spec.setText(String.format("规格：%s", mData.get(position).getGoodsSpeci()));
            holder.prize.setText(String.format("%s元",
                    String.format("售价：%s", TextUtil.getDoubleFormat2(mData.get(position).getOutputsale()))));
        }

        // Only goods rows load an image, and only the first comma-separated entry is used:
        // "a.jpg,b.jpg" loads "a.jpg", with goods_defaultpic_single320 passed to GlideService
        // along with it.
        if (!isPres && mData.get(position).getImageUrl().split(",").length > 0) {
            String url = mData.get(position).getImageUrl().split(",")[0];
            GlideService.with().load(holder.image, url, R.drawable.goods_defaultpic_single320);
        }

        // Handlers are attached only if a listener was set before this row was bound; rows bound
        // earlier keep whatever handlers they had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind-time
                    // argument, so a row that has moved reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so onItemClick does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
            // 删除点击事件
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onDeleteClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, spec, prize;
        ImageView image, delete;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            spec = view.findViewById(R.id.spec);
            prize = view.findViewById(R.id.price);
            // This id comes from com.lannoren.android.R, while the other ids come from
            // com.lannoren.ndb.android.R.
            image = view.findViewById(com.lannoren.android.R.id.image);
            delete = view.findViewById(R.id.delete);
        }
    }

    /**
     * 条目点击事件回调
     */

    public interface OnItemClickListener {

        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);

        /**
         * Fired by the delete icon; the adapter does not remove the item itself.
         */
        void onDeleteClick(View view, int pos);

    }

    /**
     * Null by default, which leaves rows without click handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Should be called before rows are bound, because handlers are attached during binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
