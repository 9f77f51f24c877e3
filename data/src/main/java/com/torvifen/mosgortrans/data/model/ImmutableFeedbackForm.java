package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Every instance holds nine non-null attributes, and no field changes after construction. Each
 * withX call returns either this or a fresh instance. The attach buffer is kept by reference, so
 * any holder of that buffer can still change its bytes and position.
 */
public final class ImmutableFeedbackForm implements FeedbackForm {
    private final String name;
    private final String email;
    private final String subject;
    private final String message;
    private final String phone;
    private final TransportTypes transport;
    private final String route;
    private final ByteBuffer attach;
    private final String filename;

    /**
     * Runs no null checks itself. Its callers are build(), which runs only after every setter's
     * check has passed, and the withX methods, which check the one new value. equalTo and hashCode
     * rely on this and dereference every field directly.
     */
    private ImmutableFeedbackForm(
            String name,
            String email,
            String subject,
            String message,
            String phone,
            TransportTypes transport,
            String route,
            ByteBuffer attach,
            String filename) {
        this.name = name;
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.phone = phone;
        this.transport = transport;
        this.route = route;
        this.attach = attach;
        this.filename = filename;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public String name() {
        return name;
    }

    /**
     * @return The value of the {@code email} attribute
     */
    @Override
    public String email() {
        return email;
    }

    /**
     * @return The value of the {@code subject} attribute
     */
    @Override
    public String subject() {
        return subject;
    }

    /**
     * @return The value of the {@code message} attribute
     */
    @Override
    public String message() {
        return message;
    }

    /**
     * @return The value of the {@code phone} attribute
     */
    @Override
    public String phone() {
        return phone;
    }

    /**
     * @return The value of the {@code transport} attribute
     */
    @Override
    public TransportTypes transport() {
        return transport;
    }

    /**
     * @return The value of the {@code route} attribute
     */
    @Override
    public String route() {
        return route;
    }

    /**
     * @return The value of the {@code attach} attribute
     */
    @Override
    public ByteBuffer attach() {
        return attach;
    }

    /**
     * @return The value of the {@code filename} attribute
     */
    @Override
    public String filename() {
        return filename;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#name()
     * name} attribute.
     *
     * @param value
     *            new value for name
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withName(String value) {
        // A null value makes equals return false, so the branch is taken and checkNotNull throws a
        // NullPointerException with message "name". An equal value returns this unchanged, so
        // callers may get the same instance back. The other String withX methods follow the same
        // pattern.
        return !this.name.equals(value)
                ? new ImmutableFeedbackForm(
                        Preconditions.checkNotNull(value, "name"),
                        this.email,
                        this.subject,
                        this.message,
                        this.phone,
                        this.transport,
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#email()
     * email} attribute.
     *
     * @param value
     *            new value for email
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withEmail(String value) {
        return !this.email.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        Preconditions.checkNotNull(value, "email"),
                        this.subject,
                        this.message,
                        this.phone,
                        this.transport,
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#subject()
     * subject} attribute.
     *
     * @param value
     *            new value for subject
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withSubject(String value) {
        return !this.subject.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        Preconditions.checkNotNull(value, "subject"),
                        this.message,
                        this.phone,
                        this.transport,
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#message()
     * message} attribute.
     *
     * @param value
     *            new value for message
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withMessage(String value) {
        return !this.message.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        Preconditions.checkNotNull(value, "message"),
                        this.phone,
                        this.transport,
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#phone()
     * phone} attribute.
     *
     * @param value
     *            new value for phone
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withPhone(String value) {
        return !this.phone.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        this.message,
                        Preconditions.checkNotNull(value, "phone"),
                        this.transport,
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#transport()
     * transport} attribute.
     *
     * @param value
     *            new value for transport
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withTransport(TransportTypes value) {
        // Identity comparison is enough for an enum-typed value. A null still reaches checkNotNull
        // and throws.
        return this.transport != value
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        this.message,
                        this.phone,
                        Preconditions.checkNotNull(value, "transport"),
                        this.route,
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#route()
     * route} attribute.
     *
     * @param value
     *            new value for route
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withRoute(String value) {
        return !this.route.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        this.message,
                        this.phone,
                        this.transport,
                        Preconditions.checkNotNull(value, "route"),
                        this.attach,
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#attach()
     * attach} attribute.
     *
     * @param value
     *            new value for attach
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withAttach(ByteBuffer value) {
        // Compared by identity, not by content. A different buffer holding the same bytes still
        // yields a new instance; only the very same buffer object returns this.
        return this.attach != value
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        this.message,
                        this.phone,
                        this.transport,
                        this.route,
                        Preconditions.checkNotNull(value, "attach"),
                        this.filename)
                : this;
    }

    /**
     * Copy the current immutable object with a different value for {@link FeedbackForm#filename()
     * filename} attribute.
     *
     * @param value
     *            new value for filename
     * @return A new ImmutableFeedbackForm instance
     */
    public final ImmutableFeedbackForm withFilename(String value) {
        return !this.filename.equals(value)
                ? new ImmutableFeedbackForm(
                        this.name,
                        this.email,
                        this.subject,
                        this.message,
                        this.phone,
                        this.transport,
                        this.route,
                        this.attach,
                        Preconditions.checkNotNull(value, "filename"))
                : this;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFeedbackForm} that have equal
     * attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Because of the instanceof test, an instance never equals another FeedbackForm
        // implementation, even with identical attribute values. Compare the copyOf results of both
        // instead.
        return another instanceof ImmutableFeedbackForm
                && equalTo((ImmutableFeedbackForm) another);
    }

