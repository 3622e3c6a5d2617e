/*
 * Bundles many small single-method interfaces into one class and picks the behaviour of several
 * methods by an integer kind. getResult reads text or numeric content from nodes. createComponent
 * either builds a reference cleaner with a daemon thread or assembles a DetectorHolder from a
 * registry. resolve looks a string up first as a value and then as an id. The other methods are
 * fixed adapters: an identity transform, a system elapsed clock, a memory-cache factory and a
 * metadata retriever fed from a ByteBuffer.
 */
package app.vision;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import androidx.emoji2.text.n_2;

import app.adapter2.BarcodeDetectorFactory;
import app.adapter2.DetectorHolder;
import app.ble.callback.BluetoothConnector;
import app.clock.Clock;

import caching.CacheProvider;

import callbacks.Callback;

import com.dh.imagepick.preview.widgets.video.ExoVideoView2;
import com.google.android.exoplayer2.p_2;
import com.google.common.util.concurrent.e_2;

import components.Creator;
import components.Registry;

import functions.Transform;

import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.Set;

import mapping.Mapper;

import common.BleCommandCallback;
import common.CallbackHolder;
import mlcommon.ReferenceCleaner;
import references.TrackedReference;

import nodedata.NumberContent;
import nodedata.TextContent;

import nodes.Node;

import nodetypes.NumberNode;
import nodetypes.TextNode;

import readers.NodeReader;

import resource.IntTriple;
import resource.ResourceResolver;
import resource.ResourceSource;

import listener.SelectListener;

import status.CloseListener;

import store.MemoryCache;

import video.BufferDataSource;
import video.RetrieverInitializer;

public final class MlKitHelper implements RetrieverInitializer,SelectListener,CacheProvider,
        p_2 , ResourceSource,CloseListener,Creator,NodeReader,Clock,Transform,Callback, Mapper {

        /**
         * Static slot for a shared instance; volatile so a value written by one thread is seen by
         * others.
         */
        public static volatile MlKitHelper instance;
/**
 * Chooses the branch in getResult, toString and createComponent: 14 selects text nodes, 11 the
 * IdentityFunction name and 13 the cleaner.
 */
public final int kind;

    public MlKitHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The view argument is not used; this constructor always sets kind 9.
     */
    public MlKitHelper(ExoVideoView2 view) {
        this.kind = 9;
    }

    /**
     * Double-checked lazy creation of the static BluetoothConnector.instance, locking on the
     * BluetoothConnector class.
     */
    public BluetoothConnector getHelper() {
            // The outer check avoids locking once the connector exists; the inner check stops two
            // threads that both saw null from each creating one.
            if (BluetoothConnector.instance == null) {
               synchronized (BluetoothConnector.class) {
                    if (BluetoothConnector.instance == null) {
                        BluetoothConnector.instance = new BluetoothConnector();
                    }
                }
            }
            return BluetoothConnector.instance;
        }

    @Override
    public void setDataSourceFrom(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        // The data argument must be a ByteBuffer or the cast throws; it is wrapped in a
        // BufferDataSource for the retriever to read.
        mediaMetadataRetriever.setDataSource(new BufferDataSource(((ByteBuffer)data)));
    }
    @Override
    public Object newCache() {
        return new MemoryCache();
    }

    @Override
    public Object apply(Object input){
        // Returns its input unchanged; with kind 11, toString names it IdentityFunction.
        return input;
    }

    @Override
    public void onViewClick(int statusCode) {

    }

    @Override
    public Object getResult(Node it) {
        switch (kind) {
            case 14:
                // Kind 14 returns the text of a TextNode and an empty string for any other node.
                return !(it instanceof TextNode)? "":((TextContent)((TextNode)it).content).value;
            default:
                // Every other kind boxes a NumberNode's value and falls back to 1 when the node is
                // not numeric, so a text node yields 1.
                return  !(it instanceof NumberNode) ? Integer.valueOf(1): Integer.valueOf(((NumberContent)((NumberNode)it).content).value);
        }
    }

    @Override
    public long elapsedRealtime() {
        // Reads the Android elapsed time since boot, which keeps counting through deep sleep.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 11:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    @Override
    public Object createComponent(Registry c) {
        switch (kind) {
            case 13:
                // Kind 13 adds a TrackedReference to the cleaner to the cleaner's own reference
                // set, then starts a thread named MlKitCleaner over the queue and the set. The
                // thread is a daemon, so it does not keep the process alive.
                ReferenceCleaner cleanerinstance = new ReferenceCleaner();
                n_2 n=new n_2(3);
                ReferenceQueue queue = cleanerinstance.queue;
        Set refs = cleanerinstance.references;
        refs.add(new TrackedReference(cleanerinstance, queue, refs,n));
        e_2 r = new e_2(19, queue, refs);
        Thread t = new Thread(r, "MlKitCleaner");
        t.setDaemon(true);
        t.start();
        return cleanerinstance;
            default:
                // Any other kind looks up the factory, options and callback holder from the
                // registry by class and combines them into one holder.
                BarcodeDetectorFactory factory = (BarcodeDetectorFactory) c.lookup(BarcodeDetectorFactory.class);
                BleCommandCallback options = (BleCommandCallback) c.lookup(BleCommandCallback.class);
                CallbackHolder mlkit = (CallbackHolder) c.lookup(CallbackHolder.class);
                return new DetectorHolder(factory, options, mlkit);

        }
    }

    @Override
    public IntTriple resolve(Context context, String value, ResourceResolver parser) {
        IntTriple apply = new IntTriple();
        // A nonzero result from resolveValue sets third to 1 and skips the id lookup. Otherwise
        // resolveId is tried, and a nonzero id sets third to -1. If both return 0, third is left
        // as the constructor set it.
        apply.second = parser.resolveValue(context, value, true);
        if (apply.second != 0) {
            apply.third = 1;
        } else {
            apply.first = parser.resolveId(context, value);
            if (apply.first != 0) {
                apply.third = -1;
            }
        }
        return apply;
    }

}
