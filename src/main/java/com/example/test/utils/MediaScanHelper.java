/*
 * Gets the system media scanner to index one file: the constructor connects at once,
 * onMediaScannerConnected scans the file's absolute path, and onScanCompleted disconnects.
 */
package com.example.test.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.example.test.ui.device.activity.TakePhotoActivity;

import java.io.File;

public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;

    public final File file;

    public MediaScanHelper(TakePhotoActivity context, File file) {
        this.file = file;
        MediaScannerConnection scannerConnection = new MediaScannerConnection(context, this);
        this.connection = scannerConnection;
        // connect is asynchronous, so the scan waits for the connected callback rather than
        // running here.
        scannerConnection.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        MediaScannerConnection mediaScannerConnection = this.connection;
        if (mediaScannerConnection != null) {
            // A null MIME type leaves the scanner to infer the type from the file extension.
            mediaScannerConnection.scanFile(file.getAbsolutePath(), null);
        }
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        MediaScannerConnection mediaScannerConnection = this.connection;
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
    }
}
