package app.listeners;

import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorbeto.binfileopener.CodeViewerActivity;

import data.ActivityStatics;
import common.FileUri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs off the UI thread. It reads the whole content at FileUri.uri into the shared loadedContent,
 * then posts ContentApplier to the handler.
 */
public final class ContentLoader implements Runnable {
    public final CodeViewerActivity activity;
    public final Handler handler;
    public final LinearLayoutCompat progressView;

    public ContentLoader(CodeViewerActivity activity, Handler handler, LinearLayoutCompat progressView) {
        this.activity = activity;
        this.handler = handler;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        try {
            Uri uri = FileUri.uri;
            // openInputStream can return null, and that null is not caught by the IOException
            // handler below.
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            ActivityStatics contentHolder = CodeViewerActivity.loadedContent;
            try (inputStream; ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024];
                int length;
                // Reads 1 KB at a time. The loop stops at -1 for end of stream, and also at a
                // zero-length read.
                do {
                    length = inputStream.read(buffer);
                    if (length > 0) {
                        byteArrayOutputStream.write(buffer, 0, length);
                    }
                } while (length > 0);
                // The bytes are replaced only after a full read. If reading fails, loadedContent
                // keeps its earlier bytes.
                contentHolder.bytes = byteArrayOutputStream.toByteArray();
            }
        } catch (IOException exception) {
            Logger.getLogger(CodeViewerActivity.class.getName()).log(Level.SEVERE, null, exception);
            handler.post(() -> Toast.makeText(activity, "File could not be read", Toast.LENGTH_LONG).show());
        }
        // Posted even when loading failed, so the progress view is always hidden and the code area
        // is given whatever loadedContent holds.
        handler.post(new ContentApplier(activity, progressView));
    }
}
