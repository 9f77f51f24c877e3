package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

/**
 * Holds three lists and has no required attributes. Each list is an ImmutableList that may be
 * empty and is never null.
 */
public final class ImmutableStaticData implements StaticData {
  private final ImmutableList<Station> stations;
  private final ImmutableList<POI> pois;
  private final ImmutableList<RoutePart> routes_geometry;

  private ImmutableStaticData(
      ImmutableList<Station> stations,
      ImmutableList<POI> pois,
      ImmutableList<RoutePart> routes_geometry) {
    this.stations = stations;
    this.pois = pois;
    this.routes_geometry = routes_geometry;
  }

  /**
   * station list
   */
  @Override
  public ImmutableList<Station> stations() {
    return stations;
  }

  /**
   * POI list
   */
  @Override
  public ImmutableList<POI> pois() {
    return pois;
  }

  /**
   * routes geometry
   */
  @Override
  public ImmutableList<RoutePart> routes_geometry() {
    return routes_geometry;
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#stations()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withStations(Station... elements) {
    // Always builds a new instance, and a null element throws NullPointerException from
    // ImmutableList.copyOf. The pois and routes_geometry lists are passed through to the new
    // object unchanged.
    ImmutableList<Station> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(newValue, this.pois, this.routes_geometry);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#stations()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param elements An iterable of stations elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withStations(Iterable<? extends Station> elements) {
    // Only the identical list instance returns this. An equal but separate list still builds a new
    // instance.
    if (this.stations == elements) return this;
    ImmutableList<Station> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(newValue, this.pois, this.routes_geometry);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#pois()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withPois(POI... elements) {
    // Always builds a new instance, and a null element throws NullPointerException. The other two
    // lists are passed through unchanged.
    ImmutableList<POI> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(this.stations, newValue, this.routes_geometry);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#pois()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param elements An iterable of pois elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withPois(Iterable<? extends POI> elements) {
    // This is a reference check only, the same as withStations.
    if (this.pois == elements) return this;
    ImmutableList<POI> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(this.stations, newValue, this.routes_geometry);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#routes_geometry()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withRoutes_geometry(RoutePart... elements) {
    // Always builds a new instance, and a null element throws NullPointerException. The other two
    // lists are passed through unchanged.
    ImmutableList<RoutePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(this.stations, this.pois, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link StaticData#routes_geometry()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param elements An iterable of routes_geometry elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticData withRoutes_geometry(Iterable<? extends RoutePart> elements) {
    // This is a reference check only, the same as withStations.
    if (this.routes_geometry == elements) return this;
    ImmutableList<RoutePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStaticData(this.stations, this.pois, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStaticData
        && equalTo((ImmutableStaticData) another);
  }

  private boolean equalTo(ImmutableStaticData another) {
    // All three lists compare element by element and in order. Two instances holding the same
    // stations in a different order are not equal.
    return stations.equals(another.stations)
        && pois.equals(another.pois)
        && routes_geometry.equals(another.routes_geometry);
  }

  /**
   * Computes a hash code from attributes: {@code stations}, {@code pois}, {@code routes_geometry}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example: with all three lists empty, each list hashes to 1 under the List contract. That
    // gives 31*17 + 1 = 528, then 528*17 + 1 = 8977, then 8977*17 + 1 = 152610.
    int h = 31;
    h = h * 17 + stations.hashCode();
    h = h * 17 + pois.hashCode();
    h = h * 17 + routes_geometry.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StaticData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StaticData")
        .add("stations", stations)
        .add("pois", pois)
        .add("routes_geometry", routes_geometry)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link StaticData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StaticData instance
   */
  public static ImmutableStaticData copyOf(StaticData instance) {
    // An ImmutableStaticData argument is returned itself. Other implementations are rebuilt, and a
    // null element in any list throws NullPointerException.
    if (instance instanceof ImmutableStaticData) {
      return (ImmutableStaticData) instance;
    }
    return ImmutableStaticData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStaticData ImmutableStaticData}.
   * <pre>
   * ImmutableStaticData.builder()
   *    .addStations|addAllStations(com.torvifen.mosgortrans.data.model.Station) // {@link StaticData#stations() stations} elements
   *    .addPois|addAllPois(com.torvifen.mosgortrans.data.model.POI) // {@link StaticData#pois() pois} elements
   *    .addRoutes_geometry|addAllRoutes_geometry(com.torvifen.mosgortrans.data.model.RoutePart) // {@link StaticData#routes_geometry() routes_geometry} elements
   *    .build();
   * </pre>
   * @return A new ImmutableStaticData builder
   */
  public static ImmutableStaticData.Builder builder() {
    return new ImmutableStaticData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStaticData ImmutableStaticData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * There are no init bits because nothing is required. Each list starts empty, so calling build
     * with nothing added yields three empty lists.
     */
    private ImmutableList.Builder<Station> stationsBuilder = ImmutableList.builder();
    private ImmutableList.Builder<POI> poisBuilder = ImmutableList.builder();
    private ImmutableList.Builder<RoutePart> routes_geometryBuilder = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StaticData} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(StaticData instance) {
      // Appends rather than replaces, so calling from twice with the same instance duplicates
      // every element.
      Preconditions.checkNotNull(instance, "instance");
      addAllStations(instance.stations());
      addAllPois(instance.pois());
      addAllRoutes_geometry(instance.routes_geometry());
      return this;
    }

    /**
     * Adds one element to {@link StaticData#stations() stations} list.
     * @param element A stations element
     * @return A reference to this Builder
     */
    public final Builder addStations(Station element) {
      // A null element throws NullPointerException from ImmutableList.Builder.
      stationsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link StaticData#stations() stations} list.
     * @param elements An array of stations elements
     * @return A reference to this Builder
     */
    public final Builder addStations(Station... elements) {
      // A null array or a null element inside it throws NullPointerException.
      stationsBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces elements for {@link StaticData#stations() stations} list.
     * @param elements An iterable of stations elements
     * @return A reference to this Builder
     */
    public final Builder stations(Iterable<? extends Station> elements) {
      // Discards the stations collected so far, unlike addAllStations, which appends.
      stationsBuilder = ImmutableList.builder();
      return addAllStations(elements);
    }

    /**
     * Adds elements to {@link StaticData#stations() stations} list.
     * @param elements An iterable of stations elements
     * @return A reference to this Builder
     */
    public final Builder addAllStations(Iterable<? extends Station> elements) {
      stationsBuilder.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link StaticData#pois() pois} list.
     * @param element A pois element
     * @return A reference to this Builder
     */
    public final Builder addPois(POI element) {
      poisBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link StaticData#pois() pois} list.
     * @param elements An array of pois elements
     * @return A reference to this Builder
     */
    public final Builder addPois(POI... elements) {
      poisBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces elements for {@link StaticData#pois() pois} list.
     * @param elements An iterable of pois elements
     * @return A reference to this Builder
     */
    public final Builder pois(Iterable<? extends POI> elements) {
      // Discards the POIs collected so far, unlike addAllPois, which appends.
      poisBuilder = ImmutableList.builder();
      return addAllPois(elements);
    }

    /**
     * Adds elements to {@link StaticData#pois() pois} list.
     * @param elements An iterable of pois elements
     * @return A reference to this Builder
     */
    public final Builder addAllPois(Iterable<? extends POI> elements) {
      poisBuilder.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link StaticData#routes_geometry() routes_geometry} list.
     * @param element A routes_geometry element
     * @return A reference to this Builder
     */
    public final Builder addRoutes_geometry(RoutePart element) {
      routes_geometryBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link StaticData#routes_geometry() routes_geometry} list.
     * @param elements An array of routes_geometry elements
     * @return A reference to this Builder
     */
    public final Builder addRoutes_geometry(RoutePart... elements) {
      routes_geometryBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces elements for {@link StaticData#routes_geometry() routes_geometry} list.
     * @param elements An iterable of routes_geometry elements
     * @return A reference to this Builder
     */
    public final Builder routes_geometry(Iterable<? extends RoutePart> elements) {
      // Discards the route parts collected so far, unlike addAllRoutes_geometry, which appends.
      routes_geometryBuilder = ImmutableList.builder();
      return addAllRoutes_geometry(elements);
    }

    /**
     * Adds elements to {@link StaticData#routes_geometry() routes_geometry} list.
     * @param elements An iterable of routes_geometry elements
     * @return A reference to this Builder
     */
    public final Builder addAllRoutes_geometry(Iterable<? extends RoutePart> elements) {
      routes_geometryBuilder.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableStaticData ImmutableStaticData}.
     * @return An immutable instance of StaticData
     */
    public ImmutableStaticData build() throws IllegalStateException {
      // Never throws despite the throws clause, because no attribute is required. The list
      // builders are not reset here, so a later build call includes everything collected so far.
      return new ImmutableStaticData(
          stationsBuilder.build(),
          poisBuilder.build(),
          routes_geometryBuilder.build());
    }
  }
}
