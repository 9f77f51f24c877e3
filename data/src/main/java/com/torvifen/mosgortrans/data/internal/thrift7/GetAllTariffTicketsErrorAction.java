/*
 * Error callback holding the city id; call casts its argument to Throwable and forwards both to a
 * static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetAllTariffTicketsErrorAction implements Action1 {

    private final int cityId;

    private GetAllTariffTicketsErrorAction(int cityId) {
        this.cityId = cityId;
    }

    public static Action1 create(int cityId) {
        return new GetAllTariffTicketsErrorAction(cityId);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_all_tariff_tickets$136(cityId, (Throwable) e);
    }
}
