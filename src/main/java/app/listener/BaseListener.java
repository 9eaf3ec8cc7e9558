package app.listener;

import app.base.BaseView;

public interface BaseListener extends BaseView {
}
