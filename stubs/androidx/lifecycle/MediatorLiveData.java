// Stand-in for androidx.lifecycle:lifecycle-livedata (MediatorLiveData): a MutableLiveData that listens to
// other LiveData sources and hands each of their new values to the observer given with the source.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Observer<?>> sources = new HashMap<>();

    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        if (sources.containsKey(source)) return;
        sources.put(source, onChanged);
        source.observeForever(onChanged);
    }

    @SuppressWarnings("unchecked")
    public <S> void removeSource(LiveData<S> source) {
        Observer<? super S> observer = (Observer<? super S>) sources.remove(source);
        if (observer != null) source.removeObserver(observer);
    }
}
