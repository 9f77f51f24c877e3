/*
 * An empty interface: implementing it adds a type, no methods.
 */
package com.torvifen.mosgortrans.gui.framework;

public interface IView {
}
