/*
 * Converts between the app's immutable model objects and the Thrift classes of this package, using
 * two static holders that share no state. To turns model request values (coordinates, route and
 * walk options, routes, alarms, feedback, static-data options) into Thrift objects through their
 * constructors and setters. From turns Thrift response objects into Immutable* model objects
 * through their builders, and its list helpers map element by element in source order. Mappers
 * call one another for nested values, so a Route inside a Station, Schedule, Alarm or RoutePart
 * always passes through the same Thrift(Route) and picks up its TAXI-to-BUS rewrite. Most mappers
 * return null for null input, and enums are translated by integer value.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import static com.google.common.base.Optional.fromNullable;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.model.ImmutableAddress;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableAlarm;
import com.torvifen.mosgortrans.data.model.ImmutableBikeLeaseStation;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableDistrict;
import com.torvifen.mosgortrans.data.model.ImmutableEntity;
import com.torvifen.mosgortrans.data.model.ImmutableEstimate;
import com.torvifen.mosgortrans.data.model.ImmutableGeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableKML;
import com.torvifen.mosgortrans.data.model.ImmutableKmlId;
import com.torvifen.mosgortrans.data.model.ImmutablePOI;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.data.model.ImmutableRoute;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePart;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlan;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlans;
import com.torvifen.mosgortrans.data.model.ImmutableSchedule;
import com.torvifen.mosgortrans.data.model.ImmutableSchedulePart;
import com.torvifen.mosgortrans.data.model.ImmutableSettings;
import com.torvifen.mosgortrans.data.model.ImmutableStaticData;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.ImmutableStationInfo;
import com.torvifen.mosgortrans.data.model.ImmutableStationsAndGeoPoint;
import com.torvifen.mosgortrans.data.model.ImmutableTariffTicket;
import com.torvifen.mosgortrans.data.model.ImmutableTicketOption;
import com.torvifen.mosgortrans.data.model.ImmutableURLConfig;
import com.torvifen.mosgortrans.data.model.ImmutableWalkPlan;
import com.torvifen.mosgortrans.data.model.ImmutableWeatherEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Класс, содержащий мапперы между моделью и классами thrift.
 *
 */
public class Mapper7 {
    /**
     * Мапперы для перевода из модульных сущностей в сущности thrift.
     */
    public static class To {
        /**
         * Passes lon first and lat second to the Thrift Coords constructor. The arguments are
         * positional, so swapping them would silently exchange the axes. A null model value yields
         * null instead of throwing.
         */
        @Nullable
        public static Coords Thrift(com.torvifen.mosgortrans.data.model.Coords modelRequestCoords) {
            //@formatter:off
            if (modelRequestCoords == null) return null;
            return new Coords(
                modelRequestCoords.lon(),
                modelRequestCoords.lat()
            );
            //@formatter:on
        }

        /**
         * Required values go into the constructor in the order the Thrift class declares them. The
         * three Optional model fields are copied with setters only when present, so an absent one
         * leaves the Thrift field unset rather than filled with a default. The intermediate point
         * is converted with Thrift(Coords) above.
         */
        @Nullable
        public static RouteOptions Thrift(com.torvifen.mosgortrans.data.model.RouteOptions modelRouteOptions) {
            //@formatter:off
            if (modelRouteOptions == null) return null;
            RouteOptions rv = new RouteOptions(
                modelRouteOptions.restrict_transport(),
                modelRouteOptions.max_walk(),
                modelRouteOptions.date(),
                modelRouteOptions.need_points()
            );
            if (modelRouteOptions.intermediate_point().isPresent()){
            	rv.setIntermediate_point(Thrift(modelRouteOptions.intermediate_point().get()));
            }
            if (modelRouteOptions.handicapped().isPresent()){
            	rv.setHandicapped(modelRouteOptions.handicapped().get());
            }
            if (modelRouteOptions.tickets().isPresent()){
            	rv.setTickets(modelRouteOptions.tickets().get());
            }
            return rv;
            //@formatter:on
        }

        /**
         * Maps the model walk-plan type onto the Thrift constant case by case: WALK_ONLY to
         * WalkOnly, OWN_BIKE to OwnBike and LEASED_BIKE to LeasedBike. A null input, or any
         * constant not listed in the switch, falls through to the final return null.
         */
        @Nullable
        public static WalkPlanType Thrift(com.torvifen.mosgortrans.data.model.WalkPlanType walkPlanType) {
            if(walkPlanType != null) {
                switch (walkPlanType) {
                    case WALK_ONLY:
                        return WalkPlanType.WalkOnly;
                    case OWN_BIKE:
                        return WalkPlanType.OwnBike;
                    case LEASED_BIKE:
                        return WalkPlanType.LeasedBike;
                }
            }
            return null;
        }

        /**
         * The walk type goes through Thrift(WalkPlanType), so a null or unmatched type reaches the
         * Thrift constructor as null. bike_radius and min_available are passed straight through.
         * Only intermediate_point is optional, and it is set solely when present.
         */
        @Nullable
        public static WalkPlanOptions Thrift(com.torvifen.mosgortrans.data.model.WalkPlanOptions modelWalkPlanOptions) {
            //@formatter:off
            if (modelWalkPlanOptions == null) return null;
            WalkPlanOptions rv =new WalkPlanOptions(
                modelWalkPlanOptions.bike_radius(),
                modelWalkPlanOptions.min_available(),
                Thrift(modelWalkPlanOptions.type())
            );
            if (modelWalkPlanOptions.intermediate_point().isPresent()){
            	rv.setIntermediate_point(Thrift(modelWalkPlanOptions.intermediate_point().get()));
            }
            return rv;
            //@formatter:on
        }

