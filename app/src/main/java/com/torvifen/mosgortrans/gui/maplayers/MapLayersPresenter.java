/*
 * Builds the rows of the map-layers list and ties each row to the storage behind it. The
 * constructor assembles the list once, in this order: a master "turn on all" row, the main
 * permanent-layer group, one expandable group per KML group, then KML layers whose group name is
 * empty, and last the additional permanent-layer group. Permanent rows read and write preference
 * flags through method-reference callbacks. Remote rows read and write KMLData and save it through
 * the KML interactor. After a switch, rows ask the attached view, if any, to refresh. onStart and
 * onStop bracket a long KML operation on the synchronizer.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Base64;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.IKMLSynchronizer;
import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.data.model.KMLGroupData;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter for the layers screen. Every row object is an inner class, so rows reach view() and
 * the interactors of this presenter directly.
 */
class MapLayersPresenter extends Presenter<IMapLayersView> implements IMapLayersPresenter {

    private final DataProvider dataProvider;
    private final IKMLDataInteractor kmlDataInteractor;
    private final IPreferencesInteractor prefInteractor;
    private final IKMLSynchronizer kmlSynchronizer;
    /**
     * Built in the constructor. getLayersDescription hands out this same list object, and the
     * master row iterates it.
     */
    private List<ILayerDescription> layers;

    @Override public List<ILayerDescription> getLayersDescription() {
        return layers;
    }

    /**
     * These single-method callbacks let the constructor pass preference setters and getters as
     * method references, for example prefInteractor::setBusMapLayerEnabled here and
     * prefInteractor::isBusMapLayerEnabled for the getter below.
     */
    interface OnPermanentLayerSwitched {
        void switched(boolean checked);
    }

    interface GetPermanentLayerSwitchState {
        boolean getState();
    }

    interface SetLayerExpanded {
        void expanded(boolean isExpanded);
    }

    interface GetLayerExpanded {
        boolean isExpanded();
    }

    /**
     * Master row with no icon and a fixed label. Its state is derived from every other top-level
     * row, and switching it drives those rows.
     */
    private class AllLayersDescription implements ILayerDescription {
        @Override public int iconResId() {
            return 0;
        }

        @Override public Bitmap icon() {
            return null;
        }

        @Override public int textResId() {
            return R.string.text_turn_on_all;
        }

        @Override public String text() {
            return null;
        }

        /**
         * Nothing is switched when no view is attached, not only the refresh. Each child may also
         * trigger its own notifyDataSetChanged before the final one here.
         */
        @Override public void switchLayer(boolean checked) {
            IMapLayersView view = view();
            if (view != null) {
                for (int i = 0; i < layers.size(); i++) {
                    // Skipping itself keeps switchLayer from calling itself again without end, and
                    // keeps isChecked below from recursing.
                    if (layers.get(i) instanceof AllLayersDescription)
                        continue;

                    layers.get(i).switchLayer(checked);
                }
                view.notifyDataSetChanged();
            }
        }

        /**
         * True only if every other row reports checked. A group row counts as checked only when
         * all its children are. An empty remote group returns true, so it never holds the master
         * row unchecked.
         */
        @Override public boolean isChecked() {
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i) instanceof AllLayersDescription)
                    continue;