    private boolean equalTo(ImmutableFeedbackForm another) {
        // ByteBuffer equality looks only at the remaining elements between position and limit. Two
        // forms whose buffers hold the same bytes at different positions are therefore unequal.
        return name.equals(another.name)
                && email.equals(another.email)
                && subject.equals(another.subject)
                && message.equals(another.message)
                && phone.equals(another.phone)
                && transport.equals(another.transport)
                && route.equals(another.route)
                && attach.equals(another.attach)
                && filename.equals(another.filename);
    }

    /**
     * Computes a hash code from attributes: {@code name}, {@code email}, {@code subject},
     * {@code message}, {@code phone}, {@code transport}, {@code route}, {@code attach},
     * {@code filename}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Seed 31 and multiplier 17, with fields in declaration order; int overflow wraps
        // silently. With name.hashCode() of 1, the first step gives 31 * 17 + 1 = 528. Changing
        // the constants or the order changes every hash but stays consistent with equals as long
        // as the same nine fields are used.
        int h = 31;
        h = h * 17 + name.hashCode();
        h = h * 17 + email.hashCode();
        h = h * 17 + subject.hashCode();
        h = h * 17 + message.hashCode();
        h = h * 17 + phone.hashCode();
        h = h * 17 + transport.hashCode();
        h = h * 17 + route.hashCode();
        // attach.hashCode() depends on the buffer's remaining bytes. Reading from or repositioning
        // the buffer after the form is placed in a hash set or map changes its hash.
        h = h * 17 + attach.hashCode();
        h = h * 17 + filename.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code FeedbackForm} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Attributes print in declaration order. The buffer prints through ByteBuffer.toString,
        // which shows position, limit and capacity, not the bytes.
        return MoreObjects.toStringHelper("FeedbackForm")
                .add("name", name)
                .add("email", email)
                .add("subject", subject)
                .add("message", message)
                .add("phone", phone)
                .add("transport", transport)
                .add("route", route)
                .add("attach", attach)
                .add("filename", filename)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link FeedbackForm} value. Uses accessors to get values to
     * initialize the new immutable instance. If an instance is already immutable, it is returned as
     * is.
     *
     * @param instance
     *            The instance to copy
     * @return A copied immutable FeedbackForm instance
     */
    public static ImmutableFeedbackForm copyOf(FeedbackForm instance) {
        // An instance that is already immutable is returned as it is, with no copy. A null
        // argument fails the instanceof test and reaches from(), which throws a
        // NullPointerException with message "instance".
        if (instance instanceof ImmutableFeedbackForm) {
            return (ImmutableFeedbackForm) instance;
        }
        return ImmutableFeedbackForm.builder().from(instance).build();
    }

    /** Creates a builder for {@link ImmutableFeedbackForm ImmutableFeedbackForm}. */
    public static Builder builder() {
        return new Builder();
    }

    /** Builds instances of type {@link ImmutableFeedbackForm ImmutableFeedbackForm}. */
    public static final class Builder {
        /**
         * One bit per attribute, in declaration order. Together the nine bits fill 0x1ff.
         */
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_EMAIL = 0x2L;
        private static final long INIT_BIT_SUBJECT = 0x4L;
        private static final long INIT_BIT_MESSAGE = 0x8L;
        private static final long INIT_BIT_PHONE = 0x10L;
        private static final long INIT_BIT_TRANSPORT = 0x20L;
        private static final long INIT_BIT_ROUTE = 0x40L;
        private static final long INIT_BIT_ATTACH = 0x80L;
        private static final long INIT_BIT_FILENAME = 0x100L;
        /**
         * A set bit means that attribute has not been given yet. Each setter clears its bit, so
         * setting name and email leaves 0x1ff & ~0x3 = 0x1fc. Calling a setter twice keeps the
         * last value and leaves the bit cleared.
         */
        private long initBits = 0x1ff;

