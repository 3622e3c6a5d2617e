package c3;

import android.os.IBinder;
import android.os.Messenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One client bound to a messenger service; the service keys its clients by their binder. */
public final class ClientConnection {
    public final Service service;
    public final Client client;

    public ClientConnection(Service service, Client client) {
        this.service = service;
        this.client = client;
    }

    /** The service side: the clients now bound, by binder. */
    public static final class Service {
        public final Map<IBinder, Client> clients = new ConcurrentHashMap<>();
    }

    /** A client, reached through its messenger. */
    public static final class Client {
        public final Messenger messenger;

        public Client(Messenger messenger) {
            this.messenger = messenger;
        }
    }
}
