/*
 * Handles clicks on a file list row: index 0 opens the file named by text and any other index
 * deletes it, both through static methods on FileTranslateActivity.
 */
package com.example.test.ui.translate;

import android.view.View;

/**
 * 文件列表项点击：0 打开文件，其他删除文件。
 */
public final class FileTranslateIndexedClickListener implements View.OnClickListener {

    public final int index;
    public final FileTranslateActivity activity;
    public final String text;

    /**
     * The text value is handed unchanged to the activity method for the clicked row.
     */
    public FileTranslateIndexedClickListener(int index, FileTranslateActivity activity, String text) {
        this.index = index;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                FileTranslateActivity.invokeOpenFileRow(activity, text, view);
                return;
            default:
                FileTranslateActivity.invokeDeleteFileRow(activity, text, view);
                return;
        }
    }
}
