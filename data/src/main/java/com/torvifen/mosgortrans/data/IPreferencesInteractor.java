/*
 * Declares app preferences as flat typed getters and setters. They cover journey planning inputs
 * (time split into five int parts, walk type and limit, endpoints A, B and M as strings, per-mode
 * transport flags and accessibility), map layer toggles, push token state, the saved map camera
 * and two separate feedback drafts. Most values come as name pairs such as planningMaxWalk and
 * setPlanningMaxWalk. Several, such as the animation and navigator values, have only getters, so
 * nothing in this contract can change them. Nullability annotations mark which getters callers may
 * read without null checks.
 */
package com.torvifen.mosgortrans.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.MapSource;

import java.util.Date;

/**
 * Настройки
 */
public interface IPreferencesInteractor {

    /**
     * Planning date and time are kept as five separate ints, and there is no combined getter, so a
     * caller that builds a full timestamp reads year, month, day, hour and minute and combines
     * them.
     */
    int planningTimeYear();

    void setPlanningTimeYear(int year);

    int planningTimeMonth();

    void setPlanningTimeMonth(int month);

    int planningTimeDay();

    void setPlanningTimeDay(int day);

    int planningTimeHour();

    void setPlanningTimeHour(int hour);

    int planningTimeMinute();

    void setPlanningTimeMinute(int minute);

    /**
     * Walk planning type, max walk and time type are plain ints, and the signatures enforce no
     * range on them.
     */
    int planningWalkPlanningType();

    void setPlanningWalkPlanningType(int type);

    int planningMaxWalk();

    void setPlanningMaxWalk(int maxWalk);

    /**
     * Endpoints A, B and M are plain strings whose setters take an address, unlike point(), which
     * returns Coords.
     */
    String planningPointA();

    void setPlanningPointA(String address);

    String planningPointB();

    void setPlanningPointB(String address);

    String planningPointM();

    void setPlanningPointM(String address);

    int planningTimeType();

    void setPlanningTimeType(int timeType);

    /**
     * Ticket code and planning mask are plain ints. The ticket switcher state is a separate
     * boolean with its own pair.
     */
    int getTicketCode();

    void setTicketCode(int ticketCode);

    void setPlanningMask(int planningMask);

    int getPlanningMask();

    boolean getTicketSwitcherState();

    void setTicketSwitcherState(boolean isShown);

    boolean isTransportHubsLayerEnabled();

    void setTransportHubsLayerEnabled(boolean isTransportHubsLayerEnabled);

    /**
     * From here to autoUpdateTimeInSeconds, several flags and values have no setter in this
     * interface, so callers can only read them.
     */
    boolean isNewAnimationsEnabled();

    public int mapSpeedMetersInHour();

    public boolean isAnimationFilterMarkersEnabled();

    public boolean isAnimationServerVEnabled();

    public boolean isAnimationLogEnabled();

    public boolean isLocationEnabled();

    /**
     * This setter names no unit, while autoUpdateTimeInSeconds, which shares the AutoUpdateTime
     * name part, states seconds in its name.
     */
    public void setAutoUpdateTime(int time);

    public boolean isStationsEnabled();

    public boolean isGeoObjectsEnabled();

    public int autoUpdateTimeInSeconds();

    /**
     * ILocalStateInteractor also exposes limits() with the same int signature, but only this
     * interface declares a setter for it.
     */
    public void setLimits(int limit);

    public int limits();

    /**
     * One boolean pair exists for each of seven transport modes: metro, trolleybus, tram, bus,
     * electric train, aeroexpress and taxi. Each setter takes an isUse flag.
     */
    public void setPlanningUseMetro(boolean isUse);

    public boolean planningUseMetro();

    public void setPlanningUseTrolleybus(boolean isUse);

    public boolean planningUseTrolleybus();

    public void setPlanningUseTram(boolean isUse);

    public boolean planningUseTram();

    public void setPlanningUseBus(boolean isUse);

    public boolean planningUseBus();

    public void setPlanningUseElectricTrain(boolean isUse);

    public boolean planningUseElectricTrain();

    public void setPlanningUseAeroexpress(boolean isUse);

    public boolean planningUseAeroexpress();

    public void setPlanningUseTaxi(boolean isUse);

    public boolean planningUseTaxi();