        /**
         * Copies the six route fields positionally into the Thrift constructor and leaves
         * transport_type as it is. The TAXI-to-BUS rewrite happens only in the From direction.
         */
        @Nullable
        public static Route Thrift(com.torvifen.mosgortrans.data.model.Route modelRoute) {
            //@formatter:off
            if (modelRoute == null) return null;
            return new Route(
                modelRoute.region(),
                modelRoute.route_id(),
                modelRoute.name(),
                modelRoute.transport_type(),
                modelRoute.dir_id(),
                modelRoute.dir_name()
            );
            //@formatter:on
        }

        /**
         * A null list gives null. Otherwise the result has the same size and order as the input,
         * and a null element becomes a null entry, because Thrift(Route) returns null for it. The
         * Alarm mapper uses this for its routes.
         */
        @Nullable
        public static List<Route> ThriftRouteList(List<com.torvifen.mosgortrans.data.model.Route> modelRouteList) {
            //@formatter:off
            if (modelRouteList == null) return null;
            List<Route> thriftList = new ArrayList<Route>(modelRouteList.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (com.torvifen.mosgortrans.data.model.Route item : modelRouteList)
                { thriftList.add(Thrift(item)); }
            return thriftList;
            //@formatter:on
        }

        /**
         * Required alarm fields go into the constructor in this order, and routes are converted as
         * a whole list. os is matched by integer value through OS.findByValue, so modelAlarm.os()
         * must be non-null, and the model and Thrift enums must share their numbering. days and
         * concrete_day are optional and are set only when present.
         */
        @Nullable
        public static Alarm Thrift(com.torvifen.mosgortrans.data.model.Alarm modelAlarm) {
            //@formatter:off
            if (modelAlarm == null) return null;
            Alarm rv = new Alarm(
                modelAlarm.uid(),
                modelAlarm.name(),
                modelAlarm.region_id(),
                modelAlarm.station_id(),
                ThriftRouteList(modelAlarm.routes()),
                modelAlarm.start_time(),
                modelAlarm.end_time(),
                modelAlarm.notification_time(),
                modelAlarm.device_id(),
                OS.findByValue(modelAlarm.os().getValue())
            );
            if (modelAlarm.days().isPresent()){
            	rv.setDays(modelAlarm.days().get());
            }
            if (modelAlarm.concrete_day().isPresent()){
            	rv.setConcrete_day(modelAlarm.concrete_day().get());
            }
            return rv;
            //@formatter:on
        }

        /**
         * email and text are required constructor arguments. phone and images are copied only when
         * the model Optional holds a value; otherwise they stay unset on the Thrift object.
         */
        @Nullable
        public static FeedbackEntity Thrift(com.torvifen.mosgortrans.data.model.FeedbackEntity modelFeedbackEntity) {
            //@formatter:off
            if (modelFeedbackEntity == null) return null;
            FeedbackEntity rv = new FeedbackEntity(
                modelFeedbackEntity.email(),
                modelFeedbackEntity.text()
            );
            if (modelFeedbackEntity.phone().isPresent()){
            	rv.setPhone(modelFeedbackEntity.phone().get());
            }
            if (modelFeedbackEntity.images().isPresent()){
            	rv.setImages(modelFeedbackEntity.images().get());
            }
            return rv;
            //@formatter:on
        }

        /**
         * types is the only required argument. transport_types is set only when present, so an
         * absent value leaves that Thrift field unset.
         */
        @Nullable
        public static StaticDataOptions Thrift(com.torvifen.mosgortrans.data.model.StaticDataOptions modelStaticDataOptions) {
            //@formatter:off
            if (modelStaticDataOptions == null) return null;
            StaticDataOptions rv = new StaticDataOptions(
                modelStaticDataOptions.types()
            );
            if (modelStaticDataOptions.transport_types().isPresent()){
            	rv.setTransport_types(modelStaticDataOptions.transport_types().get());
            }            
            return rv;
            //@formatter:on
        }
    }

