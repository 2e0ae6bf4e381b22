/*
 * View callbacks for the benefits screen, which also receives progress updates through
 * ProgressView.
 */
package app.presenter.benefits;

import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.FsaType;

import java.util.List;

import app.ui.base.ProgressView;

public interface BenefitsView extends ProgressView {
   /**
    * Receives a null benefit and a null FSA type when no matching plan type was found.
    */
   void showBenefitType(Benefit benefit, FsaType fsaType, int type);

   void showPayRolls(List<PayRollVo> payRolls);
}
