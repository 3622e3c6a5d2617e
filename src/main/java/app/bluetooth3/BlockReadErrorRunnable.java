/*
 * Reports a failed block read as a Runnable, so the report can be posted to another thread or
 * handler. It keeps the listener along with the offset, the requested length, the bytes read and
 * the total file length. When run, it hands callback.onError the value db_2.c builds from code
 * 16388 and a message naming those four numbers.
 */
package app.bluetooth3;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;

import transfer.FileTransferListener;

import java.util.Locale;

public final class BlockReadErrorRunnable implements Runnable
{
    public final FileTransferListener callback;
    public final int offset;
    public final int length;
    public final int readSize;
    public final long totalSize;
    
    public BlockReadErrorRunnable(FileTransferListener callback, int offset, int length, int readSize, long totalSize)
    
    {
     
        this.callback = callback;
        this.offset = offset;
        this.length = length;
        this.readSize = readSize;
        this.totalSize = totalSize;
    }
    
    @Override
    public void run() {
        // Locale.ENGLISH keeps the message's digits the same on every device locale. Offset and
        // length use %s, so they print through their boxed Integer form.
        callback.onError(db_2.c(16388, String.format(Locale.ENGLISH, "readBlockData :: Can not read file data by RandomAccessFile. offset = %s, len = %s, read data size = %d, file data length = %d.", new Object[] {
                    
            Integer.valueOf(offset),
                 
            Integer.valueOf(length),
                 
            Integer.valueOf(readSize),
                 
            Long.valueOf(totalSize)
            
                })));
    }
}
