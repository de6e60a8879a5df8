/*
 * Backs a ListView of orders: it keeps the list of OrderListDetail.AaDataBean handed to the
 * constructor, changes it through addData, remove and clear, and calls notifyDataSetChanged after
 * each change so the rows are redrawn. getView inflates item_homepage only when no recycled row is
 * passed in, caches the row's child views in a ViewHolder stored as the view's tag, and then fills
 * them from the bean at that position. The trip type and shuttle flags pick one of four label,
 * colour and icon sets, and the status code picks the order-status label.
 */
package com.norvoro.avis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoro.avis.R;
import com.norvoro.avis.Response.OrderListDetail;
import com.norvoro.avis.utils.Util;

import java.util.List;

public class MainAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, so addData, remove and clear change that same list
     * and it must support add, remove and clear.
     */
    List<OrderListDetail.AaDataBean> datas;
    Context context;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is only
     * meaningful inside one getView.
     */
    ViewHolder holder;

    public MainAdapter(Context context, List<OrderListDetail.AaDataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * A null list adds nothing, but listeners are still notified, so addData(null) just forces a
     * redraw.
     */
    public void addData(List<OrderListDetail.AaDataBean> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0..getCount()-1 or List.remove throws; rows after pos move up one place.
     */
    public void remove(int pos) {
        datas.remove(pos);
        notifyDataSetChanged();
    }

    public void update(int pos, int defMode) {
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public OrderListDetail.AaDataBean getDataAt(int pos) {
        return datas.get(pos);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so after remove(2) the row that had id 3 now reports id
        // 2.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means no row can be recycled: inflate one, look up its children once and
        // keep them in the tag, so recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_homepage, null);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.from = (TextView) view.findViewById(R.id.from);
            holder.to = (TextView) view.findViewById(R.id.to);
            holder.distance = (TextView) view.findViewById(R.id.distance);
            holder.release_time = (TextView) view.findViewById(R.id.release_time);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.order_status = (TextView) view.findViewById(R.id.order_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderListDetail.AaDataBean bean = datas.get(position);
        // tripType 0 picks the airport icons and any other value the train icons; within each,
        // shuttle 0 gives pink text with a post_ icon and any other value yellow text with a send_
        // icon, so tripType 1 with shuttle 0 shows post_train in pink.
        if (bean.getTripType() == 0) {
            if (bean.getShuttle() == 0) {
                holder.status.setText("接机");
                holder.status.setTextColor(context.getResources().getColor(R.color.text_pink));
                holder.img.setBackgroundResource(R.drawable.post_airport);
            } else {
                holder.status.setText("送机");
                holder.status.setTextColor(context.getResources().getColor(R.color.text_yellow));
                holder.img.setBackgroundResource(R.drawable.send_airport);
            }
        } else {
            if (bean.getShuttle() == 0) {
                holder.status.setText("接站");
                holder.status.setTextColor(context.getResources().getColor(R.color.text_pink));
                holder.img.setBackgroundResource(R.drawable.post_train);
            } else {
                holder.status.setText("送站");
                holder.status.setTextColor(context.getResources().getColor(R.color.text_yellow));
                holder.img.setBackgroundResource(R.drawable.send_train);
            }
        }
        holder.date.setText(Util.msToDate(bean.getOrderStartDate()));
        holder.from.setText(bean.getFrom());
        holder.to.setText(bean.getTo());
        holder.distance.setText("距离" + Util.meterToKm(bean.getPlanDistance()) + "公里");
        // Zero or less remaining time shows the timed-out label; otherwise the text is
        // Util.msToNowTime of the order start date, not of getRemainingTime.
        if (bean.getRemainingTime() <= 0) {
            holder.release_time.setText("已超时");
        } else {
            holder.release_time.setText(Util.msToNowTime(bean.getOrderStartDate()));
        }
        // Codes 0 to 7 each set a label; any other code sets none, so a recycled row keeps the
        // label left by its previous bean.
        switch (bean.getStatus()) {
            case 0:
                holder.order_status.setText("已预订");
                break;
            case 1:
                holder.order_status.setText("客户取消");
                break;
            case 2:
                holder.order_status.setText("司机取消");
                break;
            case 3:
                holder.order_status.setText("强制关闭");
                break;
            case 4:
                holder.order_status.setText("服务中");
                break;
            case 5:
                holder.order_status.setText("待付款");
                break;
            case 6:
                holder.order_status.setText("已付款");
                break;
            case 7:
                holder.order_status.setText("匹配失败");
                break;
        }

        return view;
    }

    /**
     * Caches the seven TextViews and one ImageView of a single item_homepage row.
     */
    class ViewHolder {
        TextView status, date, from, to, distance, release_time, order_status;
        ImageView img;
    }
}
