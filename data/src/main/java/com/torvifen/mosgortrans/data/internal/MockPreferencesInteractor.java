/*
 * Stands in for IPreferencesInteractor with fixed answers instead of stored settings. Almost every
 * getter returns a constant: null for objects and most Strings, "" for the @NonNull String
 * getters, false for flags and 0 for numbers. The exceptions are regionId, which returns the
 * constant 45000000, and limits, which reads a field. Every setter and clear method has an empty
 * body except setLimits, which writes the field that limits reads. Setting limits before reading
 * it is the only call order with any effect.
 */
package com.torvifen.mosgortrans.data.internal;

import android.support.annotation.NonNull;

import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.MapSource;

import java.util.Date;

/**
 * Every preference here is fixed. Getters return null, "", false or 0, and setters drop their
 * argument, so nothing written is read back. The one exception is the limits value, the only state
 * the class keeps.
 */
public class MockPreferencesInteractor implements IPreferencesInteractor {
    /**
     * Starts at 10, so limits() returns 10 until setLimits runs; after setLimits(25) it returns
     * 25.
     */
    private int _limits = 10;

    @Override
    public Coords point() {
        // Null whatever setPoint received. regionBoundingBox, lastSavedMapPosition, mapSource and
        // lastLocation behave the same way, so callers of any of them get null rather than a
        // default object.
        return null;
    }

    @Override
    public void setPoint(Coords point) {

    }

    @Override
    public int regionId() {
        // The same constant comes back on each call. setRegionId below ignores its argument, so
        // after setRegionId(7) this still returns 45000000.
        return 45000000;
    }

    @Override
    public void setRegionId(int regionId) {

    }

    @Override
    public CoordsBoundingBox regionBoundingBox() {
        return null;
    }

    @Override
    public void setRegionBoundingBox(CoordsBoundingBox regionBoundingBox) {

    }

    @Override
    public int limits() {
        return _limits;
    }

    @Override
    public void setLimits(int value) {
        // The argument is stored without a range check, so 0 or a negative value is read back as
        // given. No other setter's argument is ever seen by a later read.
        this._limits = value;
    }

    @Override
    public String serverUrl() {
        // Null, not "", so a caller building a URL from it gets null. setServerUrl does not change
        // that.
        return null;
    }

    @Override
    public void setServerUrl(String value) {

    }

    @Override
    public boolean isUnspecifiedScreenOrientationAllowed() {
        return false;
    }

    @Override
    public void setUnspecifiedScreenOrientationAllowed(boolean isAllowed) {

    }

    @Override
    public Coords lastSavedMapPosition() {
        return null;
    }

    @Override
    public float lastSavedMapZoom() {
        // After setLastMapPositionAndZoom(p, 12f), this still returns 0 and lastSavedMapPosition
        // still returns null, never the saved pair.
        return 0;
    }

    @Override
    public void setLastMapPositionAndZoom(Coords position, float zoom) {

    }

    @Override
    public MapSource mapSource() {
        return null;
    }

    @Override
    public int mapSpeedMetersInHour() {
        return 0;
    }

    @Override
    public boolean isGeoObjectsEnabled() {
        // These feature switches (geo objects, stations, location, the four animation flags) all
        // read false and have no setters here, so each stays off.
        return false;
    }

    @Override
    public boolean isStationsEnabled() {
        return false;
    }

    @Override
    public boolean isLocationEnabled() {
        return false;
    }

    @Override
    public boolean isAnimationServerVEnabled() {
        return false;
    }

    @Override
    public boolean isAnimationFilterMarkersEnabled() {
        return false;
    }

    @Override
    public boolean isAnimationLogEnabled() {
        return false;
    }

    @Override
    public boolean isNewAnimationsEnabled() {
        return false;
    }

    @Override
    public int autoUpdateTimeInSeconds() {
        // Still 0 seconds after setAutoUpdateTime(30), because the setter keeps nothing.
        return 0;
    }

    @Override
    public void setAutoUpdateTime(int seconds) {

    }

    @Override
    public boolean isAllMapLayersEnabled() {
        // Every map-layer flag from here on reads false, including the all-layers and expanded
        // flags, because each paired setter has an empty body. For example,
        // setBusMapLayerEnabled(true) followed by isBusMapLayerEnabled() yields false.
        return false;
    }

