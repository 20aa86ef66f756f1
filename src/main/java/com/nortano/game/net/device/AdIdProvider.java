/*
 * Gets the advertising id in one of two ways. getAdvertisingId calls Play services' client library
 * by reflection. getAdInfo binds the identifier service, waits on a latch until the connection
 * hands over a binder, makes one binder call and reads the id from the reply. The service is
 * always unbound after a successful bind, whether or not the call succeeds.
 */
package com.nortano.game.net.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services. Both lookups block, so call them off the UI
 * thread; they throw when Play services is missing or does not answer.
 */
public class AdIdProvider {

    /**
     * Through Play services' own client library, when the app carries it.
     */
    public static String getAdvertisingId(Context context) throws Exception {
        // Reflection lets this compile without the client library; when the library is not
        // packaged, Class.forName throws ClassNotFoundException.
        Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        // getAdvertisingIdInfo is static, so the receiver is null.
        Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        return (String) info.getClass().getMethod("getId").invoke(info);
    }

    /**
     * Binds Play services' advertising id service directly and asks it for the id.
     */
    public static AdInfo getAdInfo(Context context) throws Exception {
        // A one-element array lets the anonymous connection pass the binder back, since captured
        // locals must be final.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                // Releases the await below.
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When binding fails, the exception is thrown before the try, so unbindService is not
        // called.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services is not available");
        }
        try {
            // Waits up to 10 seconds. Connection callbacks arrive on the main thread, so waiting
            // here on that thread would block the callback and always time out.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("Google Play services did not answer");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the interface descriptor the service checks before it
                // answers.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The first transaction code of the interface; flag 0 makes the call synchronous,
                // so the reply is filled when it returns.
                binder[0].transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the id is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                // Both parcels go back to the pool even when the call throws.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Runs on success, on timeout and on a failed transaction alike.
            context.unbindService(connection);
        }
    }

    public static class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
