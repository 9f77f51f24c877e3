/*
 * Supplies the layer rows to a list and follows the onStart/onStop lifecycle.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import java.util.List;

interface IMapLayersPresenter {
    List<ILayerDescription> getLayersDescription();

    void onStart();

    void onStop();
}