    /**
     * This is the accessibility flag for planning. isNeedToShowHandicappedPersonAlert, further
     * down, is a separate boolean with its own setter.
     */
    public boolean planningHandicappedPerson();

    public void setPlanningHandicappedPerson(boolean planningHandicappedPerson);


    /**
     * The server URL is read and written as a plain string.
     */
    public void setServerUrl(String serverUrl);

    public String serverUrl();

    /**
     * The push token and its sent-to-server flag are separate values, so storing a new token and
     * recording its delivery take two calls.
     */
    public void setPushToken(String token);

    public String getPushToken();

    public void setPushTokenSentToServer(boolean isSent);

    public boolean isPushTokenSentToServer();

    /**
     * Each map layer has its own boolean pair. The all-layers toggle, isAllMapLayersEnabled, is a
     * separate value with its own setter.
     */
    public boolean isMetroMapLayerEnabled();

    public void setMetroMapLayerEnabled(boolean isSelected);

    public boolean isTrolleybusMapLayerEnabled();

    public void setTrolleybusMapLayerEnabled(boolean isSelected);

    public boolean isTramMapLayerEnabled();

    public void setTramMapLayerEnabled(boolean isSelected);

    public boolean isBusMapLayerEnabled();

    public void setBusMapLayerEnabled(boolean isSelected);

    public boolean isElectricTrainMapLayerEnabled();

    public void setElectricTrainMapLayerEnabled(boolean isSelected);

    public boolean isAeroexpressMapLayerEnabled();

    public void setAeroexpressMapLayerEnabled(boolean isSelected);

    public boolean isTaxiMapLayerEnabled();

    public void setTaxiMapLayerEnabled(boolean isSelected);

    public boolean isPedestrianZoneMapLayerEnabled();

    public void setPedestrianZoneMapLayerEnabled(boolean isSelected);

    public boolean isStationsMapLayerEnabled();

    public void setStationsMapLayerEnabled(boolean isSelected);

    public boolean isCarParkingMapLayerEnabled();

    public void setCarParkingMapLayerEnabled(boolean isSelected);

    public boolean isBicycleRentStationsMapLayerEnabled();

    public void setBicycleRentStationsMapLayerEnabled(boolean isSelected);

    public boolean isBicycleParkingMapLayerEnabled();

    public void setBicycleParkingMapLayerEnabled(boolean isSelected);

    public void setBicycleLanesMapLayerEnabled(boolean isSelected);

    public boolean isBicycleLanesMapLayerEnabled();

    public boolean isSellTicketPointsMapLayerEnabled();

    public void setSellTicketPointsMapLayerEnabled(boolean isSelected);

    public boolean isMkgdMapLayerEnabled();

    public void setMkgdMapLayerEnabled(boolean isSelected);

    public boolean isAllMapLayersEnabled();

    public void setAllMapLayersEnabled(boolean isSelected);

    /**
     * The expanded states of the main and additional layer sections are booleans distinct from the
     * layer enable flags.
     */
    public boolean isMainLayersExpanded();

    public void setMainLayersExpanded(boolean isExpanded);

    public boolean isAdditionalLayersExpanded();

    public void setAdditionalLayersExpanded(boolean isExpanded);

    /**
     * The last location is a string address, while point() holds a Coords. The two are independent
     * values with their own setters.
     */
    public void setLastLocation(String address);

    public String lastLocation();

    public void setPoint(Coords point);

    public Coords point();

    /**
     * This standalone flag marks whether departure uses the current location, next to the saved
     * point.
     */
    public boolean departureCurrentLocationActive();

    public void setDepartureCurrentLocationActive(boolean isActive);

    public void setSearchString(String searchString);

    /**
     * It is annotated NonNull, so callers can use the search string without a null check, unlike
     * the unannotated lastLocation.
     */
    @NonNull
    public String searchString();

    /**
     * It is annotated Nullable, so a saved map position may be absent and callers must handle null
     * before using it.
     */
    @Nullable
    public Coords lastSavedMapPosition();

    public float lastSavedMapZoom();

    /**
     * Position and zoom are written together in one call but read through two getters, so they are
     * always set as a pair.
     */
    public void setLastMapPositionAndZoom(Coords lastSavedMapPosition, float lastSavedMapZoom);

    /**
     * The last KML update is a java.util.Date. This getter carries no nullability annotation, so
     * the contract does not exclude a null return.
     */
    public Date lastKmlUpdate();

