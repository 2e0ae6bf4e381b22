/*
 * Builds the flat, mixed-type item list behind a RecyclerView adapter from a PlanDetails object.
 * Each section starts with a PositionHolder that carries a ViewType code, followed by the plan's
 * in-on, cost and key-value items in that fixed order. The ViewType enum maps between those
 * integer codes and named types.
 */
package insurance2;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holders.PositionHolder;

import com.fenrimex.android.network.models.response.insurances.Cost;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;

import java.util.List;

public abstract class InsuranceAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Appends the in-on, cost and key-value lists in that order and skips any list that is null or
     * empty. The null check is what keeps addAll from throwing on a missing list.
     */
    protected void addDetailItems(List<Object> list, PlanDetails planDetails) {
        List<InOn> inOn = planDetails.getInOn();
        List<Cost> cost = planDetails.getCost();
        List<KeyValue> keyValue = planDetails.getKeyValue();
        if (inOn != null && !inOn.isEmpty()) {
            list.addAll(inOn);
        }
        if (cost != null && !cost.isEmpty()) {
            list.addAll(cost);
        }
        if (keyValue != null && !keyValue.isEmpty()) {
            list.addAll(keyValue);
        }
    }

    protected void addOtherSection(List<Object> list, PlanDetails planDetails) {
        list.add(new PositionHolder(ViewType.toValue(ViewType.TYPE_HEADER_OTHER)));
        addDetailItems(list, planDetails);
    }

    /**
     * The header depends only on the cost list. If it has entries, the header is TYPE_HEADER_COST
     * (3); otherwise it is TYPE_HEADER_IN_ON (2), even when the in-on list is empty too.
     */
    protected void addPrimarySection(List<Object> list, PlanDetails planDetails) {
        List<Cost> cost = planDetails.getCost();
        if (cost != null && !cost.isEmpty()) {
            list.add(new PositionHolder(ViewType.toValue(ViewType.TYPE_HEADER_COST)));
        } else {
            list.add(new PositionHolder(ViewType.toValue(ViewType.TYPE_HEADER_IN_ON)));
        }
        addDetailItems(list, planDetails);
    }

    public enum ViewType {
        DEFAULT(-1),
        TYPE_HEADER_MAIN(1),
        TYPE_HEADER_IN_ON(2),
        TYPE_HEADER_COST(3),
        TYPE_HEADER_OTHER(4),
        TYPE_IN_ON(5),
        TYPE_COST(6),
        TYPE_KEY_VALUE(7),
        TYPE_FOOTER(8),
        TYPE_NOTES(9),
        TYPE_IN_ON_2(10);

        static int toValue(ViewType viewType) {
            return viewType.value;
        }

        /**
         * Unknown codes map to DEFAULT rather than null, so fromValue(3) gives TYPE_HEADER_COST
         * and fromValue(0) gives DEFAULT.
         */
        public static ViewType fromValue(int code) {
            for (ViewType viewType : values()) {
                if (viewType.value == code) {
                    return viewType;
                }
            }
            return DEFAULT;
        }

        /**
         * A null argument matches no constant and yields 0, a code that no ViewType uses.
         */
        public static int toValueOrZero(ViewType viewType) {
            for (ViewType viewType2 : values()) {
                if (viewType2 == viewType) {
                    return viewType2.value;
                }
            }
            return 0;
        }

        private int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
