/*
 * Holds one tariff ticket as a fixed set of values: an id, title, image URL, description, an
 * ordered list of ticket options and an int order. Instances come from two routes: the nested
 * Builder, which tracks each of the five required values in a bit mask and refuses to build until
 * all are given, and the with-methods, which copy every field into a new object with one value
 * swapped. Both routes reject null strings, and the option list is a Guava ImmutableList, so
 * equals, hashCode and toString read every field without null checks. copyOf returns an existing
 * instance unchanged and sends any other TariffTicket through Builder.from.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableTariffTicket implements TariffTicket {
    private final String id;
    private final String title;
    private final String ticket_image_url;
    private final String description;
    private final ImmutableList<TicketOption> ticketOptions;
    private final int order;

    /**
     * Private, so every instance passes through the builder or a with-method; it stores its
     * arguments as given and does no checks of its own.
     */
    private ImmutableTariffTicket(String id, String title, String ticket_image_url, String description, ImmutableList<TicketOption> ticketOptions, int order) {
        this.id = id;
        this.title = title;
        this.ticket_image_url = ticket_image_url;
        this.description = description;
        this.ticketOptions = ticketOptions;
        this.order = order;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String ticket_image_url() {
        return ticket_image_url;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public ImmutableList<TicketOption> ticketOptions() {
        return ticketOptions;
    }

    @Override
    public int order() {
        return order;
    }

    /**
     * Returns this when the id is already equal, so repeated calls allocate nothing. A null value
     * fails the equals test and then throws NullPointerException from checkNotNull, naming "id";
     * the other String with-methods follow the same pattern.
     */
    public final ImmutableTariffTicket withId(String value) {
        if (this.id.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "id");
        return new ImmutableTariffTicket(newValue, this.title, this.ticket_image_url, this.description, this.ticketOptions, this.order);
    }

    public final ImmutableTariffTicket withTitle(String value) {
        if (this.title.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "title");
        return new ImmutableTariffTicket(this.id, newValue, this.ticket_image_url, this.description, this.ticketOptions, this.order);
    }

    public final ImmutableTariffTicket withTicket_image_url(String value) {
        if (this.ticket_image_url.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "ticket_image_url");
        return new ImmutableTariffTicket(this.id, this.title, newValue, this.description, this.ticketOptions, this.order);
    }

    public final ImmutableTariffTicket withDescription(String value) {
        if (this.description.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "description");
        return new ImmutableTariffTicket(this.id, this.title, this.ticket_image_url, newValue, this.ticketOptions, this.order);
    }

    /**
     * Always builds a new instance, even for the same options; ImmutableList.copyOf throws
     * NullPointerException on a null array or any null element.
     */
    public final ImmutableTariffTicket withTicketOptions(TicketOption... elements) {
        ImmutableList<TicketOption> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTariffTicket(this.id, this.title, this.ticket_image_url, this.description, newValue, this.order);
    }

    /**
     * The shortcut tests identity only. Passing back the list from ticketOptions() returns this,
     * while an equal but distinct list is copied into a new instance that still equals this one.
     */
    public final ImmutableTariffTicket withTicketOptions(Iterable<? extends TicketOption> elements) {
        if (this.ticketOptions == elements) return this;
        ImmutableList<TicketOption> newValue = ImmutableList.copyOf(elements);
        return new ImmutableTariffTicket(this.id, this.title, this.ticket_image_url, this.description, newValue, this.order);
    }

    /**
     * Plain int comparison with no null handling; for example, withOrder(3) on an instance whose
     * order is 3 returns the same object.
     */
    public final ImmutableTariffTicket withOrder(int value) {
        if (this.order == value) return this;
        return new ImmutableTariffTicket(this.id, this.title, this.ticket_image_url, this.description, this.ticketOptions, value);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTariffTicket
                && equalTo((ImmutableTariffTicket) another);
    }

    /**
     * Compares all six fields, the strings and the list by equals and order by ==. List equality
     * is element-wise and order-sensitive, so the same options in another sequence make the
     * tickets unequal.
     */
    private boolean equalTo(ImmutableTariffTicket another) {
        return id.equals(another.id)
                && title.equals(another.title)
                && ticket_image_url.equals(another.ticket_image_url)
                && description.equals(another.description)
                && ticketOptions.equals(another.ticketOptions)
                && order == another.order;
    }

    @Override
    public int hashCode() {
        // Starts from 527 (31 times 17) and adds the id hash, then for each later field multiplies
        // by 17 and adds its hash; int overflow simply wraps. Example: id hash 1 and title hash 2
        // give 528, then 528 * 17 + 2 = 8978 before the remaining fields are folded in. It must
        // use the same fields as equalTo so that equal tickets hash alike.
        int h = 527;
        h += id.hashCode();
        h = h * 17 + title.hashCode();
        h = h * 17 + ticket_image_url.hashCode();
        h = h * 17 + description.hashCode();
        h = h * 17 + ticketOptions.hashCode();
        h = h * 17 + order;
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TariffTicket")
                .add("id", id)
                .add("title", title)
                .add("ticket_image_url", ticket_image_url)
                .add("description", description)
                .add("ticketOptions", ticketOptions)
                .add("order", order)
                .toString();
    }

    /**
     * An ImmutableTariffTicket is returned as is, with no copy. Any other implementation has its
     * six values read through the builder, so a null value there throws.
     */
    public static ImmutableTariffTicket copyOf(TariffTicket instance) {
        if (instance instanceof ImmutableTariffTicket) {
            return (ImmutableTariffTicket) instance;
        }
        return ImmutableTariffTicket.builder()
                .from(instance)
                .build();
    }

    public static ImmutableTariffTicket.Builder builder() {
        return new ImmutableTariffTicket.Builder();
    }

    public static final class Builder {
        /**
         * The five flags are distinct powers of two, 0x1 to 0x10, and their union 0x1f is the
         * starting mask. Ticket options have no flag because an empty list is allowed.
         */
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_TITLE = 0x2L;
        private static final long INIT_BIT_TICKET_IMAGE_URL = 0x4L;
        private static final long INIT_BIT_DESCRIPTION = 0x8L;
        private static final long INIT_BIT_ORDER = 0x10L;
        // Each set bit marks a required attribute that has not been given yet
        private long initBits = 0x1fL;

        private String id;
        private String title;
        private String ticket_image_url;
        private String description;
        /**
         * Options collect here across calls and are frozen into an ImmutableList only in build.
         */
        private ImmutableList.Builder<TicketOption> ticketOptionsBuilder = ImmutableList.builder();
        private int order;

        private Builder() {
        }

        /**
         * Scalar values overwrite earlier ones, but the options are appended to whatever the
         * builder already holds. Calling from twice, or after addTicketOptions, therefore yields a
         * combined list.
         */
        public final ImmutableTariffTicket.Builder from(TariffTicket instance) {
            Preconditions.checkNotNull(instance, "instance");
            id(instance.id());
            title(instance.title());
            ticket_image_url(instance.ticket_image_url());
            description(instance.description());
            addAllTicketOptions(instance.ticketOptions());
            order(instance.order());
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder id(String id) {
            this.id = Preconditions.checkNotNull(id, "id");
            // Clearing the bit marks id as given; setting it again keeps the bit clear and just
            // replaces the value.
            initBits &= ~INIT_BIT_ID;
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder title(String title) {
            this.title = Preconditions.checkNotNull(title, "title");
            initBits &= ~INIT_BIT_TITLE;
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder ticket_image_url(String ticket_image_url) {
            this.ticket_image_url = Preconditions.checkNotNull(ticket_image_url, "ticket_image_url");
            initBits &= ~INIT_BIT_TICKET_IMAGE_URL;
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder description(String description) {
            this.description = Preconditions.checkNotNull(description, "description");
            initBits &= ~INIT_BIT_DESCRIPTION;
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder addTicketOptions(TicketOption element) {
            this.ticketOptionsBuilder.add(element);
            return (ImmutableTariffTicket.Builder) this;
        }

        public final ImmutableTariffTicket.Builder addTicketOptions(TicketOption... elements) {
            this.ticketOptionsBuilder.add(elements);
            return (ImmutableTariffTicket.Builder) this;
        }


        /**
         * Replaces rather than extends: a fresh list builder discards the options added so far
         * before the new ones are appended.
         */
        public final ImmutableTariffTicket.Builder ticketOptions(Iterable<? extends TicketOption> elements) {
            this.ticketOptionsBuilder = ImmutableList.builder();
            return addAllTicketOptions(elements);
        }

        public final ImmutableTariffTicket.Builder addAllTicketOptions(Iterable<? extends TicketOption> elements) {
            this.ticketOptionsBuilder.addAll(elements);
            return (ImmutableTariffTicket.Builder) this;
        }

        /**
         * order has its own flag because an int field cannot signal absence, so the default 0
         * alone never satisfies build.
         */
        public final ImmutableTariffTicket.Builder order(int order) {
            this.order = order;
            initBits &= ~INIT_BIT_ORDER;
            return (ImmutableTariffTicket.Builder) this;
        }

        /**
         * Example: after only id and title are set, initBits is 0x1f with bits 0x1 and 0x2
         * cleared, i.e. 0x1c. build then throws IllegalStateException listing ticket_image_url,
         * description and order.
         */
        public ImmutableTariffTicket build() throws IllegalStateException {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTariffTicket(id, title, ticket_image_url, description, ticketOptionsBuilder.build(), order);
        }

        /**
         * Tests each flag in declaration order, so the message always names the missing attributes
         * in the same sequence.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
            if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
            if ((initBits & INIT_BIT_TICKET_IMAGE_URL) != 0) attributes.add("ticket_image_url");
            if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
            if ((initBits & INIT_BIT_ORDER) != 0) attributes.add("order");
            return "Cannot build TariffTicket, some of required attributes are not set " + attributes;
        }
    }
}
