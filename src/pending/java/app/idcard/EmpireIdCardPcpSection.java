/*
 * Adds PCP rows to the Empire card on rebind. rebindCardView binds the whole card through
 * bindEmpireCard, then appends PCP rows when the card's digital details, Empire plan details and
 * PCP details are all present.
 */
package app.idcard;

import android.view.View;

import com.fenrimex.android.db.greendao.models.IdCardVo;

public class EmpireIdCardPcpSection extends EmpireIdCardSection {
    private IdCardVo idCard;

    public EmpireIdCardPcpSection(IdCardVo card) {
        super(card);
        this.idCard = card;
    }

    private void bindPcpCard(View view) {
        bindEmpireCard(view);
        if (idCard.getDigitalCardDetails() != null
                && idCard.getDigitalCardDetails().getEmpirePlanDetails() != null
                && idCard.getDigitalCardDetails().getEmpirePlanDetails().getPcpDetails() != null) {
            bindPcpDetails(view, idCard.getDigitalCardDetails().getEmpirePlanDetails().getPcpDetails());
        }
    }

    @Override
    public void rebindCardView(View view) {
        bindPcpCard(view);
    }

}
