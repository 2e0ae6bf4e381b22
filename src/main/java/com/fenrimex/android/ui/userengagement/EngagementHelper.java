/*
 * Keeps a list of engagement tips, one per engagement type, each with an order weight and a state.
 * The list lives in AppPref and is mirrored in the EngagementVo and UserEngagementDetailVo tables.
 * handleEngagementDetailsResponse loads a server response into both stores and carries over known
 * tip states. getEngagementTypeOfTip then picks the next NOT_ENGAGED tip that has a reachable
 * screen, and performEngagementTipOkAction opens that screen. updateEngagementPrefOf and
 * updateEngagementStateFor mark tips ENGAGED. When no NOT_ENGAGED tip is left, every tip is set
 * back to NOT_ENGAGED and the frequency counter returns to 0.
 */
package com.fenrimex.android.ui.userengagement;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.base.BaseActivity;

import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.EngagementVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UserEngagementDetailVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2;
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity;
import com.fenrimex.android.ui.userengagement.models.EngagementDetail;
import com.fenrimex.android.ui.userengagement.models.EngagementDetailsResponse;
import com.fenrimex.android.ui.userengagement.models.UserEngagement;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.doctor.ProviderListFragment;

import dialogs.EngagedDialogFragment;

import tortevel.TorteVelManager;

/**
 * Singleton that keeps the user's engagement tips in step across the AppPref preference
 * copy and the database tables. It picks the next tip, runs the tip's action and cycles tip states
 * between NOT_ENGAGED and ENGAGED.
 */
public class EngagementHelper {

	/**
	 * Created by the first getEngagementHelper call and returned by every later call.
	 */
	private static EngagementHelper engagementHelper;

	private EngagementHelper() {
		//prevent instantiation
	}

	/**
	 * Used only when no engagement key exists in AppPref yet, so the frequency counter starts at 1
	 * here, while updateEngagementDataToPref keeps the existing count. Integer.parseInt throws
	 * NumberFormatException if the frequency is not a decimal integer.
	 */
	private void fillUserEngagementDataToPref(EngagementDetailsResponse engagementDetailsResponse) {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		if (userEngagement != null) {
			userEngagement.setFrequencyLimit(Integer.parseInt(engagementDetailsResponse.getFrequency()));
			userEngagement.setEngagementDetails(getEngagementDetailsList(engagementDetailsResponse));
			userEngagement.setFrequency(1);
			AppPref.saveUserEngagement(userEngagement);
		}
	}

	/**
	 * Picks one ';'-separated segment of the description and drops the segment's first two
	 * characters, which the operation string begins. For example, operation "L:" with "L:linked
	 * text;N:other text" gives "linked text". If no segment starts with the operation, the whole
	 * description is returned unchanged.
	 */
	private String getDescription(final String operation, final String contentDescription) {
		if (TextUtils.isEmpty(operation)||TextUtils.isEmpty(contentDescription)) return contentDescription;
		try {
			final String [] stringSplit = contentDescription.split(";");
			if (stringSplit.length > 0) {
				for (final String str : stringSplit) {
					if (str != null && str.startsWith(operation)) {
						// Because the segment starts with the operation, indexOf returns 0 here,
						// so this is substring(2). A segment shorter than two characters throws,
						// and the catch then falls back to the full description.
						return str.substring(str.indexOf(operation) + 2);
					}
				}
			}
		}
		catch (IndexOutOfBoundsException e) {
			/* NOP */
		}
		return contentDescription;
	}

	/**
	 * Only category id 13 gets a tailored text. It picks the LINKED or NOT_LINKED segment
	 * depending on whether the "401k" balances response reports a linked account; a null response
	 * counts as not linked.
	 */
	private String getDescriptionFor(final Category category, final String contentDescription) {
		if (category != null && category.getCategoryId() == 13L) {
			TorteVelBalancesResponse response = TorteVelManager.getTorteVelBalances("401k");
			if (response != null && Boolean.TRUE.equals(response.isLinked()))
				return getDescription(EngagementConstants.ContentDescription.LINKED.value, contentDescription);
			else
				return getDescription(EngagementConstants.ContentDescription.NOT_LINKED.value, contentDescription);
		}
		return contentDescription;
	}

