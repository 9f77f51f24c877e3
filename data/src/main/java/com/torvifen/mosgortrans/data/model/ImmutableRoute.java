/*
 * An immutable value object for a route direction: integer ids for region, route, transport type
 * and direction, a route name and a direction name, plus lists of other direction ids and names. A
 * nested builder creates instances, tracking the six required scalar attributes in a bitmask and
 * collecting the two optional lists through Guava ImmutableList builders that start empty. The
 * with methods derive modified copies, and equals, hashCode and toString cover all eight fields.
 * Nothing here ties the two lists together, so their lengths can differ.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.List;

public final class ImmutableRoute implements Route{
/**
 * The ids are boxed Integers but are never null in instances built here, because the builder
 * setters and with methods run checkNotNull, and equals and hashCode call methods on them
 * directly.
 */
private final Integer region;
private final Integer route_id;
private final String name;
private final Integer transport_type;
private final Integer dir_id;
private final String dir_name;
/**
 * Stored as Guava ImmutableLists, so the accessors hand them out without copying and callers
 * cannot change them.
 */
private final ImmutableList<Integer> other_dirs;
private final ImmutableList<String> other_dir_names;
private ImmutableRoute(Integer region, Integer route_id, String name, Integer transport_type, Integer dir_id, String dir_name, ImmutableList<Integer> other_dirs, ImmutableList<String> other_dir_names){
        this.region=region;
        this.route_id=route_id;
        this.name=name;
        this.transport_type=transport_type;
        this.dir_id=dir_id;
        this.dir_name=dir_name;
        this.other_dirs=other_dirs;
        this.other_dir_names=other_dir_names;
}
@Override
public Integer region(){
        return region;
}
@Override
public Integer route_id(){
        return route_id;
}
@Override
public String name(){
        return name;
}
@Override
public Integer transport_type(){
        return transport_type;
}
@Override
public Integer dir_id(){
        return dir_id;
}
@Override
public String dir_name(){
        return dir_name;
}
@Override
public ImmutableList<Integer> other_dirs(){
        return other_dirs;
}
@Override
public ImmutableList<String> other_dir_names(){
        return other_dir_names;
}
/**
 * Integer.equals compares values, so withRegion(5) on a route whose region is already 5 returns
 * this even when the boxes differ. A null fails equals and then checkNotNull throws a
 * NullPointerException naming "region".
 */
public final ImmutableRoute withRegion(Integer value){
        return !this.region.equals(value)?new ImmutableRoute(Preconditions.checkNotNull(value, "region"), route_id, name, transport_type, dir_id, dir_name, other_dirs, other_dir_names):this;
        }
public final ImmutableRoute withRoute_id(Integer value){
        return !this.route_id.equals(value)?new ImmutableRoute(region, Preconditions.checkNotNull(value, "route_id"), name, transport_type, dir_id, dir_name, other_dirs, other_dir_names):this;
        }
public final ImmutableRoute withName(String value){
        return !this.name.equals(value)?new ImmutableRoute(region, route_id, Preconditions.checkNotNull(value, "name"), transport_type, dir_id, dir_name, other_dirs, other_dir_names):this;
        }
public final ImmutableRoute withTransport_type(Integer value){
        return !this.transport_type.equals(value)?new ImmutableRoute(region, route_id, name, Preconditions.checkNotNull(value, "transport_type"), dir_id, dir_name, other_dirs, other_dir_names):this;
        }
public final ImmutableRoute withDir_id(Integer value){
        return !this.dir_id.equals(value)?new ImmutableRoute(region, route_id, name, transport_type, Preconditions.checkNotNull(value, "dir_id"), dir_name, other_dirs, other_dir_names):this;
        }
public final ImmutableRoute withDir_name(String value){
        return !this.dir_name.equals(value)?new ImmutableRoute(region, route_id, name, transport_type, dir_id, Preconditions.checkNotNull(value, "dir_name"), other_dirs, other_dir_names):this;
        }
/**
 * Always creates a new instance, even when the given ints match the current list, because no
 * comparison is made; the varargs array is copied, so later changes to it do not affect the route.
 */
public final ImmutableRoute withOther_dirs(int... elements){
        ImmutableList<Integer> newValue=ImmutableList.copyOf(Ints.asList(elements));
        return new ImmutableRoute(region, route_id, name, transport_type, dir_id, dir_name, newValue, other_dir_names);
        }
