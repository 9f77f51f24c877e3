package com.torvifen.mosgortrans.navigator;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.Preconditions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

/**
 * В этой задаче нам надо правильно генерировать события
 * <p/>
 * Логика:
 * - обнаружена потеря GPS
 * - если в момент, когда обнаружена потеря GPS, пользователь находится в зоне метро (перекрестке пешей и метро), то скорее всего это переход к метро
 * значит что идет следующая часть (метро)
 */
public class NavigatorNotifications {

    /**
     * Радиус в котором пользователь корректно вернется обратно на маршрут в метрах
     */
    private final int Dist_GPS_returnToRoute_m = 10;

    /**
     * Радиус в котором пользователь корректно идет по пешему маршруту в метрах
     */
    private final int Dist_GPS_pedestrian_m = 100;

    /**
     * Радиус в котором пользователь корректно движется на наземном транспорте в метрах
     */
    private final int Dist_GPS_transport_m = 1000;

    /**
     * Расстояние до платформы, чтобы пользователь считался там в метро
     */
    private final int Dist_Metro_m = 100;

    /**
     * Если нет координат от пользователя в течении Timeout_Metro_sec перед частью с метро, то он вошел в метро
     */
    private final int Timeout_Metro_sec = 60;

    /**
     * Если нет координат от пользователя в течении Timeout_Metro_Exit_sec, а следующая часть не метро, то он вышел из метро
     */
    private final int Timeout_Metro_Exit_sec = 60;

    /**
     * Если нет координат от пользователя в течении Timeout_GPS_sec, то он потерял GPS
     */
    private final int Timeout_GPS_sec = 60;

    /**
     * Если пользователь тут находится Timeout_Arrived_sec, 1 минуту, то он в конце маршрута
     */
    private final int Timeout_Arrived_sec = 60;

    /**
     * Текущий план маршрута
     */
    @NotNull
    private final RoutePlan plan;
    /**
     * Колбэк для генерации событий при изменении состояния
     */
    @NotNull
    private final Callback callback;
    /**
     * Текущая часть маршрута
     */
    @NotNull
    private RoutePart part;
    /**
     * Выходим ли мы из маршрута в данный момент
     */
    private boolean isOutOfRoute;
    /**
     * Находится ли пользователь в метро в данный момент
     */
    private boolean isInMetro;
    /**
     * Теряем ли мы GPS сигнал?
     */
    private boolean isLostGPS;
    /**
     * Индекс текущей части маршрута
     */
    private int index;
    /**
     * Количество частей всего в плане
     */
    private int planPartsCount;
    /**
     * Где находится пользователь по мнению идеального бота
     */
    private Coords idealCoords;
    /**
     * Список видов транспорта, который используется в плане - из этого планируем переход INTO/OUT от метро
     */
    @NotNull
    private List<TransportTypes> transportTypesOnPlan;
    /**
     * Время в секундах когда последний раз принимали обновление местоположения
     */
    private long lastUpdateLocationUnixTime = System.currentTimeMillis() / 1000;

    /**
     * The plan must have at least one part. The list of transport types is built once here, so
     * later changes to the plan's parts are not reflected in it.
     */
    public NavigatorNotifications(@NotNull RoutePlan plan, @NotNull Callback callback) {

        this.callback = callback;
        this.plan = plan;
        this.index = 0;
        this.part = plan.parts().get(index);
        this.planPartsCount = plan.parts().size();
        this.isOutOfRoute = false;
        this.isInMetro = false;
        // Получаем виды транспорта на маршрутной карте
        this.transportTypesOnPlan = Observable.from(plan.parts()).map(new Func1<RoutePart, TransportTypes>() {
            @Override
            public TransportTypes call(RoutePart part) {
                return TransportTypes.findByValue(part.transport().transport_type());
            }
        }).toList().toBlocking().first();
    }

    /**
     * Получить координаты пользователя по мнению идеального бота
     */
    public void setIdealCoords(Coords idealCoords) {
        this.idealCoords = idealCoords;
        // Timeouts are measured from the last real update but checked only when ideal coordinates
        // arrive. The ideal feed therefore drives the event clock.
        updateLocationTick();
    }

    /**
     * Получить реальные координаты пользователя от поставщика навигационных данных
     */
    public void setRealCoords(Coords realCoords) {

        // Real coordinates are ignored until ideal coordinates have been set at least once.
        if (idealCoords == null || realCoords == null) return;

        double deviationAt_m = 0.0;

        TransportTypes tt = TransportTypes.findByValue(part.transport().transport_type());

        // Walking and cycling deviation is measured against the whole plan. Transport deviation is
        // measured against the ideal point only.
        if (TransportTypes.isWalk(tt) || TransportTypes.BIKE == tt) {
            deviationAt_m = TimeCalculator.distanceFromPlan(plan, realCoords);
        } else {
            deviationAt_m = MapUtils.computeDistanceBetween(idealCoords, realCoords);
        }

        distanceFromRealToIdeal(deviationAt_m);
    }


