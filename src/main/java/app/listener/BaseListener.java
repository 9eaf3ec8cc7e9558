/*
 * Marker listener type that takes on every BaseView member.
 */
package app.listener;

import mvp.BaseView;

public interface BaseListener extends BaseView {
}
