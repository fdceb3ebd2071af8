/*
 * Finishes a content load on the thread of the handler that ContentLoader posts it to. It gives
 * the code area the shared CodeViewerActivity.loadedContent and hides the progress view.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorbeto.binfileopener.CodeViewerActivity;

public final class ContentApplier implements Runnable {
    public final CodeViewerActivity activity;
    public final LinearLayoutCompat progressView;

    public ContentApplier(CodeViewerActivity activity, LinearLayoutCompat progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        activity.codeArea.setContentData(CodeViewerActivity.loadedContent);
        // The progress view is hidden and stops taking up layout space.
        progressView.setVisibility(View.GONE);
    }
}
