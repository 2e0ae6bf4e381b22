/*
 * Shows a branded sheet of urgent medical or emotional support contacts, chosen by the boolean
 * argument set in newInstance. onCreate fixes the title, subtitle and icon for the chosen mode.
 * initViews builds the list and loads from the database when the category is already stored, or
 * else asks for a delayed refresh; onContentReady runs the load that matches the current flags. In
 * urgent medical mode an empty result switches to emotional support data through hasFallback,
 * which also changes getCategoryId. Tapping an entry dials its number or opens its web page, and
 * presenter errors appear as a toast or a single retryable dialog.
 */
package app.ui.support;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.BrandedSheetFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import emotionalsupport.EmotionalSupportListener;
import emotionalsupport.EmotionalSupportPresenter;

public class SupportFragment extends BrandedSheetFragment implements EmotionalSupportListener, ItemClickListener<Object>, RetryListener {
   public static final String TAG4 = "a";
   private SupportAdapter adapter;
   /**
    * Set only from the fragment arguments in onCreate; true selects emotional support mode.
    */
   private boolean emotionalSupport = false;
   /**
    * Set when urgent medical data came back empty and emotional support data still has to be
    * fetched; from then on getCategoryId and onContentReady use emotional support.
    */
   private boolean hasFallback = false;
   private int iconResId;
   /**
    * Limits error dialogs to one until onRetry clears this flag.
    */
   private boolean messageShown = false;
   private EmotionalSupportPresenter presenter;
   private String subtitle;
   private String title;

   // Shows emotional support entries through the urgent medical item layout.
   private void convertEmotionalSupport(List<EmotionalSupportVo> entries) {
      // Each copy takes the same description, id, info type, service type, specialty, template id
      // and value, so taps on these rows are also tracked as urgent medical selections.
      List<UrgentMedicalVo> urgentItems = new ArrayList<>(0);
      Iterator<EmotionalSupportVo> iterator = entries.iterator();

      while(iterator.hasNext()) {
         EmotionalSupportVo entry = iterator.next();
         UrgentMedicalVo item = new UrgentMedicalVo();
         item.setDescription(entry.getDescription());
         item.setId(entry.getId());
         item.setInfoType(entry.getInfoType());
         item.setServiceType(entry.getServiceType());
         item.setSpecialty(entry.getSpecialty());
         item.setSfdcInfoTemplateID(entry.getSfdcInfoTemplateID());
         item.setValue(entry.getValue());
         urgentItems.add(item);
      }

      this.adapter.setUrgentItems(urgentItems);
   }

   public static SupportFragment newInstance(boolean showEmotionalSupport) {
      SupportFragment fragment = new SupportFragment();
      Bundle arguments = new Bundle();
      // The key must match the one read in onCreate, which defaults to false when absent.
      arguments.putBoolean("shouldShowEmotionalSupport", showEmotionalSupport);
      fragment.setArguments(arguments);
      return fragment;
   }

   private void trackUrgentSelection(UrgentMedicalVo item) {
      Bundle bundle = AnalyticsTracker.newUserBundle();
      String planNameKey = AnalyticsParam.PLAN_NAME.value;
      String description;
      // A null item still sends the event, with a null plan name and a null section heading.
      if (item != null) {
         description = item.getDescription();
      } else {
         description = null;
      }

      String sectionHeadingKey = AnalyticsParam.SECTION_HEADING.value;
      String serviceType;
      if (item != null) {
         serviceType = item.getServiceType();
      } else {
         serviceType = null;
      }

      bundle.putString(planNameKey, description);
      bundle.putString(sectionHeadingKey, serviceType);
      AnalyticsTracker.trackBundle(AnalyticsEvent.URGENT_MEDICAL_SELECTION.eventName, bundle);
   }

   @Override
   public int getContentLayoutId() {
      return 2131493248;
   }

   @Override
   public String getSheetTitle() {
      return AppUtils.formatTitle(this.title);
   }