    /**
     * Установка даты последнего обновления
     */
    public void setLastKmlUpdate(Date date);

    /**
     * These are the feedback draft fields. Most getters are NonNull Strings, and several fields
     * have their own clear method besides clearFeedback.
     */
    @NonNull
    public String feedbackEmail();

    @NonNull
    public String feedbackFio();

    @NonNull
    public String feedbackPhone();

    public void clearFeedback();

    public void setFeedbackEmail(String email);

    public void setFeedbackFio(String fio);

    public void setFeedbackPhone(String Phone);

    /**
     * The type is a boxed Integer marked NonNull, so callers may unbox it without a null check.
     */
    @NonNull
    public Integer feedbackType();

    public void setFeedbackType(Integer typeId);

    @NonNull
    public String feedbackDescription();

    public void setFeedbackDescription(String description);

    @NonNull
    public String feedbackAddress();

    public void setFeedbackAddress(String address);

    @NonNull
    public long feedbackDate();

    public void setFeedbackDate(long date);

    @NonNull
    public String feedbackCatalogId();

    public void setFeedbackCatalogId(String option);

    public void clearFeedbackType();

    public void clearFeedbackDescription();

    public void clearFeedbackAddress();

    public void clearFeedbackDate();

    public void clearFeedbackCatalogId();

    /**
     * Pictures are held as a single string rather than a list, and the setter parameter is named
     * picture.
     */
    @NonNull
    public String feedbackPictures();

    public void setFeedbackPictures(String picture);

    public void clearFeedbackPictures();

    @NonNull
    public String feedbackSummary();

    public void setFeedbackSummary(String summary);

    public void clearFeedbackSummary();

    /**
     * The reply channels are two independent booleans. Their setters are named setFeedbackByEmail
     * and setFeedbackByPost, without the Reply part.
     */
    public boolean feedbackReplyByEmail();

    public void setFeedbackByEmail(boolean replyByEmail);

    public boolean feedbackReplyByPost();

    public void setFeedbackByPost(boolean replyByPost);

    @NonNull
    public String feedbackReporterAddress();

    public void setFeedbackReporterAddress(String reporterAddress);

    /**
     * ILocalStateInteractor.regionId() has the same signature, but only this interface offers a
     * setter. The region id and bounding box are set by separate calls, so one can change without
     * the other.
     */
    public int regionId();

    public void setRegionId(int regionId);

    public CoordsBoundingBox regionBoundingBox();

    public void setRegionBoundingBox(CoordsBoundingBox regionBoundingBox);

    public boolean showIntro();

    public void setShowIntro(boolean showIntro);

    /**
     * Application feedback is a second draft, separate from the feedback fields above. Its email,
     * phone, message and pictures are each a NonNull String with its own setter, and no clear
     * methods exist for them here.
     */
    @NonNull
    public String applicationFeedbackEmail();

    @NonNull
    public String applicationFeedbackPhone();

    @NonNull
    public String applicationFeedbackMessage();

    @NonNull
    public String applicationFeedbackPictures();

    public void setApplicationFeedbackEmail(String email);

    public void setApplicationFeedbackPhone(String phone);

    public void setApplicationFeedbackMessage(String message);

    public void setApplicationFeedbackPictures(String pictures);

    public boolean isNeedToShowHandicappedPersonAlert();

    public void setNeedToShowHandicappedPersonAlert(boolean needToShow);

    public boolean isUnspecifiedScreenOrientationAllowed();

    public void setUnspecifiedScreenOrientationAllowed(boolean isUnspecifiedScreenOrientationAllowed);

    /**
     * Включение слоев по умолчанию
     */
    void enableDefaultLayers();

    /**
     * The map source and all navigator values below have getters only, with no setters in this
     * interface.
     */
    public MapSource mapSource();

    /**
     * The navigator imitator and part-completion thresholds are plain ints, and their signatures
     * state no units.
     */
    public int navigatorImitatorOutDistance();
    
    public int navigatorImitatorSpeed();

    public int navigatorPartAlmostCompleteDistance();

    public int navigatorPartAlmostCompleteOutDistance();

    public int navigatorPartAlmostCompleteOutTime();

    public int navigatorPartCompleteDistance();

    public boolean isNavigatorOnRerouteGoToMainEnabled();

    public boolean isNavigatorImitatorEnabled();

}