	/**
	 * Builds the tip list from the response's types and skips entries whose engagement type is
	 * null. Each state is read from the list already in AppPref, so a tip the user has engaged
	 * with stays ENGAGED across refreshes, and a new type starts NOT_ENGAGED.
	 */
	private List<EngagementDetail> getEngagementDetailsList(EngagementDetailsResponse engagementDetailsResponse) {
		List<EngagementDetail> engagementDetailList = new ArrayList<>();
		if (engagementDetailsResponse.getTypes() != null) {
			for (UserEngagementDetailVo userEngagementDetailVo : engagementDetailsResponse.getTypes()) {
				if (userEngagementDetailVo.getEngagementType() != null) {
					EngagementDetail engagementDetail = new EngagementDetail();
					engagementDetail.setEngagementType(userEngagementDetailVo.getEngagementType().intValue());
					engagementDetail.setOrderWeight(userEngagementDetailVo.getOrderWeight());
					engagementDetail.setEngagementState(getEngagementStateOf(userEngagementDetailVo.getEngagementType().intValue()));
					engagementDetailList.add(engagementDetail);
				}
			}
		}
		return engagementDetailList;
	}

	public static EngagementHelper getEngagementHelper() {
		if (engagementHelper == null) {
			engagementHelper = new EngagementHelper();
		}
		return engagementHelper;
	}

	/**
	 * Returns the state of the first stored entry with this type, or NOT_ENGAGED when the type is
	 * absent or the list is null or empty. Expects AppPref to hold a UserEngagement, because its
	 * details are read without a null check.
	 */
	private int getEngagementStateOf(int engagementType) {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		List<EngagementDetail> engagementDetailList = userEngagement.getEngagementDetails();
		if (engagementDetailList != null && !engagementDetailList.isEmpty()) {
			for (EngagementDetail engagementDetail : engagementDetailList) {
				if (engagementDetail.getEngagementType() == engagementType) {
					return engagementDetail.getEngagementState();
				}
			}
		}
		return EngagementConstants.EngagementState.NOT_ENGAGED.state;
	}

	/**
	 * Replaces the single EngagementVo row. The detail rows are only cleared and reinserted in the
	 * insert callback, so they change after the new settings row is written.
	 */
	private void insertEngagementDataInDb(final EngagementDetailsResponse engagementDetailsResponse) {
		EngagementVo engagementVo = new EngagementVo();
		engagementVo.setEnableEngagement(engagementDetailsResponse.isEnableEngagement());
		engagementVo.setFrequency(Integer.parseInt(engagementDetailsResponse.getFrequency()));
		DbUtils.deleteAll(EngagementVo.class);
		DbUtils.insert(engagementVo, new CompletionCallback() {

			@Override
			public void done() {
				DbUtils.deleteAll(UserEngagementDetailVo.class);
				DbUtils.insertAll(engagementDetailsResponse.getTypes(), null);
			}

		});
	}

	/*
	this method will return whether action exists for the respective engagement type or not
	type 5 always has an action
	*/
	private boolean isActionExistsFor(int engagementType) {
		// Type 5 needs no screen lookup because its action always opens RalraNorActivity.
		if (engagementType == 5) {
			return true;
		}
		// A type counts as actionable only if it has a screen id and that screen exists in the
		// database. A CATEGORY screen must also be marked applicable. Any other action type
		// returns false.
		int actionType = EngagementConstants.getActionTypeFor(engagementType);
		Long screenId = EngagementConstants.engagementScreenIdInfo.get(engagementType);
		if (screenId != null) {
			if (actionType == EngagementConstants.EngagementActionType.CATEGORY.actionType) {
				Category category = DbUtils.load(Category.class, screenId);
				return category != null && category.getIsApplicable();
			} else if (actionType == EngagementConstants.EngagementActionType.SUBCATEGORY.actionType) {
				return DbUtils.load(SubCategory.class, screenId) != null;
			}
		}
		return false;
	}

