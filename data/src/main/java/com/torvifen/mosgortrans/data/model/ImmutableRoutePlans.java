package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable set of route plans plus three Integer indexes. All four fields are non-null after
 * construction, because the builder and the with-methods check them. This lets equals and hashCode
 * call methods on them directly.
 */
public final class ImmutableRoutePlans implements RoutePlans {

    private final ImmutableList<RoutePlan> plans;
    private final Integer fastest_index;
    private final Integer cheapest_index;
    private final Integer less_transfers_index;

    private ImmutableRoutePlans(
        ImmutableList<RoutePlan> plans,
        Integer fastest_index,
        Integer cheapest_index,
        Integer less_transfers_index) {
        this.plans = plans;
        this.fastest_index = fastest_index;
        this.cheapest_index = cheapest_index;
        this.less_transfers_index = less_transfers_index;
    }

    /**
     * @return The value of the {@code plans} attribute
     */
    @Override
    public ImmutableList<RoutePlan> plans() {
        return plans;
    }

    /**
     * @return The value of the {@code fastest_index} attribute
     */
    @Override
    public Integer fastest_index() {
        return fastest_index;
    }

    /**
     * @return The value of the {@code cheapest_index} attribute
     */
    @Override
    public Integer cheapest_index() {
        return cheapest_index;
    }

    /**
     * @return The value of the {@code less_transfers_index} attribute
     */
    @Override
    public Integer less_transfers_index() {
        return less_transfers_index;
    }

    /**
     * Copy the current immutable object by replacing the {@link RoutePlans#plans()} list with the specified elements.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePlans withPlans(RoutePlan... elements) {
        // Always copies, keeping order and duplicates. ImmutableList.copyOf throws
        // NullPointerException on a null element.
        ImmutableList<RoutePlan> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePlans(newValue, this.fastest_index, this.cheapest_index, this.less_transfers_index);
    }

    /**
     * Copy the current immutable object and replace the {@link RoutePlans#plans()} list.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePlans withPlans(Iterable<? extends RoutePlan> elements) {
        // Returns this only for the exact list instance held. An equal list is still copied.
        if (this.plans == elements) return this;
        ImmutableList<RoutePlan> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePlans(newValue, this.fastest_index, this.cheapest_index, this.less_transfers_index);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlans#fastest_index()}.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code fastest_index} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlans withFastest_index(Integer value) {
        // The current field is never null, so a null argument compares false here and then fails
        // checkNotNull with the message "fastest_index". An equal Integer from a different box
        // still returns this.
        if (this.fastest_index.equals(value)) return this;
        return new ImmutableRoutePlans(this.plans, Preconditions.checkNotNull(value, "fastest_index"), this.cheapest_index, this.less_transfers_index);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlans#cheapest_index()}.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code cheapest_index} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlans withCheapest_index(Integer value) {
        if (this.cheapest_index.equals(value)) return this;
        return new ImmutableRoutePlans(this.plans, this.fastest_index, Preconditions.checkNotNull(value, "cheapest_index"), this.less_transfers_index);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlans#less_transfers_index()}.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code less_transfers_index} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlans withLess_transfers_index(Integer value) {
        if (this.less_transfers_index.equals(value)) return this;
        return new ImmutableRoutePlans(this.plans, this.fastest_index, this.cheapest_index, Preconditions.checkNotNull(value, "less_transfers_index"));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRoutePlans} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Other RoutePlans implementations compare false even with equal values. Use copyOf on
        // them first.
        return another instanceof ImmutableRoutePlans
            && equalTo((ImmutableRoutePlans) another);
    }

    /**
     * The Integer fields are compared with equals, not ==. With ==, two equal boxed values outside
     * the small cached range would compare false. Must cover the same attributes as hashCode.
     */
    private boolean equalTo(ImmutableRoutePlans another) {
        return plans.equals(another.plans)
            && fastest_index.equals(another.fastest_index)
            && cheapest_index.equals(another.cheapest_index)
            && less_transfers_index.equals(another.less_transfers_index);
    }