    /**
     * Выполняется переход на новую часть маршрута
     */
    public void changeToRoutePart(int nextIndex) {
        if (nextIndex != index) {
            index = nextIndex;
            part = plan.parts().get(index);
        }
    }

    private boolean isNextPartMetro() {

        if (index == planPartsCount - 1) return false;
        else if (TransportTypes.isMetro(transportTypesOnPlan.get(index + 1))) {
            // На следующем участке метро, можно входить
            return true;
        } else {
            // This is also true when a walking part lies between the current part and a metro
            // part. For example, with 5 parts at index 2, where part 3 is walking and part 4 is
            // metro, it returns true.
            return index < planPartsCount - 2 && TransportTypes.isWalk(transportTypesOnPlan.get(index + 1)) && TransportTypes.isMetro(transportTypesOnPlan.get(index + 2));

        }
    }

    /**
     * Обрабатывает расстояние между реальными и идеальными координатами
     */
    private void distanceFromRealToIdeal(double distance_m) {

        // Время сигнала
        lastUpdateLocationUnixTime = System.currentTimeMillis() / 1000;

        // Мы получили сигнал, значит более не теряем спутник.
        isLostGPS = false;

        if (part.transport() == null) return;

        TransportTypes type = TransportTypes.findByValue(part.transport().transport_type());
        if (TransportTypes.isMetro(type))
            return; // В метро мы не сообщаем о выходе из маршрута, тут важным является только входить/выходить.

        // Пешеход/Велосипедист/Транспорт могут отклоняться по радиусу, смотря какая часть.
        int Dist_GPS_max_m = TransportTypes.isWalk(TransportTypes.findByValue(part.transport().transport_type())) ? Dist_GPS_pedestrian_m : Dist_GPS_transport_m;

        // Если отклонились более чем на допустимый радиус, то даем знать про это.
        if (distance_m > Dist_GPS_max_m) {

            // Each callback fires only on a transition of isOutOfRoute, not on every update.
            if (!isOutOfRoute) {
                // Из маршрута мы вышли - пользователю сообщили по протоколу.
                callback.OnOutOfRoute();
            }
            isOutOfRoute = true;

        } else if (distance_m < Dist_GPS_returnToRoute_m) {

            // Мы вернулись в корридор
            if (isOutOfRoute) {
                callback.OnReturnToRoute();
            }
            isOutOfRoute = false;
        }
    }

    /**
     * Проверяет условия для событий потери GPS, входа/выхода из метро и прибытия
     */
    private void updateLocationTick() {

        boolean isNextPartMetro = isNextPartMetro();
        long nowUnixTime = System.currentTimeMillis() / 1000;
        Preconditions.checkIsTrue(nowUnixTime >= lastUpdateLocationUnixTime);
        long dt_sec = nowUnixTime - lastUpdateLocationUnixTime;

        // While the user is in the metro, GPS loss is not reported.
        if (!isInMetro) {

            // ---GPS - если не в метро, то проверяем есть ли GPS тут
            boolean isTimeOutGPS = dt_sec > Timeout_GPS_sec;
            if (!isLostGPS && isTimeOutGPS) {
                isLostGPS = true;
                callback.OnLostGPS();
            }

            // ---METRO
            if (isNextPartMetro && dt_sec > Timeout_Metro_sec) {
                isInMetro = true;
                callback.OnGetIntoMetro();
            }
        } else {
            if (!isNextPartMetro && dt_sec > Timeout_Metro_Exit_sec) {
                isInMetro = false;
                callback.OnGetOutFromMetro();
            }
        }

        // ---ARRIVED
        boolean isLastPart = index == planPartsCount - 1;
        // No flag is kept here, so OnRoutePlanComplete repeats on every tick while the condition
        // holds.
        if (isLastPart && dt_sec > Timeout_Arrived_sec) {
            callback.OnRoutePlanComplete();
        }
    }


    /**
     * Methods are called synchronously on whichever thread calls setIdealCoords or setRealCoords.
     */
    public interface Callback {
        void OnGetIntoMetro();

        void OnGetOutFromMetro();

        void OnLostGPS();

        void OnOutOfRoute();

        void OnReturnToRoute();

        void OnRoutePlanComplete();

    }
}
