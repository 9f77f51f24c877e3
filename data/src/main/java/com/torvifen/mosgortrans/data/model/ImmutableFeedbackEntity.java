package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Value object with two required strings (email, text) and two optional values (phone, images).
 * Fields are final and never null. Absence is held as Optional.absent().
 */
public final class ImmutableFeedbackEntity implements FeedbackEntity {
  private final String email;
  private final Optional<String> phone;
  private final String text;
  /**
   * Equality and hash follow List and ByteBuffer equality. ByteBuffer compares only the bytes
   * between position and limit, so changing a buffer's position changes how this value compares.
   */
  private final Optional<List<ByteBuffer>> images;

  private ImmutableFeedbackEntity(
      String email,
      Optional<String> phone,
      String text,
      Optional<List<ByteBuffer>> images) {
    this.email = email;
    this.phone = phone;
    this.text = text;
    this.images = images;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public Optional<String> phone() {
    return phone;
  }

  @Override
  public String text() {
    return text;
  }

  @Override
  public Optional<List<ByteBuffer>> images() {
    return images;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FeedbackEntity#email() email} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for email
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableFeedbackEntity withEmail(String value) {
    // A null value fails equals, then checkNotNull throws, so email never becomes null. An equal
    // value returns this.
    if (this.email.equals(value)) return this;
    return new ImmutableFeedbackEntity(
        Preconditions.checkNotNull(value, "email"),
        this.phone,
        this.text,
        this.images);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FeedbackEntity#phone() phone} attribute.
   * @param value The value for phone
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeedbackEntity withPhone(String value) {
    // Optional.of throws NullPointerException on null, so a missing phone must go through the
    // Optional overload. This always creates a new instance.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableFeedbackEntity(this.email, newValue, this.text, this.images);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FeedbackEntity#phone() phone} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for phone
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeedbackEntity withPhone(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "phone");
    // Identity check only. An equal but distinct Optional still produces a new, equal instance.
    if (this.phone == value) return this;
    return new ImmutableFeedbackEntity(this.email, value, this.text, this.images);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FeedbackEntity#text() text} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableFeedbackEntity withText(String value) {
    if (this.text.equals(value)) return this;
    return new ImmutableFeedbackEntity(
        this.email,
        this.phone,
        Preconditions.checkNotNull(value, "text"),
        this.images);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FeedbackEntity#images() images} attribute.
   * @param value The value for images
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeedbackEntity withImages(List<ByteBuffer> value) {
    // Like withPhone(String): null throws NullPointerException, and a new instance is always
    // built.
    Optional<List<ByteBuffer>> newValue = Optional.of(value);
    return new ImmutableFeedbackEntity(this.email, this.phone, this.text, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link FeedbackEntity#images() images} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for images
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeedbackEntity withImages(Optional<List<ByteBuffer>> optional) {
    Optional<List<ByteBuffer>> value = Preconditions.checkNotNull(optional, "images");
    if (this.images == value) return this;
    return new ImmutableFeedbackEntity(this.email, this.phone, this.text, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFeedbackEntity} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFeedbackEntity
        && equalTo((ImmutableFeedbackEntity) another);
  }

  private boolean equalTo(ImmutableFeedbackEntity another) {
    // No null checks are needed because the constructor is only reached with non-null fields.
    return email.equals(another.email)
        && phone.equals(another.phone)
        && text.equals(another.text)
        && images.equals(another.images);
  }

  /**
   * Computes a hash code from attributes: {@code email}, {@code phone}, {@code text}, {@code images}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same scheme as equals: starts at 31, then h * 17 + fieldHash per field. With int overflow
    // wrapping, the result depends on the images contents.
    int h = 31;
    h = h * 17 + email.hashCode();
    h = h * 17 + phone.hashCode();
    h = h * 17 + text.hashCode();
    h = h * 17 + images.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FeedbackEntity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FeedbackEntity")
        .add("email", email)
        .add("phone", phone)
        .add("text", text)
        .add("images", images)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link FeedbackEntity} value.
   * An instance that is already an {@code ImmutableFeedbackEntity} is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FeedbackEntity instance
   */
  public static ImmutableFeedbackEntity copyOf(FeedbackEntity instance) {
    // Returned as is, with no copy.
    if (instance instanceof ImmutableFeedbackEntity) {
      return (ImmutableFeedbackEntity) instance;
    }
    return ImmutableFeedbackEntity.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFeedbackEntity ImmutableFeedbackEntity}.
   * @return A new ImmutableFeedbackEntity builder
   */
  public static ImmutableFeedbackEntity.Builder builder() {
    return new ImmutableFeedbackEntity.Builder();
  }

  /**
   * Builds instances of {@link ImmutableFeedbackEntity ImmutableFeedbackEntity}.
   */
  public static final class Builder {
    /**
     * Only email and text are tracked, so initBits starts at 0x3. Setting just email leaves 0x2,
     * and build() reports [text].
     */
    private static final long INIT_BIT_EMAIL = 0x1L;
    private static final long INIT_BIT_TEXT = 0x2L;
    private long initBits = 0x3L;

    private String email;
    private Optional<String> phone = Optional.absent();
    private String text;
    private Optional<List<ByteBuffer>> images = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FeedbackEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFeedbackEntity.Builder from(FeedbackEntity instance) {
      Preconditions.checkNotNull(instance, "instance");
      email(instance.email());
      // Absent optionals on the source do not overwrite values already present in the builder.
      Optional<String> phoneOptional = instance.phone();
      if (phoneOptional.isPresent()) {
        phone(phoneOptional);
      }
      text(instance.text());
      Optional<List<ByteBuffer>> imagesOptional = instance.images();
      if (imagesOptional.isPresent()) {
        images(imagesOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link FeedbackEntity#email() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFeedbackEntity.Builder email(String email) {
      this.email = Preconditions.checkNotNull(email, "email");
      initBits &= ~INIT_BIT_EMAIL;
      return this;
    }

    /**
     * Initializes the optional value {@link FeedbackEntity#phone() phone} to phone.
     * @param phone The value for phone
     * @return {@code this} builder for chained invocation
     */
    public final ImmutableFeedbackEntity.Builder phone(String phone) {
      // Null throws NullPointerException from Optional.of.
      this.phone = Optional.of(phone);
      return this;
    }

    /**
     * Initializes the optional value {@link FeedbackEntity#phone() phone} to phone.
     * @param phone The value for phone
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFeedbackEntity.Builder phone(Optional<String> phone) {
      this.phone = Preconditions.checkNotNull(phone, "phone");
      return this;
    }

    /**
     * Initializes the value for the {@link FeedbackEntity#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFeedbackEntity.Builder text(String text) {
      this.text = Preconditions.checkNotNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Initializes the optional value {@link FeedbackEntity#images() images} to images.
     * @param images The value for images
     * @return {@code this} builder for chained invocation
     */
    public final ImmutableFeedbackEntity.Builder images(List<ByteBuffer> images) {
      // Stores an Optional around the given list. Null throws NullPointerException.
      this.images = Optional.of(images);
      return this;
    }

    /**
     * Initializes the optional value {@link FeedbackEntity#images() images} to images.
     * @param images The value for images
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFeedbackEntity.Builder images(Optional<List<ByteBuffer>> images) {
      // Optional.absent() clears images set earlier. Null throws.
      this.images = Preconditions.checkNotNull(images, "images");
      return this;
    }

    /**
     * Builds a new {@link ImmutableFeedbackEntity ImmutableFeedbackEntity}.
     * @return An immutable instance of FeedbackEntity
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableFeedbackEntity build() throws IllegalStateException {
      // Throws IllegalStateException naming each unset required attribute, so no instance exists
      // with a null email or text.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFeedbackEntity(email, phone, text, images);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build FeedbackEntity, some of required attributes are not set " + attributes;
    }
  }
}
