package com.belsara.xkllmagent.asr;

import android.util.Log;

import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.view.ActionItemView;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import reactive.Consumer;
import reactive.Observable;
import reactive.StreamObserver;

/**
 * The app's shared helpers under this name: greenDAO queries in a fixed order, stream
 * subscription with an error callback, the sync events, and the text joins of the log lines
 * (a code or number after its label, or parts in the given order).
 */
public final class SqlExecutor {
    private SqlExecutor() {
    }

    // ---- database ----

    /** The rows, oldest first by the given properties. */
    public static <T> List<T> queryList(QueryBuilder<T> builder, Property[] order) {
        return builder.orderAsc(order).list();
    }

    public static <T> List<T> findList(QueryBuilder<T> builder, Property[] order) {
        return queryList(builder, order);
    }

    /** The first of the newest rows by the given properties (limit rows read), or null. */
    public static <T> T queryFirst(QueryBuilder<T> builder, Property[] order, int limit) {
        List<T> rows = builder.orderDesc(order).limit(limit).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> T findFirst(QueryBuilder<T> builder, Property[] order, int limit) {
        return queryFirst(builder, order, limit);
    }

    // ---- streams ----

    /**
     * Subscribes next (a StreamObserver, a Consumer or a one-argument function) to the source;
     * errors go to onError unless next is a StreamObserver, which takes them itself.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void subscribe(Function1 onError, Observable source, Object next) {
        if (next instanceof StreamObserver) {
            source.subscribe((StreamObserver) next);
            return;
        }
        Consumer onNext;
        if (next instanceof Consumer) {
            onNext = (Consumer) next;
        } else {
            Function1 function = (Function1) next;
            onNext = value -> function.invoke(value);
        }
        source.subscribe(onNext, error -> onError.invoke(error));
    }

    @SuppressWarnings("rawtypes")
    public static void subscribeWith(Function1 onError, Observable source, Object next) {
        subscribe(onError, source, next);
    }

    @SuppressWarnings("rawtypes")
    public static void execute(Function1 onError, Observable source, Object next) {
        subscribe(onError, source, next);
    }

    // ---- events ----

    /** The event that tells the screens a sync of this type has been saved. */
    public static EventBusBeans.SyncEvent createSyncEvent(int syncType, Boolean saved) {
        return new EventBusBeans.SyncEvent(syncType);
    }

    public static EventBusBeans.SyncEvent syncEvent(int syncType, Boolean saved) {
        return createSyncEvent(syncType, saved);
    }

    // ---- lists ----

    /** The n-th item from the end (1 is the last). */
    public static <T> T getFromEnd(int n, List<T> list) {
        return list.get(list.size() - n);
    }

    public static <T> T itemFromEnd(int n, List<T> list) {
        return getFromEnd(n, list);
    }

    // ---- text: a number or code after its label ----

    public static String concat(int value, String label) {
        return label + value;
    }

    /** The parts joined in order. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String append(int value, String label) {
        return label + value;
    }

    public static String appendCode(int value, String label) {
        return label + value;
    }

    public static String appendInt(int value, String label) {
        return label + value;
    }

    public static String concatInt(int value, String label) {
        return label + value;
    }

    public static String concatIntWithString(int value, String label) {
        return label + value;
    }

    public static String concatNumber(int value, String label) {
        return label + value;
    }

    public static String describeCode(int value, String label) {
        return label + value;
    }

    public static String format(int value, String label) {
        return label + value;
    }

    public static String formatError(int value, String label) {
        return label + value;
    }

    public static String formatLabel(int value, String label) {
        return label + value;
    }

    public static String formatWithCode(int value, String label) {
        return label + value;
    }

    public static String joinNumber(int value, String label) {
        return label + value;
    }

    public static String toStr(int value, String label) {
        return label + value;
    }

    public static String buildStatusKey(int value, String label) {
        return label + value;
    }

    public static String buildUrlWithId(Object id, String url) {
        return url + id;
    }

    /** The label, then the value; the owner only names who logs. */
    public static String appendNumber(Object owner, String label, Object value) {
        return label + value;
    }

    public static String buildMessage(Object owner, String label, Object value) {
        return label + value;
    }

    public static String concatCode(Object owner, String label, Object value) {
        return label + value;
    }

    public static String formatCode(Object owner, String label, Object value) {
        return label + value;
    }

    public static String formatValue(Object owner, String label, Object value) {
        return label + value;
    }

    public static String joinCode(Object owner, String label, Object value) {
        return label + value;
    }

    public static String joinWithCode(Object owner, String label, Object value) {
        return label + value;
    }

    public static String withValue(Object owner, String label, Object value) {
        return label + value;
    }

    /** With a number first, the number after its label; else the parts in order. */
    public static String join(Object first, Object second) {
        if (first instanceof Number) {
            return String.valueOf(second) + first;
        }
        return String.valueOf(first) + second;
    }

    // ---- text: parts in order ----

    public static String appendFloat(String label, float value) {
        return label + value;
    }

    public static String appendText(String label, Object value) {
        return label + value;
    }

    public static String joinText(String label, Object value) {
        return label + value;
    }

    public static String buildUrlWithSn(String url, Object sn) {
        return url + sn;
    }

    public static String concatTwo(String a, Object b) {
        return a + b;
    }

    public static String concatThree(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatWithSuffix(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatTwoValues(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static StringBuilder newBuilder(Object first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** label, value, then the tail, for the caller to go on appending. */
    public static StringBuilder formatLong(long value, String label, String tail) {
        return new StringBuilder(label).append(value).append(tail);
    }

    /** label1, a, label2, b, label3, for the caller to go on appending. */
    public static StringBuilder formatInts(int a, String label1, int b, String label2, String label3) {
        return new StringBuilder(label1).append(a).append(label2).append(b).append(label3);
    }

    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Formats the first count arguments and shows the text as the item's hint. */
    public static void formatInto(Object[] args, int count, Locale locale, String format, ActionItemView view) {
        view.setHintStr(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    // ---- logcat ----

    /** A failure: the label and the error's message (or the second part) under the tag. */
    public static void logError(Object error, Object label, String tag) {
        if (error instanceof Throwable) {
            Log.e(tag, label + ((Throwable) error).getMessage());
        } else {
            Log.e(tag, String.valueOf(error) + label);
        }
    }

    public static void logException(Throwable error, String label, String tag) {
        logError(error, label, tag);
    }

    public static void logThrowable(Throwable error, String label, String tag) {
        logError(error, label, tag);
    }

    public static void reportException(Throwable error, String label, String tag) {
        logError(error, label, tag);
    }

    public static void logWithTag(String label, Object value, String tag) {
        Log.d(tag, label + value);
    }

    public static void logWithPrefix(String label, Object value, String tag) {
        Log.d(tag, label + value);
    }

    public static void logResult(String label, Object value, String tag) {
        Log.d(tag, label + value);
    }
}