/**
 * Returns this only when the very same list object is passed back, so an equal but different
 * Iterable still yields a new instance. ImmutableList.copyOf rejects null elements with a
 * NullPointerException.
 */
public final ImmutableRoute withOther_dirs(Iterable<Integer> elements){
        if(this.other_dirs==elements)return this;
        ImmutableList<Integer> newValue=ImmutableList.copyOf(elements);
        return new ImmutableRoute(region, route_id, name, transport_type, dir_id, dir_name, newValue, other_dir_names);
        }
/**
 * Same rules as the int version: always a new instance, the array contents are copied, and null
 * elements are rejected.
 */
public final ImmutableRoute withOther_dir_names(String... elements){
        ImmutableList<String> newValue=ImmutableList.copyOf(elements);
        return new ImmutableRoute(region, route_id, name, transport_type, dir_id, dir_name, other_dirs, newValue);
        }
public final ImmutableRoute withOther_dir_names(Iterable<String> elements){
        if(this.other_dir_names==elements)return this;
        ImmutableList<String> newValue=ImmutableList.copyOf(elements);
        return new ImmutableRoute(region, route_id, name, transport_type, dir_id, dir_name, other_dirs, newValue);
        }
@Override
public boolean equals(Object another){
        return this==another||(another instanceof ImmutableRoute&&equalTo((ImmutableRoute)another));
        }
/**
 * Lists compare element by element in order, so other_dirs [1, 2] and [2, 1] make two routes
 * unequal.
 */
private boolean equalTo(ImmutableRoute another){
        return this.region.equals(another.region)&&this.route_id.equals(another.route_id)&&this.name.equals(another.name)&&this.transport_type.equals(another.transport_type)&&this.dir_id.equals(another.dir_id)&&this.dir_name.equals(another.dir_name)&&this.other_dirs.equals(another.other_dirs)&&this.other_dir_names.equals(another.other_dir_names);
        }
@Override
public int hashCode(){
        // Uses the same 527 seed and multiply-by-17 chain as the reminder hash, in equalTo's field
        // order; list hashes depend on order, which keeps them consistent with equals.
        int h=527;
        h+=region.hashCode();
        h=h*17+route_id.hashCode();
        h=h*17+name.hashCode();
        h=h*17+transport_type.hashCode();
        h=h*17+dir_id.hashCode();
        h=h*17+dir_name.hashCode();
        h=h*17+other_dirs.hashCode();
        h=h*17+other_dir_names.hashCode();
        return h;
        }
@Override
public String toString(){
        return MoreObjects.toStringHelper("Route").add("region", region).add("route_id", route_id).add("name", name).add("transport_type", transport_type).add("dir_id", dir_id).add("dir_name", dir_name).add("other_dirs", other_dirs).add("other_dir_names", other_dir_names).toString();
        }
/**
 * Returns the argument unchanged when it is already an ImmutableRoute; otherwise it copies the
 * route through the builder, which throws if any scalar accessor returns null.
 */
public static ImmutableRoute copyOf(Route instance){
        return instance instanceof ImmutableRoute?(ImmutableRoute)instance:ImmutableRoute.builder().from(instance).build();
        }
public static ImmutableRoute.Builder builder(){
        return new ImmutableRoute.Builder();
        }
