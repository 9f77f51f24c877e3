/*
 * Group row that holds nested layer descriptions and can be expanded, collapsed or sorted.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import java.util.List;

interface ILayersGroupDescription extends ILayerDescription {

    List<ILayerDescription> layersDescription();

    boolean isSortable();

    boolean isExpanded();

    void setExpanded(boolean expand);
}
