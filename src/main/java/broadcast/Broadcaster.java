package broadcast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import subscribers.Subscriber;

/**
 * Replays to each new subscriber: the current value when there is state, then the latest one.
 */
public final class Broadcaster {
    public final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    public State state;
    public Object latest;

    public static final class State {
        public final Source source;

        public State(Source source) {
            this.source = source;
        }
    }

    public static final class Source {
        public Object value;
    }
}
