/*
 * View callback for refreshing the whole layer list.
 */
package com.torvifen.mosgortrans.gui.maplayers;

interface IMapLayersView {

    void notifyDataSetChanged();

}