    /**
     * Computes a hash code from attributes: {@code plans}, {@code fastest_index}, {@code cheapest_index}, {@code less_transfers_index}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Same scheme as the other value classes. Example: with empty plans (List hash 1) and
        // indexes 0, 1 and 2, h = 528, then 8976, 152593 and finally 2594083.
        int h = 527 + plans.hashCode();
        h = h * 17 + fastest_index.hashCode();
        h = h * 17 + cheapest_index.hashCode();
        h = h * 17 + less_transfers_index.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RoutePlans} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("RoutePlans")
            .add("plans", plans)
            .add("fastest_index", fastest_index)
            .add("cheapest_index", cheapest_index)
            .add("less_transfers_index", less_transfers_index)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link RoutePlans} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RoutePlans instance
     */
    public static ImmutableRoutePlans copyOf(RoutePlans instance) {
        // Already immutable input is returned as is. Null input throws NullPointerException
        // "instance" inside from.
        if (instance instanceof ImmutableRoutePlans) {
            return (ImmutableRoutePlans) instance;
        }
        return ImmutableRoutePlans.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableRoutePlans ImmutableRoutePlans}.
     * <pre>
     * ImmutableRoutePlans.builder()
     *    .addPlans|addAllPlans(com.torvifen.mosgortrans.data.model.RoutePlan) // {@link RoutePlans#plans() plans} list elements
     *    .fastest_index(Integer) // required {@link RoutePlans#fastest_index() fastest_index}
     *    .cheapest_index(Integer) // required {@link RoutePlans#cheapest_index() cheapest_index}
     *    .less_transfers_index(Integer) // required {@link RoutePlans#less_transfers_index() less_transfers_index}
     *    .build();
     * </pre>
     * @return A new ImmutableRoutePlans builder
     */
    public static ImmutableRoutePlans.Builder builder() {
        return new ImmutableRoutePlans.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableRoutePlans ImmutableRoutePlans}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        private static final long INIT_BIT_FASTEST_INDEX = 0x1L;
        private static final long INIT_BIT_CHEAPEST_INDEX = 0x2L;
        private static final long INIT_BIT_LESS_TRANSFERS_INDEX = 0x4L;
        /**
         * The three low bits stand for the three indexes. plans has no bit because an empty list
         * is a valid result. Example: with only fastest_index set, initBits is 0x7 & ~0x1 = 0x6,
         * and the message lists cheapest_index and less_transfers_index.
         */
        private long initBits = 0x7L;

        private ImmutableList.Builder<RoutePlan> plans = ImmutableList.builder();
        private Integer fastest_index;
        private Integer cheapest_index;
        private Integer less_transfers_index;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RoutePlans} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(RoutePlans instance) {
            Preconditions.checkNotNull(instance, "instance");
            // Appends to plans already added to this builder instead of replacing them.
            addAllPlans(instance.plans());
            // Throws NullPointerException if the source returns a null index, so from cannot copy
            // a partly filled instance.
            fastest_index(instance.fastest_index());
            cheapest_index(instance.cheapest_index());
            less_transfers_index(instance.less_transfers_index());
            return this;
        }

        /**
         * Adds one element to {@link RoutePlans#plans() plans} list.
         * @param element A plans element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPlans(RoutePlan element) {
            // ImmutableList.Builder throws NullPointerException on a null element and keeps
            // duplicates.
            this.plans.add(element);
            return this;
        }

        /**
         * Adds elements to {@link RoutePlans#plans() plans} list.
         * @param elements An array of plans elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPlans(RoutePlan... elements) {
            this.plans.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for {@link RoutePlans#plans() plans} list.
         * @param elements An iterable of plans elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder plans(Iterable<? extends RoutePlan> elements) {
            // A fresh list builder drops every plan added before, including those copied by from.
            this.plans = ImmutableList.builder();
            return addAllPlans(elements);
        }

        /**
         * Adds elements to {@link RoutePlans#plans() plans} list.
         * @param elements An iterable of plans elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllPlans(Iterable<? extends RoutePlan> elements) {
            this.plans.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlans#fastest_index() fastest_index} attribute.
         * @param fastest_index The value for fastest_index 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder fastest_index(Integer fastest_index) {
            this.fastest_index = Preconditions.checkNotNull(fastest_index, "fastest_index");
            initBits &= ~INIT_BIT_FASTEST_INDEX;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlans#cheapest_index() cheapest_index} attribute.
         * @param cheapest_index The value for cheapest_index 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder cheapest_index(Integer cheapest_index) {
            this.cheapest_index = Preconditions.checkNotNull(cheapest_index, "cheapest_index");
            initBits &= ~INIT_BIT_CHEAPEST_INDEX;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlans#less_transfers_index() less_transfers_index} attribute.
         * @param less_transfers_index The value for less_transfers_index 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder less_transfers_index(Integer less_transfers_index) {
            this.less_transfers_index = Preconditions.checkNotNull(less_transfers_index, "less_transfers_index");
            initBits &= ~INIT_BIT_LESS_TRANSFERS_INDEX;
            return this;
        }

        /**
         * Builds a new {@link ImmutableRoutePlans ImmutableRoutePlans}.
         * @return An immutable instance of RoutePlans
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableRoutePlans build() throws IllegalStateException {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRoutePlans(plans.build(), fastest_index, cheapest_index, less_transfers_index);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_FASTEST_INDEX) != 0) attributes.add("fastest_index");
            if ((initBits & INIT_BIT_CHEAPEST_INDEX) != 0) attributes.add("cheapest_index");
            if ((initBits & INIT_BIT_LESS_TRANSFERS_INDEX) != 0) attributes.add("less_transfers_index");
            return "Cannot build RoutePlans, some of required attributes are not set " + attributes;
        }
    }
}
