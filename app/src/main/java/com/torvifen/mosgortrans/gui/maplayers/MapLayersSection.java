/*
 * Displays a list of layer descriptions as rows with an optional icon, a name and a switch, inside
 * a sectioned RecyclerView adapter. The row count equals the list size, and tapping a row asks the
 * layer to flip its checked state. A second constructor lets subclasses add a header layout.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

/**
 * Секция списка слоев карты
 */
class MapLayersSection extends StatelessSection
{
	/**
	 * Список слоев
	 */
	private List<ILayerDescription> data;

	/**
	 * Конструктор
	 *
	 * @param data список слоев
	 */
	MapLayersSection(List<ILayerDescription> data)
	{
		super(R.layout.item_map_layer);

		this.data = data;
	}

	/**
	 * Конструктор
	 *
	 * @param data     список слоев
	 * @param headerId раметка заголовка секции
	 */
	protected MapLayersSection(List<ILayerDescription> data, @LayoutRes int headerId)
	{
		super(headerId, R.layout.item_map_layer);

		this.data = data;
	}

	@Override
	public int getContentItemsTotal()
	{
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view)
	{
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ItemViewHolder itemHolder = (ItemViewHolder) holder;

		final ILayerDescription layer = data.get(position);

		// A non-zero icon resource wins, otherwise a bitmap is used, and with neither the icon is
		// hidden. Visibility is set in every branch so a recycled row never keeps a previous
		// layer's icon.
		if (layer.iconResId() != 0)
		{
			itemHolder.icon.setImageResource(layer.iconResId());
			itemHolder.icon.setVisibility(View.VISIBLE);
		}
		else
		{
			final Bitmap icon = layer.icon();
			if (icon == null)
				itemHolder.icon.setVisibility(View.GONE);
			else
			{
				itemHolder.icon.setImageBitmap(icon);
				itemHolder.icon.setVisibility(View.VISIBLE);
			}
		}

		// A non-zero resource id takes priority over text().
		if (layer.textResId() != 0)
			itemHolder.name.setText(layer.textResId());
		else
			itemHolder.name.setText(layer.text());

		itemHolder.checked.setChecked(layer.isChecked());
		// The listener is set on every bind, replacing the one left by the row's previous layer.
		itemHolder.rootView.setOnClickListener(v -> {
			layer.switchLayer(!layer.isChecked());
		});
	}

	/**
	 * ViewHolder для Section
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder
	{
		@Bind(R.id.icon)
		ImageView icon;
		@Bind(R.id.name)
		TextView  name;
		@Bind(R.id.checked)
		SwitchCompat checked;

		View rootView;

		ItemViewHolder(View itemView)
		{
			super(itemView);

			// The whole row is kept as the click target.
			rootView = itemView;

			ButterKnife.bind(this, itemView);
		}
	}
}
