/*
 * Holds a KML group as an immutable pair of required strings, id and name. Instances come from the
 * nested Builder, filled directly or copied from any KMLGroup through from/copyOf. withId and
 * withName return a new copy, or this when the value is unchanged. equals, hashCode and toString
 * use both fields.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableKMLGroup implements KMLGroup {
  private final String id;
  private final String name;

  private ImmutableKMLGroup(String id, String name) {
    this.id = id;
    this.name = name;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  public final ImmutableKMLGroup withId(String value) {
    // An equal value returns this. A null value fails equals and then throws NullPointerException
    // with the message "id".
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableKMLGroup(newValue, this.name);
  }

  public final ImmutableKMLGroup withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableKMLGroup(this.id, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // A KMLGroup of another class never equals this one, even with the same id and name.
    return another instanceof ImmutableKMLGroup
        && equalTo((ImmutableKMLGroup) another);
  }

  private boolean equalTo(ImmutableKMLGroup another) {
    return id.equals(another.id)
        && name.equals(another.name);
  }

  @Override
  public int hashCode() {
    // The result is (527 + id hash) * 17 + name hash, wrapping on overflow; with hashes 1 and 2
    // that gives 528 * 17 + 2 = 8978.
    int h = 527;
    h += id.hashCode();
    h = h * 17 + name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("KMLGroup")
        .add("id", id)
        .add("name", name)
        .toString();
  }

  /**
   * Already-immutable arguments are returned as is; others are copied, and a null id or name
   * throws NullPointerException.
   */
  public static ImmutableKMLGroup copyOf(KMLGroup instance) {
    if (instance instanceof ImmutableKMLGroup) {
      return (ImmutableKMLGroup) instance;
    }
    return ImmutableKMLGroup.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    /**
     * Both bits start set (0x3). Setting only id leaves 0x2, so build throws IllegalStateException
     * listing [name].
     */
    private long initBits = 0x3L;

    private String id;
    private String name;

    private Builder() {
    }

    public final Builder from(KMLGroup instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      name(instance.name());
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

    public ImmutableKMLGroup build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableKMLGroup(id, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build KMLGroup, some of required attributes are not set " + attributes;
    }
  }
}
