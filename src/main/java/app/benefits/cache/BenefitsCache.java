/*
 * Lazily loads and caches the list of benefits from a stored JSON response in the local database.
 * The single load runs on the first getBenefits call. After that the cached list is returned as
 * is, even if the stored record changes later.
 */
package app.benefits.cache;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.OtherBenefitsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BenefitsCache {
   private List<Benefit> benefits = null;

   // Reads the stored benefits response (record id 7) and keeps a copy of its benefits.
   private void loadBenefits() {
      // Set to an empty list before the lookup, so a missing record still leaves a non-null list
      // and getBenefits does not try the load again.
      this.benefits = new ArrayList<>();
      List<Benefit> copy = new ArrayList<>();
      DbResponse cached = DbUtils.loadById(DbResponse.class, 7L);
      if (cached == null) {
         return;
      }

      OtherBenefitsResponse response = OtherBenefitsResponse.fromJsonString(cached.getResponse());
      if (response != null && response.getBenefits() != null && !response.getBenefits().isEmpty()) {
         this.benefits = response.getBenefits();
      }

      Iterator<Benefit> iterator = this.benefits.iterator();

      while(iterator.hasNext()) {
         Benefit benefit = iterator.next();
         copy.add(benefit);
      }

      this.benefits = copy;
   }

   public List<Benefit> getBenefits() {
      if (this.benefits == null) {
         this.loadBenefits();
      }

      return this.benefits;
   }
}
