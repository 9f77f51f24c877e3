/*
 * Adapts one ticket group's ride options into list rows with a checkbox image. The constructor
 * marks the option whose code matches the stored ticket code. Each click toggles the tapped
 * option's flag and reports it, together with the group's position, to the listener. The two query
 * methods scan the items for a selected one, because the selection lives in the TicketType
 * objects, not in the adapter.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;

import java.util.List;

class TicketTypeAdapter extends BaseAdapter {
    private List<TicketType> items;
    private int position;
    private TicketsAdapter.TicketTypeSelectedListener ticketTypeSelectedListener;

    TicketTypeAdapter(int position, List<TicketType> items, int selectedTicketCode,
                      TicketsAdapter.TicketTypeSelectedListener ticketTypeSelectedListener) {
        this.items = items;
        this.ticketTypeSelectedListener = ticketTypeSelectedListener;
        this.position = position;

        // Проверяем нужно ли выбрать какой-нибудь тип поездки
        for (TicketType ticketType : items) {
            if (ticketType.getCode() == selectedTicketCode) {
                ticketType.setSelected(true);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View grid;
        // Reuses the recycled row when the list offers one and inflates a new row only otherwise.
        if (view == null) {
            grid = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_count, parent, false);
        } else {
            grid = view;
        }

        TicketType ticketType = items.get(position);
        // Название
        TextView ticketTypeTitle = (TextView) grid.findViewById(R.id.ticket_type_title);
        ticketTypeTitle.setText(ticketType.getTitle());

        ImageView checkbox = (ImageView) grid.findViewById(R.id.checkbox);
        checkbox.setSelected(ticketType.isSelected());

        // The tag carries the item so the single shared click listener knows which option was
        // tapped.
        grid.setTag(ticketType);
        grid.setOnClickListener(onClickListener);

        return grid;
    }

    /**
     * Переключаем выбор нажатого типа поездки и сообщаем слушателю
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TicketType clickedTicketType = (TicketType) view.getTag();
            // Flips only the tapped option and leaves the others alone, so several can be selected
            // at once.
            clickedTicketType.setSelected(!clickedTicketType.isSelected());

            // Here position is the field, the group's index given to the constructor, not the row
            // index that getView receives.
            ticketTypeSelectedListener.OnTicketTypeSelected(position, clickedTicketType);
        }
    };

    boolean hasSelectedTicketType() {
        for (TicketType ticketType : items) {
            if (ticketType.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first selected option in list order, or null when none is selected.
     */
    TicketType getSelectedTicketType() {
        for (TicketType ticketType : items) {
            if (ticketType.isSelected()) {
                return ticketType;
            }
        }
        return null;
    }
}
