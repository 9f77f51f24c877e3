package com.torvifen.mosgortrans.data.internal.thrift7;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProviderException;
import com.torvifen.mosgortrans.data.IExecutorProvider;

import org.apache.thrift.transport.TTransportException;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * How ThriftClient7 turns call failures into what the screens show.
 */
public class ThriftClient7Test {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IExecutorProvider executors = new IExecutorProvider() {
        @Override
        public ExecutorService getNetworkExecutor() {
            return executor;
        }

        @Override
        public ExecutorService getBackgroundNetworkExecutor() {
            return executor;
        }

        @Override
        public void incrementFailures() {
        }
    };

    private ThriftClient7 client(String url, String lang) {
        return (ThriftClient7) ThriftClientBuilder7.build(url, executors, new Gson(), lang, false, "test-device");
    }

    @Test
    public void serverErrorKeepsTheServerMessage() {
        InvalidValue invalidValue = new InvalidValue(404, "Остановка не найдена");
        Throwable e = client("http://127.0.0.1:9/", "ru").toDataException(invalidValue);
        assertTrue(e instanceof DataProviderException);
        assertEquals("Остановка не найдена", e.getMessage());
        assertSame(invalidValue, e.getCause());
    }

    @Test
    public void refusedConnectionIsReportedAsNoConnection() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        client("http://127.0.0.1:" + port + "/", "ru").get_settings().subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        Throwable e = subscriber.getOnErrorEvents().get(0);
        assertTrue(e instanceof DataProviderException);
        assertEquals("Нет соединения", e.getMessage());
    }

    @Test
    public void transportErrorsAndTimeoutsByLanguage() {
        assertEquals("Ошибка соединения",
                client("http://127.0.0.1:9/", "ru").toDataException(new TTransportException("broken")).getMessage());
        assertEquals("Connection error",
                client("http://127.0.0.1:9/", "en").toDataException(new TTransportException("broken")).getMessage());
        TimeoutException timeout = new TimeoutException();
        assertSame(timeout, client("http://127.0.0.1:9/", "ru").toDataException(timeout));
    }
}
