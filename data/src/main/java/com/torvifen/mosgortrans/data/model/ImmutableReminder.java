/*
 * An immutable value object holding a reminder's text fields, start and end arrival times split
 * into hour and minute parts, a reminder time and an enabled flag, plus a nested builder that
 * creates the first instance. Callers build instances with builder() and chained setters, or with
 * copyOf, and then derive changed copies through the with methods, which never alter the receiver.
 * The builder tracks which of the eleven attributes are still unset in a bitmask, and build
 * refuses to create an instance until every bit is cleared. equals, hashCode and toString all
 * cover every field, so two reminders with equal contents behave the same as map keys.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.List;

public final class ImmutableReminder implements Reminder{
/**
 * Every String field is non-null in any instance made here, because each path that sets one runs
 * Preconditions.checkNotNull, and equals and hashCode call methods on these fields directly.
 */
private final String id;
private final String title;
private final String stationJson;
private final String routesJson;
/**
 * The arrival window is kept as four separate ints, and nothing in this class checks their ranges,
 * so values such as 25 or -1 are stored as given.
 */
private final int arrivalStartTimeHour;
private final int arrivalStartTimeMinute;
private final int arrivalEndTimeHour;
private final int arrivalEndTimeMinute;
private final String scheduleJson;
private final int reminderTime;
private final boolean enabled;
/**
 * Private, so instances come only from Builder.build and the with methods; it stores references
 * without null checks because those callers have already made them.
 */
private ImmutableReminder(String id, String title, String stationJson, String routesJson, int arrivalStartTimeHour, int arrivalStartTimeMinute, int arrivalEndTimeHour, int arrivalEndTimeMinute, String scheduleJson, int reminderTime, boolean enabled){
        this.id=id;
        this.title=title;
        this.stationJson=stationJson;
        this.routesJson=routesJson;
        this.arrivalStartTimeHour=arrivalStartTimeHour;
        this.arrivalStartTimeMinute=arrivalStartTimeMinute;
        this.arrivalEndTimeHour=arrivalEndTimeHour;
        this.arrivalEndTimeMinute=arrivalEndTimeMinute;
        this.scheduleJson=scheduleJson;
        this.reminderTime=reminderTime;
        this.enabled=enabled;
}
/**
 * The accessors return the stored fields directly, which is enough because every field is final
 * and Strings are immutable.
 */
@Override
public String id(){
        return id;
}
@Override
public String title(){
        return title;
}
@Override
public String stationJson(){
        return stationJson;
}
@Override
public String routesJson(){
        return routesJson;
}
@Override
public int arrivalStartTimeHour(){
        return arrivalStartTimeHour;
}
@Override
public int arrivalStartTimeMinute(){
        return arrivalStartTimeMinute;
}
@Override
public int arrivalEndTimeHour(){
        return arrivalEndTimeHour;
}
@Override
public int arrivalEndTimeMinute(){
        return arrivalEndTimeMinute;
}
@Override
public String scheduleJson(){
        return scheduleJson;
}
@Override
public int reminderTime(){
        return reminderTime;
}
@Override
public boolean enabled(){
        return enabled;
}
/**
 * Returns this when the new id equals the current one, which avoids an allocation; otherwise it
 * copies every other field into a new instance. A null value makes equals return false, so the
 * null reaches checkNotNull and fails with a NullPointerException naming "id". The other String
 * withers follow the same pattern.
 */
