/*
 * Pushes the adapter's last item down with a top offset so it rests at the bottom of the
 * RecyclerView when the items are shorter than the list. getItemOffsets checks for the last item,
 * then computeFooterOffset uses sumHeightsBeforeLast to get the free space. An attached adapter is
 * required.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a top offset to the last item so that it sits at the bottom of the list when the items do not fill the whole RecyclerView.
 */
public
class LastItemFooterDecoration extends RecyclerView.ItemDecoration{
  @Override
  public
  void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int itemCount = parent.getAdapter().getItemCount();
    if (isLastItem(parent, view, itemCount)) {
      // A zero height right after a structure change means the view has not been measured yet, so
      // no real offset can be computed on this pass.
      if (view.getHeight() == 0 && state.didStructureChange()) {
        requestAdapterRefresh(outRect, view, parent);
      } else {
        outRect.set(0, computeFooterOffset(parent, view, itemCount), 0, 0);
      }
    }
  }

  private
  void requestAdapterRefresh(final Rect outRect, final View view, final RecyclerView recyclerView) {
    //view is not measured yet
    outRect.set(0, 5000, 0, 0);
    // Posting the refresh lets the current layout finish; the next pass calls getItemOffsets
    // again, this time with a measured height.
    view.post(new Runnable() {
      @Override
      public
      void run() {
        recyclerView.getAdapter().notifyDataSetChanged();
      }
    });
  }

  private
  boolean isLastItem(RecyclerView parent, View view, int itemCount) {
    return parent.getChildAdapterPosition(view) == itemCount - 1;
  }

  private
  int sumHeightsBeforeLast(RecyclerView parent, View view, int itemCount) {
    int result = 0;
    // Capping at itemCount keeps the loop within adapter items. Only attached children are
    // counted.
    int childCount = Math.min(parent.getChildCount(), itemCount);
    for (int i = 0; i < childCount - 1; i++) {
      result += parent.getChildAt(i).getHeight();
    }
    result += view.getHeight();
    return result;
  }

  private
  int computeFooterOffset(RecyclerView parent, View view, int itemCount) {
    // Example: parent 1000, two earlier children of 200 and a last view of 200 give 1000 - 600 =
    // 400. Any negative result is clamped to 0.
    int result = parent.getHeight() - sumHeightsBeforeLast(parent, view, itemCount);
    return result < 0 ? 0:result;
  }
}