    /**
     * Мапперы для перевода из сущностей thrift в модульные сущности.
     */
    public static class From {
        /**
         * Fills the model builder field by field, reading the Thrift object partly through getters
         * and partly through its public fields. kml_content is wrapped with fromNullable, so
         * missing content becomes an absent Optional instead of a null.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.KML Thrift(KML pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableKML.Builder b = ImmutableKML.builder();
            b.id(pojo.getId());
            b.name(pojo.getName());
            b.is_actual(pojo.is_actual);
            b.map_icon(pojo.getMap_icon());
            b.list_icon(pojo.getList_icon());
            b.kml_content(fromNullable(pojo.kml_content));
            b.groupName(pojo.groupName);
            return b.build();
            //@formatter:on
        }

        /**
         * Copies id and updated through their getters, one to one.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.KmlId Thrift(KmlId pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableKmlId.Builder b = ImmutableKmlId.builder();
            b.id(pojo.getId());
            b.updated(pojo.getUpdated());
            return b.build();
            //@formatter:on
        }

        /**
         * ticketOptions goes through ThriftTicketOptionsList, which keeps a null list null and
         * maps each element with Thrift(TicketOption). That element mapper has no null check, so
         * every element in the list must be non-null. order is read from the public field.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.TariffTicket Thrift(TariffTicket pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableTariffTicket.Builder b = ImmutableTariffTicket.builder();
            b.id(pojo.getId());
            b.title(pojo.getTitle());
            b.ticket_image_url(pojo.getTicket_image_url());
            b.description(pojo.getDescription());
            b.ticketOptions(ThriftTicketOptionsList(pojo.ticketOptions));
            b.order(pojo.order);
            return b.build();
            //@formatter:on
        }

        /**
         * Has no null check: pojo and its getters are used directly, so pojo must be non-null. The
         * transport list is converted first through ThriftTransportTypesList, which keeps a null
         * list null and translates each element by integer value. The result is then passed to the
         * builder.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.TicketOption Thrift(TicketOption pojo) {
            //@formatter:off
        	List<TransportTypes> thriftTransportList = pojo.getTransport();
        	List<com.torvifen.mosgortrans.data.model.TransportTypes> modelTransportList = ThriftTransportTypesList(thriftTransportList);         
        	
            return ImmutableTicketOption.builder()
            		.name(pojo.getName())
            		.cost(pojo.getCost())
            		.tripcount(pojo.getTripcount())
            		.duration(pojo.getDuration())
            		.type(pojo.getType())
            		.transport(modelTransportList)
            		.order(pojo.getOrder())
            		.id(pojo.getId())
            		.build();
            	
            //@formatter:on
        }

        /**
         * location goes through Thrift(Coords), so a null location reaches the builder as null.
         * value is copied unchanged.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Address Thrift(Address pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableAddress.Builder b = ImmutableAddress.builder();
            b.value(pojo.value);
            b.location(Thrift(pojo.location));
            return b.build();
            //@formatter:on
        }

        /**
         * The address is copied unchanged. region goes through Thrift(Region), which also converts
         * the region's two corner coordinates.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.AddressAndRegion Thrift(AddressAndRegion pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableAddressAndRegion.Builder b = ImmutableAddressAndRegion.builder();
            b.address(pojo.address);
            b.region(Thrift(pojo.region));
            return b.build();
            //@formatter:on
        }

        /**
         * routes are mapped with this class's ThriftRouteList, so each route gets the TAXI-to-BUS
         * rewrite of Thrift(Route). os is translated by integer value through the model
         * OS.findByValue, so pojo.os must be non-null.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Alarm Thrift(Alarm pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableAlarm.Builder b = ImmutableAlarm.builder();
            b.uid(pojo.uid);
            b.name(pojo.name);
            b.region_id(pojo.region_id);
            b.station_id(pojo.station_id);
            b.routes(ThriftRouteList(pojo.routes));
            b.start_time(pojo.start_time);
            b.end_time(pojo.end_time);
            b.notification_time(pojo.notification_time);
            b.device_id(pojo.device_id);
            b.os(com.torvifen.mosgortrans.data.model.OS.findByValue(pojo.os.getValue()));
            // The isSet checks tell a value the server sent apart from an unset Thrift field. Only
            // sent values reach the builder; otherwise days and concrete_day are never touched.
            if (pojo.isSetDays()){
            	b.days(pojo.days);
            }
            if (pojo.isSetConcrete_day()){
            	b.concrete_day(pojo.concrete_day);
            }
            return b.build();
            //@formatter:on
        }

        /**
         * Copies lon and lat into the builder under the same names.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Coords Thrift(Coords pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableCoords.Builder b = ImmutableCoords.builder();
            b.lon(pojo.lon);
            b.lat(pojo.lat);
            return b.build();
            //@formatter:on
        }

        /**
         * Translates by integer value: the Thrift constant's getValue() is looked up with the
         * model enum's findByValue, so the two enums must share numbering. There is no null check,
         * so pojo must be non-null.
         */
        public static com.torvifen.mosgortrans.data.model.DaysOfWeek Thrift(DaysOfWeek pojo) {
            //@formatter:off
            return com.torvifen.mosgortrans.data.model.DaysOfWeek.findByValue(pojo.getValue());
            //@formatter:on
        }

        /**
         * Required fields are copied directly. point goes through Thrift(Coords), and type goes
         * through Thrift(EntityType), which needs a non-null type. The optional fields are wrapped
         * with fromNullable, so a null in the Thrift object becomes an absent Optional. The list
         * fields routes and districts are converted first; their mappers return null for a null
         * list, which then also becomes absent.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Entity Thrift(Entity pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableEntity.Builder b = ImmutableEntity.builder();
            b.name(pojo.name);
            b.point(Thrift(pojo.point));
            b.type(Thrift(pojo.type));
            b.id(pojo.id);
            b.region_id(pojo.region_id);
            b.address(fromNullable(pojo.address));
            b.dir_id(pojo.dir_id);
            b.routes(fromNullable(ThriftRouteList(pojo.routes)));
            b.additional(fromNullable(pojo.additional));
            b.poi_type(pojo.poi_type);
            b.districts(fromNullable(ThriftDistrictList(pojo.districts)));
            b.reverse_id(fromNullable(pojo.reverse_id));
            b.distance_from_user(fromNullable(pojo.distance_from_user));
            return b.build();
            //@formatter:on
        }

        /**
         * Uses the same integer-value translation as the other enum mappers. pojo must be
         * non-null.
         */
        public static com.torvifen.mosgortrans.data.model.EntityType Thrift(EntityType pojo) {
            //@formatter:off
            return com.torvifen.mosgortrans.data.model.EntityType.findByValue(pojo.getValue());
            //@formatter:on
        }

