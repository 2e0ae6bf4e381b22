/*
 * Backs a RecyclerView that lists support entries grouped under service type headers. Each setter
 * rebuilds one flat list of groups, each a header string followed by its entry objects, then
 * refreshes the whole list. getItemViewType tells headers and entries apart by type, and
 * onCreateViewHolder inflates a header or entry layout to match. onBindViewHolder binds each row,
 * and only entry holders receive the click listener.
 */
package app.ui.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.ui.providers.HeaderHolder;

import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Mixes String headers with EmotionalSupportVo or UrgentMedicalVo entries; each setter call
    * replaces the whole content.
    */
   private List<Object> items = new ArrayList<>();
   private ItemClickListener<Object> listener;

   public SupportAdapter(ItemClickListener<Object> listener) {
      this.listener = listener;
   }

   // Flattens the entries into a header per service type followed by that type's entries.
   private void groupEmotional(List<EmotionalSupportVo> entries) {
      // Cleared first, so a null or empty input leaves the adapter empty.
      this.items.clear();
      List<String> serviceTypes = new ArrayList<>(0);
      if (entries != null && !entries.isEmpty()) {
         // Collects distinct non-empty service types in first-seen order; these set the header
         // order.
         for (EmotionalSupportVo entry : entries) {
            if (entry != null && !UiUtils.isEmptyText(entry.getServiceType()) && !serviceTypes.contains(entry.getServiceType())) {
               serviceTypes.add(entry.getServiceType());
            }
         }

         if (!serviceTypes.isEmpty()) {
            // Each header is followed by every entry of its type in input order. For example,
            // entries typed A, B, A produce A, first, third, B, second. Entries whose type never
            // became a header are dropped.
            for (String serviceType : serviceTypes) {
               this.items.add(serviceType);
               for (EmotionalSupportVo entry : entries) {
                  if (entry != null && entry.getServiceType() != null && entry.getServiceType().equals(serviceType)) {
                     this.items.add(entry);
                  }
               }
            }
         }
      }

   }

   // Same grouping as groupEmotional, for urgent medical entries.
   private void groupUrgent(List<UrgentMedicalVo> entries) {
      this.items.clear();
      List<String> serviceTypes = new ArrayList<>(0);
      if (entries != null && !entries.isEmpty()) {
         for (UrgentMedicalVo entry : entries) {
            if (entry != null && !UiUtils.isEmptyText(entry.getServiceType()) && !serviceTypes.contains(entry.getServiceType())) {
               serviceTypes.add(entry.getServiceType());
            }
         }

         if (!serviceTypes.isEmpty()) {
            for (String serviceType : serviceTypes) {
               this.items.add(serviceType);
               for (UrgentMedicalVo entry : entries) {
                  if (entry != null && entry.getServiceType() != null && entry.getServiceType().equals(serviceType)) {
                     this.items.add(entry);
                  }
               }
            }
         }
      }

   }

   private String formatLines(String text) {
      // Turns each semicolon into a spaced bar, so "Mon;Tue" shows as "Mon | Tue".
      return text.replace(";", " | ");
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   // Headers are stored as plain strings, entries as value objects.
   @Override
   public int getItemViewType(int position) {
      byte viewType;
      if (this.items.get(position) instanceof String) {
         viewType = 1;
      } else {
         viewType = 2;
      }

      return viewType;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = this.getItemViewType(position);
      if (viewType == 1) {
         HeaderHolder header = (HeaderHolder)holder;
         // Only the header in the first row gets true as the second bind argument.
         if (position == 0) {
            header.bind(this.formatLines((String)this.items.get(position)), true);
         } else {
            header.bind(this.formatLines((String)this.items.get(position)), false);
         }

      } else {
         if (viewType == 2) {
            SupportEntryHolder itemHolder = (SupportEntryHolder)holder;
            // Any entry that is not an EmotionalSupportVo is taken to be an UrgentMedicalVo.
            if (this.items.get(position) instanceof EmotionalSupportVo) {
               itemHolder.bindEmotionalSupport((EmotionalSupportVo)this.items.get(position));
            } else {
               itemHolder.bindUrgentMedical((UrgentMedicalVo)this.items.get(position));
            }
         }

      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every view type other than 1 gets the entry layout and the click listener.
      if (viewType != 1) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493426, parent, false);
         return new SupportEntryHolder(itemView, this.listener);
      } else {
         View headerView = LayoutInflater.from(parent.getContext()).inflate(2131493347, parent, false);
         return new HeaderHolder(headerView);
      }
   }

   public void setEmotionalItems(List<EmotionalSupportVo> entries) {
      this.groupEmotional(entries);
      // A full refresh is needed because grouping rebuilds the entire list.
      this.notifyDataSetChanged();
   }

   public void setUrgentItems(List<UrgentMedicalVo> entries) {
      this.groupUrgent(entries);
      this.notifyDataSetChanged();
   }
}