                if (!layers.get(i).isChecked()) {
                    return false;
                }
            }
            return true;
        }

        @Override public Type type() {
            return Type.STANDARD;
        }
    }

    /**
     * Expandable row whose checked state is the AND of its children. Switching it fans out to each
     * child. Subclasses supply the label and the expansion storage.
     */
    private abstract class LayersGroup implements ILayersGroupDescription {
        private List<ILayerDescription> layersDescription;

        protected LayersGroup(List<ILayerDescription> layersDescription) {
            this.layersDescription = layersDescription;
        }

        @Override public int iconResId() {
            return 0;
        }

        @Override public Bitmap icon() {
            return null;
        }

        /**
         * Like the master row, children are switched only while a view is attached.
         */
        @Override public void switchLayer(boolean checked) {
            IMapLayersView view = view();
            if (view != null) {
                for (ILayerDescription layer : layersDescription) {
                    layer.switchLayer(checked);
                }
                view.notifyDataSetChanged();
            }
        }

        /**
         * An empty child list yields true.
         */
        @Override public boolean isChecked() {
            for (ILayerDescription layer : layersDescription) {
                if (!layer.isChecked())
                    return false;
            }
            return true;
        }

        @Override public Type type() {
            return Type.EXPANDABLE;
        }

        @Override public List<ILayerDescription> layersDescription() {
            return layersDescription;
        }
    }

    /**
     * Row for one built-in layer. It keeps no on/off state of its own and asks the getter callback
     * on every isChecked call, so it always reflects the stored preference.
     */
    private class PermanentLayerDescription implements ILayerDescription {
        @StringRes private int text;
        @DrawableRes private int checkedIcon, uncheckedIcon;

        private OnPermanentLayerSwitched onLayerSwitched;
        private GetPermanentLayerSwitchState getLayerSwitchState;

        PermanentLayerDescription(@StringRes int text, @DrawableRes int checkedIcon, @DrawableRes int uncheckedIcon, @NonNull OnPermanentLayerSwitched onLayerSwitched, @NonNull GetPermanentLayerSwitchState getLayerSwitchState) {
            this.text = text;
            this.checkedIcon = checkedIcon;
            this.uncheckedIcon = uncheckedIcon;

            this.onLayerSwitched = onLayerSwitched;
            this.getLayerSwitchState = getLayerSwitchState;
        }

        /**
         * Takes the label and both icons from a predefined IPermanentLayersInfo entry.
         */
        PermanentLayerDescription(IPermanentLayersInfo layersInfo, @NonNull OnPermanentLayerSwitched onLayerSwitched, @NonNull GetPermanentLayerSwitchState getLayerSwitchState) {
            this(layersInfo.text(), layersInfo.checkedIcon(), layersInfo.uncheckedIcon(), onLayerSwitched, getLayerSwitchState);
        }

        /**
         * The icon follows the live state. If the getter returns true the row shows checkedIcon,
         * otherwise uncheckedIcon.
         */
        @Override public int iconResId() {
            return isChecked() ? checkedIcon : uncheckedIcon;
        }

        @Override public Bitmap icon() {
            return null;
        }

        @Override public int textResId() {
            return text;
        }

        @Override public String text() {
            return null;
        }

        /**
         * Unlike the group rows, the preference is written even with no view attached. Only the
         * refresh is skipped.
         */
        @Override public void switchLayer(boolean checked) {
            onLayerSwitched.switched(checked);
            IMapLayersView view = view();
            if (view != null) {
                view.notifyDataSetChanged();
            }
        }

        @Override public boolean isChecked() {
            return getLayerSwitchState.getState();
        }

        @Override public Type type() {
            return Type.STANDARD;
        }
    }

    /**
     * Fixed group of permanent layers. Its expanded flag lives in preferences through the two
     * callbacks, and it reports itself as not sortable.
     */
    private class PermanentLayersGroup extends LayersGroup {
        @StringRes private int textResId;
        private SetLayerExpanded setLayerExpanded;
        private GetLayerExpanded getLayerExpanded;

        /**
         * The getter comes before the setter here, while the main and additional groups in the
         * constructor pass isXExpanded then setXExpanded to match.
         */
        public PermanentLayersGroup(List<ILayerDescription> layersDescription, @StringRes int textResId, GetLayerExpanded getLayerExpanded, SetLayerExpanded setLayerExpanded) {
            super(layersDescription);
            this.textResId = textResId;
            this.setLayerExpanded = setLayerExpanded;
            this.getLayerExpanded = getLayerExpanded;
        }

        @Override public int textResId() {
            return textResId;
        }

        @Override public String text() {
            return null;
        }

        @Override public boolean isExpanded() {
            return getLayerExpanded.isExpanded();
        }

        @Override public void setExpanded(boolean expand) {
            setLayerExpanded.expanded(expand);
        }

        @Override public boolean isSortable() {
            return false;
        }
    }

    /**
     * Group built from a stored KMLGroupData. Its label is the group's name, and the expanded flag
     * is stored on the group object itself.
     */
    private class RemoteLayersGroup extends LayersGroup {

        KMLGroupData group;

        public RemoteLayersGroup(KMLGroupData group, List<ILayerDescription> layersDescription) {
            super(layersDescription);
            this.group = group;
        }

        @Override public int textResId() {
            return 0;
        }

        @Override public String text() {
            return group.getGroup().name();
        }

        @Override public boolean isExpanded() {
            return group.isExpanded();
        }

        @Override public void setExpanded(boolean expand) {
            // The flag is changed in memory first and then saved, so the saved record carries the
            // new value.
            group.setExpanded(expand);
            kmlDataInteractor.addToKMLGroups(group);
        }

        @Override public boolean isSortable() {
            return true;
        }
    }

    /**
     * Row for one downloaded KML layer. Visibility is kept on the KMLData and saved through the
     * KML interactor.
     */
    private class RemoteLayerDescription implements ILayerDescription {

        KMLData kml;

        RemoteLayerDescription(KMLData kml) {
            this.kml = kml;
        }

        @Override public int iconResId() {
            // TextUtils.isEmpty treats null and "" alike. Either way the row falls back to the pin
            // drawable, otherwise it returns 0 and icon() provides the picture.
            if (TextUtils.isEmpty(kml.getKml().list_icon())) {
                return R.drawable.pin;
            }
            return 0;
        }

        /**
         * Cache for the decoded list icon, so decoding runs at most once per successful decode.
         */
        Bitmap icon = null;

        @Override public Bitmap icon() {
            if (icon == null) {
                if (kml.getKml().list_icon() == null) {
                    return null;
                }
                // The list icon is stored as Base64 text. It is decoded to bytes and then to a
                // Bitmap. If BitmapFactory cannot decode the bytes it returns null, the cache
                // stays empty, and the next call tries again.
                byte[] imageAsBytes = Base64.decode(kml.getKml().list_icon(), Base64.DEFAULT);
                icon = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            }
            return icon;
        }

        @Override public int textResId() {
            return 0;
        }

        @Override public String text() {
            return kml.getKml().name();
        }

        /**
         * The new visibility is saved before the refresh, and it is saved even when no view is
         * attached.
         */
        @Override public void switchLayer(boolean checked) {
            kml.setVisible(checked);
            kmlDataInteractor.addToKML(kml);
            IMapLayersView view = view();
            if (view != null) view.notifyDataSetChanged();
        }

        @Override public boolean isChecked() {
            return kml.isVisible();
        }

        @Override public Type type() {
            return Type.STANDARD;
        }
    }

    @Inject
    public MapLayersPresenter(DataProvider dataProvider) {
        // Fails fast on a missing provider, since every other field is derived from it.
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        this.prefInteractor = this.dataProvider.localStateInteractor().preferences();
        this.kmlDataInteractor = this.dataProvider.localStateInteractor().kmls();
        this.kmlSynchronizer = this.dataProvider.kmlSynchronizer();

        layers = new ArrayList<>();
        // The master row goes first, so it sits at index 0 above all groups.
        layers.add(new AllLayersDescription());

        List<ILayerDescription> layersList;

        // main layers
        layersList = new ArrayList<>();
        // Each permanent layer pairs a preference setter with the matching getter, so its row both
        // writes and reads the same flag.
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.bus, prefInteractor::setBusMapLayerEnabled, prefInteractor::isBusMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.trolleybus, prefInteractor::setTrolleybusMapLayerEnabled, prefInteractor::isTrolleybusMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.tram, prefInteractor::setTramMapLayerEnabled, prefInteractor::isTramMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.stations, prefInteractor::setStationsMapLayerEnabled, prefInteractor::isStationsMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.metro, prefInteractor::setMetroMapLayerEnabled, prefInteractor::isMetroMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.aeroexpress, prefInteractor::setAeroexpressMapLayerEnabled, prefInteractor::isAeroexpressMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.suburbanTrain, prefInteractor::setElectricTrainMapLayerEnabled, prefInteractor::isElectricTrainMapLayerEnabled));
        layers.add(new PermanentLayersGroup(layersList, R.string.layer_main_section_text, prefInteractor::isMainLayersExpanded, prefInteractor::setMainLayersExpanded));

        // Flattens the emitted lists into single KMLData items and groups them by group name. For
        // example, A and B in group "x" and C with group "" give {"x": [A, B], "": [C]}.
        // toBlocking().first() blocks construction until the first emission arrives.
        Map<String, Collection<KMLData>> remoteLayersCollection = kmlDataInteractor.kml().flatMapIterable(x -> x).toMultimap(p -> p.getKml().groupName()).toBlocking().first();

        // Also blocks, here for the first emitted list of groups.
        List<KMLGroupData> groupCollection = kmlDataInteractor.kmlGroups().toBlocking().first();
        for (KMLGroupData group : groupCollection) {
            // A fresh list for every group, so no two groups share children.
            layersList = new ArrayList<>();

            // A group holds exactly the layers whose group name equals the group's name, and a
            // group with none stays empty. Groups come in the order kmlGroups() emits them.
            for (KMLData remoteLayer : remoteLayersCollection.containsKey(group.getGroup().name()) ? remoteLayersCollection.get(group.getGroup().name()) : Collections.<KMLData>emptyList()) {
                layersList.add(new RemoteLayerDescription(remoteLayer));
            }

            // A layer whose group name is not empty and matches none of these groups gets no row
            // anywhere.
            layers.add(new RemoteLayersGroup(group, layersList));
        }

        // Layers with an empty group name become top-level rows, placed after the remote groups
        // and before the additional group.
        if (remoteLayersCollection.containsKey("")) {
            for (KMLData remoteLayer : remoteLayersCollection.get("")) {
                layers.add(new RemoteLayerDescription(remoteLayer));
            }
        }

        // additional layers
        layersList = new ArrayList<>();
        // The additional layers follow the same setter and getter pairing as the main ones.
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.transport_hubs, prefInteractor::setTransportHubsLayerEnabled, prefInteractor::isTransportHubsLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.sell_ticket_points, prefInteractor::setSellTicketPointsMapLayerEnabled, prefInteractor::isSellTicketPointsMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.car_parking, prefInteractor::setCarParkingMapLayerEnabled, prefInteractor::isCarParkingMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.bicycle_rental, prefInteractor::setBicycleRentStationsMapLayerEnabled, prefInteractor::isBicycleRentStationsMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.bicycle_parking, prefInteractor::setBicycleParkingMapLayerEnabled, prefInteractor::isBicycleParkingMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.pedestrian_zone, prefInteractor::setPedestrianZoneMapLayerEnabled, prefInteractor::isPedestrianZoneMapLayerEnabled));
        layersList.add(new PermanentLayerDescription(IPermanentLayersInfo.bicycle_paths, prefInteractor::setBicycleLanesMapLayerEnabled, prefInteractor::isBicycleLanesMapLayerEnabled));
        // This is the last row in the list, with its expanded flag kept in preferences.
        layers.add(new PermanentLayersGroup(layersList, R.string.layer_additional_section_text, prefInteractor::isAdditionalLayersExpanded, prefInteractor::setAdditionalLayersExpanded));
    }

    @Override public void onStart() {
        // Started when the presenter starts and stopped in onStop, so the two calls must stay
        // paired.
        kmlSynchronizer.startLongKMLOperation();
    }

    @Override public void onStop() {
        kmlSynchronizer.stopLongKMLOperation();
    }

}
