package imaging;

/** One camera frame that holds a buffer until it is closed. */
public interface ImageFrame {
    void close();
}
