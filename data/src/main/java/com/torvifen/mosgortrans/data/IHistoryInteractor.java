package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import java.util.List;

import rx.Observable;

/**
 * История
 */
public interface IHistoryInteractor {

    /**
     * Лимит на количество элементов в истории
     */
    int historyLimit();

    /**
     * Последние сущности
     *
     * @return Список последних сущностей
     */
    Observable<List<EntityWithId>> history();

    /**
     * Adding returns nothing; historyLimit() gives the cap on how many entries the history holds.
     */
    void addToHistory(EntityWithId entity);

    /**
     * Empties the list that history() emits.
     */
    void clearHistory();

}
