/*
 * Keeps the animation state of one map marker that belongs to a GeoObjectMarkerHolder, and applies
 * that state to the marker. The constructor registers this object with the holder. calc advances
 * the holder by one frame and asks it to rebuild its icon. animate then picks the icon size from
 * the map zoom, sets the anchors and opacity, and moves the marker to actualLatLng. The two share
 * actualLatLng and lastLatLng with isAnimationRunning, and they read and write the holder's
 * marker, bitmaps, currentIconDetail and maxBearing fields directly.
 */
package com.torvifen.mosgortrans.gui.map.transportanimation;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.gui.map.Detalization;
import com.torvifen.mosgortrans.gui.map.GeoObjectMarkerHolder;
import com.torvifen.mosgortrans.util.MapUtils;

/**
 * Вспомогательный класс для описания текущего состояния анимации
 */
public class AnimationStatusHolder {
    public AnimationStatusHolder(GeoObjectMarkerHolder geoHolder) {
        this.geoHolder = geoHolder;
        // The holder field is assigned before registering, so it is already set when the holder
        // receives this object.
        geoHolder.setAnimStatus(this);
    }

    public void animate(float zoom) {
        // Icons, anchors, opacity and position all need the marker, so nothing happens until the
        // holder has one.
        if (geoHolder.marker != null) {
            long bTime = System.currentTimeMillis();
            //ToDo замереть время отрисовки с разной детализацией

            Detalization newDetalization = Detalization.AVERAGE;

            // A zoom above 14.5 gives LOCAL, a zoom of 12 or below gives GLOBAL, and anything in
            // between stays AVERAGE; for example, zoom 13 keeps AVERAGE and zoom 15 gives LOCAL.
            if (zoom > 14.5) {
                newDetalization = Detalization.LOCAL;
            }

            if (zoom <= 12) {
                newDetalization = Detalization.GLOBAL;
            }

            //если детализация поменялась, переключить между стадиями отображения маркера
            if (geoHolder.currentIconDetail != newDetalization) {
                // If the bitmap for the new level is still null, nothing is changed and
                // currentIconDetail keeps its old value, so the switch is tried again on the next
                // call.
                switch (newDetalization) {
                    case GLOBAL:
                        if (geoHolder.tinyBitmap != null) {
                            geoHolder.marker.setIcon(BitmapDescriptorFactory.fromBitmap(geoHolder.tinyBitmap));
                            // Tiny and small icons are anchored at their centre, and the info
                            // window is anchored at the top middle.
                            geoHolder.marker.setInfoWindowAnchor(0.5f, 0);
                            geoHolder.marker.setAnchor(.5f, .5f);
                            geoHolder.currentIconDetail = Detalization.GLOBAL;
                            // Records which bitmap is now shown for this level.
                            geoHolder.lastTinyBitmap = geoHolder.tinyBitmap;
                        }
                        break;
                    case AVERAGE:
                        if (geoHolder.smallBitmap != null) {
                            geoHolder.marker.setIcon(BitmapDescriptorFactory.fromBitmap(geoHolder.smallBitmap));
                            geoHolder.marker.setInfoWindowAnchor(0.5f, 0);
                            geoHolder.marker.setAnchor(.5f, .5f);
                            geoHolder.currentIconDetail = Detalization.AVERAGE;
                            geoHolder.lastSmallBitmap = geoHolder.smallBitmap;
                        }
                        break;
                    case LOCAL:
                        //если уровень бликий - показать полную иконку маршрута
                        if (geoHolder.largeBitmap != null) {
                            geoHolder.marker.setIcon(BitmapDescriptorFactory.fromBitmap(geoHolder.largeBitmap));
                            // The horizontal anchor is 0.85 when
                            // MapUtils.isIconAndTextOnLeftFromArrow(maxBearing) is true and 0.15
                            // otherwise, and the info window uses the same x.
                            float anc = MapUtils.isIconAndTextOnLeftFromArrow(geoHolder.maxBearing) ? 0.85f : 0.15f;
                            geoHolder.marker.setInfoWindowAnchor(anc, 0);
                            geoHolder.marker.setAnchor(anc, .5f);
                            geoHolder.currentIconDetail = Detalization.LOCAL;
                            geoHolder.lastLargeBitmap = geoHolder.largeBitmap;
                        }
                        break;
                }
            } else { //уровень приближения остался тот же - просто перерисовать
                //надо изменить anchor иконки, чтобы подччиняться логике смещения изображения по повороту,
                //если это маркер среднего размера (иконка парвильно по центру стоит только для ближнего вида)
                if (geoHolder.currentIconDetail == Detalization.LOCAL) {
                    // With the level unchanged, the icon is set again from whatever bitmap the
                    // holder holds now, and for LOCAL the anchor is recomputed from maxBearing,
                    // which calc may have changed.
                    geoHolder.marker.setIcon(BitmapDescriptorFactory.fromBitmap(geoHolder.largeBitmap));
                    float anc = MapUtils.isIconAndTextOnLeftFromArrow(geoHolder.maxBearing) ? 0.85f : 0.15f;
                    geoHolder.marker.setInfoWindowAnchor(anc, 0);
                    geoHolder.marker.setAnchor(anc, .5f);
                } else if (geoHolder.currentIconDetail == Detalization.AVERAGE && geoHolder.smallBitmap != null) {
                    // AVERAGE is refreshed only when smallBitmap exists; a GLOBAL marker is not
                    // touched in this branch.
                    geoHolder.marker.setIcon(BitmapDescriptorFactory.fromBitmap(geoHolder.smallBitmap));
                    geoHolder.marker.setInfoWindowAnchor(0.5f, 0);
                    geoHolder.marker.setAnchor(.5f, .5f);
                    geoHolder.currentIconDetail = Detalization.AVERAGE;
                }
            }
            //обновляем прозрачность маркера, если надо
            geoHolder.updateMarkerOpacity();

            //изменить координату маркера, если это еще не изменено схединтелем, а координату записал геохолдер
            if (actualLatLng != null) {
                LatLng markPos = geoHolder.marker.getPosition();
                // setPosition is called only when the marker is not already at the target.
                if (!markPos.equals(actualLatLng)) {
                    geoHolder.marker.setPosition(actualLatLng);
                }
                // Recording the applied target makes isAnimationRunning return false until
                // actualLatLng changes again.
                lastLatLng = actualLatLng;
            }
        }
    }

