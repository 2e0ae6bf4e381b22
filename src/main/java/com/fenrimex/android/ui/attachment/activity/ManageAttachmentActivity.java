/*
 * Shows one attachment as a zoomable image or a PDF, lets the user replace it through a source
 * picker, and returns the edited list of attachment URIs to the caller. Callers launch it through
 * the static starters, which pack the list, the file or camera URI and a fromClaim flag into the
 * intent. onCreate reads these back, or reads the saved bundle after recreation, and
 * onAfterToolbarSetup binds the views, renders the pending file and builds the picker.
 * onActivityResult vets each picked file and hands it to handleAttachmentAction by type code, and
 * onBackPressed turns the shared fields into the activity result.
 */
package com.fenrimex.android.ui.attachment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.attachment.AttachmentActionListener;
import app.attachment2.AttachmentUtils;
import app.ui.base.BaseActivity;
import app.ui.base.LoadingFragment;
import app.adapter.base.CategoryLoader;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.fenrimex.android.R;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.AttachmentSourcePicker;
import com.fenrimex.android.ui.claims.v2.activity.NewClaimActivityV2;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.BrandingV2Util;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ManageAttachmentActivity extends BaseActivity {

  private PhotoView photoView;
  /**
   * URIs already queued by the caller; isDuplicate checks against it, and it is edited in place so
   * the caller receives the new list back.
   */
  private ArrayList<String> attachmentUriList;
  /**
   * String URI of the non-camera file on show; updateAttachmentUri replaces this entry in the list
   * with the URI of currentFile.
   */
  private String fileUri;
  /**
   * Camera URI from the launch intent or saved state; when non-empty, loadPendingAttachment takes
   * the camera branch.
   */
  private String cameraFileUri;
  private File currentFile;
  private File cameraFile;
  /**
   * Request code of the last accepted result, or 2005 after a type 4 file; onBackPressed passes it
   * to setResult as the result code itself.
   */
  private int requestCode;
  /**
   * Set only while a picked file is accepted and cleared on rejection; when it is null,
   * onBackPressed reports RESULT_CANCELED unless the request code is 1002.
   */
  private Intent resultIntent;
  /**
   * True when launched from NewClaimActivityV2; checkFileType uses it to pick which type codes to
   * refuse.
   */
  private boolean fromClaim;
  private PDFView pdfView;
  private TextView fileNameView;
  private AttachmentSourcePicker attachmentManager;
  /**
   * Status bar colour saved before forcing white; zero means there is nothing to restore on back
   * press.
   */
  private int originalStatusBarColor;


  static AttachmentSourcePicker getAttachmentManager(final ManageAttachmentActivity activity) {
    return activity.attachmentManager;
  }

  static void setCameraFile(final ManageAttachmentActivity activity, final File file) {
    activity.cameraFile = file;
  }

  @Override
  public long getTimeoutMillis() {
    return 0L;
  }

  /**
   * Resolves the picked URI to a real path and a type code. Outside a claim, codes 5 and 6 get one
   * toast and codes 4, 1 and 7 another, and all of them are refused. Inside a claim only code 1 is
   * refused, so code 7 passes from a claim but fails elsewhere. Any code not listed returns true.
   */
  private boolean checkFileType(final Intent data) {
    String filePath = UriFileUtils.getRealPathFromUri(this, data.getData());
    File file = new File(filePath);
    String fileName = file.getName();
    int fileType = UriFileUtils.getFileTypeFromPath(fileName);
    if (!fromClaim) {
      if (fileType == 6 || fileType == 5) {
        UiUtils.showToast(getString(R.string.attachment_txt_word_type));
        return false;
      } else if (fileType == 4 || fileType == 1 || fileType == 7) {
        UiUtils.showToast(getString(R.string.attachment_txt_not_support));
        return false;
      }
    } else {
      if (fileType == 1) {
        UiUtils.showToast(getString(R.string.attachment_txt_not_word_type));
        return false;
      }
    }

    return true;
  }

  /**
   * A file URI wins over a camera URI. With neither extra the activity cancels and finishes, but
   * onCreate still runs its remaining steps after this returns.
   */
  private void restoreFromIntent() {
    if (getIntent().hasExtra("attachmentUriList"))
      attachmentUriList = getIntent().getStringArrayListExtra("attachmentUriList");
    if (getIntent().hasExtra("attachmentDetailFileUri"))
      fileUri = getIntent().getStringExtra("attachmentDetailFileUri");
    else if (getIntent().hasExtra("attachmentDetailCameraFileUri")) {
      cameraFileUri = getIntent().getStringExtra("attachmentDetailCameraFileUri");
    } else {
      setResult(Activity.RESULT_CANCELED, null);
      finish();
    }
  }

  /**
   * Reads the keys written by onSaveInstanceState. requestCode comes back as 0 when it was not
   * saved, because it is only written when non-zero.
   */
  private void restoreState(final Bundle state) {
    attachmentUriList = state.getStringArrayList("attachmentUriList");
    fileUri = state.getString("attachmentDetailFileUri");
    cameraFileUri = state.getString("attachmentDetailCameraFileUri");

    requestCode = state.getInt("requestCode");
    resultIntent = (Intent) Parcels.unwrap(state.getParcelable("intentData"));
  }

  // region launching
  // =============================================================================================
  private static Intent buildLaunchIntent(final BaseActivity activity, final AttachmentDetail attachment, final List<String> attachmentUriList) {
    // The list is copied into a new ArrayList because the extra needs that type; each URI extra is
    // added only when the detail holds it.
    final Intent intent = new Intent(activity, ManageAttachmentActivity.class);
    intent.putStringArrayListExtra("attachmentUriList", new ArrayList<>(attachmentUriList));
    if (attachment.getFileUri() != null) intent.putExtra("attachmentDetailFileUri", attachment.getFileUri().toString());
    if (attachment.getCameraFileUri() != null) intent.putExtra("attachmentDetailCameraFileUri", attachment.getCameraFileUri().toString());
    if (activity instanceof NewClaimActivityV2) {//from new claim. limit file types.
      intent.putExtra("fromClaim", true);
    }
    return intent;
  }

  /**
   * Routes currentFile by type code. Codes 5 and 6 load it through Glide and code 2 loads it as a
   * PDF; both then rewrite the list. Code 4 sets 2005, updates the list and backs straight out, so
   * the caller gets 2005 as the result code. Codes 3 and 7 go through displayImageUri, which also
   * updates the list. Any other code does nothing.
   */
  private void handleAttachmentAction(int type) {
    switch (type) {
      case 5:
      case 6:
        displayImage();
        updateAttachmentUri();
        break;
      case 2: {
        Uri fileUri = Uri.fromFile(currentFile);
        loadPdfFile(fileUri);
        updateAttachmentUri();
      }
      break;
      case 4:
        requestCode = 2005;
        updateAttachmentUri();
        onBackPressed();
        break;
      case 3: {
        Uri fileUri = Uri.fromFile(currentFile);
        displayImageUri(fileUri);
      }
      break;
      case 7: {
        Uri fileUri = Uri.fromFile(currentFile);
        displayImageUri(fileUri);
      }
      default:
        break;
    }
  }

  /**
   * Builds the picker and wires its callbacks. onFileResult stores the file the picker created
   * before starting the capture intent, so the 1002 result can find cameraFile. onError relaunches
   * when permission is already held and asks for it otherwise; the answer returns via
   * onRequestPermissionsResult. onDismiss finishes with result code 2006.
   */
  private void initAttachmentManager() {
    attachmentManager = new AttachmentSourcePicker(this, new AttachmentActionListener() {
      @Override
      public void onFileResult(final int requestCode, final Intent intent, final File file) {
        setCameraFile(ManageAttachmentActivity.this, file);
        startActivityForResult(intent, requestCode);
      }

      @Override
      public void onIntentResult(final int requestCode, final Intent intent) {
        startActivityForResult(intent, requestCode);
      }

      @Override
      public void onError(final int requestCode) {
        if (AttachmentUtils.checkPermission(ManageAttachmentActivity.this, requestCode)) {
          getAttachmentManager(ManageAttachmentActivity.this).launchForRequest(requestCode);
        } else {
          AttachmentUtils.requestPermission(ManageAttachmentActivity.this, requestCode);
        }
      }

      @Override
      public void onDismiss() {
        setResult(2006);
        finish();
      }
    });
  }

  private boolean isDuplicate(final Uri uri) {
    //Detect if the file exists in the current attachment queue
    if ((attachmentUriList != null) && (uri != null)) {
      String filePath = UriFileUtils.getRealPathFromUri(this, uri);
      File file = new File(filePath);
      for (String _uri : attachmentUriList) {
        if ((_uri != null) && TextUtils.equals(_uri, Uri.fromFile(file).toString())) {
          UiUtils.showToast(getString(R.string.text_file_duplicated));
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The old bitmap is freed before the PDF view is shown, and currentFile is reset to the resolved
   * path so later list updates use this file.
   */
  private void loadPdfFile(Uri fileUri) {
    if (fileUri != null) {
      recycleImage();
      photoView.setVisibility(View.GONE);
      pdfView.setVisibility(View.VISIBLE);
      String filePath = UriFileUtils.getRealPathFromUri(this, fileUri);
      currentFile = new File(filePath);
      pdfView.fromFile(currentFile).load();
      setFileName(currentFile.getName());
    }
  }

  /**
   * Clears Glide's request on the view before recycling the bitmap the view still holds, then
   * empties the view. onDestroy also calls this, and it returns early when the views are not bound
   * yet.
   */
  private void recycleImage() {
    if (photoView == null) {
      return;
    }
    BitmapDrawable bitmapDrawable = null;
    Glide.with(getApplicationContext()).clear(photoView);
    if (photoView.getDrawable() instanceof BitmapDrawable)
      bitmapDrawable = (BitmapDrawable) photoView.getDrawable();
    if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
      bitmapDrawable.getBitmap().recycle();
    }
    photoView.setImageURI(null);
  }

  /**
   * Shows what the launch or saved state pointed to. The typed path runs only when fileUri is set
   * and cameraFileUri is empty, and only if the file exists on disk; otherwise the camera file is
   * shown as an image whatever its type.
   */
  private void loadPendingAttachment() {
    if (!TextUtils.isEmpty(fileUri) && TextUtils.isEmpty(cameraFileUri)) {
      Uri uri = Uri.parse(fileUri);
      currentFile = new File(UriFileUtils.getRealPathFromUri(this, uri));
      if (currentFile.exists()) {
        int fileType = UriFileUtils.getFileTypeFromPath(currentFile.getName());
        handleAttachmentAction(fileType);
        setFileName(currentFile.getName());
      }
    } else {
      if (!TextUtils.isEmpty(cameraFileUri) && (Uri.parse(cameraFileUri) != null)) {
        Uri uri = Uri.parse(cameraFileUri);
        cameraFile = new File(UriFileUtils.getRealPathFromUri(this, uri));
        displayImageUri(Uri.fromFile(cameraFile));
      }
    }
  }

  /**
   * Size is whole KB by integer division, and anything above 9500 is refused in both modes. For
   * example, 9,728,000 bytes gives 9500 and is accepted, while 9,729,024 bytes gives 9501 and is
   * refused. Clearing resultIntent makes back press cancel. A file that does not exist is skipped
   * without a message.
   */
  private void loadFileIfSizeOk(final Intent data) {
    if (data == null) {
      return;
    }
    final Uri uri = data.getData();
    currentFile = new File(UriFileUtils.getRealPathFromUri(this, uri));
    if (currentFile.exists()) {
      //size in KB
      long fileSize = currentFile.length() / 1024;
      if (fromClaim && (fileSize > 9500L)) {
        UiUtils.showToast(getString(R.string.text_file_too_large));
        resultIntent = null;
        return;
      } else if (!fromClaim && (fileSize > 9500L)) {
        UiUtils.showToast(getString(R.string.text_file_too_large));
        resultIntent = null;
        return;
      }
      int fileType = UriFileUtils.getFileTypeFromPath(currentFile.getName());
      handleAttachmentAction(fileType);
    }
  }

  /**
   * Does not touch the URI list itself; handleAttachmentAction updates it after this returns.
   */
  private void displayImage() {
    if (currentFile != null) {
      pdfView.setVisibility(View.GONE);
      photoView.setVisibility(View.VISIBLE);
      recycleImage();
      Glide.with(photoView).load(currentFile).into(photoView);
    }
  }

  /**
   * Unlike loadFileIfSizeOk, this checks neither existence nor size, and it sets the file name
   * label.
   */
  private void loadFromIntent(Intent intent) {
    if (intent != null) {
      final Uri uri = intent.getData();
      currentFile = new File(UriFileUtils.getRealPathFromUri(this, uri));
      int fileType = UriFileUtils.getFileTypeFromPath(currentFile.getName());
      handleAttachmentAction(fileType);
      setFileName(currentFile.getName());
    }
  }

  private void setFileName(String fileName) {
    fileNameView.setText(fileName);
  }

  /**
   * Besides showing the image, this updates the URI list, so each camera or type 3 display changes
   * what the caller receives.
   */
  private void displayImageUri(Uri uri) {
    if (uri != null) {
      pdfView.setVisibility(View.GONE);
      photoView.setVisibility(View.VISIBLE);
      recycleImage();
      photoView.setImageURI(uri);
      updateAttachmentUri();
    }
  }

  /**
   * A null activity is ignored; the result goes back to the activity under the given request code.
   */
  public static void startActivityForAttachment(final BaseActivity activity, final AttachmentDetail attachment, final List<String> fileUriList, final int requestCode) {
    if (activity != null) {
      activity.startActivityForResult(buildLaunchIntent(activity, attachment, fileUriList), requestCode);
    }
  }

  /**
   * The intent is built from the host activity but started by the fragment, so the result goes
   * back to the fragment.
   */
  public static void startFragmentForAttachment(final LoadingFragment fragment, final AttachmentDetail attachment, final List<String> fileUriList, final int requestCode) {
    if (fragment != null) {
      fragment.startActivityForResult(buildLaunchIntent(fragment.getHostActivity(), attachment, fileUriList), requestCode);
    }
  }

  /**
   * Keeps the list in step with the file on screen, and works only when both currentFile and
   * fileUri are set. For example, with list [a, b], fileUri a and currentFile c, the list becomes
   * [b, c] and fileUri becomes c. After a 1002 result, the fileUri entry is removed again.
   */
  private void updateAttachmentUri() {
    if (currentFile != null && !TextUtils.isEmpty(fileUri)) {
      if (!attachmentUriList.isEmpty())
        attachmentUriList.remove(fileUri);
      fileUri = Uri.fromFile(currentFile).toString();
      attachmentUriList.add(fileUri);
    }
    if (requestCode == 1002) {
      attachmentUriList.remove(fileUri);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //save parameters to set result if activity is destroyed
    if (isDestroyed() && isFinishing()) {
      this.requestCode = requestCode;
      this.resultIntent = data;
      return;
    }
    // A camera result needs cameraFile set earlier by onFileResult. Clearing currentFile and
    // resultIntent leaves onBackPressed to build its own camera-only result.
    if (resultCode == Activity.RESULT_OK && requestCode == 1002 && cameraFile != null) {//camera file
      this.requestCode = requestCode;
      this.resultIntent = null;
      currentFile = null;
      this.setFileName("");
      if (cameraFile != null) {
        this.displayImageUri(Uri.fromFile(cameraFile));
      }
      return;
    }
    // Any other result is dropped when it has no data, is not OK, or is already queued;
    // isDuplicate shows a toast in that last case.
    if ((data == null) || (resultCode != Activity.RESULT_OK) || isDuplicate(data.getData())) {
      return;
    }
    // These are recorded before the type check, so a refusal must null resultIntent again.
    this.requestCode = requestCode;
    this.resultIntent = data;
    if (!checkFileType(data)) {
      this.resultIntent = null;
      return;
    }
    // Both request codes discard the earlier camera file. Only 1003 goes through the existence and
    // size checks, and only 1001 sets the file name label here.
    if (requestCode == 1001) {
      UriFileUtils.deleteRecursively(cameraFile);
      cameraFile = null;
      this.loadFromIntent(data);
    } else if (requestCode == 1003) {
      UriFileUtils.deleteRecursively(cameraFile);
      cameraFile = null;
      UriFileUtils.deleteRecursively(cameraFile);
      this.loadFileIfSizeOk(data);
    }
  }

  @Override
  public void onBackPressed() {
    // The fresh intent carries only the camera URI, without the list. requestCode is still passed
    // as the result code.
    if (this.requestCode == 1002) {//camera file
      resultIntent = new Intent();
      if (cameraFile != null && cameraFile.exists()) {
        if (Uri.fromFile(cameraFile) != null) {
          resultIntent.putExtra("attachmentDetailCameraFileUri", Uri.fromFile(cameraFile).toString());
        }
      }
      setResult(requestCode, resultIntent);
    } else if (resultIntent != null) {
      // The edited list rides on the accepted pick's own intent, so the caller also sees that
      // intent's data.
      resultIntent.putStringArrayListExtra("attachmentUriList", attachmentUriList);
      setResult(requestCode, resultIntent);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    // The status bar colour is restored before super.onBackPressed runs.
    if (originalStatusBarColor != 0) {
      UiUtils.setWindowStatusBarColor(this.getWindow(), originalStatusBarColor);
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // The overflow button opens every picker option, and close goes through onBackPressed so a
    // result is always set before finishing.
    if (v.getId() == R.id.btnOverflow) {
      attachmentManager.showAllOptions();
    } else if (v.getId() == R.id.ibClose) {
      onBackPressed();
    }
  }

  // endregion

  // region lifecycle
  // =============================================================================================
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_attachment_manager);
    // fromClaim is read before any file is loaded, so the type rules are in place for the first
    // pick.
    if (getIntent().hasExtra("fromClaim"))
      fromClaim = getIntent().getBooleanExtra("fromClaim", false);
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      restoreFromIntent();
    }

    // The current colour is captured before being forced to white, so onBackPressed can restore
    // it.
    originalStatusBarColor = BrandingV2Util.INSTANCE.getWindowStatusBarColor(this.getWindow());
    UiUtils.setWindowStatusBarColor(this.getWindow(), ContextCompat.getColor(this, R.color.white));
    UiUtils.clearLightStatusBarFlag(this.getWindow().getDecorView());
  }

  @Override
  protected void onDestroy() {
    recycleImage();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards grant results to the picker, which handles the relaunch that onError asked for.
    attachmentManager.onRequestPermissionsResult(requestCode, grantResults);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    // Writes the keys restoreState reads. currentFile is saved under the file key, so after
    // recreation the shown file replaces the launch URI; requestCode is saved only when non-zero.
    super.onSaveInstanceState(outState);
    outState.putStringArrayList("attachmentUriList", attachmentUriList);
    if (resultIntent != null) {
      outState.putParcelable("intentData", Parcels.wrap(resultIntent));
    }
    if (this.requestCode != 0) {
      outState.putInt("requestCode", this.requestCode);
    }
    if (currentFile != null && Uri.fromFile(currentFile) != null) {
      outState.putString("attachmentDetailFileUri", Uri.fromFile(currentFile).toString());
    }
    if (cameraFile != null && Uri.fromFile(cameraFile) != null) {
      outState.putString("attachmentDetailCameraFileUri", Uri.fromFile(cameraFile).toString());
    }
  }

  @Override
  public CategoryLoader getLoaderCallback() {
    return null;
  }

  @Override
  protected void onAfterToolbarSetup() {
    super.onAfterToolbarSetup();
    // Views are bound before loadPendingAttachment, which needs photoView, pdfView and
    // fileNameView.
    photoView = findViewById(R.id.imageView);
    pdfView = findViewById(R.id.pdf_view);
    fileNameView = findViewById(R.id.textViewFileName);

    findViewById(R.id.ibClose).setOnClickListener(this);
    ((Button) findViewById(R.id.btnOverflow)).setOnClickListener(this);
    // loadingImage is a field of the base class; it plays an animated image from a raw resource
    // via Glide.
    loadingImage = (ImageView) findViewById(R.id.loadingImage);

    Glide.with(loadingImage).load(R.raw.gif_loading).into(loadingImage);

    loadPendingAttachment();
    // The picker is created last, so attachmentManager exists only from this point on.
    initAttachmentManager();
  }

  // endregion
}
