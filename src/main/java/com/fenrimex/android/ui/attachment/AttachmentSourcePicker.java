/*
 * Offers attachment sources in list dialogs and turns the user's choice into callbacks. Choosing a
 * source launches nothing itself: it calls pickListener.onError with 2001, 2002 or 2003.
 * launchForRequest and onRequestPermissionsResult accept those same codes and map 2001 to the
 * gallery, 2002 to the picker and 2003 to the camera. Each launcher builds an intent and hands it
 * to pickListener with the result code that AttachmentResultHandler routes on: 1003, 1001 or 1002.
 */
package com.fenrimex.android.ui.attachment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.attachment.AttachmentActionListener;
import app.attachment.AttachmentOptionListener;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.Calendar;

public class AttachmentSourcePicker {

    private Context context;
    /**
     * Selects the item set in showImageOptions, 1 or 2; the public constructor leaves it 0.
     */
    private int type;
    /**
     * Used only by the file dialog's first item; null when built with the public constructor.
     */
    private AttachmentOptionListener optionListener;
    private AttachmentActionListener pickListener;

    AttachmentSourcePicker(Context context, int type, AttachmentActionListener pickListener,
                                  AttachmentOptionListener optionListener) {
        this.context = context;
        this.type = type;
        this.optionListener = optionListener;
        this.pickListener = pickListener;
    }

    public AttachmentSourcePicker(Context context, AttachmentActionListener pickListener) {
        this.context = context;
        this.pickListener = pickListener;
    }

    /**
     * The target File is passed along with the intent because the result handling needs the file
     * that EXTRA_OUTPUT points at; the file is only named here, not created. getUriForFile throws
     * unless the authority and directory match a FileProvider declared by the app.
     */
    private void launchCamera() {
        if (pickListener != null) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file =  new File(DocumentUtils.getAppRootPath(context), createCameraFileName());
            cameraIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context, "com.fenrimex.android.provider", file));
            pickListener.onFileResult(1002, cameraIntent, file);
        }
    }

    /**
     * The item index decides the action: 0 asks optionListener to add, 1 requests the gallery code
     * 2001 and 2 dismisses.
     */
    private void showFileSourceDialog(final String[] items) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        dialog.dismiss();
                        optionListener.onAddClicked();
                        break;
                    case 1:
                        dialog.dismiss();
                        pickListener.onError(2001);
                        break;
                    case 2:
                        dialog.dismiss();
                        pickListener.onDismiss();
                        break;
                    default:
                }
            }
        });
        builder.show();
    }

    /**
     * Requests local content only and returns under 1003, which AttachmentResultHandler routes by
     * file type.
     */
    private void launchGallery() {
        if (pickListener != null) {
            Intent i = new Intent();
            i.setType(UiUtils.getAppString(R.string.image_inline_image_value));
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            pickListener.onIntentResult(1003, i);
        }
    }

    /**
     * Returns under 1001, which AttachmentResultHandler sends straight to image decoding.
     */
    private void launchPicker() {
        if (pickListener != null) {
            Intent i = new Intent();
            i.setType(UiUtils.getAppString(R.string.all_file_type));
            i.setAction(Intent.ACTION_PICK);
            i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            pickListener.onIntentResult(1001, i);
        }
    }

    /**
     * Shared by showImageOptions and showAllOptions, whose lists differ, so index 2 is tested by
     * label: it is the remove entry only in type 2's deletable list, and otherwise it requests the
     * gallery.
     */
    private void showImageSourceDialog(final String[] items) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        dialog.dismiss();
                        pickListener.onError(2003);
                        break;
                    case 1:
                        dialog.dismiss();
                        pickListener.onError(2002);
                        break;
                    case 2:
                        if (TextUtils.equals(items[2], UiUtils.getAppString(R.string.images_remove))) {
                            pickListener.onDismiss();
                        } else {
                            dialog.dismiss();
                            pickListener.onError(2001);
                        }
                        break;
                    case 3:
                        pickListener.onDismiss();
                        break;
                    default:
                }
            }
        });
        builder.show();
    }

    /**
     * The app name followed by the current epoch milliseconds, so two calls in the same
     * millisecond give the same name.
     */
    private String createCameraFileName() {
        return UiUtils.getAppString(R.string.app_name) + Calendar.getInstance().getTimeInMillis();
    }

    /**
     * An empty grantResults, as when the request is cancelled, counts as denied; the picker and
     * camera handlers below follow the same rule.
     */
    private void onGalleryPermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchGallery();
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.kb_permission_error));
        }
    }

    private void onPickPermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchPicker();
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.kb_permission_error));
        }
    }

    private void onCameraPermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.kb_permission_error));
        }
    }

    /**
     * Type 1 puts a gallery entry at index 2 and type 2 has none, which is why the dialog tests
     * index 2 by label; isDeletable appends the remove entry last.
     */
    void showImageOptions(boolean isDeletable) {
        String[] items = null;
        if (type == 1) {
            if (isDeletable) {
                items = new String[] {
                        UiUtils.getAppString(R.string.ADD_NEW_IMAGE), UiUtils.getAppString(R.string.read_photo_receipt),
                        UiUtils.getAppString(R.string.select_from_gallery), UiUtils.getAppString(R.string.images_remove)
                };
            } else {
                items = new String[] {
                        UiUtils.getAppString(R.string.ADD_NEW_IMAGE), UiUtils.getAppString(R.string.read_photo_receipt),
                        UiUtils.getAppString(R.string.select_from_gallery)};
            }
        } else if (type == 2) {
            if (isDeletable) {
                items = new String[] {
                        UiUtils.getAppString(R.string.ADD_NEW_IMAGE), UiUtils.getAppString(R.string.read_photo_receipt),
                        UiUtils.getAppString(R.string.images_remove)
                };
            } else {
                items = new String[] {
                        UiUtils.getAppString(R.string.ADD_NEW_IMAGE), UiUtils.getAppString(R.string.read_photo_receipt)};
            }
        }
        showImageSourceDialog(items);
    }

    void showFileOptions() {
        showFileSourceDialog(new String[] {
                UiUtils.getAppString(R.string.read_photo_file), UiUtils.getAppString(R.string.read_other_file),
                UiUtils.getAppString(R.string.images_remove)
        });
    }

    /**
     * The action follows the index, not the label: 0 leads to the camera and 1 to the picker, and
     * index 2 is not the remove label, so it requests the gallery.
     */
    public void showAllOptions() {
        showImageSourceDialog(new String[] {
                UiUtils.getAppString(R.string.select_from_picker),
                UiUtils.getAppString(R.string.select_from_photos),
                UiUtils.getAppString(R.string.read_other_file),
                UiUtils.getAppString(R.string.images_remove)
        });
    }

    /**
     * Takes its own timestamp, so it names the same file as launchCamera only if both run in the
     * same millisecond.
     */
    public File createCameraFile() {
        return new File(DocumentUtils.getAppRootPath(context), createCameraFileName());
    }

    /**
     * Codes other than 2001, 2002 and 2003 are ignored.
     */
    public void launchForRequest(int request) {
        switch (request) {
            case 2001:
                launchGallery();
                break;
            case 2002:
                launchPicker();
                break;
            case 2003:
                launchCamera();
                break;
            default:
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2001:
                onGalleryPermissionResult(grantResults);
                break;
            case 2002:
                onPickPermissionResult(grantResults);
                break;
            case 2003:
                onCameraPermissionResult(grantResults);
                break;
            default:
        }
    }

    void setType(int type) {
        this.type = type;
    }

}
