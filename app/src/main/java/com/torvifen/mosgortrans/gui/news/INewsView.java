package com.torvifen.mosgortrans.gui.news;

/**
 * Отображение новостей в приложении.
 * Контракт взаимодействия экрана и презентера.
 */
public interface INewsView {

    /**
     * Показывает ошибку загрузки.
     *
     * @param throwable ошибка
     */
    void showError(Throwable throwable);

    /**
     * Ответ с ссылкой об загрузке адреса страницы новостей.
     *
     * @param url ссылка на страницу
     */
    void urlResponse(String url);

    /**
     * Включить видимость кнопки для перезагрузки страницы новостей.
     *
     * @param isVisible виден/не виден
     */
    void setReloadButtonVisible(boolean isVisible);

    /**
     * Показывает плэйсхолдер.
     */
    void showPlaceHolder();

}
