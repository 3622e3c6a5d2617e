/*
 * Routes clicks from the file translation screen's buttons to static entry points on
 * FileTranslateActivity, picking the action by the index fixed at construction, so each button
 * gets its own listener instance with its own index.
 */
package com.example.test.ui.translate;

import android.view.View;

/**
 * 文件翻译页面按钮点击，按 index 分发到对应操作。
 */
public final class FileTranslateDispatchClickListener implements View.OnClickListener {

    public final int index;
    public final FileTranslateActivity activity;

    public FileTranslateDispatchClickListener(FileTranslateActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 4 map to finish, pick document, storage access, start translation and open
        // result, and each case returns right after its single call.
        switch (index) {
            case 0:
                FileTranslateActivity.invokeFinish(activity, view);
                return;
            case 1:
                FileTranslateActivity.invokePickDocument(activity, view);
                return;
            case 2:
                FileTranslateActivity.invokeRequestStorageAccess(activity, view);
                return;
            case 3:
                FileTranslateActivity.invokeStartTranslate(activity, view);
                return;
            case 4:
                FileTranslateActivity.invokeOpenResultFile(activity, view);
                return;
            // Any other index, negative ones included, clears all files, so a new action needs its
            // own case above this default.
            default:
                FileTranslateActivity.invokeClearAllFiles(activity, view);
                return;
        }
    }
}
