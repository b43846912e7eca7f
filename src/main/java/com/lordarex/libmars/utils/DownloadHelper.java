package com.lordarex.libmars.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.lordarex.libcomm.http.ServerAddress;

/**
 * Downloads a file that a web page offers through the system DownloadManager, into the public
 * Downloads folder, with a notification. The file is fetched from the one server setting.
 */
public class DownloadHelper {

    /**
     * Told once the download has been handed to the DownloadManager.
     */
    public interface OnDownloadStartListener {
        void onDownloadStart(String url, String filename);
    }

    /**
     * Starts the download of url. With hint set the user confirms first in a dialog.
     *
     * @param userAgent          the user agent the page was loaded with (may be null)
     * @param contentDisposition the Content-Disposition header, used to find the file name
     */
    public static void startDownload(final Activity activity, final String url, final String userAgent,
                                     String contentDisposition, final OnDownloadStartListener listener,
                                     boolean hint) {
        final String filename = URLUtil.guessFileName(url, contentDisposition, null);
        if (!hint) {
            enqueue(activity, url, userAgent, filename, listener);
            return;
        }
        DialogHelper.createConfirmDialog(activity, "是否下载" + filename + "？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enqueue(activity, url, userAgent, filename, listener);
                    }
                }).show();
    }

    static void enqueue(Context context, String url, String userAgent, String filename,
                        OnDownloadStartListener listener) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerAddress.resolve(url)));
        if (userAgent != null) {
            request.addRequestHeader("User-Agent", userAgent);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        request.setTitle(filename);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        if (listener != null) {
            listener.onDownloadStart(url, filename);
        }
    }
}
