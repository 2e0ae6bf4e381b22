/*
 * Keeps the app's images and PDFs in private storage. Most paths are built from getFilesDir plus
 * the APP_DIRECTORY string, and the getter that names each subfolder (idcards, caseImg,
 * employerNotices, pdfFiles) creates it when missing. Views are captured to bitmaps and written as
 * PNG, and bitmaps become single-page PDFs. Image files are shrunk below a size limit by repeated
 * downsampling, and the first page of a PDF is rendered back to a bitmap with Pdfium. Bitmaps can
 * be rotated from EXIF orientation, and image loading into views goes to Glide.
 */
package com.fenrimex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

public class DocumentUtils {

    public static final String TAG="c0";

    /**
     * Read once, when the class is initialised. It is placed directly after the PDF directory
     * path, which has no trailing separator, so the string itself has to supply any separator.
     */
    private static final String filePrefix=UiUtils.getAppString(2131821671);

    /**
     * The path is made before capturing and is returned even when the view has zero size or the
     * write fails, so the returned path may name a file that was never written.
     */
    public static String saveViewAsPng(Context context, View bitmapView){

        final String imagePath = createIdCardPath(context);
        File imageFile=new File(imagePath);

        try {

            Bitmap bitmap=captureView(bitmapView);
            if (bitmap==null)
                return imagePath;

            // createNewFile returns false for an existing file, which is harmless because the
            // FileOutputStream truncates it anyway.
            imageFile.createNewFile();
            FileOutputStream fos=new FileOutputStream(imageFile);

            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }

        return imagePath;
    }

    /**
     * Decodes imageFile at 1/sampleSize scale and writes a JPEG at targetQuality to
     * getAppRootPath/targetFileName. Sizes are compared in whole kilobytes, since integer division
     * floors them. Example: with sampleSize 2, quality 80 and a 200 KB limit, a 350 KB result
     * triggers another pass with 4 and 40.
     */
    public static File compressImageFile(Context context, File imageFile, String targetFileName, int sampleSize, int targetQuality, long targetSizeKb){

        File targetFile = imageFile;
        try{
            // Compress Image file
            targetFile = new File(DocumentUtils.getAppRootPath(context), targetFileName);
            if (!targetFile.exists())
                targetFile.createNewFile();

            BitmapFactory.Options bpfOptions= new BitmapFactory.Options();
            // The decoder uses a power of two here, so 4 turns a 4000x3000 image into 1000x750.
            bpfOptions.inSampleSize = sampleSize;

            FileInputStream inputStream = new FileInputStream(imageFile);
            // decodeStream returns null for unreadable data; compress then throws, and the catch
            // returns the input file.
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, bpfOptions);
            inputStream.close();

            // The input stream is already closed before this truncates the target, which matters
            // when imageFile and the target are the same path, as in getCompressedImageFile.
            try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                selectedBitmap.compress(CompressFormat.JPEG,targetQuality, outputStream);
            }

            // Still too large: retry with a coarser sample size and lower quality into the same target file
            if (targetFile.length()/1024 > targetSizeKb){
                // The recursive pass writes to the same path, so this call's targetFile still
                // names the final output.
                compressImageFile(context, imageFile, targetFileName, sampleSize*2, targetQuality/2, targetSizeKb);
            }

