/*
 * Runnable that delivers one text-extraction event to a listener through ImageTranslator, so the
 * event can be handed to another thread or executor.
 */
package com.belsara.xkllmagent.translate;

/** @noinspection ALL */
public final class ImageExtractTask implements Runnable {
    /** @noinspection ALL */
    public ImageExtractTask(
            final ImageTranslator.OnTextExtractListener listener,
            final String text,
            final int tag) {
        this.tag = tag;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        // The numbering differs from ImageExtractCallback: here 0 is progress and 1 is finish, and
        // every other tag reports a failure with the same text.
        switch (tag) {
            case 0:
                ImageTranslator.reportProgress(listener, text);
                break;
            case 1:
                ImageTranslator.reportFinish(listener, text);
                break;
            default:
                ImageTranslator.reportFailure(listener, text);
                break;
        }
    }

    /** @noinspection ALL */
    public final int tag;

    public final ImageTranslator.OnTextExtractListener listener;
    public final String text;
}
