/*
 * Shows the alert text of each AlertData in a list view, newest entry first, using a single-row
 * layout. The adapter keeps the caller's list by reference, so addData, remove and clear change
 * that same list and then ask the view to redraw. getView reuses row views through a holder stored
 * in each view's tag.
 */
package com.norvoro.avis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoro.avis.R;
import com.norvoro.avis.jpush.AlertData;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<AlertData> infos;
    private ViewHodler holder;
    private SelectListener listener;

    public MessageAdapter(Context context, List<AlertData> infos) {
        this.mContext = context;
        this.infos = infos;
    }

    /**
     * A null list adds nothing, but a redraw is still requested.
     */
    public void addData(List<AlertData> list) {
        if (list != null) {
            infos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        // Takes an index into the stored list, which runs opposite to display order.
        infos.remove(pos);
        notifyDataSetChanged();
    }

    public void update(int pos, int defMode) {
        notifyDataSetChanged();
    }

    public void clear() {
        infos.clear();
        notifyDataSetChanged();
    }

    public AlertData getDataAt(int pos) {
        return infos.get(pos);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; the holder in the tag saves
        // repeated findViewById calls.
        if (view == null) {
            holder = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        // Display order is reversed: with five items, position 0 shows index 4 and position 4
        // shows index 0.
        AlertData data = infos.get(infos.size() - position - 1);
        // For a null entry the text is not set, so a recycled row keeps its previous text.
        if (data != null) {
            holder.text.setText(data.getAlert());
        }
        return view;
    }

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void click(int position);
    }

    class ViewHodler {
        TextView text, amount;
    }


}