	/**
	 * Does nothing unless the category exists and is applicable. The "fromscreenEngagement" flag
	 * is added to the caller's bundle, or to a new one when null, before it is handed to the
	 * opened screen.
	 */
	private void launchCategoryScreen(BaseActivity baseActivity, long categoryId, Bundle engagementBundle) {
		Category category = DbUtils.load(Category.class, categoryId);
		if (category != null && category.getIsApplicable()) {
			if (engagementBundle == null) {
				engagementBundle = new Bundle();
			}
			engagementBundle.putBoolean("fromscreenEngagement", true);
			switch ((int) categoryId) {
				case 2:
					ProviderListFragment providerListFragment = new ProviderListFragment();
					providerListFragment.setArguments(engagementBundle);
					providerListFragment.show(baseActivity.getSupportFragmentManager(), ProviderListFragment.TAG);
					return;
				case 10:
					// Category 10 opens the dialog only when it has subcategories, and otherwise
					// falls back to the generic category route.
					if (DbUtils.hasSubCategories(10L)) {
						EngagedDialogFragment perkContainerDialogFragment = new EngagedDialogFragment();
						// Overwrites any "engagedId" that launchSubcategoryScreen put in the
						// bundle; case 23 does the same.
						engagementBundle.putLong("engagedId", 10L);
						perkContainerDialogFragment.setArguments(engagementBundle);
						perkContainerDialogFragment.show(baseActivity.getSupportFragmentManager(), EngagedDialogFragment.TAG);
						return;
					} else {
						NotificationRouter.routeCategoryId(baseActivity, categoryId);
						return;
					}
				case 13:
					// With the "otherBenefits" feature off, category 13 opens nothing.
					if (AppUtils.isFeatureEnabled("otherBenefits")) {
						PXRoutesWebviewActivityV2.launch(baseActivity, "/benefits/pir/p/Retirement?enrolled=true", UiUtils.getString(2131822153), false);
						return;
					}
					return;
				case 23:
					EngagedDialogFragment engagedDialogFragment = new EngagedDialogFragment();
					engagementBundle.putLong("engagedId", 23L);
					engagedDialogFragment.setArguments(engagementBundle);
					engagedDialogFragment.show(baseActivity.getSupportFragmentManager(), EngagedDialogFragment.TAG);
					return;
				default:
					NotificationRouter.routeCategoryId(baseActivity, categoryId);
					return;
			}
		}
	}

	/**
	 * The id is used both as the "engagedId" argument and as the SubCategory key. The parent
	 * category's screen is then opened with that bundle, and nothing happens when the subcategory
	 * is missing.
	 */
	private void launchSubcategoryScreen(BaseActivity baseActivity, long engagementType) {
		Bundle bundle = new Bundle();
		bundle.putLong("engagedId", engagementType);
		SubCategory subCategory = DbUtils.load(SubCategory.class, engagementType);
		if (subCategory != null) {
			launchCategoryScreen(baseActivity, subCategory.getCategoryId(), bundle);
		}
	}

	/**
	 * Unlike fillUserEngagementDataToPref, this keeps the current frequency count and assumes
	 * AppPref returns a non-null UserEngagement.
	 */
	private void updateEngagementDataToPref(EngagementDetailsResponse engagementDetailsResponse) {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		userEngagement.setFrequencyLimit(Integer.parseInt(engagementDetailsResponse.getFrequency()));
		userEngagement.setEngagementDetails(getEngagementDetailsList(engagementDetailsResponse));
		AppPref.saveUserEngagement(userEngagement);
	}

	public String getDescriptionForType(String contentDescription, int type) {
		int actionType = EngagementConstants.getActionTypeFor(type);
		Long screenId = EngagementConstants.engagementScreenIdInfo.get(type);
		// Only CATEGORY-action types with a known screen id can get a tailored text, and
		// getDescriptionFor changes it only for category 13.
		if (screenId != null && actionType == EngagementConstants.EngagementActionType.CATEGORY.actionType)
			return getDescriptionFor(DbUtils.load(Category.class, screenId), contentDescription);
		return  contentDescription;
	}

