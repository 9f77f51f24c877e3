/* Stand-in for Realm 0.88's io.realm.RealmConfiguration (not served): the file (folder and name), schema
   version, migration and model classes (from @RealmModule modules) of a Realm. */
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Carries only folder, file name, schema version, migration, the delete flag and model classes;
 * Realm's configuration can also set an encryption key, which has no setter here.
 */
public final class RealmConfiguration {

    private final File realmFolder;
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    /** Null when no module was set: any RealmObject class may be stored. */
    private final Set<Class<? extends RealmObject>> modelClasses;

    private RealmConfiguration(Builder builder) {
        realmFolder = builder.folder;
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modelClasses = builder.modelClasses == null ? null : Collections.unmodifiableSet(builder.modelClasses);
    }

    public File getRealmFolder() {
        return realmFolder;
    }

    public String getPath() {
        return new File(realmFolder, realmFileName).getAbsolutePath();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    Set<Class<? extends RealmObject>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private Set<Class<? extends RealmObject>> modelClasses;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            modelClasses = new LinkedHashSet<>();
            addModule(baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    addModule(module);
                }
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        private void addModule(Object module) {
            if (module == null) {
                throw new IllegalArgumentException("A non-null module must be provided");
            }
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            for (Class<?> type : annotation.classes()) {
                if (!RealmObject.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException(type + " in " + module.getClass() + " is not a RealmObject");
                }
                modelClasses.add((Class<? extends RealmObject>) type);
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
