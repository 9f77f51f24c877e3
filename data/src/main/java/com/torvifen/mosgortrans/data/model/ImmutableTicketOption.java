/*
 * Holds one ticket option: name, cost, trip count, duration, type, a transport-type list, an
 * optional order and an id, with the numbers kept as primitives. The nested Builder requires name,
 * cost, tripcount, duration, type and id through six bits of a mask, while transport may be empty
 * and order defaults to Optional.absent(). With-methods return a new instance with one value
 * swapped, or this when nothing changes. equals and hashCode both treat the double cost by its bit
 * pattern, which keeps them consistent. copyOf returns existing instances unchanged and rebuilds
 * other TicketOption implementations through Builder.from.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;

import java.util.List;

public final class ImmutableTicketOption implements TicketOption {
    private final String name;
    private final double cost;
    private final int tripcount;
    private final int duration;
    private final long type;
    private final ImmutableList<TransportTypes> transport;
    /**
     * A Guava Optional rather than a nullable Integer: absent means no order was given, and
     * Optional.of rejects a null inside it.
     */
    private final Optional<Integer> order;
    private final String id;

    /**
     * Private; only Builder.build and the with-methods call it, so its arguments have already
     * passed their null checks.
     */
    private ImmutableTicketOption(String name, double cost, int tripcount, int duration, long type, ImmutableList<TransportTypes> transport, Optional<Integer> order, String id) {
        this.name = name;
        this.cost = cost;
        this.tripcount = tripcount;
        this.duration = duration;
        this.type = type;
        this.transport = transport;
        this.order = order;
        this.id = id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public double cost() {
        return cost;
    }

    @Override
    public int tripcount() {
        return tripcount;
    }

    @Override
    public int duration() {
        return duration;
    }

    @Override
    public long type() {
        return type;
    }

    @Override
    public ImmutableList<TransportTypes> transport() {
        return transport;
    }

    @Override
    public Optional<Integer> order() {
        return order;
    }

    @Override
    public String id() {
        return id;
    }

    public final ImmutableTicketOption withName(String value) {
        if (this.name.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "name");
        return new ImmutableTicketOption(newValue, this.cost, this.tripcount, this.duration, this.type, this.transport, this.order, this.id);
    }

    public final ImmutableTicketOption withCost(double value) {
        // Compares raw bits rather than using ==, matching equalTo. 0.0 and -0.0 differ here, so
        // switching between them makes a new instance, and NaN to NaN returns this even though NaN
        // == NaN is false.
        if (Double.doubleToLongBits(this.cost) == Double.doubleToLongBits(value)) return this;
        return new ImmutableTicketOption(this.name, value, this.tripcount, this.duration, this.type, this.transport, this.order, this.id);
    }

    /**
     * Primitive fields need no null check; an equal value returns this.
     */
    public final ImmutableTicketOption withTripcount(int value) {
        if (this.tripcount == value) return this;
        return new ImmutableTicketOption(this.name, this.cost, value, this.duration, this.type, this.transport, this.order, this.id);
    }

    public final ImmutableTicketOption withDuration(int value) {
        if (this.duration == value) return this;
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, value, this.type, this.transport, this.order, this.id);
    }

    public final ImmutableTicketOption withType(long value) {
        if (this.type == value) return this;
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, value, this.transport, this.order, this.id);
    }

    /**
     * Always copies into a new list and a new instance; a null array or element throws
     * NullPointerException from copyOf.
     */
    public final ImmutableTicketOption withTransport(TransportTypes... elements) {
        ImmutableList<TransportTypes> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, this.type, newValue, this.order, this.id);
    }

    /**
     * Checks identity only, so an equal list that is a different object still yields a new, equal
     * instance.
     */
    public final ImmutableTicketOption withTransport(Iterable<? extends TransportTypes> elements) {
        if (this.transport == elements) return this;
        ImmutableList<TransportTypes> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, this.type, newValue, this.order, this.id);
    }

    /**
     * Wraps the value in Optional.of and always builds a new instance, even when the current order
     * already holds that number.
     */
    public final ImmutableTicketOption withOrder(int value) {
        Optional<Integer> newValue = Optional.of(value);
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, this.type, this.transport, newValue, this.id);
    }

    /**
     * Null is rejected before the comparison, and the comparison is by reference. Passing
     * Optional.of(2) to an option whose order is a different Optional.of(2) gives a new, equal
     * instance.
     */
    public final ImmutableTicketOption withOrder(Optional<Integer> optional) {
        Optional<Integer> value = Preconditions.checkNotNull(optional, "order");
        if (this.order == value) return this;
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, this.type, this.transport, value, this.id);
    }

    /**
     * A null value fails equals, then checkNotNull throws naming "id".
     */
    public final ImmutableTicketOption withId(String value) {
        if (this.id.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "id");
        return new ImmutableTicketOption(this.name, this.cost, this.tripcount, this.duration, this.type, this.transport, this.order, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTicketOption
                && equalTo((ImmutableTicketOption) another);
    }

    /**
     * Cost uses doubleToLongBits, the same test Double.equals applies, so NaN costs equal each
     * other. The Optional order compares by content, and absent equals absent.
     */
    private boolean equalTo(ImmutableTicketOption another) {
        return name.equals(another.name)
                && Double.doubleToLongBits(cost) == Double.doubleToLongBits(another.cost)
                && tripcount == another.tripcount
                && duration == another.duration
                && type == another.type
                && transport.equals(another.transport)
                && order.equals(another.order)
                && id.equals(another.id);
    }

    @Override
    public int hashCode() {
        // Seeds 527 plus the name hash, then multiplies by 17 and adds each later field. Cost and
        // type go through Doubles.hashCode and Longs.hashCode, which match the Double and Long box
        // hashes, and int fields are added directly. Example: name hash 0 and cost hash 0 give 527
        // * 17 = 8959, then tripcount 2 gives 8959 * 17 + 2 = 152305.
        int h = 527;
        h += name.hashCode();
        h = h * 17 + Doubles.hashCode(cost);
        h = h * 17 + tripcount;
        h = h * 17 + duration;
        h = h * 17 + Longs.hashCode(type);
        h = h * 17 + transport.hashCode();
        h = h * 17 + order.hashCode();
        h = h * 17 + id.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TicketOption")
                .add("name", name)
                .add("cost", cost)
                .add("tripcount", tripcount)
                .add("duration", duration)
                .add("type", type)
                .add("transport", transport)
                .add("order", order)
                .add("id", id)
                .toString();
    }

    /**
     * An existing ImmutableTicketOption is returned as the same object. Others are read field by
     * field, and an absent order leaves the builder default in place.
     */
    public static ImmutableTicketOption copyOf(TicketOption instance) {
        if (instance instanceof ImmutableTicketOption) {
            return (ImmutableTicketOption) instance;
        }
        return ImmutableTicketOption.builder()
                .from(instance)
                .build();
    }

    public static ImmutableTicketOption.Builder builder() {
        return new ImmutableTicketOption.Builder();
    }

    public static final class Builder {
        /**
         * Six flags, 0x1 to 0x20, one per required value, with union 0x3f. order and transport
         * have no flag, since absent and empty are both valid.
         */
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_COST = 0x2L;
        private static final long INIT_BIT_TRIPCOUNT = 0x4L;
        private static final long INIT_BIT_DURATION = 0x8L;
        private static final long INIT_BIT_TYPE = 0x10L;
        private static final long INIT_BIT_ID = 0x20L;
        // Each set bit marks a required attribute that has not been given yet
        private long initBits = 0x3fL;

        private String name;
        private double cost;
        private int tripcount;
        private int duration;
        private long type;
        private ImmutableList.Builder<TransportTypes> transportBuilder = ImmutableList.builder();
        /**
         * The default when order is never set; build passes it through unchanged.
         */
        private Optional<Integer> order = Optional.absent();
        private String id;

        private Builder() {
        }

        /**
         * Order is copied only when present, so an order set earlier on this builder survives a
         * source whose order is absent. Transport is appended to what the builder holds, not
         * replaced.
         */
        public final ImmutableTicketOption.Builder from(TicketOption instance) {
            Preconditions.checkNotNull(instance, "instance");
            name(instance.name());
            cost(instance.cost());
            tripcount(instance.tripcount());
            duration(instance.duration());
            type(instance.type());
            addAllTransport(instance.transport());
            Optional<Integer> orderOptional = instance.order();
            if (orderOptional.isPresent()) {
                order(orderOptional);
            }
            id(instance.id());
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder name(String name) {
            this.name = Preconditions.checkNotNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return (ImmutableTicketOption.Builder) this;
        }

        /**
         * Primitive setters cannot reject null, so the cleared bit is what proves a value was
         * given: the field default of 0.0 alone does not pass build.
         */
        public final ImmutableTicketOption.Builder cost(double cost) {
            this.cost = cost;
            initBits &= ~INIT_BIT_COST;
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder tripcount(int tripcount) {
            this.tripcount = tripcount;
            initBits &= ~INIT_BIT_TRIPCOUNT;
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder duration(int duration) {
            this.duration = duration;
            initBits &= ~INIT_BIT_DURATION;
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder type(long type) {
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder addTransport(TransportTypes element) {
            this.transportBuilder.add(element);
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder addTransport(TransportTypes... elements) {
            this.transportBuilder.add(elements);
            return (ImmutableTicketOption.Builder) this;
        }


        /**
         * Discards the gathered transport types by starting a new list builder, then appends the
         * given ones.
         */
        public final ImmutableTicketOption.Builder transport(Iterable<? extends TransportTypes> elements) {
            this.transportBuilder = ImmutableList.builder();
            return addAllTransport(elements);
        }

        public final ImmutableTicketOption.Builder addAllTransport(Iterable<? extends TransportTypes> elements) {
            this.transportBuilder.addAll(elements);
            return (ImmutableTicketOption.Builder) this;
        }

        /**
         * No flag is cleared because order is optional; Optional.of wraps the auto-boxed value.
         */
        public final ImmutableTicketOption.Builder order(int order) {
            this.order = Optional.of(order);
            return (ImmutableTicketOption.Builder) this;
        }

        /**
         * Accepts absent, which clears an earlier order; only a null Optional is rejected.
         */
        public final ImmutableTicketOption.Builder order(Optional<Integer> order) {
            this.order = Preconditions.checkNotNull(order, "order");
            return (ImmutableTicketOption.Builder) this;
        }

        public final ImmutableTicketOption.Builder id(String id) {
            this.id = Preconditions.checkNotNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return (ImmutableTicketOption.Builder) this;
        }

        /**
         * Example: after every setter except id, initBits is 0x20, so build throws
         * IllegalStateException whose message lists only id.
         */
        public ImmutableTicketOption build() throws IllegalStateException {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTicketOption(name, cost, tripcount, duration, type, transportBuilder.build(), order, id);
        }

        /**
         * Tests the flags in field order, so a mask of 0x21, for example, names name and then id.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_COST) != 0) attributes.add("cost");
            if ((initBits & INIT_BIT_TRIPCOUNT) != 0) attributes.add("tripcount");
            if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
            return "Cannot build TicketOption, some of required attributes are not set " + attributes;
        }
    }
}
