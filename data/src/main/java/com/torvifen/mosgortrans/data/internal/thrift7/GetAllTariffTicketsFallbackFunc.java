/*
 * Turns a failure of the tariff-tickets request into a result by handing the stored client and the
 * cast Throwable to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetAllTariffTicketsFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetAllTariffTicketsFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetAllTariffTicketsFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_all_tariff_tickets$137(client, (Throwable) e);
    }
}
