/*
 * Builds DataManager instances for Dagger. get constructs one with the empty constructor, then
 * passes it to the members injector, so its fields are filled before it is returned.
 */
package com.torvifen.mosgortrans.wear.data;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DataManager_Factory implements Factory<DataManager> {
  private final MembersInjector<DataManager> dataManagerMembersInjector;

  public DataManager_Factory(MembersInjector<DataManager> dataManagerMembersInjector) {  
    // Java assertions run only when enabled, so without them a null injector goes unnoticed until
    // get is called.
    assert dataManagerMembersInjector != null;
    this.dataManagerMembersInjector = dataManagerMembersInjector;
  }

  @Override
  public DataManager get() {  
    return MembersInjectors.injectMembers(dataManagerMembersInjector, new DataManager());
  }

  public static Factory<DataManager> create(MembersInjector<DataManager> dataManagerMembersInjector) {  
    return new DataManager_Factory(dataManagerMembersInjector);
  }
}
