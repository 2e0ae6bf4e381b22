package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.test.core.app.ApplicationProvider;
import com.fenrimex.android.global.AppPref;
import com.google.android.cameraview.CameraView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;

/** The ID card walks (part 05): home's quick action to the member's cards, a card's detail, its member id. */
public class AppStartIdCards extends Walk {

    @Test
    public void walkIdCards() throws Exception {
        job = "id-cards";
        home();
        tap("ID cards");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        turnTo(pager, "Medical");
        show("medical");
        turnTo(pager, "Dental");
        show("dental");
        act(() -> AppDriver.tap(page(pager).findViewById(R.id.details_layout_container)));
        show("detail");
    }

    @Test
    public void walkMemberId() throws Exception {
        job = "member-id";
        home();
        tap("ID cards");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        turnTo(pager, "Medical");
        act(() -> AppDriver.tap(page(pager).findViewById(R.id.details_layout_container)));
        ViewPager2 pages = (ViewPager2) shown().requireView();
        act(() -> AppDriver.tap(page(pages).findViewById(R.id.fourth_text)));
        // The saved member id sent again: the code's check refuses it.
        act(() -> app.click(R.id.tv_submit));
        TextView field = app.activity().findViewById(R.id.et_member_id);
        field.setText("");
        show("empty-id");
        field.setText("BPK100177");
        show("new-id");
        act(() -> app.click(R.id.tv_submit));
        show("saved");
        System.out.println("  stand-in's medical card: " + app.backend.store.getAsJsonArray("idCards").get(0));
    }

    @Test
    public void walkUpload() throws Exception {
        job = "upload";
        home();
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen marks it (home() signs in without it)
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA); // the person allows the camera
        tap("ID cards");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        turnTo(pager, "Vision");
        show("vision");
        act(() -> AppDriver.tap(page(pager).findViewById(R.id.details_layout_container)));
        for (String side : new String[]{"front", "back"}) {
            CameraView.lens = picture(side);
            app.click(R.id.capture_layout);
            app.pass(1500);
            show(side);
            act(() -> app.click(R.id.reset_layout));
        }
        act(() -> app.click(R.id.btSubmit));
        app.pass(2000);
        show("uploaded");
        app.pass(2000); // the photo fetched back from the stand-in, the review closes
        // The next start: home's cards come again from the stand-in; the vision card now opens its photo.
        startHome();
        tap("ID cards");
        ViewPager2 again = (ViewPager2) shown().requireView();
        turnTo(again, "Vision");
        act(() -> AppDriver.tap(page(again).findViewById(R.id.details_layout_container)));
        show("photo");
    }

    @Test
    public void walkConsent() throws Exception {
        job = "consent";
        home();
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen marks it (home() signs in without it)
        tap("ID cards");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        // Her dependent's medical card (the second medical one): its carrier's consent is not given yet.
        for (int i = 0, medical = 0; medical < 2; i++) {
            pager.setCurrentItem(i, false);
            app.pass(300);
            if ("Medical".contentEquals(((TextView) page(pager).findViewById(R.id.details_card_type_label)).getText())) medical++;
        }
        show("dependent-card");
        act(() -> AppDriver.tap(page(pager).findViewById(R.id.dependent_view_layout))); // the notice shown in the card's place
        // The carrier's page is still loading: the accept button waits for it.
        View accept = app.activity().findViewById(R.id.accept_button);
        System.out.println("  accept enabled while loading: " + accept.isEnabled());
        WebView web = app.activity().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl()); // the browser's part: the page has loaded
        show("page-loaded");
        act(() -> app.click(R.id.accept_button));
        System.out.println("  stand-in's carrier consents: " + app.backend.store.getAsJsonObject("carrierConsents").get(JANE));
        // The next start: the card comes again from the stand-in, its consent given, and shows.
        startHome();
        tap("ID cards");
        ViewPager2 again = (ViewPager2) shown().requireView();
        for (int i = 0, medical = 0; medical < 2; i++) {
            again.setCurrentItem(i, false);
            app.pass(300);
            if ("Medical".contentEquals(((TextView) page(again).findViewById(R.id.details_card_type_label)).getText())) medical++;
        }
        show("dependent-card-shown");
    }

    /** A photo of the card's side, as the camera's sensor would see it (made here: the runner is the device). */
    protected File picture(String side) throws IOException {
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(side.equals("front") ? 0xFF1A5FB4 : 0xFF0B8043);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        canvas.drawText("ClearView " + side, 40, 200, paint);
        File file = new File(app.activity().getCacheDir(), "lens-" + side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Turns the pager to the card of the type. */
    protected void turnTo(ViewPager2 pager, String type) {
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            app.pass(300);
            if (type.contentEquals(((TextView) page(pager).findViewById(R.id.details_card_type_label)).getText())) return;
        }
        throw new AssertionError("no " + type + " card");
    }

    /** The page the pager shows. */
    protected View page(ViewPager2 pager) {
        String tag = "f" + pager.getAdapter().getItemId(pager.getCurrentItem());
        Fragment page = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag(tag);
        return (page != null ? page : shown().getChildFragmentManager().findFragmentByTag(tag)).requireView();
    }
}