public static final class Builder{
// one bit per required attribute that has not been set yet
private long initBits=63;
/**
 * Scalar fields stay null until set; build checks the bitmask rather than these nulls.
 */
private Integer region;
private Integer route_id;
private String name;
private Integer transport_type;
private Integer dir_id;
private String dir_name;
/**
 * The list builders start empty, so a route built without any list calls gets empty lists, and
 * these attributes have no bit in initBits.
 */
private ImmutableList.Builder<Integer> other_dirs=ImmutableList.builder();
private ImmutableList.Builder<String> other_dir_names=ImmutableList.builder();
private Builder(){}
/**
 * Scalars are overwritten, but lists are appended with addAll, so calling from twice, or after
 * earlier add calls, duplicates list elements. For example, addOther_dirs(3) followed by from on a
 * route with [4] gives [3, 4].
 */
public final ImmutableRoute.Builder from(Route instance){
        Preconditions.checkNotNull(instance, "instance");
        region(instance.region());
        route_id(instance.route_id());
        name(instance.name());
        transport_type(instance.transport_type());
        dir_id(instance.dir_id());
        dir_name(instance.dir_name());
        addAllOther_dirs(instance.other_dirs());
        addAllOther_dir_names(instance.other_dir_names());
        return this;
        }
/**
 * Clears bit 1. The six scalars use bits 1, 2, 4, 8, 16 and 32 in declaration order, which is why
 * initBits starts at 63.
 */
public final ImmutableRoute.Builder region(Integer region){
        this.region=Preconditions.checkNotNull(region, "region");
        initBits&=~1;
        return this;
        }
public final ImmutableRoute.Builder route_id(Integer route_id){
        this.route_id=Preconditions.checkNotNull(route_id, "route_id");
        initBits&=~2;
        return this;
        }
public final ImmutableRoute.Builder name(String name){
        this.name=Preconditions.checkNotNull(name, "name");
        initBits&=~4;
        return this;
        }
public final ImmutableRoute.Builder transport_type(Integer transport_type){
        this.transport_type=Preconditions.checkNotNull(transport_type, "transport_type");
        initBits&=~8;
        return this;
        }
public final ImmutableRoute.Builder dir_id(Integer dir_id){
        this.dir_id=Preconditions.checkNotNull(dir_id, "dir_id");
        initBits&=~16;
        return this;
        }
public final ImmutableRoute.Builder dir_name(String dir_name){
        this.dir_name=Preconditions.checkNotNull(dir_name, "dir_name");
        initBits&=~32;
        return this;
        }
/**
 * The appending adders never touch initBits, because the lists are optional.
 */
public final ImmutableRoute.Builder addOther_dirs(int element){
        this.other_dirs.add(element);
        return this;
        }
public final ImmutableRoute.Builder addOther_dirs(int... elements){
        this.other_dirs.addAll(Ints.asList(elements));
        return this;
        }
/**
 * Replaces rather than appends: it swaps in a fresh builder before adding, so addOther_dirs(1, 2)
 * followed by other_dirs of a list holding 3 leaves [3], whereas addAllOther_dirs would leave [1,
 * 2, 3].
 */
public final ImmutableRoute.Builder other_dirs(Iterable<Integer> elements){
        this.other_dirs=ImmutableList.builder();
        return addAllOther_dirs(elements);
        }
public final ImmutableRoute.Builder addAllOther_dirs(Iterable<Integer> elements){
        this.other_dirs.addAll(elements);
        return this;
        }
public final ImmutableRoute.Builder addOther_dir_names(String element){
        this.other_dir_names.add(element);
        return this;
        }
/**
 * Adds the strings one by one; a null element makes the Guava builder throw a
 * NullPointerException.
 */
public final ImmutableRoute.Builder addOther_dir_names(String... elements){
        this.other_dir_names.add(elements);
        return this;
        }
/**
 * Same replace-then-add behaviour as other_dirs(Iterable), applied to the names list.
 */
public final ImmutableRoute.Builder other_dir_names(Iterable<String> elements){
        this.other_dir_names=ImmutableList.builder();
        return addAllOther_dir_names(elements);
        }
public final ImmutableRoute.Builder addAllOther_dir_names(Iterable<String> elements){
        this.other_dir_names.addAll(elements);
        return this;
        }
/**
 * Only the six scalar bits are checked; the lists are built from whatever has been added, which
 * may be nothing.
 */
public ImmutableRoute build(){
        if(initBits!=0){
        throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        // Each build call takes a snapshot of the list builders' current contents, so later add
        // calls on this builder do not change routes already built.
        return new ImmutableRoute(region, route_id, name, transport_type, dir_id, dir_name, other_dirs.build(), other_dir_names.build());
        }
/**
 * Names each scalar whose bit is still set. For example, a builder given only region and name has
 * initBits 58 (63 minus 1 minus 4) and reports [route_id, transport_type, dir_id, dir_name].
 */
private String formatRequiredAttributesMessage(){
        List<String> attributes=Lists.newArrayList();
        if((initBits&1)!=0)attributes.add("region");
        if((initBits&2)!=0)attributes.add("route_id");
        if((initBits&4)!=0)attributes.add("name");
        if((initBits&8)!=0)attributes.add("transport_type");
        if((initBits&16)!=0)attributes.add("dir_id");
        if((initBits&32)!=0)attributes.add("dir_name");
        return "Cannot build Route, some of required attributes are not set "+attributes;
        }
}}