            selectedBitmap.recycle();
        }
        catch (Exception exp){
            LogUtils.logError(TAG, exp.getLocalizedMessage(), exp);
            // Any failure, including a null decode, falls back to handing back the uncompressed
            // input file.
            targetFile = imageFile;
        }

        return targetFile;
    }

    /**
     * Compresses the file already at getAppRootPath/targetFileName in place, because
     * compressImageFile reads and writes that same path.
     */
    public static File getCompressedImageFile(Context context, String targetFileName, int sampleSize, int targetQuality, long targetSizeKb){
        File targetFile = null;
        try{
            // Compress Image file
            targetFile = new File(DocumentUtils.getAppRootPath(context), targetFileName);
            if (!targetFile.exists()){
                // A newly created file is empty and decodes to null, so compressImageFile returns
                // it unchanged.
                boolean isFileCreated = targetFile.createNewFile();
                LogUtils.logInfo(TAG,"" + isFileCreated);
            }
            // Downsampling only happens when the file is over the limit. Example: with a 500 KB
            // limit, an 800 KB file keeps the given sampleSize, while a 300 KB file is re-encoded
            // at full size (sampleSize 1).
            sampleSize = targetFile.length()/1024 > targetSizeKb ? sampleSize : 1;

            return compressImageFile(context, targetFile, targetFileName, sampleSize, targetQuality, targetSizeKb);
        }
        catch (IOException exp){
            LogUtils.logError(TAG, exp.getLocalizedMessage(), exp);
        }
        // Reached only when createNewFile throws; targetFile is already set to the intended path
        // by then.
        return targetFile;
    }

    public static void ensureFilesDirectory(Context context){

        // mkdir creates only the last level, which is enough because getFilesDir returns an
        // existing directory.
        File filesDir = new File(context.getFilesDir(), context.getString(R.string.APP_DIRECTORY));
        if (!filesDir.exists())
            filesDir.mkdir();
    }

    /**
     * The page is as wide as the bitmap and height tall. The bitmap is drawn unscaled at the
     * origin, so anything below height is cut off. The path is returned even if writing failed.
     */
    public static String saveBitmapAsPdf(Context context, Bitmap totalBitmap, int height, boolean justProvider){

        PdfDocument document = new PdfDocument();

        // create a page description
        PageInfo pageInfo = new PageInfo.Builder(totalBitmap.getWidth(), height, 1).create();

        // start a page
        Page page = document.startPage(pageInfo);
        page.getCanvas().drawBitmap(totalBitmap, 0, 0f, null);

        // finish the page
        document.finishPage(page);

        final String pdfPath = createPdfFileName(context, justProvider);
        File mPDF = new File(pdfPath);

        try (FileOutputStream pdfStream = new FileOutputStream(mPDF)) {
            // Pdf File Generate At provided path
            document.writeTo(pdfStream);
        } catch (IOException exp) {
            LogUtils.logError(TAG, exp.getLocalizedMessage(), exp);
        }

        // Must come after writeTo, because closing releases the document's pages and native
        // resources.
        document.close();

        return pdfPath;
    }

    /**
     * Children are deleted first because a directory can only be removed once it is empty. All
     * failures are ignored: Files.delete throws an IOException that is swallowed, and File.delete
     * just returns false.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null)
            return;

        if (fileOrDirectory.isDirectory()) {
            // listFiles returns null on an I/O error, in which case only the directory itself is
            // attempted.
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path path = Paths.get(fileOrDirectory.getAbsolutePath());
            try {
                Files.delete(path);
            } catch (IOException ignore) { }

        } else
            fileOrDirectory.delete();
    }

    /**
     * Renders only the first page, at one pixel per point, so a 612x792-point page gives a 612x792
     * bitmap. An unreadable uri, a page with no content or any rendering error all give null.
     */
    public static Bitmap renderPdfPage(Context context, Uri uri){

        Bitmap bitmap = null;
        PdfiumCore pdfiumCore = new PdfiumCore(context);
        try{
            com.shockwave.pdfium.PdfDocument pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"));
            try {

            // The page has to be opened before its size can be read or it can be rendered.
            pdfiumCore.openPage(pdfDocument, 0);

            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);
            LogUtils.logDebug("Width_height", width + " " + height);

            bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, 0, 0, 0, width, height);

            } finally {
                // Runs whether rendering succeeds or throws, so the native document is released
                // before the outer catch logs.
                pdfiumCore.closeDocument(pdfDocument);
            }
        }
        catch (Exception ex){
            // rendering failures leave the result null
            LogUtils.logError(TAG, ex.getLocalizedMessage(), ex);
            bitmap = null;
        }

        return bitmap;
    }

    public static String getNoticeLabel(){
        return UiUtils.getAppString(R.string.a_notice_str);
    }

    /**
     * Uses the view's current size, so it must run after layout; an unmeasured view yields null.
     * The background, or white when there is none, is painted first so that transparent areas do
     * not come out transparent.
     */
    public static Bitmap captureView(View bitmapView){
        if(bitmapView.getWidth()<=0 || bitmapView.getHeight()<=0)
            return null;

        Bitmap bitmap=Bitmap.createBitmap(bitmapView.getWidth(), bitmapView.getHeight(),Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);

        Drawable bgDrawable =bitmapView.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        bitmapView.draw(canvas);
        return bitmap;
    }

    /**
     * Example: imgName "42.jpg" gives .../caseImg/case_42.jpg.
     */
    public static String getCaseImagePath(Context context, String imgName){
        return getCaseImageDirectory(context) + File.separator + "case" + "_" + imgName;
    }

    /**
     * The ".jpg" suffix is added here, so callers pass a bare name. The path is returned whether
     * or not the write succeeded.
     */
    public static String saveCaseImage(Context context, String imgName, Bitmap image){

        final String imagePath = getCaseImagePath(context, imgName+".jpg");
        File imageFile=new File(imagePath);

        try {
            imageFile.createNewFile();
            FileOutputStream fos=new FileOutputStream(imageFile);

            image.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }

        return imagePath;
    }

    /**
     * Decodes the image behind the uri; null when it can not be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri){
        // A SecurityException from a uri without granted access is a RuntimeException, so it also
        // gives null.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * File names of the two captured sides of an ID card, saved by ImageUtils.saveBitmap.
     */
    public static String getFrontFileName(){
        return "idcard_front.jpg";
    }

    public static String getBackFileName(){
        return "idcard_back.jpg";
    }

    /**
     * Where the camera writes a new shot before it is cropped; created when missing.
     */
    public static File getImageDirectory(Context context){
        File directory = new File(context.getCacheDir(), "camera");
        if (!directory.exists())
            directory.mkdirs();
        return directory;
    }

    public static String getImageFilePrefix(){
        return "IMG_";
    }

    /**
     * Creates the directory as a side effect of every call, so callers can write into the returned
     * path at once.
     */
    public static String getCaseImageDirectory(Context context){

        String idcardPath = context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/caseImg";
        File idCardFile=new File(idcardPath);
        if (!idCardFile.exists())
            idCardFile.mkdirs();

        return idcardPath;
    }

    public static String getCaseLabel(){
        return UiUtils.getAppString(R.string.a_case_str);
    }

    public static String getAppRootPath(Context context) {
        // Called first so the returned directory exists before callers such as compressImageFile
        // create files in it.
        ensureFilesDirectory(context);
        return context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY);
    }

    /**
     * Example: employerId "E7" and imgName "n.jpg" give .../employerNotices/E7_n.jpg.
     */
    public static String getZenvaRaPath(Context context, String employerId, String imgName){
        return getZenvaRaDirectory(context) + File.separator + employerId + "_" + imgName;
    }

    public static String getZenvaRaDirectory(Context context){

        String filePath = context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/employerNotices";
        File directoryFile=new File(filePath);
        if (!directoryFile.exists())
            directoryFile.mkdirs();

        return filePath;
    }

    public static String getIdCardLabel(){
        return UiUtils.getAppString(R.string.id_card_label);
    }

    public static String createIdCardPath(Context context) {

        // The name has millisecond resolution, so two calls in the same millisecond return the
        // same path.
        long timeStamp = Calendar.getInstance().getTimeInMillis();
        File idValuesFile=new File(context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/idcards");
        if (!idValuesFile.exists())
            idValuesFile.mkdirs();

        return context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/idcards/IdCard_" + timeStamp + ".jpg";
    }

    public static String getPdfFilePath(Context context, String timeStampStr){
        // timeStampStr is appended as given, with no extension added.
        return getPdfDirectory(context) + filePrefix + timeStampStr;
    }

    public static String createPdfFileName(Context context, boolean justProvider){

        String pdfFileName;
        String pdfFileNamePrefix;
        String timeStamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date()).toString();
        // The literal starts with "/" because getPdfDirectory returns no trailing separator.
        pdfFileNamePrefix = justProvider ? "/Shared-Provider-List_" : filePrefix;
        pdfFileName = getPdfDirectory(context) + pdfFileNamePrefix + timeStamp + ".pdf";

        return pdfFileName;
    }

    private static String getPdfDirectory(Context context){

        String pdfDirectoryPath=context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/pdfFiles";

        File pdfDirectory=new File(pdfDirectoryPath);
        if (!pdfDirectory.exists())
            pdfDirectory.mkdirs();

        return pdfDirectoryPath;
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle. The AppCompatImageView
     * overloads do the same thing, as that class extends ImageView.
     */
    public static void loadImageResource(Context context, int resourceId, int placeHolderId, ImageView imageView){
        Glide.with(context).load(resourceId)
                .placeholder(placeHolderId)
                .into(imageView);
    }

    public static void loadImageResource(Context context, int resourceId, int placeHolderId, AppCompatImageView imageView){
        Glide.with(context).load(resourceId)
                .placeholder(placeHolderId)
                .into(imageView);
    }

    public static void loadImageUrl(Context context, String imagePath, int placeHolderId, ImageView imageView){
        Glide.with(context).load(imagePath)
                .placeholder(placeHolderId)
                .into(imageView);
    }

    public static void loadImageUrl(Context context, String imagePath, int placeHolderId, AppCompatImageView imageView){
        Glide.with(context).load(imagePath)
                .placeholder(placeHolderId)
                .into(imageView);
    }

    /**
     * Recycles source, so callers must use only the returned bitmap. Filtering smooths the rotated
     * pixels.
     */
    private static Bitmap rotateBitmap(Bitmap source, int angle)
    {
        if (source==null)
            return source;

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return targetBitmap;
    }

    /**
     * Only the three EXIF rotation values change the image. Flipped, transposed and unknown values
     * return the input untouched. Example: ORIENTATION_ROTATE_90 on a 4000x3000 bitmap gives a new
     * 3000x4000 one and recycles the input.
     */
    public static Bitmap correctBitmapOrientation(Bitmap bitmap, int orientation){

        if (bitmap==null)
            return bitmap;

        Bitmap targetBitmap = bitmap;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                targetBitmap = rotateBitmap(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                targetBitmap = rotateBitmap(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                targetBitmap = rotateBitmap(bitmap, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                targetBitmap = bitmap;
        }
        return targetBitmap;
    }
}
