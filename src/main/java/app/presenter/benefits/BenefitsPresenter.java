/*
 * Looks up a single benefit plan type from the stored benefits response and reports it to the
 * view. It also requests payroll records through a payslip presenter. loadBenefit parses the type
 * id, reads database record 7 and picks a benefit with findBenefit; matchAndNotify then searches
 * that benefit's FSA or HRA list with findFsaType. Every failed step ends in showBenefitType with
 * a null benefit and a null FSA type, so an attached view gets exactly one callback per call.
 */
package app.presenter.benefits;

import android.text.TextUtils;

import app.ui.base.BasePresenter;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.FsaType;
import com.fenrimex.android.network.models.response.otherbenefits.OtherBenefitsResponse;
import com.fenrimex.android.utils.UiUtils;

import java.util.Iterator;
import java.util.List;

import payroll.PayRollCallback;
import payslip.PayslipPresenter;

public class BenefitsPresenter extends BasePresenter<BenefitsView> {
   public BenefitsPresenter(BenefitsView view) {
      super(view);
   }

   // Type 1 searches the FSA types, any other type the HRA types; matches on id and begin date.
   private FsaType findFsaType(long beginDate, int typeId, Benefit benefit, int type) {
      Iterator iterator;
      FsaType fsaType;
      if (type == 1) {
         iterator = benefit.getFsaTypes().iterator();

         // Advances until an entry matches both the type id and the begin date; the first match
         // wins and an exhausted list gives null. For example, with typeId 4, an entry of id 4 but
         // a different begin date is skipped.
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            fsaType = (FsaType)iterator.next();
         } while(fsaType.getFsaTypeId() != typeId || fsaType.getBeginDate() != beginDate);

         return fsaType;
      } else {
         iterator = benefit.getHraTypes().iterator();

         do {
            if (!iterator.hasNext()) {
               return null;
            }

            fsaType = (FsaType)iterator.next();
         } while(fsaType.getHraTypeId() != typeId || fsaType.getBeginDate() != beginDate);

         return fsaType;
      }
   }

   // Type 1 maps to sub category 703, type 9 to sub category 707.
   private Benefit findBenefit(OtherBenefitsResponse response, int type) {
      // Returns the first benefit in response order whose sub category fits; any type other than 1
      // or 9 never matches and yields null.
      Iterator<Benefit> iterator = response.getBenefits().iterator();

      Benefit benefit;
      while(iterator.hasNext()) {
         benefit = iterator.next();
         if (type == 1 && benefit.getSubCategoryId().longValue() == 703L
               || type == 9 && benefit.getSubCategoryId().longValue() == 707L) {
            return benefit;
         }
      }

      return null;
   }

   private boolean matchAndNotify(long beginDate, int typeId, Benefit benefit, int type) {
      // Guards against a missing benefit and against a null FSA or HRA list before searching,
      // since findFsaType iterates the list directly.
      if (benefit != null && (type == 1 && benefit.getFsaTypes() != null || type != 1 && benefit.getHraTypes() != null)) {
         FsaType fsaType = this.findFsaType(beginDate, typeId, benefit, type);
         if (fsaType != null) {
            if (this.getHostView() != null) {
               ((BenefitsView)this.getHostView()).showBenefitType(benefit, fsaType, type);
            }

            // True is returned even without an attached view, which stops loadBenefit from also
            // sending the null result.
            return true;
         }
      }

      return false;
   }

   public void loadBenefit(String typeIdText, long beginDate, int type) {
      // Non-digit input goes straight to the null result without touching the database.
      if (typeIdText != null && TextUtils.isDigitsOnly(typeIdText)) {
         int typeId;
         try {
            // isDigitsOnly does not bound the length, so a value such as 9999999999 passes that
            // check but overflows int here and lands in the catch.
            typeId = Integer.parseInt(typeIdText);
         } catch (NumberFormatException e) {
            if (this.getHostView() != null) {
               ((BenefitsView)this.getHostView()).showBenefitType((Benefit)null, (FsaType)null, type);
            }

            return;
         }
         DbResponse cached = DbUtils.loadById(DbResponse.class, 7L);
         if (cached != null) {
            OtherBenefitsResponse response = OtherBenefitsResponse.fromJsonString(cached.getResponse());
            // A response that parses but has no benefit list falls through to the null result
            // below.
            if (response != null && response.getBenefits() != null) {
               Benefit benefit = this.findBenefit(response, type);
               if (this.matchAndNotify(beginDate, typeId, benefit, type)) {
                  return;
               }
            }
         }

         if (this.getHostView() != null) {
            ((BenefitsView)this.getHostView()).showBenefitType((Benefit)null, (FsaType)null, type);
         }

      } else {
         if (this.getHostView() != null) {
            ((BenefitsView)this.getHostView()).showBenefitType((Benefit)null, (FsaType)null, type);
         }

      }
   }

   public void loadPayRolls() {
      (new PayslipPresenter(new PayRollCallback() {
         @Override
         public void onPayrollsLoaded(List<PayRollVo> payRolls) {
            // A null or empty payroll list is not shown; a fixed app string is forwarded as a
            // message with no failure request instead.
            if (payRolls != null && !payRolls.isEmpty()) {
               if (BenefitsPresenter.this.getHostView() != null) {
                  ((BenefitsView)BenefitsPresenter.this.getHostView()).showPayRolls(payRolls);
               }

            } else {
               BenefitsPresenter.this.forwardMessage(UiUtils.getAppString(2131821175), null);
            }
         }

         // Messages and progress changes from the payslip presenter are routed through this
         // presenter's own handlers.
         @Override
         public void showMessage(String message, LogFailureRequest request) {
            BenefitsPresenter.this.forwardMessage(message, request);
         }

         @Override
         public void showProgress(boolean show) {
            BenefitsPresenter.this.updateProgress(show);
         }
      })).loadPayslips();
   }
}
