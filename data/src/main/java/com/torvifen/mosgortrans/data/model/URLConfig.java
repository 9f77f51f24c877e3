/*
 * Immutable, Gson-mapped set of service URLs plus a nested contacts block. The nested classes are
 * plain mutable objects filled field by field from JSON names given in @SerializedName. Plain
 * String attributes are required, while the Optional ones may be absent.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface URLConfig
{
	public static class Contacts
	{
		@Expose
		@SerializedName("common")
		public Common common;
		@Expose
		@SerializedName("organizations")
		public List<Organization> organizations = new ArrayList<>();

		public static class Organization
		{
			@Expose
			@SerializedName("title")
			public String title;
			@Expose
			@SerializedName("address")
			public String address;
			@Expose
			@SerializedName("location")
			public Location location;
			@Expose
			@SerializedName("site")
			public String site;
			@Expose
			@SerializedName("chief")
			public String chief;
			@Expose
			@SerializedName("fax")
			public String fax;
			@Expose
			@SerializedName("phones")
			public List<String> phones = new ArrayList<>();
			@Expose
			@SerializedName("iconName")
			public String iconName;
			@Expose
			@SerializedName("fullInfo")
			public String fullInfo;
		}

		/**
		 * Primitive doubles: a missing key leaves 0.0, which cannot be told apart from a real zero
		 * coordinate.
		 */
		public static class Location
		{
			@Expose
			@SerializedName("lon")
			public double lon;
			@Expose
			@SerializedName("lat")
			public double lat;
		}

		public static class Common
		{
			@Expose
			@SerializedName("header")
			public String header;
			@Expose
			@SerializedName("site")
			public String site;
			@Expose
			@SerializedName("title")
			public String title;
			@Expose
			@SerializedName("phones")
			public List<String> phones;

			{
				phones = new ArrayList<>();
			}
		}
	}

	public String controllers();

	public String fairs();

	public String news();

	public Contacts contacts();

	public String troika_pay();

	public String lost_stuff();

	public String shred_route();

	public String rules_metro();

	public String rules_aero();

	public String tariffs_metro();

	public String tariffs_aero();

	public String rules_suburb();

	public String tariffs_suburb();

	public String rules();

	public String icons_base();

	/**
	 * Optional attributes may be absent from the JSON, unlike the plain String URLs, which are
	 * required.
	 */
	public Optional<String> station_data();

	public Optional<String> route_geometry();

	public Optional<String> android_tiles();

	public Optional<String> ios_tiles();

	public String share_point();
}
