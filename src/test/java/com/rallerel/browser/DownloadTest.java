/*
 * Checks the dialog a web page shows when its WebView offers a download. The test fires the
 * WebView's download listener directly. Save enqueues a DownloadManager request into the Download
 * folder, writes a Download table row and shows a toast, asking for storage permissions first if
 * they are missing. Open hands the URL to a view intent, and cancel only closes the dialog.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallerel.adapter.DownloadListData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

public class DownloadTest extends BrowserTestBase {
    /**
     * The URL carries no file name, so the name shown and saved must come from the
     * Content-Disposition header.
     */
    private static final String FILE_URL = "https://files.test/get?id=7";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A page is loaded first so that a WebView with a download listener exists. The dialog must
     * show the name parsed from the quoted filename.
     */
    private void offerDownload() {
        search("https://example.test/files/");
        WebView webView = view(R.id.webview_search_webView);
        shadowOf(webView).getDownloadListener()
                .onDownloadStart(FILE_URL, "agent", "attachment; filename=\"invoice.pdf\"", "application/pdf", 10);
        assertEquals("invoice.pdf",
                ((TextView) dialog().findViewById(R.id.dialog_download_option_txt_file_name)).getText().toString());
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Exactly one request is expected, with its destination ending in the Download folder. The
     * single row stores the file name as title and path, plus the original URL.
     */
    private void assertDownloadedAndRecorded() {
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/invoice.pdf"));
        List<DownloadListData> rows = new DatabaseHandler(activity).getDownloadList();
        assertEquals(1, rows.size());
        assertEquals("invoice.pdf", rows.get(0).getTitle());
        assertEquals(FILE_URL, rows.get(0).getUrl());
        assertEquals("invoice.pdf", rows.get(0).getFilePath());
        assertEquals("Downloading File", toast());
    }

    @Test
    public void saveWithPermissionEnqueuesAndRecordsTheFile() {
        // Both permissions are granted up front, so save enqueues at once without a request.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        offerDownload();
        clickInDialog(R.id.dialog_download_option_txt_save_file);
        assertFalse(dialog().isShowing());
        assertDownloadedAndRecorded();
    }

    @Test
    public void saveWithoutPermissionAsksAndTheGrantStartsTheSameDownload() {
        offerDownload();
        clickInDialog(R.id.dialog_download_option_txt_save_file);
        // Without the grant, save asks for both storage permissions and enqueues nothing yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE.length, asked.requestedPermissions.length);
        assertEquals(0, downloads().getRequestCount());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A granted result must finish the download that was pending before the request, so the
        // same single request and row appear.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertDownloadedAndRecorded();
    }

    @Test
    public void openViewsTheUrlAndCancelCloses() {
        offerDownload();
        // Open starts a plain view intent for the file URL, with no chooser around it.
        clickInDialog(R.id.dialog_download_option_txt_open_file);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(FILE_URL, opened.getDataString());

        // Cancel is checked on a fresh offer, and nothing may be started after it.
        offerDownload();
        clickInDialog(R.id.dialog_download_option_txt_cancel);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
