package video;

import android.media.MediaMetadataRetriever;

/** Points a media retriever at the data of one source type. */
public interface RetrieverInitializer {
    void setDataSourceFrom(MediaMetadataRetriever retriever, Object data);
}