public final ImmutableReminder withId(String value){
        return !this.id.equals(value)?new ImmutableReminder(Preconditions.checkNotNull(value, "id"), title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withTitle(String value){
        return !this.title.equals(value)?new ImmutableReminder(id, Preconditions.checkNotNull(value, "title"), stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withStationJson(String value){
        return !this.stationJson.equals(value)?new ImmutableReminder(id, title, Preconditions.checkNotNull(value, "stationJson"), routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withRoutesJson(String value){
        return !this.routesJson.equals(value)?new ImmutableReminder(id, title, stationJson, Preconditions.checkNotNull(value, "routesJson"), arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
/**
 * Primitive withers compare with != and need no null check; for example
 * withArrivalStartTimeHour(8) on a reminder whose hour is already 8 returns the same object, while
 * 9 yields a copy that differs only in that field.
 */
public final ImmutableReminder withArrivalStartTimeHour(int value){
        return this.arrivalStartTimeHour!=value?new ImmutableReminder(id, title, stationJson, routesJson, value, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withArrivalStartTimeMinute(int value){
        return this.arrivalStartTimeMinute!=value?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, value, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withArrivalEndTimeHour(int value){
        return this.arrivalEndTimeHour!=value?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, value, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withArrivalEndTimeMinute(int value){
        return this.arrivalEndTimeMinute!=value?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, value, scheduleJson, reminderTime, enabled):this;
        }
public final ImmutableReminder withScheduleJson(String value){
        return !this.scheduleJson.equals(value)?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, Preconditions.checkNotNull(value, "scheduleJson"), reminderTime, enabled):this;
        }
public final ImmutableReminder withReminderTime(int value){
        return this.reminderTime!=value?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, value, enabled):this;
        }
public final ImmutableReminder withEnabled(boolean value){
        return this.enabled!=value?new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, value):this;
        }
/**
 * Only another ImmutableReminder can be equal, and null fails the instanceof test, so equals(null)
 * is false.
 */
@Override
public boolean equals(Object another){
        return this==another||(another instanceof ImmutableReminder&&equalTo((ImmutableReminder)another));
        }
/**
 * Compares all eleven fields with short-circuit &&, so the first mismatch ends the check; Strings
 * use equals and primitives use ==.
 */
private boolean equalTo(ImmutableReminder another){
        return this.id.equals(another.id)&&this.title.equals(another.title)&&this.stationJson.equals(another.stationJson)&&this.routesJson.equals(another.routesJson)&&this.arrivalStartTimeHour==another.arrivalStartTimeHour&&this.arrivalStartTimeMinute==another.arrivalStartTimeMinute&&this.arrivalEndTimeHour==another.arrivalEndTimeHour&&this.arrivalEndTimeMinute==another.arrivalEndTimeMinute&&this.scheduleJson.equals(another.scheduleJson)&&this.reminderTime==another.reminderTime&&this.enabled==another.enabled;
        }
@Override
public int hashCode(){
        // Starts at 527 and folds in each field with a multiply-by-17 step, in the same field
        // order as equalTo; int overflow wraps, which does not matter for hashing.
        int h=527;
        h+=id.hashCode();
        h=h*17+title.hashCode();
        h=h*17+stationJson.hashCode();
        h=h*17+routesJson.hashCode();
        h=h*17+arrivalStartTimeHour;
        h=h*17+arrivalStartTimeMinute;
        h=h*17+arrivalEndTimeHour;
        h=h*17+arrivalEndTimeMinute;
        h=h*17+scheduleJson.hashCode();
        h=h*17+reminderTime;
        // Booleans.hashCode gives 1231 for true and 1237 for false, so two reminders that differ
        // only in enabled get hashes 6 apart.
        h=h*17+Booleans.hashCode(enabled);
        return h;
        }
/**
 * Labels the output "Reminder" and lists every field as name=value inside braces.
 */
@Override
public String toString(){
        return MoreObjects.toStringHelper("Reminder").add("id", id).add("title", title).add("stationJson", stationJson).add("routesJson", routesJson).add("arrivalStartTimeHour", arrivalStartTimeHour).add("arrivalStartTimeMinute", arrivalStartTimeMinute).add("arrivalEndTimeHour", arrivalEndTimeHour).add("arrivalEndTimeMinute", arrivalEndTimeMinute).add("scheduleJson", scheduleJson).add("reminderTime", reminderTime).add("enabled", enabled).toString();
        }
/**
 * Returns the argument itself when it is already an ImmutableReminder. Any other implementation is
 * read through its accessors into a fresh builder, so a null from any of its String accessors
 * throws there.
 */
public static ImmutableReminder copyOf(Reminder instance){
        return instance instanceof ImmutableReminder?(ImmutableReminder)instance:ImmutableReminder.builder().from(instance).build();
        }
public static ImmutableReminder.Builder builder(){
        return new ImmutableReminder.Builder();
        }
/**
 * Collects attribute values one call at a time. Setters may be called in any order and more than
 * once, the last value wins, and each returns the builder for chaining.
 */
public static final class Builder{
// one bit per required attribute that has not been set yet
private long initBits=2047;
private String id;
private String title;
private String stationJson;
private String routesJson;
private int arrivalStartTimeHour;
private int arrivalStartTimeMinute;
private int arrivalEndTimeHour;
private int arrivalEndTimeMinute;
private String scheduleJson;
private int reminderTime;
private boolean enabled;
/**
 * Private, so builder() is the only way to get one.
 */
private Builder(){}
/**
 * Calls every setter, so after from all eleven bits are cleared and build can succeed; values set
 * earlier are overwritten.
 */
public final ImmutableReminder.Builder from(Reminder instance){
        Preconditions.checkNotNull(instance, "instance");
        id(instance.id());
        title(instance.title());
        stationJson(instance.stationJson());
        routesJson(instance.routesJson());
        arrivalStartTimeHour(instance.arrivalStartTimeHour());
        arrivalStartTimeMinute(instance.arrivalStartTimeMinute());
        arrivalEndTimeHour(instance.arrivalEndTimeHour());
        arrivalEndTimeMinute(instance.arrivalEndTimeMinute());
        scheduleJson(instance.scheduleJson());
        reminderTime(instance.reminderTime());
        enabled(instance.enabled());
        return this;
        }
public final ImmutableReminder.Builder id(String id){
        this.id=Preconditions.checkNotNull(id, "id");
        // Clearing bit 1 marks id as set. Each attribute's bit follows the order id, title,
        // stationJson, routesJson, the four time parts, scheduleJson, reminderTime and enabled,
        // giving masks 1 through 1024. A repeat call clears an already clear bit and changes
        // nothing.
        initBits&=~1;
        return this;
        }
public final ImmutableReminder.Builder title(String title){
        this.title=Preconditions.checkNotNull(title, "title");
        initBits&=~2;
        return this;
        }
public final ImmutableReminder.Builder stationJson(String stationJson){
        this.stationJson=Preconditions.checkNotNull(stationJson, "stationJson");
        initBits&=~4;
        return this;
        }
public final ImmutableReminder.Builder routesJson(String routesJson){
        this.routesJson=Preconditions.checkNotNull(routesJson, "routesJson");
        initBits&=~8;
        return this;
        }
/**
 * Primitive setters still clear their bit, so an explicit 0 counts as set. A setter that is never
 * called keeps build from succeeding, even though the field already holds 0 by default.
 */
public final ImmutableReminder.Builder arrivalStartTimeHour(int arrivalStartTimeHour){
        this.arrivalStartTimeHour=arrivalStartTimeHour;
        initBits&=~16;
        return this;
        }
public final ImmutableReminder.Builder arrivalStartTimeMinute(int arrivalStartTimeMinute){
        this.arrivalStartTimeMinute=arrivalStartTimeMinute;
        initBits&=~32;
        return this;
        }
public final ImmutableReminder.Builder arrivalEndTimeHour(int arrivalEndTimeHour){
        this.arrivalEndTimeHour=arrivalEndTimeHour;
        initBits&=~64;
        return this;
        }
public final ImmutableReminder.Builder arrivalEndTimeMinute(int arrivalEndTimeMinute){
        this.arrivalEndTimeMinute=arrivalEndTimeMinute;
        initBits&=~128;
        return this;
        }
public final ImmutableReminder.Builder scheduleJson(String scheduleJson){
        this.scheduleJson=Preconditions.checkNotNull(scheduleJson, "scheduleJson");
        initBits&=~256;
        return this;
        }
public final ImmutableReminder.Builder reminderTime(int reminderTime){
        this.reminderTime=reminderTime;
        initBits&=~512;
        return this;
        }
public final ImmutableReminder.Builder enabled(boolean enabled){
        this.enabled=enabled;
        initBits&=~1024;
        return this;
        }
/**
 * Any remaining bit means at least one setter was never called. initBits starts at 2047, which has
 * all eleven bits set, so setting everything except enabled leaves 1024 and the build fails.
 */
public ImmutableReminder build(){
        if(initBits!=0){
        throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableReminder(id, title, stationJson, routesJson, arrivalStartTimeHour, arrivalStartTimeMinute, arrivalEndTimeHour, arrivalEndTimeMinute, scheduleJson, reminderTime, enabled);
        }
/**
 * Checks the bits in declaration order and collects the names of the attributes still missing.
 */
private String formatRequiredAttributesMessage(){
        List<String> attributes=Lists.newArrayList();
        if((initBits&1)!=0)attributes.add("id");
        if((initBits&2)!=0)attributes.add("title");
        if((initBits&4)!=0)attributes.add("stationJson");
        if((initBits&8)!=0)attributes.add("routesJson");
        if((initBits&16)!=0)attributes.add("arrivalStartTimeHour");
        if((initBits&32)!=0)attributes.add("arrivalStartTimeMinute");
        if((initBits&64)!=0)attributes.add("arrivalEndTimeHour");
        if((initBits&128)!=0)attributes.add("arrivalEndTimeMinute");
        if((initBits&256)!=0)attributes.add("scheduleJson");
        if((initBits&512)!=0)attributes.add("reminderTime");
        if((initBits&1024)!=0)attributes.add("enabled");
        // The list's toString puts the names in brackets, so the example above yields "Cannot
        // build Reminder, some of required attributes are not set [enabled]".
        return "Cannot build Reminder, some of required attributes are not set "+attributes;
        }
}}