        /**
         * Copies the estimate fields one to one. The only changes are the transport-type rewrite
         * and the optional timestamp.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Estimate Thrift(Estimate pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableEstimate.Builder b = ImmutableEstimate.builder();
            b.region(pojo.region);
            b.station_id(pojo.station_id);
            b.route_id(pojo.route_id);
            // transport_type is a plain int here. A value equal to TransportTypes.TAXI's value is
            // replaced with BUS's value; any other value, such as BUS's or BIKE's, passes through
            // unchanged.
            b.transport_type(pojo.transport_type == TransportTypes.TAXI.getValue() ? TransportTypes.BUS.getValue() : pojo.transport_type);
            b.route_name(pojo.route_name);
            b.route_dir_id(pojo.route_dir_id);
            b.route_dir_name(pojo.route_dir_name);
            b.time_lapse(pojo.time_lapse);
            // unix_timestamp reaches the builder only when the server set it. Otherwise the
            // builder field is left untouched.
            if (pojo.isSetUnix_timestamp()) b.unix_timestamp(pojo.unix_timestamp);
            return b.build();
            //@formatter:on
        }

        /**
         * Both branches copy the same base fields and apply the same TAXI-to-BUS rewrite to
         * transport_type. They differ only in curLinearPos, nextLinearPos, nextPos, curRouteIdx
         * and state.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.GeoObject Thrift(GeoObject pojo) {
            //@formatter:off
            if (pojo == null) return null;

            ImmutableGeoObject.Builder b;
            // The branch is chosen by whether curLinearPos is set. When it is, the four
            // linear-position fields and state are taken from the Thrift object as sent.
            if(pojo.isSetCurLinearPos()){
	            b = ImmutableGeoObject.builder();
	            b.pos(Thrift(pojo.pos));
	            b.speed(pojo.speed);
	            b.azimuth(pojo.azimuth);
	            b.datetime(pojo.datetime);
	            b.dev_id(pojo.dev_id);
	            // When the type is not TAXI, Thrift(pojo.transport_type) runs twice, and both
	            // calls return the same model constant. pojo.transport_type must be non-null
	            // because that mapper has no null check.
	            b.transport_type(
            		(Thrift(pojo.transport_type) ==  com.torvifen.mosgortrans.data.model.TransportTypes.TAXI? 
            			com.torvifen.mosgortrans.data.model.TransportTypes.BUS : 
            			Thrift(pojo.transport_type))
            		);
	            b.handicapped(pojo.handicapped);
	            b.name(pojo.name);
	            b.t1(pojo.t1);
	            b.t2(pojo.t2);
	            b.route_id(pojo.route_id);
	            b.dir_id(pojo.dir_id);
	            b.in_zone(pojo.in_zone);
	            b.curLinearPos(pojo.curLinearPos);
	            b.nextLinearPos(pojo.nextLinearPos);
	            b.nextPos(Thrift(pojo.nextPos));
	            b.curRouteIdx(pojo.curRouteIdx);
	            // state is translated by integer value through Thrift(GeoObjectState), so
	            // pojo.state must be non-null in this branch.
	            b.state(Thrift(pojo.state));
            }else{
            	// Without curLinearPos, the object gets fixed fallbacks regardless of what pojo
            	// carries. Both linear positions and curRouteIdx become -1, nextPos is a second
            	// conversion of the current pos, and state is always ERROR. pojo.state and
            	// pojo.nextPos are not read at all here.
            	b = ImmutableGeoObject.builder();
            	b.pos(Thrift(pojo.pos));
            	b.speed(pojo.speed);
            	b.azimuth(pojo.azimuth);
            	b.datetime(pojo.datetime);
            	b.dev_id(pojo.dev_id);
            	b.transport_type(
        			(Thrift(pojo.transport_type) ==  com.torvifen.mosgortrans.data.model.TransportTypes.TAXI? 
        				com.torvifen.mosgortrans.data.model.TransportTypes.BUS : 
        				Thrift(pojo.transport_type))
        			);
            	b.handicapped(pojo.handicapped);
            	b.name(pojo.name);
            	b.t1(pojo.t1);
            	b.t2(pojo.t2);
            	b.route_id(pojo.route_id);
            	b.dir_id(pojo.dir_id);
            	b.in_zone(pojo.in_zone);
            	b.curLinearPos(-1d);
            	b.nextLinearPos(-1d);
            	b.nextPos(Thrift(pojo.pos));
            	b.curRouteIdx(-1);
            	b.state(com.torvifen.mosgortrans.data.model.GeoObjectState.ERROR);
            }
            return b.build();
            
            //@formatter:on
        }

        public static com.torvifen.mosgortrans.data.model.MetroLine Thrift(MetroLine pojo) {
            //@formatter:off
            throw new RuntimeException("not implemented");
            ////@formatter:on
        }

        public static com.torvifen.mosgortrans.data.model.MetroStation Thrift(MetroStation pojo) {
            //@formatter:off
            throw new RuntimeException("not implemented");
            //@formatter:on
        }

        /**
         * pos goes through Thrift(Coords). id, region, name, type, types, address and icon are
         * copied as they stand.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.POI Thrift(POI pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutablePOI.Builder b = ImmutablePOI.builder();
            b.id(pojo.id);
            b.region(pojo.region);
            b.name(pojo.name);
            b.pos(Thrift(pojo.pos));
            b.type(pojo.type);
            b.types(pojo.types);
            b.address(pojo.address);
            b.icon(pojo.icon);
            return b.build();
            //@formatter:on
        }

        /**
         * left_top and right_bottom are each converted through Thrift(Coords). region_id, name and
         * transport_mask are copied unchanged.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Region Thrift(Region pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableRegion.Builder b = ImmutableRegion.builder();
            b.region_id(pojo.region_id);
            b.name(pojo.name);
            b.left_top(Thrift(pojo.left_top));
            b.right_bottom(Thrift(pojo.right_bottom));
            b.transport_mask(pojo.transport_mask);
            return b.build();
            //@formatter:on
        }

        /**
         * transport_type is an int: TAXI's value becomes BUS's value, and any other value is kept.
         * other_dirs and other_dir_names reach the builder only when non-null, so a missing list
         * never overwrites the builder's own value with null.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Route Thrift(Route pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableRoute.Builder b = ImmutableRoute.builder();
            b.region(pojo.region);
            b.route_id(pojo.route_id);
            b.name(pojo.name);
            b.transport_type(pojo.transport_type == TransportTypes.TAXI.getValue() ? TransportTypes.BUS.getValue() : pojo.transport_type);
            b.dir_id(pojo.dir_id);
            b.dir_name(pojo.dir_name);
            if (pojo.other_dirs != null) b.other_dirs(pojo.other_dirs);
            if (pojo.other_dir_names != null) b.other_dir_names(pojo.other_dir_names);
            return b.build();
            //@formatter:on
        }

        /**
         * The Thrift field id is stored as the model's district_id. distance and name are copied
         * unchanged.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.District Thrift(District pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableDistrict.Builder b = ImmutableDistrict.builder();

            b.district_id(pojo.id);
            b.distance(pojo.distance);
            b.name(pojo.name);

            return b.build();
            //@formatter:on
        }

        public static com.torvifen.mosgortrans.data.model.RouteOptions Thrift(RouteOptions pojo) {
            //@formatter:off
            throw new RuntimeException("not implemented");
            //@formatter:on
        }

        /**
         * points go through ThriftCoordsList, and transport goes through Thrift(Route), so this
         * leg's route gets the TAXI-to-BUS rewrite. A null routepart_desc becomes an empty string
         * and a null stops becomes a new empty list, so neither model field receives null. flags
         * is copied as it stands.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.RoutePart Thrift(RoutePart pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableRoutePart.Builder b = ImmutableRoutePart.builder();
            b.points(ThriftCoordsList(pojo.points));
            b.transport(Thrift(pojo.transport));
            b.routepart_desc(pojo.routepart_desc == null ? "" : pojo.routepart_desc);
            b.time(pojo.time);
            b.distance(pojo.distance);
            b.stops(pojo.stops == null ? new ArrayList<com.torvifen.mosgortrans.data.model.StationInfo>() : ThriftStationInfoList(pojo.stops));
            b.flags(pojo.flags);
            return b.build();
            //@formatter:on
        }

        /**
         * Translates the flag by integer value through the model enum's findByValue. pojo must be
         * non-null.
         */
        public static com.torvifen.mosgortrans.data.model.RoutePartFlag Thrift(RoutePartFlag pojo) {
            //@formatter:off
            return com.torvifen.mosgortrans.data.model.RoutePartFlag.findByValue(pojo.getValue());
            //@formatter:on
        }

