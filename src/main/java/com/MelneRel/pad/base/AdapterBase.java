package com.MelneRel.pad.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView and GridView adapters: one row per element of the list it was given.
 */
public abstract class AdapterBase extends BaseAdapter {

    private Context context;
    private List list;

    public AdapterBase(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount(); the list is read as given.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }
}
