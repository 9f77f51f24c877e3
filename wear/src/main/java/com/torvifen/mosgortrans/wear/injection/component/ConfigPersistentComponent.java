package com.torvifen.mosgortrans.wear.injection.component;

import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;

import dagger.Component;

/**
 * A dependent component of the app with scope that matches the life of a configuration change.
 */
@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {
    /**
     * Creates a PerActivity subcomponent from the given module. It can also use this component's
     * ConfigPersistent and ApplicationComponent bindings.
     */
    ActivityComponent activityComponent(ActivityModule activityModule);
}