        /**
         * Parts are appended in source order, and every part goes through the plain
         * Thrift(RoutePart). pojo.parts must be non-null, because the for-each loop dereferences
         * it.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.RoutePlan Thrift(RoutePlan pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableRoutePlan.Builder b = ImmutableRoutePlan.builder();
            b.time(pojo.time);
            b.price(pojo.price);
            b.walk_length(pojo.walk_length);
            b.transfer_count(pojo.transfer_count);
            for (RoutePart partItem : pojo.parts) b.addParts(Thrift(partItem));
            return b.build();
            //@formatter:on
        }

        // Maps a plan whose bike leg (first of 2 parts, second of 4 parts) is converted with Thrift2(RoutePart)
        @Nullable
        public static com.torvifen.mosgortrans.data.model.RoutePlan Thrift2(RoutePlan pojo) {
            //@formatter:off
            if (pojo == null) return null;
            // Header fields are copied exactly as in Thrift(RoutePlan); only the handling of parts
            // differs. pojo.parts must be non-null because its size is read before any branch.
            ImmutableRoutePlan.Builder b = ImmutableRoutePlan.builder();
            b.time(pojo.time);
            b.price(pojo.price);
            b.walk_length(pojo.walk_length);
            b.transfer_count(pojo.transfer_count);

            // The branch is chosen by part count alone. With 2 parts, index 0 gets the bike
            // mapping and index 1 the plain one; with 4 parts, only index 1 gets the bike mapping.
            // Any other count, for example 0, 3 or 5, falls back to the plain loop, and no part is
            // mapped as a bike leg. In every branch, the model parts keep the source order.
            if(pojo.parts.size() == 2){
	        	b.addParts(Thrift2(pojo.parts.get(0)));
	        	b.addParts(Thrift(pojo.parts.get(1)));
	        }else if(pojo.parts.size() == 4){
	        	b.addParts(Thrift(pojo.parts.get(0)));
                b.addParts(Thrift2(pojo.parts.get(1)));
                b.addParts(Thrift(pojo.parts.get(2)));
                b.addParts(Thrift(pojo.parts.get(3)));
	        }else{
	        	for (RoutePart partItem : pojo.parts) b.addParts(Thrift(partItem));
	        }
            
            return b.build();
            //@formatter:on
        }

        // Same as Thrift(RoutePart) but maps the transport with Thrift2(Route) and always sets flags to 2
        @Nullable
        public static com.torvifen.mosgortrans.data.model.RoutePart Thrift2(RoutePart pojo) {
            //@formatter:off
            if (pojo == null) return null;
            // Copies points, description, time, distance and stops exactly as Thrift(RoutePart)
            // does, including the empty-string and empty-list defaults. Only transport and flags
            // are handled differently.
            ImmutableRoutePart.Builder b = ImmutableRoutePart.builder();
            b.points(ThriftCoordsList(pojo.points));
            b.transport(Thrift2(pojo.transport));
            b.routepart_desc(pojo.routepart_desc == null ? "" : pojo.routepart_desc);
            b.time(pojo.time);
            b.distance(pojo.distance);
            b.stops(pojo.stops == null ? new ArrayList<com.torvifen.mosgortrans.data.model.StationInfo>() : ThriftStationInfoList(pojo.stops));
            // The constant 2 replaces pojo.flags, so whatever flags the server sent for this part
            // are not carried into the model.
            b.flags(2);
            return b.build();
            //@formatter:on
        }

        // Maps a route as a bike route with a localized name
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Route Thrift2(Route pojo) {
            //@formatter:off
            if (pojo == null) return null;
            // Keeps region, route_id and the direction data from the Thrift route, but overrides
            // name and transport type.
            ImmutableRoute.Builder b = ImmutableRoute.builder();
            b.region(pojo.region);
            b.route_id(pojo.route_id);
            // The name depends on the device's default locale at call time. The language code "ru"
            // gives the Russian word, and any other language gives "Bike"; the server's route name
            // is discarded either way.
            b.name(Locale.getDefault().getLanguage().equals("ru") ? "Велосипед" : "Bike");
            // transport_type is always BIKE's integer value, whatever the Thrift route carried.
            // That is why the TAXI check of Thrift(Route) is absent here.
            b.transport_type(TransportTypes.BIKE.getValue());
            b.dir_id(pojo.dir_id);
            b.dir_name(pojo.dir_name);
            if (pojo.other_dirs != null) b.other_dirs(pojo.other_dirs);
            if (pojo.other_dir_names != null) b.other_dir_names(pojo.other_dir_names);
            return b.build();
            //@formatter:on
        }

        /**
         * pojo.plans is walked in order and each plan is appended, so position i in the model list
         * matches position i in the source. The three index fields are copied unchanged.
         * pojo.plans must be non-null, and each plan goes through Thrift(RoutePlan), not Thrift2.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.RoutePlans Thrift(RoutePlans pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableRoutePlans.Builder b = ImmutableRoutePlans.builder();
            b.fastest_index(pojo.fastest_index);
            b.cheapest_index(pojo.cheapest_index);
            b.less_transfers_index(pojo.less_transfers_index);
            for (RoutePlan plansItem : pojo.plans) b.addPlans(Thrift(plansItem));
            return b.build();
            //@formatter:on
        }

        /**
         * coord goes through Thrift(Coords), and name, capacity and available are copied directly.
         * address reaches the builder only when the server set it.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.BikeLeaseStation Thrift(BikeLeaseStation pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableBikeLeaseStation.Builder b = ImmutableBikeLeaseStation.builder();
            b.name(pojo.name);
            b.coord(Thrift(pojo.coord));
            b.capacity(pojo.capacity);
            b.available(pojo.available);
            if (pojo.isSetAddress()) b.address(pojo.address);
            return b.build();
            //@formatter:on
        }

        /**
         * points go through ThriftCoordsList, which keeps a null list null. orig_station and
         * dest_station are converted with Thrift(StationInfo), and only when set, so an unset end
         * station never reaches the builder.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.WalkPlan Thrift(WalkPlan pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableWalkPlan.Builder b = ImmutableWalkPlan.builder();
            b.distance(pojo.distance);
            b.points(ThriftCoordsList(pojo.points));
            if (pojo.isSetOrig_station()) b.orig_station(Thrift(pojo.orig_station));
            if (pojo.isSetDest_station()) b.dest_station(Thrift(pojo.dest_station));
            return b.build();
            //@formatter:on
        }

        /**
         * route goes through Thrift(Route), so its transport type gets the TAXI-to-BUS rewrite. A
         * null message becomes an empty string. pojo.all must be non-null, and each of its
         * elements too, because Thrift(SchedulePart) has no null check.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Schedule Thrift(Schedule pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableSchedule.Builder b = ImmutableSchedule.builder();
            b.region(pojo.region);
            b.station_id(pojo.station_id);
            b.route(Thrift(pojo.route));
            b.curr_schedule(pojo.curr_schedule);
            b.curr_time(pojo.curr_time);

            b.message(pojo.message != null ? pojo.message : "");
            for (SchedulePart allItem : pojo.all) b.addAll(Thrift(allItem));
            return b.build();
            //@formatter:on
        }

        /**
         * Has no null check, so pojo must be non-null. days is read from the field and times
         * through getTimes(); both are passed to the builder as they stand.
         */
        public static com.torvifen.mosgortrans.data.model.SchedulePart Thrift(SchedulePart pojo) {
            //@formatter:off
            ImmutableSchedulePart.Builder b = ImmutableSchedulePart.builder();
            b.days(pojo.days);
            final List<Integer> times = pojo.getTimes();
            b.times(times);
            return b.build();
            //@formatter:on
        }

