package download;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * One download as the service connection sees it: attachKey names the message handler it reports
 * to, model its stored state, running whether it is on the way.
 */
public final class DownloadTaskHandle {
    public final FileDownloadModel model;
    public int attachKey;
    public boolean reattached;
    public boolean attached;
    public boolean running;

    public DownloadTaskHandle(FileDownloadModel model, int attachKey) {
        this.model = model;
        this.attachKey = attachKey;
    }

    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
        running = false;
    }
}
