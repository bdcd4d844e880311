/*
 * Extends the support RecyclerView for lists that map one layout to each item. SimpleAdapter
 * counts items from the list it holds and passes that same list to every holder its factory makes.
 * A holder then reads its item by position through getItem. The list is not copied, so later edits
 * to it appear only once the adapter is notified.
 */
package com.android.base.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.utils.ViewUtils;

import java.util.List;

/**
 * A RecyclerView with a grid shortcut and an adapter over a plain list.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a grid manager on each call and returns this for chaining; for example, grid(3) lays
     * items in rows of three.
     */
    public RecyclerView grid(int columns) {
        setLayoutManager(new GridLayoutManager(getContext(), columns));
        return this;
    }

    public interface HolderFactory {

        SimpleHolder create(ViewGroup parent, int viewType);
    }

    public static class SimpleAdapter extends Adapter<SimpleHolder> {
        public final List list;
        public final HolderFactory factory;

        public SimpleAdapter(List list, HolderFactory factory) {
            this.list = list;
            this.factory = factory;
        }

        @Override
        public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The list is set only after the factory returns, so it is still null while the
            // holder's constructor and onInitView run.
            SimpleHolder holder = factory.create(parent, viewType);
            holder.list = list;
            return holder;
        }

        @Override
        public void onBindViewHolder(SimpleHolder holder, int position) {
            // Gives the holder only a position; the holder finds its data through
            // getItem(position).
            holder.onBindView(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * One item view of the layout; a tap on it calls onItemClick.
     */
    public abstract static class SimpleHolder extends ViewHolder {
        public List list;

        /**
         * onInitView runs inside this constructor, before a subclass's own field initialisers and
         * before list is set.
         */
        public SimpleHolder(ViewGroup parent, int layoutId) {
            super(ViewUtils.inflate(layoutId, parent, false));
            onInitView();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the tap lands while the
            // item is being removed.
            itemView.setOnClickListener(v -> onItemClick(getAdapterPosition(), getItemViewType()));
        }

        public void onInitView() {
        }

        public abstract void onBindView(int position);

        public void onItemClick(int position, int type) {
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }

        public Object getItem(int position) {
            return list.get(position);
        }
    }
}
