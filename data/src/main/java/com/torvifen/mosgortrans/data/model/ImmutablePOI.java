package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * All eight fields are non-null after construction. The builder requires seven attributes and
 * rejects null for each, and types defaults to an empty list. equals and hashCode rely on this.
 */
public final class ImmutablePOI implements POI {
  private final Integer id;
  private final Integer region;
  private final String name;
  private final Coords pos;
  private final Integer type;
  private final ImmutableList<String> types;
  private final String address;
  private final String icon;

  /**
   * No checks here; callers must supply non-null values and an immutable types list.
   */
  private ImmutablePOI(
      Integer id,
      Integer region,
      String name,
      Coords pos,
      Integer type,
      ImmutableList<String> types,
      String address,
      String icon) {
    this.id = id;
    this.region = region;
    this.name = name;
    this.pos = pos;
    this.type = type;
    this.types = types;
    this.address = address;
    this.icon = icon;
  }

  /**
   * ID точки интереса.
   * @return The value of the {@code id} attribute
   */
  @Override
  public Integer id() {
    return id;
  }

  /**
   * ID региона, в котором находится точка интереса.
   * @return The value of the {@code region} attribute
   */
  @Override
  public Integer region() {
    return region;
  }

  /**
   * Название POI
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * Координаты.
   * @return The value of the {@code pos} attribute
   */
  @Override
  public Coords pos() {
    return pos;
  }

  /**
   * Id типа POI.
   * @return The value of the {@code type} attribute
   */
  @Override
  public Integer type() {
    return type;
  }

  /**
   * Список id'шников категорий, к которым относится POI.
   * @return The value of the {@code types} attribute
   */
  @Override
  public ImmutableList<String> types() {
    return types;
  }

  /**
   * Адрес в человеко-читаемой форме.
   * @return The value of the {@code address} attribute
   */
  @Override
  public String address() {
    return address;
  }

