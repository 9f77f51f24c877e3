/*
 * Holds a KML id together with an Integer updated value as an immutable pair, both required. The
 * nested Builder tracks which of the two has been set and only builds when both are. withId and
 * withUpdated return a new copy unless the value is equal, and copyOf reuses instances that are
 * already immutable. equals and hashCode compare both values.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableKmlId implements KmlId {
  private final String id;
  /**
   * Boxed, so comparisons go through equals: two distinct Integer objects holding the same number
   * count as equal.
   */
  private final Integer updated;

  private ImmutableKmlId(String id, Integer updated) {
    this.id = id;
    this.updated = updated;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Integer updated() {
    return updated;
  }

  public final ImmutableKmlId withId(String value) {
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableKmlId(newValue, this.updated);
  }

  public final ImmutableKmlId withUpdated(Integer value) {
    // Compares by value; a null argument fails equals and then throws NullPointerException with
    // the message "updated".
    if (this.updated.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "updated");
    return new ImmutableKmlId(this.id, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableKmlId
        && equalTo((ImmutableKmlId) another);
  }

  private boolean equalTo(ImmutableKmlId another) {
    return id.equals(another.id)
        && updated.equals(another.updated);
  }

  @Override
  public int hashCode() {
    int h = 527;
    h += id.hashCode();
    // Integer's hash is its own value, so for an id hashing to 3 and updated 10 the result is (527
    // + 3) * 17 + 10 = 9020.
    h = h * 17 + updated.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("KmlId")
        .add("id", id)
        .add("updated", updated)
        .toString();
  }

  public static ImmutableKmlId copyOf(KmlId instance) {
    if (instance instanceof ImmutableKmlId) {
      return (ImmutableKmlId) instance;
    }
    return ImmutableKmlId.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_UPDATED = 0x2L;
    /**
     * One bit per required attribute, starting at 0x3; build throws IllegalStateException naming
     * whichever of id and updated is still unset.
     */
    private long initBits = 0x3L;

    private String id;
    private Integer updated;

    private Builder() {
    }

    /**
     * Throws NullPointerException if the instance, or either of its values, is null; otherwise
     * both bits are cleared.
     */
    public final Builder from(KmlId instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      updated(instance.updated());
      return this;
    }

    public final Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public final Builder updated(Integer updated) {
      this.updated = Preconditions.checkNotNull(updated, "updated");
      initBits &= ~INIT_BIT_UPDATED;
      return this;
    }

    public ImmutableKmlId build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableKmlId(id, updated);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_UPDATED) != 0) attributes.add("updated");
      return "Cannot build KmlId, some of required attributes are not set " + attributes;
    }
  }
}