    @Override
    public void setAllMapLayersEnabled(boolean enabled) {

    }

    @Override
    public boolean isMainLayersExpanded() {
        return false;
    }

    @Override
    public void setMainLayersExpanded(boolean expanded) {

    }

    @Override
    public boolean isAdditionalLayersExpanded() {
        return false;
    }

    @Override
    public void setAdditionalLayersExpanded(boolean expanded) {

    }

    @Override
    public boolean isBusMapLayerEnabled() {
        return false;
    }

    @Override
    public void setBusMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isTrolleybusMapLayerEnabled() {
        return false;
    }

    @Override
    public void setTrolleybusMapLayerEnabled(boolean enabled) {

    }

    @Override
    public void setTaxiMapLayerEnabled(boolean enabled) {
    }

    @Override
    public boolean isTransportHubsLayerEnabled() {
        return false;
    }

    @Override
    public void setTransportHubsLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isTaxiMapLayerEnabled() {
        return false;
    }

    @Override
    public boolean isTramMapLayerEnabled() {
        return false;
    }

    @Override
    public void setTramMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isStationsMapLayerEnabled() {
        return false;
    }

    @Override
    public void setStationsMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isMetroMapLayerEnabled() {
        return false;
    }

    @Override
    public void setMetroMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isMkgdMapLayerEnabled() {
        return false;
    }

    @Override
    public void setMkgdMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isAeroexpressMapLayerEnabled() {
        return false;
    }

    @Override
    public void setAeroexpressMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isElectricTrainMapLayerEnabled() {
        return false;
    }

    @Override
    public void setElectricTrainMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isCarParkingMapLayerEnabled() {
        return false;
    }

    @Override
    public void setCarParkingMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isBicycleLanesMapLayerEnabled() {
        return false;
    }

    @Override
    public void setBicycleLanesMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isBicycleParkingMapLayerEnabled() {
        return false;
    }

    @Override
    public void setBicycleParkingMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isBicycleRentStationsMapLayerEnabled() {
        return false;
    }

    @Override
    public void setBicycleRentStationsMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isPedestrianZoneMapLayerEnabled() {
        return false;
    }

    @Override
    public void setPedestrianZoneMapLayerEnabled(boolean enabled) {

    }

    @Override
    public boolean isSellTicketPointsMapLayerEnabled() {
        return false;
    }

    @Override
    public void setSellTicketPointsMapLayerEnabled(boolean enabled) {

    }

    @Override
    public void setTicketCode(int code) {

    }

    @Override
    public int getTicketCode() {
        // The ticket code reads 0 whatever setTicketCode got, and getTicketSwitcherState reads
        // false whatever setTicketSwitcherState got.
        return 0;
    }

    @Override
    public boolean isPushTokenSentToServer() {
        // False on each call, so any check of whether the push token was sent sees it as unsent
        // every time. getPushToken likewise stays null after setPushToken.
        return false;
    }

    @Override
    public void setPushTokenSentToServer(boolean value) {

    }

    @Override
    public String getPushToken() {
        return null;
    }

    @Override
    public void setPushToken(String token) {

    }

    @Override
    public void setNeedToShowHandicappedPersonAlert(boolean value) {

    }

    @Override
    public void setTicketSwitcherState(boolean checked) {
    }

    @Override
    public boolean getTicketSwitcherState() {
        return false;
    }

    /**
     * Has an empty body, so after it runs every layer getter above still returns false.
     */
    @Override
    public void enableDefaultLayers() {

    }

    /**
     * The planning setters from here through setPlanningMask keep nothing. The matching getters
     * return null for the three point JSON strings, 0 for max walk and mask, and false for each
     * transport flag.
     */
    @Override
    public void setPlanningPointA(String pointAJson) {

    }

    @Override
    public void setPlanningPointB(String pointBJson) {

    }

    @Override
    public void setPlanningPointM(String pointMJson) {

    }

    @Override
    public void setPlanningMaxWalk(int maxWalk) {

    }

    @Override
    public void setPlanningHandicappedPerson(boolean handicappedPerson) {

    }

    @Override
    public void setPlanningUseBus(boolean contains) {

    }

    @Override
    public void setPlanningUseTrolleybus(boolean contains) {

    }

