/*
 * Adds a line of PCP info text to the Empire card. bindCardView, reloadCardView and
 * refreshCardView each bind the full card through bindEmpireCard, then set the empire_pcp_info
 * text when the nested PCP details exist and carry non-empty text. rebindCardView is not
 * overridden here.
 */
package app.idcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;

public class EmpirePcpInfoSection extends EmpireIdCardSection {
    /**
     * Kept alongside the parent's copy because the parent's idCard field is private.
     */
    private IdCardVo idCard;

    public EmpirePcpInfoSection(IdCardVo card) {
        super(card);
        this.idCard = card;
    }

    private void bindPcpInfo(View view) {
        bindEmpireCard(view);
        if (idCard.getDigitalCardDetails() != null
                && idCard.getDigitalCardDetails().getEmpirePlanDetails() != null
                && idCard.getDigitalCardDetails().getEmpirePlanDetails().getPcpDetails() != null) {
            String pcpInfoText = idCard.getDigitalCardDetails().getEmpirePlanDetails().getPcpDetails().getPcpInfoText();
            if (!TextUtils.isEmpty(pcpInfoText)) {
                TextView empirePcpInfoTextView = view.findViewById(R.id.empire_pcp_info);
                empirePcpInfoTextView.setText(pcpInfoText);
            }
        }
    }

    @Override
    public void bindCardView(View view) {
        bindPcpInfo(view);
    }

    @Override
    public void reloadCardView(View view) {
        bindPcpInfo(view);
    }

    @Override
    public void refreshCardView(View view) {
        bindPcpInfo(view);
    }
}
