/*
 * Holds a metro line as an immutable value: five required scalar fields, a required geometry
 * string, and an ordered, possibly empty list of MetroStation. The nested Builder gathers stations
 * into an ImmutableList builder while tracking the six required fields with bits, and build fails
 * until all six are set. The with* methods return new copies, sharing the unchanged fields, and
 * copyOf or the builder's from copy any MetroLine. Equality and hashing include the station list,
 * in order.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableMetroLine implements MetroLine {
  private final Integer id;
  private final String name;
  private final String description;
  private final String color;
  private final Integer subtype;
  /**
   * Never null; empty when the builder received no stations.
   */
  private final ImmutableList<MetroStation> stations;
  private final String geometry;

  private ImmutableMetroLine(
      Integer id,
      String name,
      String description,
      String color,
      Integer subtype,
      ImmutableList<MetroStation> stations,
      String geometry) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.color = color;
    this.subtype = subtype;
    this.stations = stations;
    this.geometry = geometry;
  }

  @Override
  public Integer id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String color() {
    return color;
  }

  @Override
  public Integer subtype() {
    return subtype;
  }

  @Override
  public ImmutableList<MetroStation> stations() {
    return stations;
  }

  @Override
  public String geometry() {
    return geometry;
  }

  public final ImmutableMetroLine withId(Integer value) {
    // An equal value returns this; a null value fails equals and then throws NullPointerException
    // with the message "id".
    if (this.id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableMetroLine(newValue, this.name, this.description, this.color, this.subtype, this.stations, this.geometry);
  }

  public final ImmutableMetroLine withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableMetroLine(this.id, newValue, this.description, this.color, this.subtype, this.stations, this.geometry);
  }

  public final ImmutableMetroLine withDescription(String value) {
    if (this.description.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "description");
    return new ImmutableMetroLine(this.id, this.name, newValue, this.color, this.subtype, this.stations, this.geometry);
  }

  public final ImmutableMetroLine withColor(String value) {
    if (this.color.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "color");
    return new ImmutableMetroLine(this.id, this.name, this.description, newValue, this.subtype, this.stations, this.geometry);
  }

  public final ImmutableMetroLine withSubtype(Integer value) {
    if (this.subtype.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "subtype");
    return new ImmutableMetroLine(this.id, this.name, this.description, this.color, newValue, this.stations, this.geometry);
  }

  /**
   * Always allocates a new line, even for identical stations. ImmutableList.copyOf throws
   * NullPointerException on a null element.
   */
  public final ImmutableMetroLine withStations(MetroStation... elements) {
    ImmutableList<MetroStation> newValue = ImmutableList.copyOf(elements);
    return new ImmutableMetroLine(this.id, this.name, this.description, this.color, this.subtype, newValue, this.geometry);
  }

  public final ImmutableMetroLine withStations(Iterable<? extends MetroStation> elements) {
    // Identity check only: passing back this line's own stations() returns this, while any other
    // iterable, even an equal one, is copied into a new list.
    if (this.stations == elements) return this;
    ImmutableList<MetroStation> newValue = ImmutableList.copyOf(elements);
    return new ImmutableMetroLine(this.id, this.name, this.description, this.color, this.subtype, newValue, this.geometry);
  }

  public final ImmutableMetroLine withGeometry(String value) {
    if (this.geometry.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "geometry");
    return new ImmutableMetroLine(this.id, this.name, this.description, this.color, this.subtype, this.stations, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMetroLine
        && equalTo((ImmutableMetroLine) another);
  }

  private boolean equalTo(ImmutableMetroLine another) {
    // The stations comparison follows List equality: the same stations in a different order make
    // two lines unequal.
    return id.equals(another.id)
        && name.equals(another.name)
        && description.equals(another.description)
        && color.equals(another.color)
        && subtype.equals(another.subtype)
        && stations.equals(another.stations)
        && geometry.equals(another.geometry);
  }

  @Override
  public int hashCode() {
    int h = 527;
    h += id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + description.hashCode();
    h = h * 17 + color.hashCode();
    h = h * 17 + subtype.hashCode();
    // The station list's hash depends on element order, matching the order-sensitive equals above.
    h = h * 17 + stations.hashCode();
    h = h * 17 + geometry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MetroLine")
        .add("id", id)
        .add("name", name)
        .add("description", description)
        .add("color", color)
        .add("subtype", subtype)
        .add("stations", stations)
        .add("geometry", geometry)
        .toString();
  }

  public static ImmutableMetroLine copyOf(MetroLine instance) {
    if (instance instanceof ImmutableMetroLine) {
      return (ImmutableMetroLine) instance;
    }
    return ImmutableMetroLine.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_DESCRIPTION = 0x4L;
    private static final long INIT_BIT_COLOR = 0x8L;
    private static final long INIT_BIT_SUBTYPE = 0x10L;
    private static final long INIT_BIT_GEOMETRY = 0x20L;
    /**
     * The six required attributes start as bits 0x1 to 0x20, giving 0x3f. stations has no bit, so
     * a line with no stations builds fine, with an empty list.
     */
    private long initBits = 0x3fL;

    private Integer id;
    private String name;
    private String description;
    private String color;
    private Integer subtype;
    /**
     * Accumulates stations across add calls; only stations(...) replaces it with a fresh builder.
     */
    private ImmutableList.Builder<MetroStation> stations = ImmutableList.builder();
    private String geometry;

    private Builder() {
    }

    /**
     * Required fields are overwritten, but stations are appended: stations added before from stay
     * ahead of the copied ones, and calling from twice repeats them.
     */
    public final Builder from(MetroLine instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      description(instance.description());
      color(instance.color());
      subtype(instance.subtype());
      addAllStations(instance.stations());
      geometry(instance.geometry());
      return this;
    }

    public final Builder id(Integer id) {
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    public final Builder description(String description) {
      this.description = Preconditions.checkNotNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    public final Builder color(String color) {
      this.color = Preconditions.checkNotNull(color, "color");
      initBits &= ~INIT_BIT_COLOR;
      return this;
    }

    public final Builder subtype(Integer subtype) {
      this.subtype = Preconditions.checkNotNull(subtype, "subtype");
      initBits &= ~INIT_BIT_SUBTYPE;
      return this;
    }

    /**
     * Guava's list builder rejects null, so a null station throws NullPointerException here rather
     * than at build.
     */
    public final Builder addStations(MetroStation element) {
      this.stations.add(element);
      return this;
    }

    public final Builder addStations(MetroStation... elements) {
      this.stations.add(elements);
      return this;
    }

    /**
     * Discards stations added so far, then adds the given ones; use addAllStations to append
     * instead.
     */
    public final Builder stations(Iterable<? extends MetroStation> elements) {
      this.stations = ImmutableList.builder();
      return addAllStations(elements);
    }

    public final Builder addAllStations(Iterable<? extends MetroStation> elements) {
      this.stations.addAll(elements);
      return this;
    }

    public final Builder geometry(String geometry) {
      this.geometry = Preconditions.checkNotNull(geometry, "geometry");
      initBits &= ~INIT_BIT_GEOMETRY;
      return this;
    }

    public ImmutableMetroLine build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // stations.build() snapshots the current list. The builder can keep collecting afterwards,
      // so a later build holds the earlier stations plus any new ones.
      return new ImmutableMetroLine(id, name, description, color, subtype, stations.build(), geometry);
    }

    /**
     * Missing names are listed in bit order. For example, with only id and name set, initBits is
     * 0x3c and the message lists [description, color, subtype, geometry].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_COLOR) != 0) attributes.add("color");
      if ((initBits & INIT_BIT_SUBTYPE) != 0) attributes.add("subtype");
      if ((initBits & INIT_BIT_GEOMETRY) != 0) attributes.add("geometry");
      return "Cannot build MetroLine, some of required attributes are not set " + attributes;
    }
  }
}
