package listeners;

import com.fenrimex.android.global.GlobalConstants;

/**
 * Told when a row of a two-level list is tapped: its position, its item, whether it is a parent
 * or a child row, and the child's index within its parent (0 for a parent row).
 */
public interface DataListener<T> {
    void onDataAction(int position, T item, GlobalConstants.ItemRole role, int childPosition);
}
