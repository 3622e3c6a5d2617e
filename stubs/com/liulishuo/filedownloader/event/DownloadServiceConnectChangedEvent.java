// Stand-in for FileDownloader's service connection event (com.liulishuo.filedownloader:library, an AAR).
package com.liulishuo.filedownloader.event;

public class DownloadServiceConnectChangedEvent {
    public enum ConnectStatus {
        connected, disconnected, lost
    }

    private final ConnectStatus status;
    private final Class<?> serviceClass;

    public DownloadServiceConnectChangedEvent(ConnectStatus status, Class<?> serviceClass) {
        this.status = status;
        this.serviceClass = serviceClass;
    }

    public ConnectStatus getStatus() {
        return status;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }
}