        /**
         * Copies station_radius, provider and protocol one to one.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Settings Thrift(Settings pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableSettings.Builder b = ImmutableSettings.builder();
            b.station_radius(pojo.station_radius);
            b.provider(pojo.provider);
            b.protocol(pojo.protocol);

            return b.build();
            //@formatter:on
        }

        /**
         * pos goes through Thrift(Coords), and each route is appended in source order through
         * Thrift(Route). pojo.routes must be non-null for the loop.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.Station Thrift(Station pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableStation.Builder b = ImmutableStation.builder();
            b.region(pojo.region);
            b.station_id(pojo.station_id);
            b.name(pojo.name);
            b.pos(Thrift(pojo.pos));
            b.reverse_id(pojo.reverse_id);
            for (Route routesItem : pojo.routes) b.addRoutes(Thrift(routesItem));
            return b.build();
            //@formatter:on
        }

        /**
         * Each of the three lists goes through its list mapper, so a null list reaches the builder
         * as null. Non-null lists are converted element by element in order.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.StaticData Thrift(StaticData pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableStaticData.Builder b = ImmutableStaticData.builder();
            b.stations(ThriftStationList(pojo.stations));
            b.pois(ThriftPoiList(pojo.pois));
            b.routes_geometry(ThriftRoutePartList(pojo.routes_geometry));
            return b.build();
            //@formatter:on
        }

        /**
         * station_id and name are always copied. coord, capacity, available and address are copied
         * only when their isSet flag is true, so unset Thrift fields leave the builder untouched.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.StationInfo Thrift(StationInfo pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableStationInfo.Builder b = ImmutableStationInfo.builder();
            b.station_id(pojo.station_id);
            b.name(pojo.name);
            if (pojo.isSetCoord()) b.coord(Thrift(pojo.coord));
            if (pojo.isSetCapacity()) b.capacity(pojo.capacity);
            if (pojo.isSetAvailable()) b.available(pojo.available);
            if (pojo.isSetAddress()) b.address(pojo.address);
            return b.build();
            //@formatter:on
        }

        /**
         * point is converted and wrapped with fromNullable, so a null point becomes an absent
         * Optional. Stations are appended in order and must be non-null as a list for the loop.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.StationsAndGeoPoint Thrift(StationsAndGeoPoint pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableStationsAndGeoPoint.Builder b = ImmutableStationsAndGeoPoint.builder();
            b.point(fromNullable(Thrift(pojo.point)));
            b.radius(pojo.radius);
            for (Station stationsItem : pojo.stations) b.addStations(Thrift(stationsItem));
            return b.build();
            //@formatter:on
        }

        /**
         * Translates by integer value and passes TAXI through unchanged; the TAXI-to-BUS rewrite
         * is done by callers such as the GeoObject mapper. pojo must be non-null.
         */
        public static com.torvifen.mosgortrans.data.model.TransportTypes Thrift(TransportTypes pojo) {
            //@formatter:off
            return com.torvifen.mosgortrans.data.model.TransportTypes.findByValue(pojo.getValue());
            //@formatter:on
        }

