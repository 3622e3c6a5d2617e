package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file over OkHttp on a background thread and reports to {@link #listener}.
 */
public class DownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final String url;
    /** The file name, taken from the URL when only a directory is given. */
    public String name;
    /** Appends to a partly written file with a Range request instead of starting over. */
    public boolean resumable;
    public DownloadHolder listener;
    /** Guards {@link #call}, which a caller may cancel from another thread. */
    public final Object lock = new Object();
    public Call call;
    private String path;

    public DownloadTask(String url) {
        this.url = url;
    }

    /** Sets the target file, or with {@code isDirectory} the folder that receives the URL's file name. */
    public void setDestination(String path, boolean isDirectory) {
        if (isDirectory) {
            String last = url == null ? "" : url.replaceAll("[?#].*$", "");
            name = last.substring(last.lastIndexOf('/') + 1);
            this.path = new File(path, name).getAbsolutePath();
        } else {
            this.path = path;
            name = new File(path).getName();
        }
    }

    public String getPath() {
        return path;
    }

    public void start() {
        File file = new File(path);
        Request.Builder request = new Request.Builder().url(url);
        if (resumable && file.length() > 0) {
            request.header("Range", "bytes=" + file.length() + "-");
        }
        synchronized (lock) {
            call = CLIENT.newCall(request.build());
        }
        if (listener != null) listener.onWait(this);
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        DownloadHolder holder = listener;
        if (holder == null) holder = new DownloadHolder() { };
        File file = new File(path);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            boolean append = response.code() == 206;
            ResponseBody body = response.body();
            long offset = append ? file.length() : 0;
            long length = body.contentLength();
            int total = length < 0 ? -1 : (int) (offset + length);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                long written = offset;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    holder.onProgress((int) written, total);
                }
            }
            holder.onSuccess(this);
        } catch (Throwable error) {
            if (call.isCanceled()) {
                holder.onCancel(this);
            } else {
                holder.onFailure(this, error);
            }
        }
    }
}
