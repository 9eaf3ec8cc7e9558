/*
 * Marker interface that inherits every member of BaseView and adds none.
 */
package app.bridge;

import mvp.BaseView;

public interface Bridge extends BaseView {
}