    /**
     * рассчитать анимацию маршрута
     *
     * @param curTime текущее время авремя, требуемое для расчета положения к моменту времени
     */
    public boolean calc(long curTime) {
        // The holder computes the frame for curTime, and its result is returned unchanged.
        boolean bRet = geoHolder.animateOneFrame(curTime);
        if (geoHolder.maxBearing != geoHolder.bearing) {
            // When bearing differs from maxBearing, the icon is rebuilt from transport type, name,
            // the new bearing and the cached zoom; maxBearing is then updated so that later frames
            // with the same bearing take the other branch.
            geoHolder.updateIcon(geoHolder.geoObject.transport_type(), geoHolder.geoObject.name(), geoHolder.bearing, geoHolder.mapController.getZoomCachedValue());
            geoHolder.maxBearing = geoHolder.bearing;
        } else {
            //если поворот никчемный, рисовать просто битмап с нужным приближением
            float currentZoom = geoHolder.mapController.getZoomCachedValue();
            Detalization newDetalization = Detalization.AVERAGE;
            if (currentZoom > 14.5) {
                newDetalization = Detalization.LOCAL;
            }
            if (currentZoom <= 12) {
                newDetalization = Detalization.GLOBAL;
            }
            // With the bearing unchanged, only the zoom-dependent icon update is requested.
            geoHolder.updateIcon(currentZoom);
        }

        return bRet;
    }

    public boolean isAnimationRunning() {
        // Without a target position there is no animation; with one, the animation runs until
        // animate has stored that same position in lastLatLng.
        if (actualLatLng == null) {
            return false;
        } else {
            return lastLatLng == null || !actualLatLng.equals(lastLatLng);
        }
    }

    /**
     * This is the target position for the marker; animate and getActualLatLng read it, and
     * startupAnimateNew checks it.
     */
    public LatLng actualLatLng;
    LatLng lastLatLng;
    public GeoObjectMarkerHolder geoHolder;

    public LatLng getActualLatLng() {
        // When no target is set, this falls back to the geo object's own position, converted by
        // OriginalRoute.latLonFromCoords, and returns null when neither exists.
        if (actualLatLng != null) {
            return actualLatLng;
        } else if (geoHolder.geoObject != null && geoHolder.geoObject.pos() != null) {
            return OriginalRoute.latLonFromCoords(geoHolder.geoObject.pos());
        }
        return null;
    }

    public boolean startupAnimateNew() {
        // This delegates to the holder only while no target exists; once actualLatLng is set, it
        // returns true without calling the holder.
        return actualLatLng == null ? geoHolder.startupAnimateNew() : true;
    }
}