   @Override
   public void onActionClicked() {
      // If the dashboard feature is on and fewer than 2 back-stack entries exist, the status bar theme is applied before
      // popping the back stack. Otherwise back navigation is prepared first.
      if (AppUtils.isFeatureEnabled("dashboard") && this.getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
         BrandingV2Util.INSTANCE.applyStatusBarTheme(this.getHostActivity().getWindow());
         this.getHostActivity().getSupportFragmentManager().popBackStack();
      } else {
         AppUtils.prepareBackNavigation(this.getHostActivity());
         this.getHostActivity().getSupportFragmentManager().popBackStack();
      }
   }

   @Override
   public int getActionIconRes() {
      return 0;
   }

   // Urgent medical uses category 3; emotional support and the fallback use category 2015.
   @Override
   public long getCategoryId() {
      long categoryId;
      if (!this.emotionalSupport && !this.hasFallback) {
         categoryId = 3L;
      } else {
         categoryId = 2015L;
      }

      return categoryId;
   }

   @Override
   public CharSequence getDescription() {
      return this.subtitle;
   }

   @Override
   public int getIconRes() {
      return this.iconResId;
   }

   @Override
   public CategoryLoader getDataSource() {
      return null;
   }

   @Override
   protected void initViews(View root) {
      super.initViews(root);
      AppBarLayout appBar = root.findViewById(2131296385);
      // Passes 30 to setHeightPercent when a subtitle exists, otherwise 20.
      if (!UiUtils.isEmptyText(this.subtitle)) {
         this.setHeightPercent(30, appBar);
      } else {
         this.setHeightPercent(20, appBar);
      }

      appBar.addOnOffsetChangedListener(this.createAppBarListener());
      this.initProgressViews(root);
      RecyclerView list = root.findViewById(2131299355);
      list.setLayoutManager(new LinearLayoutManager(list.getContext()));
      // The fragment itself is the item click listener handed to every entry row.
      this.adapter = new SupportAdapter(this);
      list.setAdapter(this.adapter);
      if (this.emotionalSupport) {
         // Data already stored for the category is shown at once; otherwise a refresh is requested
         // with zero delay.
         if (DbUtils.isCategoryDataLoaded(2015L)) {
            this.presenter.loadEmotionalSupport();
         } else {
            this.refreshDelayed(0L);
         }
      } else if (DbUtils.isCategoryDataLoaded(3L)) {
         this.presenter.loadUrgentMedical();
      } else {
         this.refreshDelayed(0L);
      }

   }

   @Override
   public boolean getShowDescription() {
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.emotionalSupport = arguments.getBoolean("shouldShowEmotionalSupport", false);
      }

