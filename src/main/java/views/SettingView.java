package views;

import mvp.BaseView;

/**
 * The settings screen as its presenter (TempUnitPresenter) sees it.
 */
public interface SettingView extends BaseView {

    /**
     * Shows the temperature unit the user chose, in the form the unit dialog stores it.
     */
    void showTempUnit(String type);
}
