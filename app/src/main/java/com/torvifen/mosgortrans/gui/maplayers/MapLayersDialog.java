/*
 * Shows the list of map layers in a dialog fragment and forwards its lifecycle to an injected
 * presenter. onCreateView injects fields, inflates the layout, binds views, attaches itself to the
 * presenter, then turns the presenter's flat layer list into adapter sections. The presenter is
 * later told of start, stop and view destruction, and can ask the view to redraw through
 * notifyDataSetChanged. A dismiss listener set from outside runs once when the dialog closes.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Диалог установки слоев карты
 *
 * @see ILayerDescription
 * @see ILayersGroupDescription
 *
 */
public class MapLayersDialog extends DialogFragment implements IMapLayersView
{

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.layers)
	RecyclerView layersView;

	@Inject
	private MapLayersPresenter presenter;

	private SectionedRecyclerViewAdapter layerAdapter;

	DialogInterface.OnDismissListener dismissListener;

	private View rootView;

	private DialogFragment dialogFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Kept so the toolbar's click lambda can dismiss this fragment.
		dialogFragment = this;

		// Injection has to run before the presenter is used further down.
		App.get(getContext()).feather().injectFields(this);

		rootView = inflater.inflate(R.layout.activity_map_layers, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Views are bound before createToolbar, which uses the toolbar field.
		ButterKnife.bind(this, rootView);
		createToolbar(rootView);
		presenter.bindView(this);

		layerAdapter = new SectionedRecyclerViewAdapter();

		layersView.setLayoutManager(new LinearLayoutManager(getContext()));
		layersView.setAdapter(layerAdapter);

		// Consecutive STANDARD layers are gathered into one plain section, and any other layer
		// closes the pending run and becomes its own expandable section. For example, S, S, G, S
		// yields a section of two, an expandable group, then a section of one.
		List<ILayerDescription> layers = null;
		for (ILayerDescription layer : presenter.getLayersDescription())
		{
			if (layer.type() == ILayerDescription.Type.STANDARD)
			{
				if (layers == null) layers = new ArrayList<>();
				layers.add(layer);
			}
			else
			{
				if (layers != null)
				{
					layerAdapter.addSection(new MapLayersSection(layers));
					layers = null;
				}
				ILayersGroupDescription group = (ILayersGroupDescription) layer;

				if (group.isSortable())
					Collections.sort(group.layersDescription(), (o1, o2) -> {
						String s1 = o1.text();
						// A layer without text() is sorted by its string resource, so names from
						// both sources compare together.
						if (s1 == null) s1 = getString(o1.textResId());
						String s2 = o2.text();
						if (s2 == null) s2 = getString(o2.textResId());

						return s1.compareTo(s2);
					});

				// Expanding or collapsing changes the section's item count, so the whole adapter
				// is refreshed.
				layerAdapter.addSection(new MapLayersSectionExpandable(group, expanded -> layerAdapter.notifyDataSetChanged()));
			}
		}
		// add remaining layers
		if (layers != null)
			layerAdapter.addSection(new MapLayersSection(layers));

		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		presenter.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		presenter.onStop();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		presenter.unbindView(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Clears the target fragment so none is written into the saved state.
		setTargetFragment(null, -1);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Установка обработчика закрытия диалога
	 * @param dismissListener обработчик
	 */
	public void setOnDismiss(DialogInterface.OnDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The null check is repeated inside the lock so the listener runs at most once and is then
		// dropped, even if dismiss is reported twice.
		if (dismissListener != null) synchronized (this)
		{
			if (dismissListener != null)
			{
				dismissListener.onDismiss(dialog);
				dismissListener = null;
			}
		}
		super.onDismiss(dialog);
	}

	private void createToolbar(View rootView)
	{
		toolbar.setTitle(R.string.activity_title_map_layers);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(v -> {
			dialogFragment.dismiss();
		});
	}

	@Override
	public void notifyDataSetChanged()
	{
		layerAdapter.notifyDataSetChanged();
	}
}