    @Override
    public void setPlanningUseTram(boolean contains) {

    }

    @Override
    public void setPlanningUseMetro(boolean contains) {

    }

    @Override
    public void setPlanningUseAeroexpress(boolean contains) {

    }

    @Override
    public void setPlanningUseElectricTrain(boolean contains) {

    }

    @Override
    public void setPlanningUseTaxi(boolean contains) {

    }

    /**
     * A mask set here shows up neither in getPlanningMask, which returns 0, nor in any planningUse
     * flag.
     */
    @Override
    public void setPlanningMask(int bitmask) {

    }

    @Override
    public boolean planningUseTaxi() {
        return false;
    }

    @Override
    public int getPlanningMask() {
        return 0;
    }

    @Override
    public String planningPointA() {
        // Null rather than JSON text for each of points A, B and M, so a caller parsing it
        // receives null.
        return null;
    }

    @Override
    public String planningPointB() {
        return null;
    }

    @Override
    public String planningPointM() {
        return null;
    }

    @Override
    public int planningMaxWalk() {
        return 0;
    }

    @Override
    public boolean planningHandicappedPerson() {
        return false;
    }

    @Override
    public boolean planningUseBus() {
        return false;
    }

    @Override
    public boolean planningUseTrolleybus() {
        return false;
    }

    @Override
    public boolean planningUseTram() {
        return false;
    }

    @Override
    public boolean planningUseMetro() {
        return false;
    }

    @Override
    public boolean planningUseAeroexpress() {
        return false;
    }

    @Override
    public boolean planningUseElectricTrain() {
        return false;
    }

    @Override
    public boolean isNeedToShowHandicappedPersonAlert() {
        return false;
    }

    /**
     * Like the other clear* methods, this does nothing. The feedback getters already return null,
     * "", false or 0 before and after.
     */
    @Override
    public void clearFeedback() {

    }

    @Override
    public void setFeedbackFio(String fio) {

    }

    @Override
    public void setFeedbackEmail(String email) {

    }

    @Override
    public void setFeedbackPhone(String phone) {

    }

    @Override
    public void setFeedbackDescription(String description) {

    }

    @Override
    public void setFeedbackAddress(String address) {

    }

    @Override
    public void setFeedbackReporterAddress(String address) {

    }

    /**
     * The date argument is dropped, and feedbackDate returns 0 on each call.
     */
    @Override
    public void setFeedbackDate(long date) {

    }

    @Override
    public void setFeedbackPictures(String catalogId) {

    }

    @Override
    public void setFeedbackByPost(boolean value) {

    }

    @Override
    public void setFeedbackByEmail(boolean value) {

    }

    @NonNull
    @Override
    public String feedbackPictures() {
        // Returns "" rather than null to match @NonNull, so callers can split or measure it
        // without a null check.
        return "";
    }

    @Override
    public boolean feedbackReplyByPost() {
        return false;
    }

    @Override
    public boolean feedbackReplyByEmail() {
        return false;
    }

    @NonNull
    @Override
    public long feedbackDate() {
        return 0;
    }

    @NonNull
    @Override
    public String feedbackAddress() {
        return "";
    }

    @NonNull
    @Override
    public String feedbackReporterAddress() {
        return "";
    }

    @Override
    public void setFeedbackSummary(String summary) {

    }

    @Override
    public void setFeedbackCatalogId(String catalogId) {

    }

    @Override
    public String feedbackFio() {
        // Unlike the @NonNull feedback getters above, this returns null, so the contact fields are
        // never empty strings.
        return null;
    }

    @Override
    public String feedbackEmail() {
        return null;
    }

    @Override
    public String feedbackPhone() {
        return null;
    }

    @Override
    public String feedbackDescription() {
        return null;
    }

    @NonNull
    @Override
    public String feedbackSummary() {
        return "";
    }

    @Override
    public void setFeedbackType(Integer type) {

    }

    @NonNull
    @Override
    public Integer feedbackType() {
        // Returns 0 regardless of setFeedbackType.
        return 0;
    }

    @Override
    public String feedbackCatalogId() {
        return null;
    }

    @Override
    public void clearFeedbackCatalogId() {

    }

