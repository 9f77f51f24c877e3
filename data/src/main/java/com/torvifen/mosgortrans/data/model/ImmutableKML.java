/*
 * Holds one KML entry as an immutable value: six required attributes (five strings and a flag)
 * plus an optional content string. Instances come only from the nested Builder, which is either
 * filled field by field or copied from any KML through from/copyOf, and build refuses to run until
 * every required attribute has been set. Each with* method returns a modified copy, or this same
 * object when nothing changes, so callers must keep the return value. Equality, hashing and
 * toString all cover the same seven fields.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.List;

public final class ImmutableKML implements KML {
  private final String id;
  private final String name;
  private final boolean is_actual;
  private final String map_icon;
  private final String list_icon;
  /**
   * Never null: it is Optional.absent() when no content was given to the builder.
   */
  private final Optional<String> kml_content;
  private final String groupName;

  /**
   * Performs no checks of its own; the values are non-null because every caller (build and the
   * with* methods) has already checked them.
   */
  private ImmutableKML(
      String id,
      String name,
      boolean is_actual,
      String map_icon,
      String list_icon,
      Optional<String> kml_content,
      String groupName) {
    this.id = id;
    this.name = name;
    this.is_actual = is_actual;
    this.map_icon = map_icon;
    this.list_icon = list_icon;
    this.kml_content = kml_content;
    this.groupName = groupName;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean is_actual() {
    return is_actual;
  }

  @Override
  public String map_icon() {
    return map_icon;
  }

  @Override
  public String list_icon() {
    return list_icon;
  }

  @Override
  public Optional<String> kml_content() {
    return kml_content;
  }

  @Override
  public String groupName() {
    return groupName;
  }

  public final ImmutableKML withId(String value) {
    // The comparison runs before the null check. A null value makes equals false, so checkNotNull
    // then throws NullPointerException with the message "id". An equal value returns this without
    // allocating.
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableKML(newValue, this.name, this.is_actual, this.map_icon, this.list_icon, this.kml_content, this.groupName);
  }

  public final ImmutableKML withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableKML(this.id, newValue, this.is_actual, this.map_icon, this.list_icon, this.kml_content, this.groupName);
  }

  public final ImmutableKML withIs_actual(boolean value) {
    if (this.is_actual == value) return this;
    return new ImmutableKML(this.id, this.name, value, this.map_icon, this.list_icon, this.kml_content, this.groupName);
  }

  public final ImmutableKML withMap_icon(String value) {
    if (this.map_icon.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "map_icon");
    return new ImmutableKML(this.id, this.name, this.is_actual, newValue, this.list_icon, this.kml_content, this.groupName);
  }

  public final ImmutableKML withList_icon(String value) {
    if (this.list_icon.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "list_icon");
    return new ImmutableKML(this.id, this.name, this.is_actual, this.map_icon, newValue, this.kml_content, this.groupName);
  }

  /**
   * This overload has no equality short-cut, so each call allocates. Optional.of throws on null,
   * so content can only be cleared through the Optional overload with Optional.absent().
   */
  public final ImmutableKML withKml_content(String value) {
    Optional<String> newValue = Optional.of(value);
    return new ImmutableKML(this.id, this.name, this.is_actual, this.map_icon, this.list_icon, newValue, this.groupName);
  }

  public final ImmutableKML withKml_content(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "kml_content");
    // This compares references: an equal but distinct Optional still produces a new copy.
    if (this.kml_content == value) return this;
    return new ImmutableKML(this.id, this.name, this.is_actual, this.map_icon, this.list_icon, value, this.groupName);
  }

  public final ImmutableKML withGroupName(String value) {
    if (this.groupName.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "groupName");
    return new ImmutableKML(this.id, this.name, this.is_actual, this.map_icon, this.list_icon, this.kml_content, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only ImmutableKML instances can match, so another KML implementation holding identical
    // values compares unequal.
    return another instanceof ImmutableKML
        && equalTo((ImmutableKML) another);
  }

  private boolean equalTo(ImmutableKML another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && is_actual == another.is_actual
        && map_icon.equals(another.map_icon)
        && list_icon.equals(another.list_icon)
        && kml_content.equals(another.kml_content)
        && groupName.equals(another.groupName);
  }

  @Override
  public int hashCode() {
    // The hash starts at 527, adds id's hash, then folds each later field in as h * 17 + hash,
    // letting int overflow wrap. If id hashed to 1 and name to 2, h would be 528 after id and 528
    // * 17 + 2 = 8978 after name.
    int h = 527;
    h += id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + Booleans.hashCode(is_actual);
    h = h * 17 + map_icon.hashCode();
    h = h * 17 + list_icon.hashCode();
    h = h * 17 + kml_content.hashCode();
    h = h * 17 + groupName.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("KML")
        .add("id", id)
        .add("name", name)
        .add("is_actual", is_actual)
        .add("map_icon", map_icon)
        .add("list_icon", list_icon)
        .add("kml_content", kml_content)
        .add("groupName", groupName)
        .toString();
  }

  /**
   * Returns the argument itself when it is already immutable. Otherwise it copies through the
   * Builder, which throws NullPointerException if the instance or any required accessor returns
   * null.
   */
  public static ImmutableKML copyOf(KML instance) {
    if (instance instanceof ImmutableKML) {
      return (ImmutableKML) instance;
    }
    return ImmutableKML.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with all six set (0x3f), each setter
     * clears its own bit, and build succeeds only at zero. kml_content has no bit because it
     * defaults to absent.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_IS_ACTUAL = 0x4L;
    private static final long INIT_BIT_MAP_ICON = 0x8L;
    private static final long INIT_BIT_LIST_ICON = 0x10L;
    private static final long INIT_BIT_GROUP_NAME = 0x20L;
    private long initBits = 0x3fL;

    private String id;
    private String name;
    private boolean is_actual;
    private String map_icon;
    private String list_icon;
    private Optional<String> kml_content = Optional.absent();
    private String groupName;

    private Builder() {
    }

    /**
     * Overwrites every required field, so setters called before from lose their values.
     */
    public final Builder from(KML instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      is_actual(instance.is_actual());
      map_icon(instance.map_icon());
      list_icon(instance.list_icon());
      Optional<String> kml_contentOptional = instance.kml_content();
      // Absent content is skipped, so content set earlier on this builder survives instead of
      // being reset to absent.
      if (kml_contentOptional.isPresent()) {
        kml_content(kml_contentOptional);
      }
      groupName(instance.groupName());
      return this;
    }

    public final Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    public final Builder is_actual(boolean is_actual) {
      this.is_actual = is_actual;
      initBits &= ~INIT_BIT_IS_ACTUAL;
      return this;
    }

    public final Builder map_icon(String map_icon) {
      this.map_icon = Preconditions.checkNotNull(map_icon, "map_icon");
      initBits &= ~INIT_BIT_MAP_ICON;
      return this;
    }

    public final Builder list_icon(String list_icon) {
      this.list_icon = Preconditions.checkNotNull(list_icon, "list_icon");
      initBits &= ~INIT_BIT_LIST_ICON;
      return this;
    }

    /**
     * Optional.of throws NullPointerException on null; pass Optional.absent() to the other
     * overload instead.
     */
    public final Builder kml_content(String kml_content) {
      this.kml_content = Optional.of(kml_content);
      return this;
    }

    public final Builder kml_content(Optional<String> kml_content) {
      this.kml_content = Preconditions.checkNotNull(kml_content, "kml_content");
      return this;
    }

    public final Builder groupName(String groupName) {
      this.groupName = Preconditions.checkNotNull(groupName, "groupName");
      initBits &= ~INIT_BIT_GROUP_NAME;
      return this;
    }

    /**
     * Bits are only ever cleared, so once complete the builder can build repeatedly. For example,
     * after setting only id and name, initBits is 0x3c and the message lists [is_actual, map_icon,
     * list_icon, groupName].
     */
    public ImmutableKML build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableKML(id, name, is_actual, map_icon, list_icon, kml_content, groupName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_IS_ACTUAL) != 0) attributes.add("is_actual");
      if ((initBits & INIT_BIT_MAP_ICON) != 0) attributes.add("map_icon");
      if ((initBits & INIT_BIT_LIST_ICON) != 0) attributes.add("list_icon");
      if ((initBits & INIT_BIT_GROUP_NAME) != 0) attributes.add("groupName");
      return "Cannot build KML, some of required attributes are not set " + attributes;
    }
  }
}
