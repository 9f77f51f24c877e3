/*
 * Declares two no-argument void methods for starting and stopping a long KML operation.
 */
package com.torvifen.mosgortrans.data.model;

public interface IKMLSynchronizer {
	public void startLongKMLOperation();

	public void stopLongKMLOperation();
}
