/*
 * Shows several RecyclerView adapters as one list, with each child's items placed after all items
 * of the children added before it. wrapperAt turns a global position into the owning entry and a
 * local position, and the binding, view-type and id methods all route through it. getItemViewType
 * and getItemId turn each child's view types and ids into values unique across children, using
 * shared counters and per-entry maps. onCreateViewHolder uses those maps to translate back, so a
 * type must come from getItemViewType first. Each child gets a DataObserver that passes its change
 * notifications on, shifted by the child's offset.
 */
package concatadapter;

import androidx.collection.LongSparseArray;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// TODO: support all methods
public class ConcatAdapter extends RecyclerView.Adapter {

    /**
     * Order of this list is the display order: a child's first global position is the sum of the
     * sizes of the entries before it.
     */
    protected List<AdapterEntry> adapters = new ArrayList<>();
    /**
     * Last global view type handed out. It is shared by all children and only grows, so the first
     * type is 1 and no number is given twice.
     */
    private int viewTypeCounter = 0;
    /**
     * Last global stable id handed out, starting from 1. Because it only grows, a mapped id is
     * never the -1L that getItemId uses to mean "not mapped yet".
     */
    private long stableIdCounter = 0L;


    /**
     * The entry is added before the observer is registered, so a child notification can always
     * find its entry through indexOfAdapter. This method sends no insert notification for the new
     * child's items.
     */
    public void addAdapterAt(int index, RecyclerView.Adapter adapter) {
        DataObserver observer = new DataObserver(adapter);
        adapters.add(index, new AdapterEntry(adapter, observer));
        adapter.registerAdapterDataObserver(observer);
    }


    public void addAdapter(RecyclerView.Adapter adapter) {
        addAdapterAt(adapters.size(), adapter);
    }

    /**
     * Walks the entries, adding up sizes until the position falls inside one. With sizes 3 and 2,
     * position 4 passes the first (4 < 3 fails, current becomes 3) and lands in the second at
     * local 1. Empty children are skipped because position < current + 0 never holds. The position
     * must be below getItemCount(), or null comes back.
     */
    public WrapperPosition wrapperAt(int position) {

        int current = 0;
        for (AdapterEntry entry : adapters) {
            int total = current + entry.adapter.getItemCount();
            if (position < total) {
                return new WrapperPosition(entry, position - current);
            } else {
                current = total;
            }
        }
        return null;
    }

    /**
     * Returns the global position of the child's first item, which is the sum of the sizes of
     * earlier children. With sizes 3 and 2, the second child gets 3. An empty child gets its offset
     * the same way; -1 means the adapter is not present.
     */
    public int indexOfAdapter(RecyclerView.Adapter adapter) {
        int index = 0;
        for (AdapterEntry entry : adapters) {
            RecyclerView.Adapter adapter1 = entry.adapter;
            if (adapter1.equals(adapter)) {
                return index;
            } else {
                index = index + adapter1.getItemCount();
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        for (AdapterEntry entry : adapters) {
            size += entry.adapter.getItemCount();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {

        WrapperPosition wrapperPosition = wrapperAt(position);
        RecyclerView.Adapter adapter = wrapperPosition.getAdapter();
        long itemId = adapter.getItemId(wrapperPosition.localPosition);

        // -1L is RecyclerView.NO_ID and is passed through without mapping.
        if (-1L == itemId) {
            return itemId;
        }

        // Per-child map from the child's id to a global id, so equal ids in different children
        // stay distinct. If child A and child B both report id 7, A gets 1 and B gets 2, and later
        // calls return the same values.
        LongSparseArray<Long> stableIds = wrapperPosition.owner.stableIds;
        Long value = stableIds.get(itemId, -1L);

        if (-1L == value) {
            stableIdCounter++;
            value = stableIdCounter;
            stableIds.put(itemId, value);
        }
        return value;
    }

    @Override
    public int getItemViewType(int position) {

        WrapperPosition wrapperPosition = wrapperAt(position);
        RecyclerView.Adapter adapter = wrapperPosition.getAdapter();
        int viewType = adapter.getItemViewType(wrapperPosition.localPosition);
        SparseIntArray array = wrapperPosition.getViewTypes();

        // Linear search of this child's global-to-local map by local type; the key found is the
        // global type already given out.
        int visible = array.indexOfValue(viewType);
        if (visible >= 0) {
            int type = wrapperPosition.getViewTypes().keyAt(visible);
            return type;
        }

        // New local type gets the next global number. With a first child using types 0 and 5 and a
        // second using 0, the globals are 1, 2 and 3. append fits here because keys are added in
        // rising order.
        viewTypeCounter++;
        array.append(viewTypeCounter, viewType);
        return viewTypeCounter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // delegate to the adapter that owns this position

        WrapperPosition wrapperPosition = wrapperAt(position);
        wrapperPosition.getAdapter().onBindViewHolder(vh, wrapperPosition.localPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Global types are unique across entries, so at most one entry holds the key; its local
        // type is passed to that child. A type never produced by getItemViewType yields null.
        for (AdapterEntry entry: adapters) {

            int index = entry.viewTypes.get(viewType, -1);

            if (index >= 0) {

                RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = entry.adapter;
                return adapter.onCreateViewHolder(parent, index);
            }
        }
        return null;
    }

    /**
     * Result of wrapperAt: the owning entry plus the position inside that child.
     */
    public static class WrapperPosition {
        public final AdapterEntry owner;
        public final int localPosition;

        public WrapperPosition(AdapterEntry owner, int localPosition) {
            this.owner = owner;
            this.localPosition = localPosition;
        }

        public RecyclerView.Adapter getAdapter() {
            return owner.adapter;
        }

        SparseIntArray getViewTypes() {
            return owner.viewTypes;
        }
    }

    /**
     * Per-child state: its observer, its global-to-local view type map and its
     * child-id-to-global-id map.
     */
    public static class AdapterEntry {

        public DataObserver observer;
        public final RecyclerView.Adapter adapter;
        public SparseIntArray viewTypes = new SparseIntArray();
        public LongSparseArray<Long> stableIds = new LongSparseArray<>();

        public AdapterEntry(RecyclerView.Adapter adapter, DataObserver observer) {
            this.adapter = adapter;
            this.observer = observer;
        }
    }

    /**
     * The offset is recomputed from current sizes on each notification, so it follows children
     * added or resized earlier.
     */
    private class DataObserver extends RecyclerView.AdapterDataObserver {

        private RecyclerView.Adapter adapter;

        DataObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            ConcatAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int i = indexOfAdapter(adapter);
            // With a 3-item child before this one, a change at local 1 of 2 items becomes
            // notifyItemRangeChanged(4, 2).
            ConcatAdapter.this.notifyItemRangeChanged(i + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int i = indexOfAdapter(adapter);
            // The offset adds up only earlier children, so this child's already grown count does
            // not shift where the insert is reported.
            ConcatAdapter.this.notifyItemRangeInserted(i + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int i = indexOfAdapter(adapter);
            ConcatAdapter.this.notifyItemMoved(fromPosition + i, toPosition + i);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int i = indexOfAdapter(adapter);
            ConcatAdapter.this.notifyItemRangeRemoved(positionStart + i, itemCount);
        }
    }
}