    /**
     * Keeps nothing, and searchString returns "" on each call, so no search text ever carries
     * over.
     */
    @Override
    public void setSearchString(String searchString) {

    }

    @NonNull
    @Override
    public String searchString() {
        return "";
    }

    @Override
    public int planningTimeType() {
        // Each planning time part reads 0, so a time rebuilt from year, month, day, hour and
        // minute is all zeros whatever the setters got.
        return 0;
    }

    @Override
    public int planningTimeYear() {
        return 0;
    }

    @Override
    public int planningTimeMonth() {
        return 0;
    }

    @Override
    public int planningTimeDay() {
        return 0;
    }

    @Override
    public int planningTimeHour() {
        return 0;
    }

    @Override
    public int planningTimeMinute() {
        return 0;
    }

    @Override
    public void setPlanningTimeType(int timeType) {

    }

    @Override
    public void setPlanningTimeYear(int year) {

    }

    @Override
    public void setPlanningTimeMonth(int month) {

    }

    @Override
    public void setPlanningTimeDay(int day) {

    }

    @Override
    public void setPlanningTimeHour(int hour) {

    }

    @Override
    public void setPlanningTimeMinute(int minute) {

    }

    /**
     * Calling a clear method between a set and a read changes nothing: set, clear, read gives the
     * same fixed value as a read alone.
     */
    @Override
    public void clearFeedbackType() {

    }

    @Override
    public void clearFeedbackSummary() {

    }

    @Override
    public void clearFeedbackAddress() {

    }

    @Override
    public void clearFeedbackDate() {

    }

    @Override
    public void clearFeedbackDescription() {

    }

    @Override
    public void clearFeedbackPictures() {

    }

    @Override
    public void setLastLocation(String coordsJson) {

    }

    @Override
    public String lastLocation() {
        // Null whatever JSON setLastLocation received, so no last known position is ever available
        // from this class.
        return null;
    }

    @Override
    public void setApplicationFeedbackEmail(String email) {

    }

    @Override
    public void setApplicationFeedbackPhone(String phone) {

    }

    @Override
    public void setApplicationFeedbackMessage(String message) {

    }

    @Override
    public void setApplicationFeedbackPictures(String picturesPaths) {

    }

    @NonNull
    @Override
    public String applicationFeedbackEmail() {
        return "";
    }

    @NonNull
    @Override
    public String applicationFeedbackPhone() {
        return "";
    }

    @NonNull
    @Override
    public String applicationFeedbackMessage() {
        return "";
    }

    @NonNull
    @Override
    public String applicationFeedbackPictures() {
        return "";
    }

    @Override
    public boolean isNavigatorImitatorEnabled() {
        // Navigator settings read false for the two flags and 0 for speed, distances and time. No
        // setters here change them.
        return false;
    }

    @Override
    public boolean isNavigatorOnRerouteGoToMainEnabled() {
        return false;
    }

    @Override
    public int navigatorImitatorSpeed() {
        return 0;
    }

    @Override
    public int navigatorImitatorOutDistance() {
        return 0;
    }

    @Override
    public int navigatorPartCompleteDistance() {
        return 0;
    }

    @Override
    public int navigatorPartAlmostCompleteDistance() {
        return 0;
    }

    @Override
    public int navigatorPartAlmostCompleteOutDistance() {
        return 0;
    }

    @Override
    public int navigatorPartAlmostCompleteOutTime() {
        return 0;
    }

    @Override
    public void setPlanningWalkPlanningType(int walkPlanningType) {

    }

    @Override
    public int planningWalkPlanningType() {
        // Stays 0 after any setPlanningWalkPlanningType call.
        return 0;
    }

    @Override
    public void setShowIntro(boolean value) {

    }

    @Override
    public boolean showIntro() {
        // False even after setShowIntro(true), so code that shows an intro only when this is true
        // never shows it.
        return false;
    }

    @Override
    public Date lastKmlUpdate() {
        // Null, so no KML update date is known, and setLastKmlUpdate does not change that.
        return null;
    }

    @Override
    public void setLastKmlUpdate(Date date) {

    }

    @Override
    public boolean departureCurrentLocationActive() {
        // Still false after setDepartureCurrentLocationActive(true).
        return false;
    }

    @Override
    public void setDepartureCurrentLocationActive(boolean active) {

    }
}
