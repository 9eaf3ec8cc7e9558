package app.bridge;

import app.mvp.BaseView;

public interface Bridge extends BaseView {
}