        private String name;
        private String email;
        private String subject;
        private String message;
        private String phone;
        private TransportTypes transport;
        private String route;
        private ByteBuffer attach;
        private String filename;

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided {@code FeedbackForm} instance.
         *
         * @param instance
         *            The instance from which to copy values
         * @return A reference to this Builder
         */
        public final Builder from(FeedbackForm instance) {
            // Copies through the setters, so each source value is null-checked. A null accessor
            // result throws partway through and leaves the earlier attributes already set on this
            // builder.
            Preconditions.checkNotNull(instance, "instance");
            name(instance.name());
            email(instance.email());
            subject(instance.subject());
            message(instance.message());
            phone(instance.phone());
            transport(instance.transport());
            route(instance.route());
            attach(instance.attach());
            filename(instance.filename());
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#name() name} attribute.
         *
         * @param name
         *            The value for name
         * @return A reference to this Builder
         */
        public final Builder name(String name) {
            this.name = Preconditions.checkNotNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#email() email} attribute.
         *
         * @param email
         *            The value for email
         * @return A reference to this Builder
         */
        public final Builder email(String email) {
            this.email = Preconditions.checkNotNull(email, "email");
            initBits &= ~INIT_BIT_EMAIL;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#subject() subject} attribute.
         *
         * @param subject
         *            The value for subject
         * @return A reference to this Builder
         */
        public final Builder subject(String subject) {
            this.subject = Preconditions.checkNotNull(subject, "subject");
            initBits &= ~INIT_BIT_SUBJECT;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#message() message} attribute.
         *
         * @param message
         *            The value for message
         * @return A reference to this Builder
         */
        public final Builder message(String message) {
            this.message = Preconditions.checkNotNull(message, "message");
            initBits &= ~INIT_BIT_MESSAGE;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#phone() phone} attribute.
         *
         * @param phone
         *            The value for phone
         * @return A reference to this Builder
         */
        public final Builder phone(String phone) {
            this.phone = Preconditions.checkNotNull(phone, "phone");
            initBits &= ~INIT_BIT_PHONE;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#transport() transport} attribute.
         *
         * @param transport
         *            The value for transport
         * @return A reference to this Builder
         */
        public final Builder transport(TransportTypes transport) {
            this.transport = Preconditions.checkNotNull(transport, "transport");
            initBits &= ~INIT_BIT_TRANSPORT;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#route() route} attribute.
         *
         * @param route
         *            The value for route
         * @return A reference to this Builder
         */
        public final Builder route(String route) {
            this.route = Preconditions.checkNotNull(route, "route");
            initBits &= ~INIT_BIT_ROUTE;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#attach() attach} attribute.
         *
         * @param attach
         *            The value for attach
         * @return A reference to this Builder
         */
        public final Builder attach(ByteBuffer attach) {
            this.attach = Preconditions.checkNotNull(attach, "attach");
            initBits &= ~INIT_BIT_ATTACH;
            return this;
        }

        /**
         * Initializes the value for the {@link FeedbackForm#filename() filename} attribute.
         *
         * @param filename
         *            The value for filename
         * @return A reference to this Builder
         */
        public final Builder filename(String filename) {
            this.filename = Preconditions.checkNotNull(filename, "filename");
            initBits &= ~INIT_BIT_FILENAME;
            return this;
        }

        /**
         * Builds a new {@link ImmutableFeedbackForm ImmutableFeedbackForm}.
         *
         * @return An immutable instance of FeedbackForm
         * @throws IllegalStateException
         *             if any required attributes are missing
         */
        public ImmutableFeedbackForm build() throws IllegalStateException {
            // The bits reach zero only when all nine setters have run at least once. A builder can
            // be built more than once, and each call yields a new instance with the builder's
            // current values.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableFeedbackForm(
                    name, email, subject, message, phone, transport, route, attach, filename);
        }

        /**
         * Lists unset attributes in declaration order. For a builder where only name was set, the
         * message ends with [email, subject, message, phone, transport, route, attach, filename].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
            if ((initBits & INIT_BIT_SUBJECT) != 0) attributes.add("subject");
            if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
            if ((initBits & INIT_BIT_PHONE) != 0) attributes.add("phone");
            if ((initBits & INIT_BIT_TRANSPORT) != 0) attributes.add("transport");
            if ((initBits & INIT_BIT_ROUTE) != 0) attributes.add("route");
            if ((initBits & INIT_BIT_ATTACH) != 0) attributes.add("attach");
            if ((initBits & INIT_BIT_FILENAME) != 0) attributes.add("filename");
            return "Cannot build FeedbackForm, some of required attributes are not set "
                    + attributes;
        }
    }
}
