/*
 * Wraps another EntityWithId and forwards each interface getter to it, so the wrapper can be used
 * wherever the interface is expected. The only state of its own is the checked flag. Getters read
 * the wrapped object on every call and cache nothing, so changes to that object show through at
 * once.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

/**
 * Delegates each field to the wrapped entity and adds a mutable checked flag, which starts false.
 */
public class EntityWithIdImpl implements EntityWithId {
	/**
	 * Public and non-final: reassigning it changes what every delegating getter returns.
	 */
	public EntityWithId entityWithId;
	private boolean checked;


	// Simple constructor
	public EntityWithIdImpl(EntityWithId entityWithId) {
		// The entity is stored as given; if it is null, every forwarding getter throws
		// NullPointerException when first called.
		this.entityWithId = entityWithId;
	}


	// Implements
	@Override
	public int id() {
		// This and each getter below read the wrapped entity at call time, so nothing is copied
		// when the wrapper is built.
		return entityWithId.id();
	}

	@Override
	public String name() {
		return entityWithId.name();
	}

	@Override
	public List<Coords> points() {
		return entityWithId.points();
	}

	@Override
	public EntityType type() {
		return entityWithId.type();
	}

	@Override
	public String json() {
		return entityWithId.json();
	}

	@Override
	public Optional<String> additional() {
		return entityWithId.additional();
	}

	@Override
	public Optional<String> address() {
		return entityWithId.address();
	}

	@Override
	public Optional<String> buildingNumber() {
		return entityWithId.buildingNumber();
	}

	@Override
	public Optional<Integer> dir_id() {
		return entityWithId.dir_id();
	}

	@Override
	public Optional<Integer> regionId() {
		return entityWithId.regionId();
	}

	@Override
	public Optional<List<Route>> routes() {
		return entityWithId.routes();
	}

	@Override
	public Optional<Integer> poi_type() {
		return entityWithId.poi_type();
	}

	@Override
	public Optional<List<District>> districts() {
		return entityWithId.districts();
	}

	@Override
	public Optional<Integer> reverse_id() {
		return entityWithId.reverse_id();
	}

	@Override
	public Optional<Double> distance_from_user() {
		return entityWithId.distance_from_user();
	}


	// Getters/setters
	public boolean isChecked() {
		// The flag lives only on the wrapper, so two wrappers around the same entity keep separate
		// checked values.
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public EntityWithId getEntityWithId() {
		// Returns the same reference as the public field, not a copy.
		return entityWithId;
	}

}
