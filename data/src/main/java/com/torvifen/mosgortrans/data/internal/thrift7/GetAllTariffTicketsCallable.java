/*
 * Defers a tariff-tickets request for one city id until call runs, then returns whatever the
 * static ThriftClient7 method yields for the stored client and id, letting its exceptions
 * propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetAllTariffTicketsCallable implements Callable {

    private final ThriftClient7 client;
    private final int cityId;

    private GetAllTariffTicketsCallable(ThriftClient7 client, int cityId) {
        this.client = client;
        this.cityId = cityId;
    }

    public static Callable create(ThriftClient7 client, int cityId) {
        return new GetAllTariffTicketsCallable(client, cityId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_all_tariff_tickets$135(client, cityId);
    }
}
