package com.fenrimex.android.ui.myglobal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.MyGlobalVo;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

/**
 * Detail of one MyGlobal (travel) benefit, read from the MyGlobalVo row stored under its
 * sub-category id (1401 travel assistance, 1402 global health benefits, 1403 GeoBlue card): its
 * name as the title, then the provider, plan summary, HTML content and phone. Without a stored
 * row only the title bar is shown.
 */
public class MyGlobalDetailActivity extends BaseActivity {

    private static final String EXTRA_SUB_CATEGORY_ID = "subCategoryId";

    public static void start(BaseActivity activity, int subCategoryId) {
        Intent intent = new Intent(activity, MyGlobalDetailActivity.class);
        intent.putExtra(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_global_detail);
        long subCategoryId = getIntent().getIntExtra(EXTRA_SUB_CATEGORY_ID, 0);
        MyGlobalVo vo = DbUtils.loadById(MyGlobalVo.class, subCategoryId);
        if (vo == null) {
            return;
        }
        setTitleText(UiUtils.isEmptyText(vo.getClientFacingName()) ? vo.getTitle() : vo.getClientFacingName());
        showText(R.id.my_global_provider, vo.getProviderName());
        showText(R.id.my_global_summary, vo.getPlanSummary());
        if (!UiUtils.isEmptyText(vo.getHtmlContent())) {
            TextView content = findViewById(R.id.my_global_content);
            content.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(vo.getHtmlContent(), Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(vo.getHtmlContent()));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setVisibility(View.VISIBLE);
        }
        showText(R.id.my_global_phone, vo.getPhone());
    }

    /** An empty value leaves its view hidden. */
    private void showText(int viewId, String text) {
        if (UiUtils.isEmptyText(text)) {
            return;
        }
        TextView view = findViewById(viewId);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }
}
