/*
 * Holds one ticket's name, cost, trip count, duration, type and list of transport types, as
 * non-null boxed values plus an ImmutableList. The nested Builder tracks the five scalar values in
 * a bit mask and build fails until each has been set, while transport may stay empty. The
 * with-methods produce a new instance with one value replaced and return this when nothing
 * changes. Builder setters and with-methods both reject nulls, so equals, hashCode and toString
 * dereference every field directly. copyOf passes an existing ImmutableTicket through untouched
 * and rebuilds any other Ticket via Builder.from.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableTicket implements Ticket {
    private final String name;
    private final Double cost;
    private final Integer tripcount;
    private final Integer duration;
    private final Long type;
    private final ImmutableList<TransportTypes> transport;

    /**
     * Private: instances are made only by Builder.build and the with-methods, which supply
     * non-null values, so no checks happen here.
     */
    private ImmutableTicket(String name, Double cost, Integer tripcount, Integer duration, Long type, ImmutableList<TransportTypes> transport) {
        this.name = name;
        this.cost = cost;
        this.tripcount = tripcount;
        this.duration = duration;
        this.type = type;
        this.transport = transport;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Double cost() {
        return cost;
    }

    @Override
    public Integer tripcount() {
        return tripcount;
    }

    @Override
    public Integer duration() {
        return duration;
    }

    @Override
    public Long type() {
        return type;
    }

    @Override
    public ImmutableList<TransportTypes> transport() {
        return transport;
    }

    /**
     * Every boxed with-method follows this pattern: equals on the current value decides the
     * shortcut, so a null argument reaches checkNotNull and throws NullPointerException with the
     * attribute name.
     */
    public final ImmutableTicket withName(String value) {
        if (this.name.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "name");
        return new ImmutableTicket(newValue, this.cost, this.tripcount, this.duration, this.type, this.transport);
    }

    /**
     * Double.equals compares bit patterns. A cost of 0.0 replaced by -0.0 therefore creates a new
     * instance, while NaN replaced by NaN returns this.
     */
    public final ImmutableTicket withCost(Double value) {
        if (this.cost.equals(value)) return this;
        Double newValue = Preconditions.checkNotNull(value, "cost");
        return new ImmutableTicket(this.name, newValue, this.tripcount, this.duration, this.type, this.transport);
    }

    public final ImmutableTicket withTripcount(Integer value) {
        if (this.tripcount.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "tripcount");
        return new ImmutableTicket(this.name, this.cost, newValue, this.duration, this.type, this.transport);
    }

    public final ImmutableTicket withDuration(Integer value) {
        if (this.duration.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "duration");
        return new ImmutableTicket(this.name, this.cost, this.tripcount, newValue, this.type, this.transport);
    }

    public final ImmutableTicket withType(Long value) {
        if (this.type.equals(value)) return this;
        Long newValue = Preconditions.checkNotNull(value, "type");
        return new ImmutableTicket(this.name, this.cost, this.tripcount, this.duration, newValue, this.transport);
    }

    /**
     * No shortcut here: every call copies the array into a new list and a new ticket, and null
     * elements throw NullPointerException in copyOf.
     */
    public final ImmutableTicket withTransport(TransportTypes... elements) {
        ImmutableList<TransportTypes> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTicket(this.name, this.cost, this.tripcount, this.duration, this.type, newValue);
    }

    /**
     * Returns this only when handed the very list this ticket holds; an equal but distinct
     * iterable is copied.
     */
    public final ImmutableTicket withTransport(Iterable<? extends TransportTypes> elements) {
        if (this.transport == elements) return this;
        ImmutableList<TransportTypes> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTicket(this.name, this.cost, this.tripcount, this.duration, this.type, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTicket
                && equalTo((ImmutableTicket) another);
    }

    /**
     * Compares each field by equals, the boxed numbers included, so a tripcount of 2 matches
     * another 2 even when the boxes are different objects. The transport lists must match element
     * by element in the same order.
     */
    private boolean equalTo(ImmutableTicket another) {
        return name.equals(another.name)
                && cost.equals(another.cost)
                && tripcount.equals(another.tripcount)
                && duration.equals(another.duration)
                && type.equals(another.type)
                && transport.equals(another.transport);
    }

    @Override
    public int hashCode() {
        // 527 seeds the hash and the name hash is added, then each later field multiplies by 17
        // and adds its own hash, wrapping on overflow. For example, name hash 0 and cost hash 1
        // give 527 * 17 + 1 = 8960 at that step.
        int h = 527;
        h += name.hashCode();
        h = h * 17 + cost.hashCode();
        h = h * 17 + tripcount.hashCode();
        h = h * 17 + duration.hashCode();
        h = h * 17 + type.hashCode();
        h = h * 17 + transport.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Ticket")
                .add("name", name)
                .add("cost", cost)
                .add("tripcount", tripcount)
                .add("duration", duration)
                .add("type", type)
                .add("transport", transport)
                .toString();
    }

    /**
     * Returns the argument itself when it is already an ImmutableTicket. Otherwise every accessor
     * of the source is read once and checked by the builder.
     */
    public static ImmutableTicket copyOf(Ticket instance) {
        if (instance instanceof ImmutableTicket) {
            return (ImmutableTicket) instance;
        }
        return ImmutableTicket.builder()
                .from(instance)
                .build();
    }

    public static ImmutableTicket.Builder builder() {
        return new ImmutableTicket.Builder();
    }

    public static final class Builder {
        /**
         * Flags 0x1 to 0x10 cover the five required values; initBits starts at their union 0x1f
         * and each setter clears its own bit.
         */
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_COST = 0x2L;
        private static final long INIT_BIT_TRIPCOUNT = 0x4L;
        private static final long INIT_BIT_DURATION = 0x8L;
        private static final long INIT_BIT_TYPE = 0x10L;
        // Each set bit marks a required attribute that has not been given yet
        private long initBits = 0x1fL;

        private String name;
        private Double cost;
        private Integer tripcount;
        private Integer duration;
        private Long type;
        /**
         * Transport types accumulate here and become an ImmutableList in build; add(null) throws
         * at once.
         */
        private ImmutableList.Builder<TransportTypes> transportBuilder = ImmutableList.builder();

        private Builder() {
        }

        /**
         * Scalar values overwrite, but transport is appended, so calling from after earlier
         * addTransport calls keeps those entries ahead of the copied ones.
         */
        public final ImmutableTicket.Builder from(Ticket instance) {
            Preconditions.checkNotNull(instance, "instance");
            name(instance.name());
            cost(instance.cost());
            tripcount(instance.tripcount());
            duration(instance.duration());
            type(instance.type());
            addAllTransport(instance.transport());
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder name(String name) {
            this.name = Preconditions.checkNotNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder cost(Double cost) {
            this.cost = Preconditions.checkNotNull(cost, "cost");
            initBits &= ~INIT_BIT_COST;
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder tripcount(Integer tripcount) {
            this.tripcount = Preconditions.checkNotNull(tripcount, "tripcount");
            initBits &= ~INIT_BIT_TRIPCOUNT;
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder duration(Integer duration) {
            this.duration = Preconditions.checkNotNull(duration, "duration");
            initBits &= ~INIT_BIT_DURATION;
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder type(Long type) {
            this.type = Preconditions.checkNotNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder addTransport(TransportTypes element) {
            this.transportBuilder.add(element);
            return (ImmutableTicket.Builder) this;
        }

        public final ImmutableTicket.Builder addTransport(TransportTypes... elements) {
            this.transportBuilder.add(elements);
            return (ImmutableTicket.Builder) this;
        }


        /**
         * Starts a new list builder, discarding anything gathered so far, then appends the given
         * types.
         */
        public final ImmutableTicket.Builder transport(Iterable<? extends TransportTypes> elements) {
            this.transportBuilder = ImmutableList.builder();
            return addAllTransport(elements);
        }

        public final ImmutableTicket.Builder addAllTransport(Iterable<? extends TransportTypes> elements) {
            this.transportBuilder.addAll(elements);
            return (ImmutableTicket.Builder) this;
        }

        /**
         * Example: with name, cost and type set, initBits is 0x1f & ~0x1 & ~0x2 & ~0x10 = 0xc, so
         * the exception lists tripcount and duration.
         */
        public ImmutableTicket build() throws IllegalStateException {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTicket(name, cost, tripcount, duration, type, transportBuilder.build());
        }

        /**
         * Checks the flags in field order, so the missing names appear in that order inside the
         * brackets of the list's toString.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_COST) != 0) attributes.add("cost");
            if ((initBits & INIT_BIT_TRIPCOUNT) != 0) attributes.add("tripcount");
            if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build Ticket, some of required attributes are not set " + attributes;
        }
    }
}