        /**
         * Same integer-value translation as the other enum mappers. The GeoObject mapper calls it
         * only in its curLinearPos branch.
         */
        public static com.torvifen.mosgortrans.data.model.GeoObjectState Thrift(GeoObjectState pojo) {
            //@formatter:off
            return com.torvifen.mosgortrans.data.model.GeoObjectState.findByValue(pojo.getValue());
            //@formatter:on
        }

        /**
         * Copies the link fields one to one, except contacts, which the Thrift object holds as a
         * JSON string. The caller supplies the Gson instance used to parse it. ios_tiles and
         * android_tiles are optional and are copied only when set.
         */
        @Nullable
        public static com.torvifen.mosgortrans.data.model.URLConfig Thrift(Gson gson, URLConfig pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableURLConfig.Builder b = ImmutableURLConfig.builder();
            b.rules(pojo.rules);
            b.rules_metro(pojo.rules_metro);
            b.rules_aero(pojo.rules_aero);
            b.rules_suburb(pojo.rules_suburb);
            b.fairs(pojo.fairs);
            b.tariffs_metro(pojo.tariffs_metro);
            b.tariffs_aero(pojo.tariffs_aero);
            b.tariffs_suburb(pojo.tariffs_suburb);
            b.controllers(pojo.controllers);
            b.lost_stuff(pojo.lost_stuff);
            b.icons_base(pojo.icons_base);
            b.share_point(pojo.share_point);
            b.shred_route(pojo.shred_route);
            b.news(pojo.news);
            b.troika_pay(pojo.troika_pay);
            // Parses the contacts string into the model Contacts class with the given Gson.
            // Malformed JSON makes Gson throw, and the whole mapping fails instead of returning a
            // partial config.
            com.torvifen.mosgortrans.data.model.URLConfig.Contacts contacts = gson.fromJson(pojo
              .contacts, com.torvifen.mosgortrans.data.model.URLConfig.Contacts.class);
            b.contacts(contacts);
            if (pojo.isSetIos_tiles()) b.ios_tiles(pojo.ios_tiles);
            if (pojo.isSetAndroid_tiles()) b.android_tiles(pojo.android_tiles);
            return b.build();
            //@formatter:on
        }

