package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * station_radius is required and never null. provider and protocol are Guava Optionals that are
 * themselves never null and are absent when unset.
 */
public final class ImmutableSettings implements Settings {
  private final Integer station_radius;
  private final Optional<String> provider;
  private final Optional<Integer> protocol;

  private ImmutableSettings(
      Integer station_radius,
      Optional<String> provider,
      Optional<Integer> protocol) {
    this.station_radius = station_radius;
    this.provider = provider;
    this.protocol = protocol;
  }

  @Override
  public Integer station_radius() {
    return station_radius;
  }

  @Override
  public Optional<String> provider() {
    return provider;
  }

  @Override
  public Optional<Integer> protocol() {
    return protocol;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings#station_radius() station_radius}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for station_radius
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withStation_radius(Integer value) {
    // An equal value returns this. Null fails the comparison, then throws NullPointerException
    // with the message "station_radius".
    if (this.station_radius.equals(value)) return this;
    return new ImmutableSettings(
        Preconditions.checkNotNull(value, "station_radius"),
        this.provider,
        this.protocol);
  }

  /**
   * Copy the current immutable object with an optional attribute
   * named {@link Settings#provider()} set.
   * The current optional value is discarded with the specified value.
   * @param value The value for optional attribute
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSettings withProvider(String value) {
    // Optional.of throws NullPointerException for null, so clearing the value needs the Optional
    // overload with an absent value. This always builds a new instance.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableSettings(this.station_radius, newValue, this.protocol);
  }

  /**
   * Copy the current immutable object with an optional attribute
   * named {@link Settings#provider()} set.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   *
   * @param optional A value for provider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withProvider(Optional<String> optional) {
    // The null check comes before the comparison, so a null Optional throws rather than comparing.
    // Only the identical Optional instance returns this.
    Optional<String> value = Preconditions.checkNotNull(optional, "provider");
    if (this.provider == value) return this;
    return new ImmutableSettings(this.station_radius, value, this.protocol);
  }

  /**
   * Copy the current immutable object with an optional attribute
   * named {@link Settings#protocol()} set.
   * The current optional value is discarded with the specified value.
   * @param value The value for optional attribute
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSettings withProtocol(int value) {
    // The int is autoboxed before wrapping, so this overload can never store null. It always
    // builds a new instance.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableSettings(this.station_radius, this.provider, newValue);
  }

  /**
   * Copy the current immutable object with an optional attribute
   * named {@link Settings#protocol()} set.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   *
   * @param optional A value for protocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withProtocol(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "protocol");
    if (this.protocol == value) return this;
    return new ImmutableSettings(this.station_radius, this.provider, value);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSettings
        && equalTo((ImmutableSettings) another);
  }

  private boolean equalTo(ImmutableSettings another) {
    // Optionals compare by contents: two absent values are equal, and so are two Optional.of(1)
    // values.
    return station_radius.equals(another.station_radius)
        && provider.equals(another.provider)
        && protocol.equals(another.protocol);
  }

  /**
   * Computes a hash code from attributes: {@code station_radius}, {@code provider}, {@code protocol}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example: if all three field hashes were 0, the result would be 31*17*17*17 = 152303. Field
    // order in this sum must match declaration order for hashes to stay stable.
    int h = 31;
    h = h * 17 + station_radius.hashCode();
    h = h * 17 + provider.hashCode();
    h = h * 17 + protocol.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Settings} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Settings")
        .add("station_radius", station_radius)
        .add("provider", provider)
        .add("protocol", protocol)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Settings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Settings instance
   */
  public static ImmutableSettings copyOf(Settings instance) {
    // An ImmutableSettings argument is returned itself. Otherwise the copy keeps the source's
    // absent optionals as absent.
    if (instance instanceof ImmutableSettings) {
      return (ImmutableSettings) instance;
    }
    return ImmutableSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSettings ImmutableSettings}.
   * <pre>
   * ImmutableSettings.builder()
   *    .station_radius(Integer) // required {@link Settings#station_radius() station_radius}
   *    .provider(String) // optional {@link Settings#provider() provider}
   *    .protocol(int) // optional {@link Settings#protocol() protocol}
   *    .build();
   * </pre>
   * @return A new ImmutableSettings builder
   */
  public static ImmutableSettings.Builder builder() {
    return new ImmutableSettings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSettings ImmutableSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_STATION_RADIUS = 0x1L;
    /**
     * Only station_radius has an init bit. provider and protocol default to absent, so build needs
     * just station_radius.
     */
    private long initBits = 0x1L;

    private Integer station_radius;
    private Optional<String> provider = Optional.absent();
    private Optional<Integer> protocol = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Settings} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(Settings instance) {
      Preconditions.checkNotNull(instance, "instance");
      station_radius(instance.station_radius());
      Optional<String> providerOptional = instance.provider();
      // Absent values are skipped rather than copied. A provider set on this builder earlier
      // therefore survives when the source has none.
      if (providerOptional.isPresent()) {
        provider(providerOptional);
      }
      Optional<Integer> protocolOptional = instance.protocol();
      // Same rule as provider: an absent protocol leaves the builder's current protocol untouched.
      if (protocolOptional.isPresent()) {
        protocol(protocolOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Settings#station_radius() station_radius} attribute.
     * @param station_radius The value for station_radius 
     * @return A reference to this Builder
     */
    public final Builder station_radius(Integer station_radius) {
      this.station_radius = Preconditions.checkNotNull(station_radius, "station_radius");
      initBits &= ~INIT_BIT_STATION_RADIUS;
      return this;
    }

    /**
     * Initializes the optional value {@link Settings#provider() provider} to provider.
     * @param provider The value for provider
     * @return A reference to this Builder
     */
    public final Builder provider(String provider) {
      // A null argument throws NullPointerException from Optional.of.
      this.provider = Optional.of(provider);
      return this;
    }

    /**
     * Initializes the optional value {@link Settings#provider() provider} to provider.
     * @param provider The value for provider
     * @return A reference to this Builder
     */
    public final Builder provider(Optional<String> provider) {
      // Accepts an absent Optional, which clears any provider set earlier. Null throws
      // NullPointerException with the message "provider".
      this.provider = Preconditions.checkNotNull(provider, "provider");
      return this;
    }

    /**
     * Initializes the optional value {@link Settings#protocol() protocol} to protocol.
     * @param protocol The value for protocol
     * @return A reference to this Builder
     */
    public final Builder protocol(int protocol) {
      this.protocol = Optional.of(protocol);
      return this;
    }

    /**
     * Initializes the optional value {@link Settings#protocol() protocol} to protocol.
     * @param protocol The value for protocol
     * @return A reference to this Builder
     */
    public final Builder protocol(Optional<Integer> protocol) {
      // Accepts an absent Optional, which clears any protocol set earlier. Null throws
      // NullPointerException with the message "protocol".
      this.protocol = Preconditions.checkNotNull(protocol, "protocol");
      return this;
    }

    /**
     * Builds a new {@link ImmutableSettings ImmutableSettings}.
     * @return An immutable instance of Settings
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSettings build() throws IllegalStateException {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSettings(station_radius, provider, protocol);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_STATION_RADIUS) != 0) attributes.add("station_radius");
      return "Cannot build Settings, some of required attributes are not set " + attributes;
    }
  }
}
