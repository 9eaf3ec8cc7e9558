/*
 * View for a paged screen: refresh by position, update background, remove fragments.
 */
package app.weather.view;

import androidx.fragment.app.Fragment;

import mvp.BaseView;

public interface FragmentView extends BaseView {
    void updateUI(int position);

    void updateMainBg(int windPosition);

    void removeFragment(Fragment fragment);
}
