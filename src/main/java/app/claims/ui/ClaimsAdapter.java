/*
 * Feeds a RecyclerView with one flat list that mixes benefit balances and claims, taken from
 * whichever of two data sets the view mode selects. setClaims and setOtherData store the two sets,
 * then rebuild the row list and notify the view. rebuildRows puts the sorted balances first, then
 * the claims grouped by status. getItemViewType maps each row's class to a layout type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the same row
 * list. A tap on a claim is passed to the shared ItemClickListener along with the tapped ClaimVo.
 */
package app.claims.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.BenefitBalanceVo;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.base.ItemClickListener;

import app.adapter.holders.StringViewHolder;
import app.adapter.holders.PositionHolder;

public class ClaimsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These are the view type ids returned by getItemViewType and switched on in onCreateViewHolder.
   * A PositionHolder row reports its own getPosition() as its type, and onCreateViewHolder maps 3
   * to 5 to the footer layout.
   */
  private static final int VIEW_TYPE_LOADING = 0;
  private static final int VIEW_TYPE_BENEFIT = 8;
  private static final int VIEW_TYPE_ALT_BENEFIT = 9;
  private static final int VIEW_TYPE_CLAIM = 6;
  private static final int VIEW_TYPE_FOOTER = 10;

  /**
   * There are two parallel data sets. claims and benefitBalances come from setClaims, and
   * altClaims and altBalances come from setOtherData. currentClaims and currentBenefits pick one
   * set by viewMode.
   */
  private List<ClaimVo> claims;
  private List<BenefitBalanceVo> benefitBalances;
  private List<ClaimVo> altClaims;
  private List<BenefitBalanceVo> altBalances;
  private String emptyText = UiUtils.getAppString(R.string.text_no_claims);
  /**
   * Once an empty claim list sets this to true, nothing resets it, so any later rebuild that
   * yields no rows still adds the placeholder row.
   */
  private boolean showEmptyRow = false;

  /**
   * This flat list backs every adapter call. It holds BenefitBalanceVo, ClaimVo or a String
   * placeholder, and RecyclerView positions index straight into it.
   */
  private List<Object> rows = new ArrayList<>();
  private final ItemClickListener<ClaimVo> listener;
  private final TabLayout.OnTabSelectedListener tabListener;
  /**
   * A value of 1 selects the primary data set and 9 selects the alternate one. Any other value
   * shows no balances or claims.
   */
  private int viewMode = -1;

  /**
   * This only stores the mode. The rows are not rebuilt until the next setClaims or setOtherData
   * call.
   */
  public void setViewMode(int viewMode) {
    this.viewMode = viewMode;
  }

  public ClaimsAdapter(ItemClickListener<ClaimVo> listener, TabLayout.OnTabSelectedListener tabListener, String emptyText) {
    this.listener = listener;
    this.tabListener = tabListener;
    this.emptyText = emptyText;
    this.viewMode = 1;
    if (viewMode == -1) this.viewMode = 9;
    // The lists are still null here and showEmptyRow is false, so the first rebuild leaves rows
    // empty.
    rebuildRows();
  }

  private class SpacerViewHolder extends RecyclerView.ViewHolder {

    public SpacerViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Styles the footer text in code: off-white, centered, sized in pixels from the 14sp dimension.
   * Its margins are 30 on the sides, 5 on top and 15 on the bottom, each scaled by
   * UiUtils.scaleDensity.
   */
  private class FooterViewHolder extends RecyclerView.ViewHolder {

    private TextView footerText;

    private FooterViewHolder(View itemView) {
      super(itemView);
      footerText = itemView.findViewById(R.id.claim_list_bottom_text);
      footerText.setTextColor(ContextCompat.getColor(footerText.getContext(), R.color.pp_off_white));
      footerText.setGravity(Gravity.CENTER);
      footerText.setAllCaps(false);
      int bottomMargin = (int) UiUtils.scaleDensity(footerText.getResources(), 15);
      int sideMargin = (int) UiUtils.scaleDensity(footerText.getResources(), 30);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(sideMargin, (int) UiUtils.scaleDensity(footerText.getResources(), 5), sideMargin, bottomMargin);
      footerText.setLayoutParams(params);
      footerText.setText(R.string.text_unable_to_find_claim);
      footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerText.getContext().getResources().getDimension(R.dimen.font_14_sp));
      footerText.setOnClickListener(new PositionClickListener(getAdapterPosition()));
    }
  }

  private class ClaimViewHolder extends RecyclerView.ViewHolder {

    private TextView serviceNameView, providerView, serviceDatesView, costView, statusView;
    private LinearLayout detailsContainer;
    private Drawable defaultBackground;

    private ClaimViewHolder(View itemView) {
      super(itemView);
      serviceNameView = itemView.findViewById(R.id.item_list_claim_service_name);
      providerView = itemView.findViewById(R.id.item_list_claim_provider);
      serviceDatesView = itemView.findViewById(R.id.item_list_claim_service_dates);
      costView = itemView.findViewById(R.id.item_list_claim_cost);
      statusView = itemView.findViewById(R.id.item_list_claim_status);
      detailsContainer = itemView.findViewById(R.id.details_container);
      // The layout's own background is kept here so that onBindViewHolder can restore it after the
      // holder has been reused at position 0.
      defaultBackground = detailsContainer.getBackground();

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The NO_POSITION check skips taps on a row that is no longer bound. The cast to ClaimVo
          // relies on only claim rows getting this holder.
          if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemClick(getAdapterPosition(), (ClaimVo) rows.get(getAdapterPosition()), v);
          }
        }
      });
    }
  }

  private class BenefitViewHolder extends RecyclerView.ViewHolder {


    private TextView benefitNameView, balanceView, benefitDatesView;
    private View dividerView;

    private BenefitViewHolder(View itemView) {
      super(itemView);
      benefitNameView = itemView.findViewById(R.id.item_list_benefit_name);
      balanceView = itemView.findViewById(R.id.item_list_benefit_balance);
      benefitDatesView = itemView.findViewById(R.id.item_list_benefit_date);
      dividerView = itemView.findViewById(R.id.item_list_benefit_divider);
    }
  }

  /**
   * Rows are ordered as balances, then approved, denied and pending claims, with each group sorted
   * by its natural ordering. Example: two balances plus claims with statuses [Denied, Approved,
   * Pending Approval] give balance, balance, Approved, Denied, Pending Approval.
   */
  private void rebuildRows() {
    rows.clear();

    List<BenefitBalanceVo> bb = currentBenefits();
    if (bb != null) {
      // This sorts the stored list in place, so the list object the caller passed in is reordered
      // too.
      Collections.sort(bb);
      rows.addAll(bb);
    }

    List<ClaimVo> cl = currentClaims();
    List<ClaimVo> pending = new ArrayList<>();
    List<ClaimVo> approved = new ArrayList<>();
    List<ClaimVo> denied = new ArrayList<>();
    if (cl != null)
      for (ClaimVo c : cl)
        switch (c.getStatus()) {
          case "Approved":
            approved.add(c);
            break;
          case "Pending Approval":
            pending.add(c);
            break;
          case "Denied":
            denied.add(c);
            break;
        }

    Collections.sort(approved);
    rows.addAll(approved);
    Collections.sort(denied);
    rows.addAll(denied);
    Collections.sort(pending);
    rows.addAll(pending);
    // The empty String row maps to VIEW_TYPE_LOADING, so it shows the bottom spacer layout.
    if (rows.isEmpty() && showEmptyRow)
      rows.add("");
  }

  /**
   * Returns the field itself rather than a copy, which is why rebuildRows sorts the stored list.
   */
  private List<BenefitBalanceVo> currentBenefits() {
    switch (viewMode) {
      case 1:
        return this.benefitBalances;
      case 9:
        return this.altBalances;
      default:
        return Collections.emptyList();
    }
  }

  private List<ClaimVo> currentClaims() {
    switch (viewMode) {
      case 1:
        return this.claims;
      case 9:
        return this.altClaims;
      default:
        return Collections.emptyList();
    }
  }

  /**
   * notifyDataSetChanged is needed because rows is rebuilt wholesale and no per-item change is
   * tracked.
   */
  private void refresh() {
    rebuildRows();
    notifyDataSetChanged();
  }

  /**
   * Only an empty, non-null claim list turns on the empty row, while a null list leaves the flag
   * as it was. Balances are replaced in the same call, so passing null clears them.
   */
  public void setClaims(List<ClaimVo> claims, List<BenefitBalanceVo> balances) {
    this.claims = claims;
    this.benefitBalances = balances;

    if (claims != null && claims.isEmpty()) showEmptyRow = true;
    refresh();
  }

  /**
   * Works like setClaims but for the alternate set, which mode 9 shows. Rows are rebuilt even when
   * the current mode shows the other set.
   */
  public void setOtherData(List<ClaimVo> altClaims, List<BenefitBalanceVo> benefitBalances) {
    this.altClaims = altClaims;
    this.altBalances = benefitBalances;

    if (altClaims != null && altClaims.isEmpty()) showEmptyRow = true;
    refresh();
  }

  @Override
  public int getItemCount() {
    return rows.size();
  }

  /**
   * The type is chosen by the row's class. PositionHolder rows supply their own number, balances
   * pick a benefit type, Strings pick the spacer, and anything else gets the claim layout.
   */
  @Override
  public int getItemViewType(int position) {
    Object o = rows.get(position);
    if (o instanceof PositionHolder)
      return ((PositionHolder) o).getPosition();
    else if (o instanceof BenefitBalanceVo)
      return (viewMode == 6)
          ? VIEW_TYPE_ALT_BENEFIT
          : VIEW_TYPE_BENEFIT;
    else if (o instanceof String)
      return VIEW_TYPE_LOADING;
    else return VIEW_TYPE_CLAIM;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    if (h instanceof ClaimsAdapter.BenefitViewHolder) {
      BenefitBalanceVo b = (BenefitBalanceVo) rows.get(position);
      BenefitViewHolder holder = (BenefitViewHolder) h;
      // The divider is hidden only on the last row of the whole list, so a balance directly above
      // the claims still shows it.
      if (position == rows.size() - 1) {
        holder.dividerView.setVisibility(View.GONE);
      } else holder.dividerView.setVisibility(View.VISIBLE);
      holder.benefitNameView.setText(b.getBenefitName());
      holder.balanceView.setText(AppUtils.formatCurrency(b.getBalance(), false));
      // Dates are shown only in modes 1 and 9. In any other mode, the view keeps whatever
      // visibility the layout or a previous bind gave it.
      if (this.viewMode == 1 ||
          this.viewMode == 9) {
        String benefitDate = DateUtils.formatMonthYear(DateUtils.parseIsoToMillisUtc(b.getBeginDate()))
            + " - " + DateUtils.formatMonthYear(DateUtils.parseIsoToMillisUtc(b.getEndDate()));
        holder.benefitDatesView.setText(benefitDate);
        holder.benefitDatesView.setVisibility(View.VISIBLE);
      }

    }

    if (h instanceof ClaimViewHolder) {
      // Position 0 is a claim only when there are no balances. That row gets the header separator
      // background, and other claim rows get the stored default.
      if (position == 0)
        ((ClaimViewHolder) h).detailsContainer.setBackground(ContextCompat.getDrawable(h.itemView.getContext(), R.drawable.header_bottom_separator));
      else
        ((ClaimViewHolder) h).detailsContainer.setBackground(((ClaimViewHolder) h).defaultBackground);

      bindClaim(h, position);
    }
  }

  private void bindClaim(RecyclerView.ViewHolder h, int position) {
    ClaimVo c = (ClaimVo) rows.get(position);
    ClaimViewHolder holder = (ClaimViewHolder) h;
    // DCFSA claims without a service type get a default label
    if (c.getBenefitType().equalsIgnoreCase("DCFSA")) {
      if (TextUtils.isEmpty(c.getServiceType()))
        c.setServiceType(UiUtils.getAppString(R.string.text_dcfsa_benefit_name));
    }
    holder.serviceNameView.setText(c.getServiceType());
    holder.providerView.setText(c.getProvider());
    holder.serviceDatesView.setText(c.createServiceDatesStrV2());
    holder.costView.setText(AppUtils.formatCurrency(c.getServiceCost(), false));
    int statusColor;
    if ("Pending Approval".equals(c.getStatus())) {
      statusColor = ContextCompat.getColor(h.itemView.getContext(), R.color.pp_yellow);
      holder.statusView.setText(R.string.text_status_pending_medical_review);
    } else if ("Denied".equals(c.getStatus())) {
      statusColor = ContextCompat.getColor(h.itemView.getContext(), R.color.pp_red);
      holder.statusView.setText(R.string.text_status_denied);
    } else {
      statusColor = ContextCompat.getColor(h.itemView.getContext(), R.color.pp_green);
      holder.statusView.setText(R.string.text_status_approved);
    }
    holder.statusView.setTextColor(statusColor);

    int visibility = TextUtils.isEmpty(c.getProvider()) ? View.GONE : View.VISIBLE;
    holder.providerView.setVisibility(visibility);
    visibility = TextUtils.isEmpty(c.createServiceDatesStr()) ? View.GONE : View.VISIBLE;
    holder.serviceDatesView.setVisibility(visibility);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;
    switch (viewType) {
      // Unknown view types fall through to the benefit layout.
      default:
      case VIEW_TYPE_ALT_BENEFIT:
      case VIEW_TYPE_BENEFIT:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_benefit_balance, parent, false);
        return new BenefitViewHolder(v);
      case VIEW_TYPE_CLAIM:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_claim, parent, false);
        return new ClaimViewHolder(v);
      // Types 3 to 5 can only come from PositionHolder rows, and they use the plain footer holder.
      case 3:
      case 4:
      case 5:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_list_footer, parent, false);
        return new StringViewHolder(v);
      case VIEW_TYPE_LOADING:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_spacer_bottom, parent, false);
        return new SpacerViewHolder(v);
      // Uses the same footer layout as types 3 to 5, but styles it through FooterViewHolder.
      case VIEW_TYPE_FOOTER:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_list_footer, parent, false);
        return new FooterViewHolder(v);
    }
  }

  /**
   * Reports a tap with the position fixed at construction and a null item, so the listener must
   * cope with a null ClaimVo.
   */
  private class PositionClickListener implements View.OnClickListener {

    int position;

    public PositionClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onItemClick(position, null, v);
      }
    }
  }
}