  /**
   * Идентификатор иконки.
   * @return The value of the {@code icon} attribute
   */
  @Override
  public String icon() {
    return icon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withId(Integer value) {
    // Null fails the equals test and then the null check throws, so null never returns this.
    if (this.id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutablePOI(newValue, this.region, this.name, this.pos, this.type, this.types, this.address, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#region() region} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withRegion(Integer value) {
    if (this.region.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "region");
    return new ImmutablePOI(this.id, newValue, this.name, this.pos, this.type, this.types, this.address, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutablePOI(this.id, this.region, newValue, this.pos, this.type, this.types, this.address, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#pos() pos} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pos
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withPos(Coords value) {
    // Identity only: an equal Coords with a different reference gives a new copy.
    if (this.pos == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "pos");
    return new ImmutablePOI(this.id, this.region, this.name, newValue, this.type, this.types, this.address, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#type() type} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withType(Integer value) {
    if (this.type.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutablePOI(this.id, this.region, this.name, this.pos, newValue, this.types, this.address, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link POI#types() types}.
   * @param elements The elements to replace
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePOI withTypes(String... elements) {
    // Always builds a new instance, even for identical elements. A null element throws
    // NullPointerException from ImmutableList.copyOf.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutablePOI(this.id, this.region, this.name, this.pos, this.type, newValue, this.address, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link POI#types() types}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of types elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePOI withTypes(Iterable<String> elements) {
    // Only the list returned by types() short-circuits; an equal list with another identity is
    // copied.
    if (this.types == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutablePOI(this.id, this.region, this.name, this.pos, this.type, newValue, this.address, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#address() address} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for address
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withAddress(String value) {
    // address is required like the other scalars; it cannot be cleared, only replaced by a
    // non-null value.
    if (this.address.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "address");
    return new ImmutablePOI(this.id, this.region, this.name, this.pos, this.type, this.types, newValue, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link POI#icon() icon} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePOI withIcon(String value) {
    if (this.icon.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "icon");
    return new ImmutablePOI(this.id, this.region, this.name, this.pos, this.type, this.types, this.address, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePOI} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePOI
        && equalTo((ImmutablePOI) another);
  }

  private boolean equalTo(ImmutablePOI another) {
    // Must cover the same eight attributes as hashCode so that equal POIs hash equally.
    return id.equals(another.id)
        && region.equals(another.region)
        && name.equals(another.name)
        && pos.equals(another.pos)
        && type.equals(another.type)
        && types.equals(another.types)
        && address.equals(another.address)
        && icon.equals(another.icon);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code region}, {@code name}, {@code pos}, {@code type}, {@code types}, {@code address}, {@code icon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step multiplies by 17 and adds the next hash, with int overflow wrapping, so attribute
    // order fixes the result. Example: id 3 (an Integer hashes to its value) and region 2 give 527
    // + 3 = 530, then 530 * 17 + 2 = 9012.
    int h = 527;
    h += id.hashCode();
    h = h * 17 + region.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + pos.hashCode();
    h = h * 17 + type.hashCode();
    h = h * 17 + types.hashCode();
    h = h * 17 + address.hashCode();
    h = h * 17 + icon.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code POI} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("POI")
        .add("id", id)
        .add("region", region)
        .add("name", name)
        .add("pos", pos)
        .add("type", type)
        .add("types", types)
        .add("address", address)
        .add("icon", icon)
        .toString();
  }

  /**
   * Copy the specified source object into new instance of {@code ImmutablePOI}. If {@code instance}
   * is {@code null}, a {@link NullPointerException} will be thrown. If {@code instance} is an instance
   * of {@code ImmutablePOI}, the same instance will be returned. If none of cases above met
   * a new instance of {@code ImmutablePOI} will be created and then filled in with the source
   * content using {@link #builder()}.
   * @param instance The source to be copied from
   * @return The immutable copy of the sources
   */
  public static ImmutablePOI copyOf(POI instance) {
    // A null instance fails instanceof and reaches from(null), which throws with the message
    // "instance".
    return instance instanceof ImmutablePOI
         ? (ImmutablePOI) instance
         : builder().from(instance).build();
  }

  /**
   * Creates a builder for {@code ImmutablePOI}. All builder methods
   * are safe to be called in any order.
   *
   * Requires the following attributes to be set: {@code id}, {@code region}, {@code name}, {@code pos}, {@code type}, {@code address}, {@code icon}.
   * @return A new ImmutablePOI builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePOI ImmutablePOI}.
   * Use {@code ImmutablePOI.builder()} to create a new instance of this builder.
   */
  public static final class Builder {
    /**
     * One bit per required attribute. types has none, so it is optional and defaults to empty.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_REGION = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private static final long INIT_BIT_POS = 0x8L;
    private static final long INIT_BIT_TYPE = 0x10L;
    private static final long INIT_BIT_ADDRESS = 0x20L;
    private static final long INIT_BIT_ICON = 0x40L;
    /**
     * Seven bits are set at start (0x1 through 0x40). Example: with only id, name and pos set,
     * 0x7f & ~0x1 & ~0x4 & ~0x8 = 0x72, so region, type, address and icon are reported missing.
     */
    private long initBits = 0x7fL;

    private Integer id;
    private Integer region;
    private String name;
    private Coords pos;
    private Integer type;
    private ImmutableList.Builder<String> types = ImmutableList.builder();
    private String address;
    private String icon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code POI} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(POI instance) {
      // Checked first so the failure names "instance" rather than arising in the first accessor
      // call.
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      region(instance.region());
      name(instance.name());
      pos(instance.pos());
      type(instance.type());
      // Appends to types already present, so calling from twice duplicates the categories.
      addAllTypes(instance.types());
      address(instance.address());
      icon(instance.icon());
      return this;
    }

    /**
     * Initializes the value for the {@link POI#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder id(Integer id) {
      // Calling a setter twice overwrites the value; the bit stays cleared.
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link POI#region() region} attribute.
     * @param region The value for region 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder region(Integer region) {
      this.region = Preconditions.checkNotNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link POI#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link POI#pos() pos} attribute.
     * @param pos The value for pos 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder pos(Coords pos) {
      this.pos = Preconditions.checkNotNull(pos, "pos");
      initBits &= ~INIT_BIT_POS;
      return this;
    }

    /**
     * Initializes the value for the {@link POI#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder type(Integer type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Adds one element to {@link POI#types() types} list.
     * @param element A types element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTypes(String element) {
      // ImmutableList.Builder rejects a null element immediately with NullPointerException.
      this.types.add(element);
      return this;
    }

    /**
     * Adds elements to {@link POI#types() types} list.
     * @param elements An array of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTypes(String... elements) {
      this.types.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link POI#types() types} list.
     * @param elements An iterable of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder types(Iterable<String> elements) {
      // Replaces the list builder to drop earlier elements; addAllTypes alone would append.
      this.types = ImmutableList.builder();
      return addAllTypes(elements);
    }

    /**
     * Adds elements to {@link POI#types() types} list.
     * @param elements An iterable of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTypes(Iterable<String> elements) {
      this.types.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link POI#address() address} attribute.
     * @param address The value for address 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(String address) {
      this.address = Preconditions.checkNotNull(address, "address");
      initBits &= ~INIT_BIT_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link POI#icon() icon} attribute.
     * @param icon The value for icon 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder icon(String icon) {
      this.icon = Preconditions.checkNotNull(icon, "icon");
      initBits &= ~INIT_BIT_ICON;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePOI ImmutablePOI}.
     * @return An immutable instance of POI
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePOI build() throws IllegalStateException {
      // Any remaining bit means a required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // types.build() snapshots the list, so later additions to this builder do not reach the
      // returned POI.
      return new ImmutablePOI(id, region, name, pos, type, types.build(), address, icon);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing names are collected in declaration order, for example "[region, type]".
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_POS) != 0) attributes.add("pos");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_ADDRESS) != 0) attributes.add("address");
      if ((initBits & INIT_BIT_ICON) != 0) attributes.add("icon");
      return "Cannot build POI, some of required attributes are not set " + attributes;
    }
  }
}