	/**
	 * Returns -1 when no NOT_ENGAGED tip with an action remains. Types that have no action are
	 * marked ENGAGED along the way so they are not checked again.
	 */
	public int getEngagementTypeOfTip() {
		int engagementType = -1;
		UserEngagement userEngagement = AppPref.getUserEngagement();
		List<EngagementDetail> engagementDetailList = userEngagement.getEngagementDetails();
		if (engagementDetailList != null && !engagementDetailList.isEmpty()) {
			// Sorts the stored list in place with EngagementDetail's natural ordering, so the
			// first NOT_ENGAGED match in that order is the one chosen.
			Collections.sort(engagementDetailList);
			int skippedEngagementType = AppPref.getLastEngagementType();
			EngagementDetail skippedDetail = null;
			for (EngagementDetail engagementDetail : engagementDetailList) {
				// Skips the type chosen last time so the same tip is not returned twice in a row.
				// If that type is the only NOT_ENGAGED one, it is checked again after the loop.
				if (engagementDetail.getEngagementType() == skippedEngagementType) {
					skippedDetail = engagementDetail;
					continue;
				}
				if (engagementDetail.getEngagementState() == EngagementConstants.EngagementState.NOT_ENGAGED.state) {
					if (isActionExistsFor(engagementDetail.getEngagementType())) {
						// Example: with sorted types 3, 7 and 9 all NOT_ENGAGED and 3 returned
						// last time, type 7 is returned and recorded here, so 9 comes next.
						AppPref.setLastEngagementType(engagementDetail.getEngagementType());
						AppPref.saveUserEngagement(userEngagement);
						return engagementDetail.getEngagementType();
					} else {
						engagementDetail.setEngagementState(EngagementConstants.EngagementState.ENGAGED.state);
					}
				}
			}
			if (skippedDetail != null && skippedDetail.getEngagementState() == EngagementConstants.EngagementState.NOT_ENGAGED.state) {
				if (isActionExistsFor(skippedDetail.getEngagementType())) {
					// The skipped type is returned again without updating the last type, because
					// it is already the recorded one.
					AppPref.saveUserEngagement(userEngagement);
					return skippedDetail.getEngagementType();
				}
				skippedDetail.setEngagementState(EngagementConstants.EngagementState.ENGAGED.state);
			}
		}
		// The ENGAGED marks set in the loop must be saved first, because resetEngagementStates
		// rereads AppPref and only resets when no tip is NOT_ENGAGED.
		AppPref.saveUserEngagement(userEngagement);
		resetEngagementStates();
		return engagementType;
	}

	/**
	 * A null response changes nothing. A disabled response removes the AppPref entry and both
	 * tables, so the later calls that check for the engagement key skip their work.
	 */
	public void handleEngagementDetailsResponse(final EngagementDetailsResponse engagementDetailsResponse) {
		if (engagementDetailsResponse != null) {
			if (engagementDetailsResponse.isEnableEngagement()) {
				if (AppPref.containsKey(AppPref.getUserEngagementKey())) {
					updateEngagementDataToPref(engagementDetailsResponse);
				} else {
					fillUserEngagementDataToPref(engagementDetailsResponse);
				}
				insertEngagementDataInDb(engagementDetailsResponse);
				return;
			}
			AppPref.clearUserEngagement();
			DbUtils.deleteAll(EngagementVo.class);
			DbUtils.deleteAll(UserEngagementDetailVo.class);
		}
	}

	/**
	 * Only counts when an engagement entry exists in AppPref; the counter is set back to 0 by
	 * resetFrequency and by the full-cycle resets.
	 */
	public void incrementEngagementFrequency() {
		if (AppPref.containsKey(AppPref.getUserEngagementKey())) {
			UserEngagement userEngagement = AppPref.getUserEngagement();
			userEngagement.setFrequency(userEngagement.getFrequency() + 1);
			AppPref.saveUserEngagement(userEngagement);
		}
	}

    /**
     * Types other than AMINO, VIRTUAL_CARE, PERKS and LINK_401K are not logged.
     */
    public void logEngagementEvent(final int engagementType, final String screenName) {

        if (engagementType == EngagementConstants.EngagementType.AMINO.type) {
            AnalyticsTracker.trackOptionalParamEvent(AnalyticsEvent.ENGAGED_AMINO.eventName, AnalyticsParam.SCREEN_NAME.value, screenName);
        }
        else if (engagementType == EngagementConstants.EngagementType.VIRTUAL_CARE.type) {
            AnalyticsTracker.trackOptionalParamEvent(AnalyticsEvent.ENGAGED_VIRTUAL.eventName, AnalyticsParam.SCREEN_NAME.value, screenName);
        }
        else if (engagementType == EngagementConstants.EngagementType.PERKS.type) {
            AnalyticsTracker.trackOptionalParamEvent(AnalyticsEvent.ENGAGED_PERKS.eventName, AnalyticsParam.SCREEN_NAME.value, screenName);
        }
        else if (engagementType == EngagementConstants.EngagementType.LINK_401K.type) {
            AnalyticsTracker.trackOptionalParamEvent(AnalyticsEvent.ENGAGED_LINK401K.eventName, AnalyticsParam.SCREEN_NAME.value, screenName);
        }
    }

