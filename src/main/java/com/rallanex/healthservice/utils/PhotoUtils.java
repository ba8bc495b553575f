/*
 * Starts the camera, gallery picker and crop screens for a result, and turns the Uris they give
 * back into file paths or bitmaps. takePicture and cropImageUri pass their target Uris through
 * shareable. On Android 7.0 and above, shareable swaps file Uris for this app's FileProvider
 * content Uris, and the grant flags give the other app read and write access. getPath tries file,
 * document and content Uris in turn, reading the media DATA column through getDataColumn.
 */
package com.rallanex.healthservice.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照、相册选图、裁剪，以及把选到的图片转成路径或位图。
 * Android 7.0 起 file:// 的Uri不能交给别的应用，这里统一换成本应用 FileProvider 的Uri
 */
public class PhotoUtils {
    /**
     * Must match the authority of the FileProvider declared for this app, otherwise getUriForFile
     * cannot build a Uri and throws.
     */
    private static final String AUTHORITY = "com.rallanex.healthservice.fileProvider";

    /**
     * 拍照，照片写到 imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = shareable(activity, imageUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The output Uri also goes into ClipData because the grant flags only cover the intent's
        // data and ClipData, not extras; without it the camera app could not write the photo.
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选图
     */
    public static void openPic(Activity activity, int requestCode) {
        // The picked image's Uri comes back in the result intent's data, where getPath or
        // getBitmapFromUri can take it.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪图片
     *
     * @param orgUri  原图
     * @param desUri  裁剪后的图片
     * @param aspectX 宽高比例
     * @param aspectY 宽高比例
     * @param width   输出宽度
     * @param height  输出高度
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        // The extras below set the aspect ratio, output size and JPEG format; return-data false
        // asks for the result to be written to the output Uri instead of being returned as a
        // bitmap in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri input = shareable(activity, orgUri);
        Uri output = shareable(activity, desUri);
        intent.setDataAndType(input, "image/*");
        // 输出的Uri放进ClipData，裁剪应用才能拿到写权限
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uri对应的文件路径，找不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg and
            // gives the external storage root plus /DCIM/a.jpg; ids on any other volume give null.
            if ("com.android.externalstorage.documents".equals(authority)) {
                // primary:DCIM/a.jpg
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            // Download document ids are numbers looked up under public_downloads. A non-numeric id
            // throws NumberFormatException; then an id starting with raw: is itself the path, so
            // raw:/storage/x.pdf gives /storage/x.pdf, and any other id gives null.
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            }
            // The part after the colon is matched against _ID in the external images table.
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // image:123
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Document Uris from any other provider give null.
            return null;
        }
        // Any other content Uri is queried directly for its DATA column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 读取Uri指向的图片，失败时为null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        InputStream in = null;
        // Opens the Uri through the content resolver and decodes the whole image. Any exception
        // gives null, and the stream is closed in finally whether decoding worked or not.
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row. It returns null when the cursor is null or empty or
     * the query throws, and the cursor is closed in finally.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 只有路径的Uri当作文件；7.0 以上把 file:// 换成 FileProvider 的 content://，其他Uri不变
     */
    private static Uri shareable(Context context, Uri uri) {
        // A Uri with no scheme but a path, such as one parsed from /sdcard/a.jpg, is turned into a
        // file Uri first, so the next check can convert it.
        if (uri != null && uri.getScheme() == null && uri.getPath() != null) {
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        if (uri != null && "file".equalsIgnoreCase(uri.getScheme())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, new File(uri.getPath()));
        }
        // Below 7.0, and for content or other schemes, the Uri is returned unchanged.
        return uri;
    }
}
