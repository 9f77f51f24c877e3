/*
 * Contract for a debug drawer section: it builds its view, then receives drawer open, close, start
 * and stop callbacks.
 */
package io.jaldenia.debugdrawer.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DrawerModule {

  View onCreateView(LayoutInflater layoutInflater, ViewGroup container);

  void onOpened();

  void onClosed();

  void onStart();

  void onStop();
}