	/**
	 * A null activity does nothing. A type with no reachable screen is marked ENGAGED instead, so
	 * getEngagementTypeOfTip stops offering it.
	 */
	public void performEngagementTipOkAction(BaseActivity baseActivity, int engagementType) {
		if (baseActivity != null) {
			if (!isActionExistsFor(engagementType)) {
				updateEngagementPrefOf(engagementType);
				return;
			}
			if (engagementType == 5) {
				RalraNorActivity.Companion.start(baseActivity);
				return;
			}

			int actionType = EngagementConstants.getActionTypeFor(engagementType);
			Long screenId = EngagementConstants.engagementScreenIdInfo.get(engagementType);
			if (screenId != null) {
				if (actionType == EngagementConstants.EngagementActionType.CATEGORY.actionType) {
					launchCategoryScreen(baseActivity, screenId, null);
				} else if (actionType == EngagementConstants.EngagementActionType.SUBCATEGORY.actionType) {
					launchSubcategoryScreen(baseActivity, screenId);
				}
			}
		}
	}

	/**
	 * Returns at the first NOT_ENGAGED tip found. Otherwise it sets every tip back to NOT_ENGAGED
	 * and the frequency to 0, which starts a new cycle through the tips.
	 */
	public void resetEngagementStates() {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		List<EngagementDetail> engagementDetailList = userEngagement.getEngagementDetails();
		if (engagementDetailList != null && !engagementDetailList.isEmpty()) {
			for (EngagementDetail engagementDetail : engagementDetailList) {
				if (engagementDetail.getEngagementState() == EngagementConstants.EngagementState.NOT_ENGAGED.state) {
					return;
				}
			}
			for (EngagementDetail engagementDetail : engagementDetailList) {
				engagementDetail.setEngagementState(EngagementConstants.EngagementState.NOT_ENGAGED.state);
			}
			userEngagement.setFrequency(0);
			AppPref.saveUserEngagement(userEngagement);
		}

	}

	public void resetFrequency() {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		userEngagement.setFrequency(0);
		AppPref.saveUserEngagement(userEngagement);
	}

	/**
	 * Marks every entry of this type ENGAGED. Each state is checked after that update, so if the
	 * last NOT_ENGAGED tip has just been marked, the whole list is reset to NOT_ENGAGED with
	 * frequency 0. Example: with types 3 and 7, where 3 is already ENGAGED, marking 7 resets both.
	 */
	public void updateEngagementPrefOf(int engagementType) {
		UserEngagement userEngagement = AppPref.getUserEngagement();
		List<EngagementDetail> engagementDetailList = userEngagement.getEngagementDetails();
		if (engagementDetailList != null && !engagementDetailList.isEmpty()) {
			boolean resetEngagement = true;
			for (EngagementDetail engagementDetail : engagementDetailList) {
				if (engagementDetail.getEngagementType() == engagementType) {
					engagementDetail.setEngagementState(EngagementConstants.EngagementState.ENGAGED.state);
				}
				if (engagementDetail.getEngagementState() == EngagementConstants.EngagementState.NOT_ENGAGED.state) {
					resetEngagement = false;
				}
			}

			if (resetEngagement) {
				for (EngagementDetail engagementDetail : engagementDetailList) {
					engagementDetail.setEngagementState(EngagementConstants.EngagementState.NOT_ENGAGED.state);
				}
				userEngagement.setFrequency(0);
			}
			AppPref.saveUserEngagement(userEngagement);
		}
	}

	/**
	 * Skips all work when the preference key is absent, because updateEngagementPrefOf reads the
	 * stored UserEngagement without a null check. Screen names missing from
	 * engagementScreenNameInfo are ignored.
	 */
	public void updateEngagementStateFor(String screenName) {
		if (!AppPref.containsKey(AppPref.getUserEngagementKey())) {
			return;
		}
		if (screenName != null && EngagementConstants.engagementScreenNameInfo.get(screenName) != null) {
			updateEngagementPrefOf(EngagementConstants.engagementScreenNameInfo.get(screenName).getEngagementType());
		}
	}
}
