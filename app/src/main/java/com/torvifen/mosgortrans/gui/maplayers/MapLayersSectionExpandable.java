/*
 * Shows a layer group as a collapsible section whose header carries an arrow, the group name and a
 * switch for the whole group, while the rows below are the group's layers, drawn by the parent
 * class. The expanded flag starts from the group and hides all rows when false. On each header tap
 * it is written back to the group and reported to the listener.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;

/**
 * Стрктура группы слоев карты
 *
 * Предусмотрено сворачивание списка и переключение всех слоев на одну кнопку
 *
 * @see ILayersGroupDescription
 *
 */
public class MapLayersSectionExpandable extends MapLayersSection
{
	/**
	 * Описание группы
	 */
	ILayersGroupDescription group;

	/**
	 * Состояние
	 */
	private boolean expanded;

	/**
	 * Обработчик изменения состояния
	 */
	private OnStateChangedListener onStateChangedListener;

	/**
	 * Конструктор
	 * @param group группа
	 * @param onStateChangedListener обработчик изменения состояния
	 */
	MapLayersSectionExpandable(ILayersGroupDescription group, OnStateChangedListener onStateChangedListener)
	{
		super(group.layersDescription(), R.layout.item_map_layer_section_expandable);

		this.onStateChangedListener = onStateChangedListener;

		this.group = group;
		this.expanded = group.isExpanded();
	}

	@Override
	public int getContentItemsTotal()
	{
		// Collapsed sections report zero rows, so only the header stays visible.
		return expanded ? super.getContentItemsTotal() : 0;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder)
	{
		final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

		headerHolder.arrow.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
		if (group.textResId() != 0)
			headerHolder.name.setText(group.textResId());
		else
			headerHolder.name.setText(group.text());

		headerHolder.rootView.setOnClickListener(v -> {

			// The arrow is changed here at once, but the row count change only shows once the
			// listener refreshes the adapter.
			expanded = !expanded;

			headerHolder.arrow.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);

			group.setExpanded(expanded);

			if (onStateChangedListener != null)
				onStateChangedListener.onStateChanged(expanded);
		});

		// The old listener is removed first so that setChecked on a reused header does not call
		// switchLayer on the group.
		headerHolder.checked.setOnCheckedChangeListener(null);
		headerHolder.checked.setChecked(group.isChecked());
		headerHolder.checked.setOnCheckedChangeListener((buttonView, isChecked) -> {
			group.switchLayer(isChecked);
		});
	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view)
	{
		return new HeaderViewHolder(view);
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		private final View rootView;
		private final ImageView arrow;
		private final TextView name;
		SwitchCompat checked;

		public HeaderViewHolder(View view)
		{
			super(view);

			rootView = view;
			// Views are found by id here rather than through field binding.
			arrow = (ImageView) view.findViewById(R.id.arrow);
			name = (TextView) view.findViewById(R.id.name);
			checked = (SwitchCompat) view.findViewById(R.id.checked);
		}
	}

	public interface OnStateChangedListener
	{
		void onStateChanged(boolean expanded);
	}
}
