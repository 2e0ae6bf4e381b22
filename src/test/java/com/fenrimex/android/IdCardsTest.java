/*
 * Covers the ID cards reached through the notification router's category 9: the cards stored from
 * the backend, a card's detail pages, editing the member id, the camera's sensor listener,
 * photographing and uploading a card, and a dependent's consent page. Each test starts signed in
 * on the home screen and ends with the process torn down. The helpers work in layers. shown finds
 * the fragment in the activity's container. page finds the fragment a ViewPager2 currently shows.
 * open pages through the cards to a given type and taps it to reach its detail. storedIds reads
 * the member ids the backend holds, so edits can be checked on the server side.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.camera.activities.CameraActivity;
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2;
import com.fenrimex.android.ui.insurances.common.activity.ReviewIDCardActivityV2;
import com.google.android.cameraview.CameraView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.webkit.WebView;
import com.fenrimex.android.ui.idcards.activities.IdCardConsentWebViewActivity;
import java.io.File;
import java.io.FileOutputStream;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.idcards2.IdCardPagerFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import auth.IdCardsMainFragment;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.insurances.common.fragment.IdCardDetailFragment;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UriFileUtils;
import idcard.AddMemberIdFragment;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** ID cards (J12): the member's cards from the stand-in, a card's detail pages, its member id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class IdCardsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private Fragment shown() {
        // Returns the fragment that FragmentNavigator finds in the current activity's container.
        return FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity());
    }

    private Fragment page(Fragment host) {
        // The host's root view must be the ViewPager2. FragmentStateAdapter tags each page "f"
        // plus its item id, so a current item whose id is 2 gives the tag "f2". The page is looked
        // up in the activity's manager first, then in the host's child manager, depending on which
        // manager the adapter was built on.
        ViewPager2 pager = (ViewPager2) host.requireView();
        String tag = "f" + pager.getAdapter().getItemId(pager.getCurrentItem());
        Fragment page = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag(tag);
        return page != null ? page : host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the cards through the router's category 9, then the medical card's detail. */
    private Fragment openDetail() {
        return open("Medical");
    }

    private Fragment open(String type) {
        // Category 9 opens the cards screen.
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 9L);
        app.settle();
        Fragment cards = shown();
        ViewPager2 pager = (ViewPager2) cards.requireView();
        // The label is checked before each move, so the loop pages from index 0 and stops on the
        // first card whose type label matches. A first card of the right type is opened without
        // paging.
        for (int i = 0; !type.contentEquals(((TextView) page(cards).requireView().findViewById(R.id.details_card_type_label)).getText()); i++) {
            pager.setCurrentItem(i, false);
            app.settle();
        }
        // Tapping the card's details area opens the card's next screen, which is read back from
        // the container.
        AppDriver.tap(page(cards).requireView().findViewById(R.id.details_layout_container));
        app.settle();
        return shown();
    }

    @Test
    public void theCardsComeFromTheServerAndACardOpensItsDetailPages() {
        List<IdCardVo> stored = DbUtils.loadAll(IdCardVo.class);
        assertEquals(4, stored.size()); // her medical, dental and vision cards, her dependent's medical card
        Fragment detail = openDetail();
        assertTrue(detail instanceof IdCardDetailFragment);
        Fragment page = page(detail);
        assertTrue(page instanceof IdCardPagerFragment);
        // The first detail page shows the group number and the card type.
        assertEquals("G-501", ((TextView) page.requireView().findViewById(R.id.second_text)).getText().toString());
        assertEquals("Medical", ((TextView) page.requireView().findViewById(R.id.title_text_0144)).getText().toString());
    }

    @Test
    public void theMemberIdIsSentOnlyWhenChangedAndNotEmpty() {
        Fragment detail = openDetail();
        // The fourth text on the detail page opens the member id editor.
        AppDriver.tap(page(detail).requireView().findViewById(R.id.fourth_text));
        app.settle();
        assertTrue(shown() instanceof AddMemberIdFragment);
        TextView field = app.activity().findViewById(R.id.et_member_id);
        String saved = field.getText().toString();
        // The field starts with an id the server already holds.
        assertTrue(saved, storedIds().contains(saved));
        field.setText("");
        // An empty id disables submit.
        assertFalse(app.activity().findViewById(R.id.tv_submit).isEnabled());
        // Appending 7 makes a changed id. The server must then replace the old id rather than add
        // a second one, and the screen returns to the detail.
        field.setText(saved + "7");
        app.click(R.id.tv_submit);
        app.settle();
        assertTrue(storedIds().contains(saved + "7"));
        assertFalse(storedIds().contains(saved));
        assertTrue(shown() instanceof IdCardDetailFragment);
    }

    @Test
    public void theSavedMemberIdSentAgainIsRefusedByTheScreen() {
        Fragment detail = openDetail();
        AppDriver.tap(page(detail).requireView().findViewById(R.id.fourth_text));
        app.settle();
        // Submitting the unchanged id leaves the editor open. The server keeps its four ids in
        // their original order.
        app.click(R.id.tv_submit);
        app.settle();
        assertTrue(shown() instanceof AddMemberIdFragment);
        assertEquals(List.of("BPK100100", "SMC200100", "BPK100101", "CVB300100"), storedIds());
    }

    @Test
    public void theCameraStopsFollowingThePhonesTurnWhenItCloses() throws Exception {
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen marks it
        // Camera permission is granted and an accelerometer added, so the camera screen can
        // register its one orientation listener.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSensorManager sensors = shadowOf((SensorManager) ApplicationProvider.getApplicationContext().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open("Vision");
        // The camera activity is built from the intent the vision card started, so setup runs with
        // the app's own extras.
        ActivityController<CameraActivityV2> camera = Robolectric.buildActivity(CameraActivityV2.class, shadowOf(app.activity()).getNextStartedActivity()).setup();
        assertEquals(1, sensors.getListeners().size());
        camera.pause().stop().destroy();
        // Destroying the screen must leave no sensor listener registered.
        assertTrue("still listening after the screen closed", sensors.getListeners().isEmpty());
        // The older camera activity is checked the same way, built from a plain intent.
        ActivityController<CameraActivity> older = Robolectric.buildActivity(CameraActivity.class, new Intent(app.activity(), CameraActivity.class)).setup();
        assertEquals(1, sensors.getListeners().size());
        older.pause().stop().destroy();
        assertTrue("the older camera still listening after it closed", sensors.getListeners().isEmpty());
    }

    @Test
    public void aBasicCardsPhotosAreTakenReviewedAndUploaded() throws Exception {
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen marks it
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        open("Vision");
        // Opening the vision card leads straight to the camera screen.
        assertTrue(app.follow() instanceof CameraActivityV2);
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The camera view's lens field is set to a JPEG written from a 320×200 blue bitmap at
        // quality 90.
        CameraView.lens = new File(app.activity().getCacheDir(), "lens.jpg");
        try (FileOutputStream out = new FileOutputStream(CameraView.lens)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both sides of the card are captured in turn; after the second, the review screen must
        // follow.
        for (int side = 0; side < 2; side++) {
            app.click(R.id.capture_layout);
            app.pass(1500);
            app.screenshot("id-card-side-" + side); // drawn, so the preview gets its size and its photo
            app.click(R.id.reset_layout);
            app.settle();
        }
        assertTrue(app.follow() instanceof ReviewIDCardActivityV2);
        app.pass(1000);
        app.click(R.id.btSubmit);
        app.pass(2000);
        JsonArray photos = app.backend.store.getAsJsonArray("idCardPhotos");
        // A single upload is stored, with a byte count above zero.
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getAsJsonObject().get("bytes").getAsInt() > 0);
        // The photo is fetched back as the stand-in keeps it, then the review closes.
        File back = new File(UriFileUtils.getUploadFilePath(app.activity(), photos.get(0).getAsJsonObject().get("file").getAsString()));
        // The file fetched back must have exactly the uploaded byte count, and the review screen
        // then finishes.
        assertEquals(photos.get(0).getAsJsonObject().get("bytes").getAsInt(), back.length());
        assertTrue(app.activity().isFinishing());
    }

    @Test
    public void aDependentsCardWaitsForTheCarriersConsentWhichIsSentAndStored() {
        AppPref.setFingerPrintAuthenticated(true);
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 9L);
        app.settle();
        Fragment cards = shown();
        // Counts Medical labels while paging and stops on the second Medical card.
        for (int i = 0, medical = 0; medical < 2; i++) { // her dependent's medical card is the second
            ((ViewPager2) cards.requireView()).setCurrentItem(i, false);
            app.settle();
            if ("Medical".contentEquals(((TextView) page(cards).requireView().findViewById(R.id.details_card_type_label)).getText())) medical++;
        }
        AppDriver.tap(page(cards).requireView().findViewById(R.id.dependent_view_layout)); // the notice shown in the card's place
        app.settle();
        assertTrue(app.follow() instanceof IdCardConsentWebViewActivity);
        assertFalse(app.activity().findViewById(R.id.accept_button).isEnabled()); // until the carrier's page has loaded
        WebView web = app.activity().findViewById(R.id.web_view);
        // The page-finished callback is called by hand with the view's own URL, which is what lets
        // the accept button enable.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        app.click(R.id.accept_button);
        app.settle();
        // The new consent is the third entry for the user, index 2, after the ones already stored.
        JsonObject consent = app.backend.store.getAsJsonObject("carrierConsents").getAsJsonArray("jane.doe@acme.example").get(2).getAsJsonObject();
        assertEquals("GIVEN", consent.get("consentStatus").getAsString());
        assertTrue(app.activity().isFinishing());
    }

    /**
     * Member ids of every card in the backend store, in store order, so the tests can compare the
     * full list or look for one id.
     */
    private List<String> storedIds() {
        List<String> ids = new java.util.ArrayList<>();
        app.backend.store.getAsJsonArray("idCards").forEach(c -> ids.add(c.getAsJsonObject().get("memberId").getAsString()));
        return ids;
    }
}
