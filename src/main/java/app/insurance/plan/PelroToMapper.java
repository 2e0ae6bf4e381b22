/*
 * Copies each non-null PelroToItem from the network response into a new PXPelroToVo, field by
 * field, keeping input order. A null input list maps to null rather than to an empty list.
 */
package app.insurance.plan;

import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.network.models.response.pelroto.PelroToItem;

import java.util.ArrayList;
import java.util.List;

public class PelroToMapper {

    public static List<PXPelroToVo> toPelroToVos(List<PelroToItem> items) {

        if (items == null) return null;

        List<PXPelroToVo> pelroToVos = new ArrayList<>();

        for (PelroToItem item : items) {

            // Null entries are skipped, so the result can be shorter than the input; an input
            // holding only nulls yields an empty list.
            if (item == null) continue;

            PXPelroToVo pelroToVo = new PXPelroToVo();

            pelroToVo.setCpQuoteId(item.getCpQuoteId());
            pelroToVo.setSubType(item.getSubType());
            pelroToVo.setProviderName(item.getProviderName());

            pelroToVo.setCarrierAccountId(item.getCarrierAccountId());
            pelroToVo.setCarrierAccountName(item.getCarrierAccountName());
            pelroToVo.setSfdcAccountId(item.getSfdcAccountId());

            pelroToVo.setSfdcPerkId(item.getSfdcPerkId());
            pelroToVo.setSfdcCarrierPlanId(item.getSfdcCarrierPlanId());

            pelroToVo.setDescription(item.getDescription());
            pelroToVo.setUrl(item.getUrl());
            pelroToVo.setCode(item.getCode());
            pelroToVo.setBillingMethod(item.getBillingMethod());
            pelroToVo.setNotes(item.getNotes());
            pelroToVo.setMobileDescription(item.getMobileDescription());

            pelroToVos.add(pelroToVo);
        }

        return pelroToVos;
    }
}