      this.presenter = new EmotionalSupportPresenter(this);
      if (this.emotionalSupport) {
         this.title = this.getString(2131821077);
         this.subtitle = this.getString(2131821078);
         // getCategoryId already sees emotionalSupport set above, so the icon is looked up for
         // category 2015.
         this.iconResId = BenefitResources.getMedicalIcon(this.getCategoryId());
      } else {
         this.title = this.getString(2131820959);
         this.subtitle = this.getString(2131821053);
         this.iconResId = 2131231301;
      }

   }

   @Override
   protected void onContentReady() {
      super.onContentReady();
      // Once hasFallback is set, an urgent medical screen loads emotional support data here
      // instead.
      if (!this.emotionalSupport && !this.hasFallback) {
         this.presenter.loadUrgentMedical();
      } else {
         this.presenter.loadEmotionalSupport();
      }

   }

   @Override
   public void onEmotionalSupportLoaded(List<EmotionalSupportVo> entries) {
      if (AppUtils.isFragmentActive(this)) {
         // A null or empty list leaves the adapter unchanged.
         if (entries != null && !entries.isEmpty()) {
            // In urgent medical mode these entries come from the fallback path and are converted,
            // so they share the urgent medical rows and click handling.
            if (this.emotionalSupport) {
               this.adapter.setEmotionalItems(entries);
            } else {
               this.convertEmotionalSupport(entries);
            }

         }
      }
   }

   @Override
   public void onIconClicked() {
   }

   @Override
   public void onItemClick(int position, Object item, View view) {
      // Nothing happens without a host activity, since dialing, tracking and the web view all need
      // it.
      if (this.getHostActivity() != null) {
         UrgentMedicalVo urgentItem;
         if (item instanceof UrgentMedicalVo) {
            urgentItem = (UrgentMedicalVo)item;
            this.trackUrgentSelection(urgentItem);
            // Only urgent medical taps are tracked, both as a selection event and as a screen
            // named from the description.
            AnalyticsTracker.trackScreen(this.getHostActivity(), AppUtils.toScreenName(urgentItem.getDescription()));
            if (!UiUtils.isEmptyText(urgentItem.getInfoType())) {
               // Info type "Phone" dials the value and "Web" opens it in a web view titled by the
               // description; any other type, or an empty value, is ignored.
               if (urgentItem.getInfoType().equals("Phone")) {
                  if (!UiUtils.isEmptyText(urgentItem.getValue())) {
                     AppUtils.dialNumber(this.getHostActivity(), urgentItem.getValue());
                  }
               } else if (urgentItem.getInfoType().equals("Web") && !UiUtils.isEmptyText(urgentItem.getValue())) {
                  WebViewActivityV2.startFromActivity(this.getHostActivity(), urgentItem.getValue(), urgentItem.getDescription(), null);
               }
            }
         } else if (item instanceof EmotionalSupportVo) {
            EmotionalSupportVo supportItem = (EmotionalSupportVo)item;
            if (!UiUtils.isEmptyText(supportItem.getInfoType())) {
               // Same Phone and Web handling as above, without analytics.
               if (supportItem.getInfoType().equals("Phone")) {
                  if (!UiUtils.isEmptyText(supportItem.getValue())) {
                     AppUtils.dialNumber(this.getHostActivity(), supportItem.getValue());
                  }
               } else if (supportItem.getInfoType().equals("Web") && !UiUtils.isEmptyText(supportItem.getValue())) {
                  WebViewActivityV2.startFromActivity(this.getHostActivity(), supportItem.getValue(), supportItem.getDescription(), null);
               }
            }
         }
      }

   }

   @Override
   public void onRetry() {
      this.messageShown = false;
   }

   @Override
   public void showMessage(String message, LogFailureRequest request) {
      if (AppUtils.isFragmentActive(this)) {
         // A message without a failure request is not shown at all.
         if (!UiUtils.isEmptyText(message) && request != null) {
            if (AppUtils.requiresErrorDialog(message)) {
               // Only the first dialog is shown until onRetry runs.
               if (!this.messageShown) {
                  this.messageShown = true;
                  String source;
                  if (this.emotionalSupport) {
                     source = "EMOTIONAL_SUPPORT_FRAGMENT";
                  } else {
                     source = TAG4;
                  }

                  // The source string passed to the dialog depends on the mode; urgent medical
                  // mode passes TAG4.
                  DialogUtils.showLogFailureDialog(this.getHostActivity(), message, request, source, this, true, true);
               }
            } else {
               // Messages that need no dialog appear as a toast and ignore messageShown.
               UiUtils.showToast(message);
            }

         }
      }
   }

   @Override
   public void showProgress(boolean show) {
      if (show) {
         this.startLoading(0L);
      } else {
         this.stopLoading();
      }

   }

   @Override
   public void showUrgentMedical(List<UrgentMedicalVo> items) {
      if (AppUtils.isFragmentActive(this)) {
         if (items != null && !items.isEmpty()) {
            this.adapter.setUrgentItems(items);
         } else {
            // No urgent medical entries: fall back to the emotional support category.
            if (DbUtils.isCategoryDataLoaded(2015L)) {
               this.presenter.loadEmotionalSupport();
            } else {
               this.hasFallback = true;
               this.refreshDelayed(0L);
            }

         }
      }
   }
}