        /**
         * Like every list mapper below: a null list gives null, and otherwise a list presized to
         * the input is filled in source order by the matching element mapper. Whether null
         * elements are tolerated depends on that element mapper.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.KmlId> ThriftKmlIdList(List<KmlId> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.KmlId> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.KmlId>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (KmlId item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * KML elements go through Thrift(KML), so a null element becomes a null entry.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.KML> ThriftKMLList(List<KML> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.KML> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.KML>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (KML item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Null elements become null entries, but each ticket's own option list must hold only
         * non-null options.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.TariffTicket> ThriftTariffTicketList(List<TariffTicket> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.TariffTicket> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.TariffTicket>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (TariffTicket item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Each address is converted with Thrift(Address), including its location coordinates.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Address> ThriftAddressList(List<Address> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Address> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Address>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Address item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Used for the points of route parts and walk plans.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Coords> ThriftCoordsList(List<Coords> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Coords> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Coords>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Coords item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Each entity goes through Thrift(Entity), whose type field must be non-null.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Entity> ThriftEntityList(List<Entity> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Entity> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Entity>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Entity item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Each estimate gets the TAXI-to-BUS rewrite from Thrift(Estimate).
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Estimate> ThriftEstimateList(List<Estimate> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Estimate> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Estimate>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Estimate item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Each element goes through Thrift(GeoObject) and takes either the linear-position branch
         * or the fallback branch on its own.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.GeoObject> ThriftGeoObjectList(List<GeoObject> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.GeoObject> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.GeoObject>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (GeoObject item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Used for the pois of StaticData.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.POI> ThriftPoiList(List<POI> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.POI> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.POI>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (POI item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Each region's two corners are converted through Thrift(Coords).
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Region> ThriftRegionList(List<Region> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Region> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Region>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Region item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Every route in the list gets the TAXI-to-BUS rewrite of Thrift(Route). Used for Alarm
         * and Entity routes.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Route> ThriftRouteList(List<Route> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Route> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Route>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Route item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }
        
        /**
         * Thrift(TicketOption) has no null check, so every element of a non-null list must be
         * non-null.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.TicketOption> ThriftTicketOptionsList(List<TicketOption> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.TicketOption> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.TicketOption>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (TicketOption item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }
        
        /**
         * Elements are translated by integer value through Thrift(TransportTypes) and must be
         * non-null. TAXI is kept as TAXI here.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.TransportTypes> ThriftTransportTypesList(List<TransportTypes> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.TransportTypes> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.TransportTypes>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (TransportTypes item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }
        
        /**
         * Thrift(District) renames id to district_id for each element.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.District> ThriftDistrictList(List<District> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.District> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.District>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (District item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Uses the plain Thrift(RoutePart), never the bike variant, so every part keeps its server
         * flags.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.RoutePart> ThriftRoutePartList(List<RoutePart> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.RoutePart> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.RoutePart>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (RoutePart item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Used for the stations of StaticData; each station's routes are converted too.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.Station> ThriftStationList(List<Station> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.Station> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.Station>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (Station item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        /**
         * Used for the stops of route parts; a null stops list never reaches here, because the
         * RoutePart mappers substitute an empty list first.
         */
        @Nullable
        public static List<com.torvifen.mosgortrans.data.model.StationInfo> ThriftStationInfoList(List<StationInfo> items) {
            //@formatter:off
            if (items == null) return null;
            List<com.torvifen.mosgortrans.data.model.StationInfo> tmp = new ArrayList<com.torvifen.mosgortrans.data.model.StationInfo>(items.size());
            //noinspection Convert2streamapi,Convert2streamapi,ForLoopReplaceableByForEach
            for (StationInfo item : items) tmp.add(Thrift(item));
            return tmp;
            //@formatter:on
        }

        @Nullable
        public static com.torvifen.mosgortrans.data.model.WeatherEntity Thrift(WeatherEntity pojo) {
            //@formatter:off
            if (pojo == null) return null;
            ImmutableWeatherEntity.Builder b = ImmutableWeatherEntity.builder();
            b.temp(pojo.temp);
            b.type(pojo.getType());
            b.timestamp(pojo.getTimestamp());
            b.night(pojo.night);
            if (pojo.getPlace().isDefined()) b.place(pojo.place);
            if (pojo.getHumidity().isDefined()) b.humidity(pojo.humidity);
            if (pojo.getPressure().isDefined()) b.pressure(pojo.pressure);
            if (pojo.getDescription().isDefined()) b.description(pojo.description);
            if (pojo.getCopyright().isDefined()) b.copyright(pojo.copyright);
            return b.build();
            //@formatter:on
        }
    }
}
