/*
 * Mutable route-planning state: start, end and optional midpoint, walk limit, excluded transport
 * types, and a requested time. load fills it from preferences, and setTime can also write the time
 * back. toRoutePlanning2 and create(RoutePlanning2) convert to and from the immutable
 * RoutePlanning2, while create(RoutePlanning) copies an instance. The exclusion set is final and
 * only changed in place, so any reference to it sees every update.
 */
package com.torvifen.mosgortrans.data.model;

import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public class RoutePlanning {
    /**
     * A null point means it is not set. pointM is the optional intermediate point.
     */
    public EntityWithId pointA;

    public EntityWithId pointB;

    public EntityWithId pointM;

    /**
     * Starts at 3000 m. load can replace it with null when the stored value is not a listed
     * distance.
     */
    public MaxWalk maxWalk = MaxWalk.WALK3000M;

    /**
     * Holds transport type values to exclude from planning. Never reassigned; all changes go
     * through add, remove, clear and addAll.
     */
    public final Set<Integer> restrictTransport = new HashSet<>();

    public WalkPlanType walkPlanningType = null;

    /**
     * Copies every field into a RoutePlanning2 builder.
     */
    public RoutePlanning2 toRoutePlanning2() {
        ImmutableRoutePlanning2.Builder builder = ImmutableRoutePlanning2.builder()
                .pointA(pointA).pointB(pointB).maxWalk(maxWalk).handicappedPerson(handicappedPerson)
                .timeType(timeType).year(year).month(month).day(day).hour(hour).minute(minute)
                .walkPlanningType(walkPlanningType).restrictTransport(restrictTransport);

        // pointM is set only when present, so a null midpoint leaves it absent in the result.
        if (pointM != null) {
            builder.pointM(pointM);
        }

        return builder.build();
    }

    public static RoutePlanning create(RoutePlanning2 rp) {
        RoutePlanning routePlanning = new RoutePlanning();

        // A start point whose id equals the id of EntityWithIdHelper.empty() is stored as null, so
        // the empty placeholder reads as no start point.
        routePlanning.pointA = EntityWithIdHelper.empty().id() == rp.pointA().id() ? null : rp.pointA();
        routePlanning.pointB = rp.pointB();
        // orNull turns an absent midpoint into null, matching this class's convention.
        routePlanning.pointM = rp.pointM().orNull();
        routePlanning.maxWalk = rp.maxWalk();
        routePlanning.walkPlanningType = rp.walkPlanningType();
        routePlanning.handicappedPerson = rp.handicappedPerson();
        routePlanning.timeType = rp.timeType();
        routePlanning.year = rp.year();
        routePlanning.month = rp.month();
        routePlanning.day = rp.day();
        routePlanning.hour = rp.hour();
        routePlanning.minute = rp.minute();
        // The field is final, so the copied types are added to the fresh instance's empty set.
        routePlanning.restrictTransport.addAll(rp.restrictTransport());

        return routePlanning;
    }

    /**
     * Makes a copy that gets its own exclusion set, so later add or remove calls on either
     * instance do not affect the other. The point objects themselves are shared references.
     */
    public static RoutePlanning create(RoutePlanning rp) {
        RoutePlanning routePlanning = new RoutePlanning();

        routePlanning.pointA = rp.pointA;
        routePlanning.pointB = rp.pointB;
        routePlanning.pointM = rp.pointM;
        routePlanning.maxWalk = rp.maxWalk;
        routePlanning.walkPlanningType = rp.walkPlanningType;
        routePlanning.handicappedPerson = rp.handicappedPerson;
        routePlanning.timeType = rp.timeType;
        routePlanning.year = rp.year;
        routePlanning.month = rp.month;
        routePlanning.day = rp.day;
        routePlanning.hour = rp.hour;
        routePlanning.minute = rp.minute;
        routePlanning.restrictTransport.addAll(rp.restrictTransport);

        return routePlanning;
    }

    public boolean handicappedPerson;

    /**
     * Values for timeType. NONE_TIME_TYPE makes isDepartureTime and isArrivalTime both false.
     */
    public static final int NONE_TIME_TYPE = 0;
    public static final int DEPARTURE_TIME = 1;
    public static final int ARRIVAL_TIME = 2;

    public int timeType;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    /**
     * Restores state from preferences. Each point is replaced only when its stored JSON is
     * non-null, so otherwise the current value stays.
     */
    public void load(IPreferencesInteractor preferencesInteractor, ISerialization serialization) {
        final String pointAJson = preferencesInteractor.planningPointA();
        final String pointBJson = preferencesInteractor.planningPointB();
        final String pointMJson = preferencesInteractor.planningPointM();
        if (pointAJson != null)
        {
            pointA = serialization.toEntityWithId(pointAJson);
        }
        if (pointBJson != null)
        {
            pointB = serialization.toEntityWithId(pointBJson);
        }
        if (pointMJson != null)
        {
            pointM = serialization.toEntityWithId(pointMJson);
        }
        // Both lookups can return null for unrecognised stored values. MaxWalk.findByValue does
        // this for any distance not in its list.
        maxWalk = MaxWalk.findByValue(preferencesInteractor.planningMaxWalk());
        walkPlanningType = WalkPlanType.findByValue(preferencesInteractor.planningWalkPlanningType());
        handicappedPerson = preferencesInteractor.planningHandicappedPerson();

        // Each transport the user has turned off is added to the exclusions. The set is not
        // cleared first, so entries already in it stay, and a type re-enabled since an earlier
        // load is not removed.
        if (!preferencesInteractor.planningUseBus()) restrictTransport.add(TransportTypes.BUS.value);
        if (!preferencesInteractor.planningUseTrolleybus()) restrictTransport.add(TransportTypes.TROLLEY.value);
        if (!preferencesInteractor.planningUseTram()) restrictTransport.add(TransportTypes.TRAM.value);
        if (!preferencesInteractor.planningUseMetro()) restrictTransport.add(TransportTypes.METRO.value);
        if (!preferencesInteractor.planningUseAeroexpress()) restrictTransport.add(TransportTypes.AEROEXPRESS.value);
        if (!preferencesInteractor.planningUseElectricTrain()) restrictTransport.add(TransportTypes.SUBURBANTRAIN.value);
        if (!preferencesInteractor.planningUseTaxi()) restrictTransport.add(TransportTypes.TAXI.value);

        timeType = preferencesInteractor.planningTimeType();
        year = preferencesInteractor.planningTimeYear();
        month = preferencesInteractor.planningTimeMonth();
        day = preferencesInteractor.planningTimeDay();
        hour = preferencesInteractor.planningTimeHour();
        minute = preferencesInteractor.planningTimeMinute();
    }

    /**
     * Treats each TransportTypes value as a bit and includes it when that bit is set in the stored
     * mask. For example, a mask equal to BUS.value OR TRAM.value yields a set holding those two
     * values. Returns a new set and leaves this instance's restrictTransport unchanged.
     */
    public Set<Integer> loadSavedRestrictTransport(IPreferencesInteractor preferencesInteractor) {
        final Set<Integer> set = new HashSet<>();

        final int mask = preferencesInteractor.getPlanningMask();
        if ((TransportTypes.BUS.value & mask) != 0) set.add(TransportTypes.BUS.value);
        if ((TransportTypes.TROLLEY.value & mask) != 0) set.add(TransportTypes.TROLLEY.value);
        if ((TransportTypes.TRAM.value & mask) != 0) set.add(TransportTypes.TRAM.value);
        if ((TransportTypes.METRO.value & mask) != 0) set.add(TransportTypes.METRO.value);
        if ((TransportTypes.TAXI.value & mask) != 0) set.add(TransportTypes.TAXI.value);
        if ((TransportTypes.AEROEXPRESS.value & mask) != 0) set.add(TransportTypes.AEROEXPRESS.value);
        if ((TransportTypes.SUBURBANTRAIN.value & mask) != 0) set.add(TransportTypes.SUBURBANTRAIN.value);

        return set;
    }

    /**
     * Set semantics: adding a type already present changes nothing.
     */
    public void addRestrictTransport(Integer transportType) {
        restrictTransport.add(transportType);
    }

    /**
     * Removing a type that is not present is a no-op.
     */
    public void removeRestrictTransport(Integer transportType) {
        restrictTransport.remove(transportType);
    }

    /**
     * Updates the fields and then persists the same values, so a later load restores this time and
     * time type.
     */
    public void setTime(IPreferencesInteractor preferencesInteractor, int timeType, int year, int month, int day, int hour, int minute) {
        this.timeType = timeType;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        preferencesInteractor.setPlanningTimeType(timeType);
        preferencesInteractor.setPlanningTimeYear(year);
        preferencesInteractor.setPlanningTimeMonth(month);
        preferencesInteractor.setPlanningTimeDay(day);
        preferencesInteractor.setPlanningTimeHour(hour);
        preferencesInteractor.setPlanningTimeMinute(minute);
    }

    /**
     * Changes only the date and time fields in memory. timeType and the stored preferences keep
     * their previous values.
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public boolean isDepartureTime() { return timeType == DEPARTURE_TIME; }

    public boolean isArrivalTime() { return timeType == ARRIVAL_TIME; }

    /**
     * Replaces the contents in place instead of swapping the set, so anyone holding
     * restrictTransport sees the new contents.
     */
    public void setRestrictTransport(Set<Integer> restrictTransport) {
        this.restrictTransport.clear();
        this.restrictTransport.addAll(restrictTransport);
    }
}
